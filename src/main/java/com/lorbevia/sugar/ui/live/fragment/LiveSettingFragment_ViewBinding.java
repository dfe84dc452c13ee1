/*
 * Wires LiveSettingFragment's layout to the fragment. The constructor looks up each required view
 * in the given root by id, casts it to the declared widget type, stores it in the fragment's
 * fields and then attaches listeners. Every clickable view gets the same debounced listener, which
 * forwards to the fragment's onClick(View), so that method has to tell views apart by id. The
 * room-type ViewPager instead forwards page selections to onRoomTypeChange(int). The binding keeps
 * its own references to every view that got a listener, so unbind() can detach them after the
 * fragment's fields are cleared; unbind() may run only once per binding.
 */
package com.lorbevia.sugar.ui.live.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.LivePushRoomTypeView;

public class LiveSettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. unbind() sets it to null, and that is how a
   * second unbind() call is detected.
   */
  private LiveSettingFragment target;

  /**
   * Kept apart from the fragment's own field so that unbind() can still reach the view to remove
   * its click listener after that field is nulled; the same holds for each View field below.
   */
  private View quitView;

  private View coverView;

  private View selectTagView;

  private View startView;

  private View uploadCoverGuideView;

  private View addTitleGuideView;

  private View beautyGuideView;

  private View swipeGuideView;

  private View roomTypePublicView;

  private View roomTypePwdView;

  private View roomTypeTicketView;

  private View roomTypePagerView;

  /**
   * Held so that unbind() can pass this exact instance to removeOnPageChangeListener, which
   * removes listeners by identity; a new instance would leave this one attached.
   */
  private ViewPager.OnPageChangeListener roomTypePageChangeListener;

  private View beautyView;

  private View cameraFlipView;

  private View effectView;

  /**
   * Must run on the main thread after the fragment's view hierarchy exists. Each lookup throws
   * IllegalStateException, with its description string in the message, if the id is absent from
   * source. castView throws the same way when the view is not of the requested type, so a layout
   * change fails here at binding time rather than later as a null field.
   */
  @UiThread
  public LiveSettingFragment_ViewBinding(final LiveSettingFragment target, View source) {
    this.target = target;

    View view;
    // Views that need no listener are bound in one step; findRequiredViewAsType does the lookup
    // and the type check together.
    target.mRootFl = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mRootFl'", FrameLayout.class);
    // The description names both the field and the method because this view serves both; the
    // string is used only in the exception message.
    view = Utils.findRequiredView(source, R.id.aiv_close, "field 'mQuitIv' and method 'onClick'");
    target.mQuitIv = Utils.castView(view, R.id.aiv_close, "field 'mQuitIv'", AppCompatImageView.class);
    quitView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // re-enable, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.aet_title, "field 'mTitleEdt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.aiv_cover, "field 'mCoverIv' and method 'onClick'");
    target.mCoverIv = Utils.castView(view, R.id.aiv_cover, "field 'mCoverIv'", AppCompatImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.atv_title, "field 'mSelectTagTv' and method 'onClick'");
    target.mSelectTagTv = Utils.castView(view, R.id.atv_title, "field 'mSelectTagTv'", AppCompatTextView.class);
    selectTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRemindFansCb = Utils.findRequiredViewAsType(source, R.id.acb_remind, "field 'mRemindFansCb'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mStartTv' and method 'onClick'");
    target.mStartTv = Utils.castView(view, R.id.btn_start, "field 'mStartTv'", AppCompatTextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_upload_cover_guide, "field 'mUploadCoverGuideIv' and method 'onClick'");
    target.mUploadCoverGuideIv = Utils.castView(view, R.id.aiv_upload_cover_guide, "field 'mUploadCoverGuideIv'", AppCompatImageView.class);
    uploadCoverGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_add_title_guide, "field 'mAddTitleGuideIv' and method 'onClick'");
    target.mAddTitleGuideIv = Utils.castView(view, R.id.aiv_add_title_guide, "field 'mAddTitleGuideIv'", AppCompatImageView.class);
    addTitleGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_beauty_guide, "field 'mBeautyGuideIv' and method 'onClick'");
    target.mBeautyGuideIv = Utils.castView(view, R.id.aiv_beauty_guide, "field 'mBeautyGuideIv'", AppCompatImageView.class);
    beautyGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_swipe_guide, "field 'mSwipeGuideIv' and method 'onClick'");
    target.mSwipeGuideIv = Utils.castView(view, R.id.aiv_swipe_guide, "field 'mSwipeGuideIv'", AppCompatImageView.class);
    swipeGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mGuide is bound as a plain View with no cast, so any widget type in the layout is accepted
    // for ll_guide.
    target.mGuide = Utils.findRequiredView(source, R.id.ll_guide, "field 'mGuide'");
    view = Utils.findRequiredView(source, R.id.lprtv_live_room_type_public, "field 'lprtvLiveRoomTypePublic' and method 'onClick'");
    target.lprtvLiveRoomTypePublic = Utils.castView(view, R.id.lprtv_live_room_type_public, "field 'lprtvLiveRoomTypePublic'", LivePushRoomTypeView.class);
    roomTypePublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lprtv_live_room_type_pwd, "field 'lprtvLiveRoomTypePwd' and method 'onClick'");
    target.lprtvLiveRoomTypePwd = Utils.castView(view, R.id.lprtv_live_room_type_pwd, "field 'lprtvLiveRoomTypePwd'", LivePushRoomTypeView.class);
    roomTypePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lprtv_live_room_type_ticket, "field 'lprtvLiveRoomTypeTicket' and method 'onClick'");
    target.lprtvLiveRoomTypeTicket = Utils.castView(view, R.id.lprtv_live_room_type_ticket, "field 'lprtvLiveRoomTypeTicket'", LivePushRoomTypeView.class);
    roomTypeTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pager gets no click listener; only page selection is forwarded to the fragment.
    view = Utils.findRequiredView(source, R.id.vp_live_room_type, "field 'vpLiveRoomType' and method 'onRoomTypeChange'");
    target.vpLiveRoomType = Utils.castView(view, R.id.vp_live_room_type, "field 'vpLiveRoomType'", ViewPager.class);
    roomTypePagerView = view;
    roomTypePageChangeListener = new ViewPager.OnPageChangeListener() {
      // Scroll progress and scroll-state changes are ignored. Only onPageSelected reaches the
      // fragment, and it passes the zero-based index of the newly selected page.
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onRoomTypeChange(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(roomTypePageChangeListener);
    view = Utils.findRequiredView(source, R.id.aib_beauty, "field 'mBeautyIb' and method 'onClick'");
    target.mBeautyIb = Utils.castView(view, R.id.aib_beauty, "field 'mBeautyIb'", AppCompatImageButton.class);
    beautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aib_camera_flip, "field 'mCameraFlipIb' and method 'onClick'");
    target.mCameraFlipIb = Utils.castView(view, R.id.aib_camera_flip, "field 'mCameraFlipIb'", AppCompatImageButton.class);
    cameraFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aib_effect, "field 'mEffectIb' and method 'onClick'");
    target.mEffectIb = Utils.castView(view, R.id.aib_effect, "field 'mEffectIb'", AppCompatImageButton.class);
    effectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and nulled before any other work, so a repeated call throws
    // instead of touching fields that are already cleared.
    LiveSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds the old hierarchy through these fields, and any
    // fragment code that uses them gets a NullPointerException until the views are bound again.
    target.mRootFl = null;
    target.mQuitIv = null;
    target.mTitleEdt = null;
    target.mCoverIv = null;
    target.mSelectTagTv = null;
    target.mRemindFansCb = null;
    target.mStartTv = null;
    target.mUploadCoverGuideIv = null;
    target.mAddTitleGuideIv = null;
    target.mBeautyGuideIv = null;
    target.mSwipeGuideIv = null;
    target.mGuide = null;
    target.lprtvLiveRoomTypePublic = null;
    target.lprtvLiveRoomTypePwd = null;
    target.lprtvLiveRoomTypeTicket = null;
    target.vpLiveRoomType = null;
    target.mBeautyIb = null;
    target.mCameraFlipIb = null;
    target.mEffectIb = null;

    // Listeners are removed through the binding's own references because the fragment fields were
    // just cleared. mRootFl, mTitleEdt, mRemindFansCb and mGuide never got a listener, so they
    // have no step here.
    quitView.setOnClickListener(null);
    quitView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    selectTagView.setOnClickListener(null);
    selectTagView = null;
    startView.setOnClickListener(null);
    startView = null;
    uploadCoverGuideView.setOnClickListener(null);
    uploadCoverGuideView = null;
    addTitleGuideView.setOnClickListener(null);
    addTitleGuideView = null;
    beautyGuideView.setOnClickListener(null);
    beautyGuideView = null;
    swipeGuideView.setOnClickListener(null);
    swipeGuideView = null;
    roomTypePublicView.setOnClickListener(null);
    roomTypePublicView = null;
    roomTypePwdView.setOnClickListener(null);
    roomTypePwdView = null;
    roomTypeTicketView.setOnClickListener(null);
    roomTypeTicketView = null;
    ((ViewPager) roomTypePagerView).removeOnPageChangeListener(roomTypePageChangeListener);
    roomTypePageChangeListener = null;
    roomTypePagerView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
    cameraFlipView.setOnClickListener(null);
    cameraFlipView = null;
    effectView.setOnClickListener(null);
    effectView = null;
  }
}
