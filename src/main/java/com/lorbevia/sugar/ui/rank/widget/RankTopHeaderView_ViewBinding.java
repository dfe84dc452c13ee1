/*
 * Connects RankTopHeaderView's annotated fields and its onclick handler to the views of an
 * inflated layout. The constructor looks up each id under source, casts it to the field's type and
 * stores it into the target. The nine clickable views also get a debounced listener that forwards
 * to target.onclick, and they are kept in this object so unbind can later detach those listeners.
 * unbind nulls every target field, removes the listeners and can succeed only once per binding.
 */
package com.lorbevia.sugar.ui.rank.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;

public class RankTopHeaderView_ViewBinding implements Unbinder {
  private RankTopHeaderView target;

  /**
   * Clickable views are held here, apart from the target's fields, because unbind nulls the
   * target's fields before it clears these listeners.
   */
  private View firstAvatarView;

  private View secondAvatarView;

  private View thirdAvatarView;

  private View firstUsernameView;

  private View secondUsernameView;

  private View thirdUsernameView;

  private View firstFollowView;

  private View secondFollowView;

  private View thirdFollowView;

  @UiThread
  public RankTopHeaderView_ViewBinding(final RankTopHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or its view has another type, so a layout missing any of these ids cannot be bound.
    target.mTop1Iv = Utils.findRequiredViewAsType(source, R.id.top_1, "field 'mTop1Iv'", AppCompatImageView.class);
    target.mTop2Iv = Utils.findRequiredViewAsType(source, R.id.top_2, "field 'mTop2Iv'", AppCompatImageView.class);
    target.mTop3Iv = Utils.findRequiredViewAsType(source, R.id.top_3, "field 'mTop3Iv'", AppCompatImageView.class);
    // For clickable views the lookup and the cast are separate steps, so the same View is both
    // stored in the field and given a listener; the description names the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.avatar_1, "field 'mFirstAvatarIv' and method 'onclick'");
    target.mFirstAvatarIv = Utils.castView(view, R.id.avatar_1, "field 'mFirstAvatarIv'", AppCompatImageView.class);
    firstAvatarView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a rapid double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_2, "field 'mSecondAvatarIv' and method 'onclick'");
    target.mSecondAvatarIv = Utils.castView(view, R.id.avatar_2, "field 'mSecondAvatarIv'", AppCompatImageView.class);
    secondAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_3, "field 'mThirdAvatarIv' and method 'onclick'");
    target.mThirdAvatarIv = Utils.castView(view, R.id.avatar_3, "field 'mThirdAvatarIv'", AppCompatImageView.class);
    thirdAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.username_1, "field 'mFirstUsernameTv' and method 'onclick'");
    target.mFirstUsernameTv = Utils.castView(view, R.id.username_1, "field 'mFirstUsernameTv'", AppCompatTextView.class);
    firstUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.username_2, "field 'mSecondUsernameTv' and method 'onclick'");
    target.mSecondUsernameTv = Utils.castView(view, R.id.username_2, "field 'mSecondUsernameTv'", AppCompatTextView.class);
    secondUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.username_3, "field 'mThirdUsernameTv' and method 'onclick'");
    target.mThirdUsernameTv = Utils.castView(view, R.id.username_3, "field 'mThirdUsernameTv'", AppCompatTextView.class);
    thirdUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Live ring and count views have no click handler, so they are only looked up and stored.
    target.mFirstLiveStateSiv = Utils.findRequiredViewAsType(source, R.id.sv_live_state_1, "field 'mFirstLiveStateSiv'", SVGAImageView.class);
    target.mSecondLiveStateSiv = Utils.findRequiredViewAsType(source, R.id.sv_live_state_2, "field 'mSecondLiveStateSiv'", SVGAImageView.class);
    target.mThirdLiveStateSiv = Utils.findRequiredViewAsType(source, R.id.sv_live_state_3, "field 'mThirdLiveStateSiv'", SVGAImageView.class);
    target.mFirstCountTv = Utils.findRequiredViewAsType(source, R.id.count_1, "field 'mFirstCountTv'", AppCompatTextView.class);
    target.mSecondCountTv = Utils.findRequiredViewAsType(source, R.id.count_2, "field 'mSecondCountTv'", AppCompatTextView.class);
    target.mThirdCountTv = Utils.findRequiredViewAsType(source, R.id.count_3, "field 'mThirdCountTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.follow_1, "field 'mFirstFollowIb' and method 'onclick'");
    target.mFirstFollowIb = Utils.castView(view, R.id.follow_1, "field 'mFirstFollowIb'", AppCompatImageButton.class);
    firstFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_2, "field 'mSecondFollowIb' and method 'onclick'");
    target.mSecondFollowIb = Utils.castView(view, R.id.follow_2, "field 'mSecondFollowIb'", AppCompatImageButton.class);
    secondFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_3, "field 'mThirdFollowIb' and method 'onclick'");
    target.mThirdFollowIb = Utils.castView(view, R.id.follow_3, "field 'mThirdFollowIb'", AppCompatImageButton.class);
    thirdFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  /**
   * CallSuper means a subclass overriding unbind must still call this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    RankTopHeaderView target = this.target;
    // A second call finds target already null and throws, so the owner may call unbind only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below are reset, so the state check above fails on any later call.
    this.target = null;

    // From here on, every bound view field in RankTopHeaderView is null, so setRanks and the click
    // paths that read them must not run after unbind.
    target.mTop1Iv = null;
    target.mTop2Iv = null;
    target.mTop3Iv = null;
    target.mFirstAvatarIv = null;
    target.mSecondAvatarIv = null;
    target.mThirdAvatarIv = null;
    target.mFirstUsernameTv = null;
    target.mSecondUsernameTv = null;
    target.mThirdUsernameTv = null;
    target.mFirstLiveStateSiv = null;
    target.mSecondLiveStateSiv = null;
    target.mThirdLiveStateSiv = null;
    target.mFirstCountTv = null;
    target.mSecondCountTv = null;
    target.mThirdCountTv = null;
    target.mFirstFollowIb = null;
    target.mSecondFollowIb = null;
    target.mThirdFollowIb = null;

    // Removing each listener drops the anonymous listener's reference to target, so the views no
    // longer hold the header through it.
    firstAvatarView.setOnClickListener(null);
    firstAvatarView = null;
    secondAvatarView.setOnClickListener(null);
    secondAvatarView = null;
    thirdAvatarView.setOnClickListener(null);
    thirdAvatarView = null;
    firstUsernameView.setOnClickListener(null);
    firstUsernameView = null;
    secondUsernameView.setOnClickListener(null);
    secondUsernameView = null;
    thirdUsernameView.setOnClickListener(null);
    thirdUsernameView = null;
    firstFollowView.setOnClickListener(null);
    firstFollowView = null;
    secondFollowView.setOnClickListener(null);
    secondFollowView = null;
    thirdFollowView.setOnClickListener(null);
    thirdFollowView = null;
  }
}
