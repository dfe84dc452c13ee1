/*
 * Connects a LiveFragment to the views of its layout. The constructor looks up each view by id
 * under the given root, stores it in a field of the fragment, and attaches touch, click and
 * text-change listeners that call the fragment's onTouch, onClick and onInputTextChanged. Every
 * view that gets a listener is also kept in a field of this object, so that unbind can later
 * remove that listener. unbind must come after the constructor and may run only once: it clears
 * the fragment's view fields and every listener set here, and a second call throws.
 */
package com.lorbevia.sugar.ui.live.fragment;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.HappyTimeBeginView;
import com.lorbevia.sugar.ui.widget.HappyTimeView;
import com.lorbevia.sugar.ui.widget.LiveNotificationSmallView;
import com.lorbevia.sugar.ui.widget.LiveRecCardView;
import com.lorbevia.sugar.ui.widget.emojiview.EmojiView;
import com.lorbevia.sugar.ui.widget.pub.PubView;
import com.lorbevia.sugar.ui.widget.rewardlayout.RewardLayout;
import com.youth.banner.Banner;

/**
 * Holds the bound fragment and the views that carry listeners, from the constructor until unbind.
 * Whether target is null is the only record of whether the binding is still live.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null before anything else. That is
   * why a repeated unbind reaches the throw instead of clearing things twice.
   */
  private LiveFragment target;

  private View rootClView;

  private View followIvView;

  private View audienceTvView;

  private View incomeTvView;

  private View hourRankTvView;

  private View moreIvView;

  private View giftIvView;

  private View gameIvView;

  private View pkIvView;

  private View inputEdtView;

  /**
   * The exact watcher instance is kept because removeTextChangedListener removes by that instance.
   * Building a new watcher at unbind time would leave this one attached to the edit text.
   */
  private TextWatcher inputEdtTextWatcher;

  private View sendTvView;

  private View lockIvView;

  private View itemsIvView;

  /**
   * This field and the four below it belong to views that the fragment has no field for. They are
   * the only reference that lets unbind find these views and clear their click listeners.
   */
  private View sendGiftLlView;

  private View meLlView;

  private View gameStatusTvView;

  private View avatarLayoutView;

  private View itemLlView;

  /**
   * Binds in layout order. If a required id is missing from source, or a view is not of the
   * expected class, Utils throws an IllegalStateException that quotes the description string, and
   * binding stops at that view. The lint suppression covers setting a touch listener on root_cl
   * without a performClick call.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    // A scratch reference reused by every lookup. Each listener is attached right after the
    // reassignment, so it goes on the view just found.
    View view;
    // The view is looked up and cast in two steps because it is needed both as the typed fragment
    // field and as the raw View that gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.root_cl, "field 'mRootCl' and method 'onTouch'");
    target.mRootCl = Utils.castView(view, R.id.root_cl, "field 'mRootCl'", ConstraintLayout.class);
    rootClView = view;
    // The fragment's return value is passed straight back. If onTouch returns true, the event
    // counts as consumed, and root_cl's own onTouchEvent does not see it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", AppCompatImageView.class);
    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'mUsernameTv'", AppCompatTextView.class);
    target.mUidTv = Utils.findRequiredViewAsType(source, R.id.uid_tv, "field 'mUidTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.follow_iv, "field 'mFollowIv' and method 'onClick'");
    target.mFollowIv = Utils.castView(view, R.id.follow_iv, "field 'mFollowIv'", AppCompatImageView.class);
    followIvView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances. After
    // one click, every debounced view here ignores further clicks until the re-enable posted to
    // the main thread runs. For example, taps on follow_iv and gift_iv in the same frame reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click listener in this constructor calls the same target.onClick, so the fragment
        // must tell views apart by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audience_tv, "field 'mAudienceTv' and method 'onClick'");
    target.mAudienceTv = Utils.castView(view, R.id.audience_tv, "field 'mAudienceTv'", AppCompatTextView.class);
    audienceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_tv, "field 'mIncomeTv' and method 'onClick'");
    target.mIncomeTv = Utils.castView(view, R.id.income_tv, "field 'mIncomeTv'", AppCompatTextView.class);
    incomeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hour_rank_tv, "field 'mHourRankTv' and method 'onClick'");
    target.mHourRankTv = Utils.castView(view, R.id.hour_rank_tv, "field 'mHourRankTv'", AppCompatTextView.class);
    hourRankTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain lookups like this one only fill a fragment field and attach nothing, so unbind only
    // needs to null the field.
    target.mAudienceRv = Utils.findRequiredViewAsType(source, R.id.audience_rv, "field 'mAudienceRv'", RecyclerView.class);
    target.mPubPv = Utils.findRequiredViewAsType(source, R.id.pub_pv, "field 'mPubPv'", PubView.class);
    view = Utils.findRequiredView(source, R.id.more_iv, "field 'mMoreIv' and method 'onClick'");
    target.mMoreIv = Utils.castView(view, R.id.more_iv, "field 'mMoreIv'", AppCompatImageView.class);
    moreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_iv, "field 'mGiftIv' and method 'onClick'");
    target.mGiftIv = Utils.castView(view, R.id.gift_iv, "field 'mGiftIv'", AppCompatImageView.class);
    giftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_iv, "field 'mGameIv' and method 'onClick'");
    target.mGameIv = Utils.castView(view, R.id.game_iv, "field 'mGameIv'", AppCompatImageView.class);
    gameIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_iv, "field 'mPkIv' and method 'onClick'");
    target.mPkIv = Utils.castView(view, R.id.pk_iv, "field 'mPkIv'", AppCompatImageView.class);
    pkIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mReconnectTv = Utils.findRequiredViewAsType(source, R.id.reconnect_tv, "field 'mReconnectTv'", AppCompatTextView.class);
    target.mUnreadCountIv = Utils.findRequiredViewAsType(source, R.id.unread_count_iv, "field 'mUnreadCountIv'", AppCompatImageView.class);
    target.mGiftRd = Utils.findRequiredViewAsType(source, R.id.gift_rd, "field 'mGiftRd'", RewardLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mOperateLl = Utils.findRequiredViewAsType(source, R.id.operate_ll, "field 'mOperateLl'", LinearLayoutCompat.class);
    target.mTopSpace = Utils.findRequiredViewAsType(source, R.id.top_space, "field 'mTopSpace'", Space.class);
    target.mSendLl = Utils.findRequiredViewAsType(source, R.id.send_ll, "field 'mSendLl'", LinearLayoutCompat.class);
    // The input field is the only view with two callbacks: a debounced click and a text watcher.
    // Both must be removed in unbind.
    view = Utils.findRequiredView(source, R.id.input_edt, "field 'mInputEdt', method 'onClick', and method 'onInputTextChanged'");
    target.mInputEdt = Utils.castView(view, R.id.input_edt, "field 'mInputEdt'", AppCompatEditText.class);
    inputEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only onTextChanged forwards to the fragment; before and after are left empty. For example,
    // typing "a" into an empty field calls onInputTextChanged with the text "a", start 0, before 0
    // and count 1.
    inputEdtTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputTextChanged(s, start, before, count);
      }
    };
    ((TextView) view).addTextChangedListener(inputEdtTextWatcher);
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'mSendTv' and method 'onClick'");
    target.mSendTv = Utils.castView(view, R.id.send_tv, "field 'mSendTv'", AppCompatTextView.class);
    sendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEmojiView = Utils.findRequiredViewAsType(source, R.id.emoji_view, "field 'mEmojiView'", EmojiView.class);
    view = Utils.findRequiredView(source, R.id.lock_iv, "field 'mLockIv' and method 'onClick'");
    target.mLockIv = Utils.castView(view, R.id.lock_iv, "field 'mLockIv'", AppCompatImageView.class);
    lockIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.items_iv, "field 'mItemsIv' and method 'onClick'");
    target.mItemsIv = Utils.castView(view, R.id.items_iv, "field 'mItemsIv'", AppCompatImageView.class);
    itemsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSmallNotificationView = Utils.findRequiredViewAsType(source, R.id.small_notification_view, "field 'mSmallNotificationView'", LiveNotificationSmallView.class);
    target.mRecCardView = Utils.findRequiredViewAsType(source, R.id.rec_card_view, "field 'mRecCardView'", LiveRecCardView.class);
    target.mHappyTimeView = Utils.findRequiredViewAsType(source, R.id.happy_time_view, "field 'mHappyTimeView'", HappyTimeView.class);
    target.mHappyTimeBeginView = Utils.findRequiredViewAsType(source, R.id.happy_time_begin_view, "field 'mHappyTimeBeginView'", HappyTimeBeginView.class);
    // The description names only the method because no fragment field is assigned. The view is
    // used for its click listener alone, and that is the reason sendGiftLlView exists.
    view = Utils.findRequiredView(source, R.id.send_gift_ll, "method 'onClick'");
    sendGiftLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_ll, "method 'onClick'");
    meLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_status_tv, "method 'onClick'");
    gameStatusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'onClick'");
    avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last lookup. Any exception from the lookups above leaves this view and the other
    // unreached views without listeners.
    view = Utils.findRequiredView(source, R.id.item_ll, "method 'onClick'");
    itemLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, as CallSuper requires, or the
   * fragment fields and listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the field can be nulled at once while the fragment's fields are
    // still cleared through the copy.
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, every view field of the fragment that the constructor set is null.
    // Fragment code that uses one of them after unbind gets a NullPointerException.
    target.mRootCl = null;
    target.mAvatarIv = null;
    target.mUsernameTv = null;
    target.mUidTv = null;
    target.mFollowIv = null;
    target.mAudienceTv = null;
    target.mIncomeTv = null;
    target.mHourRankTv = null;
    target.mAudienceRv = null;
    target.mPubPv = null;
    target.mMoreIv = null;
    target.mGiftIv = null;
    target.mGameIv = null;
    target.mPkIv = null;
    target.mReconnectTv = null;
    target.mUnreadCountIv = null;
    target.mGiftRd = null;
    target.mBanner = null;
    target.mOperateLl = null;
    target.mTopSpace = null;
    target.mSendLl = null;
    target.mInputEdt = null;
    target.mSendTv = null;
    target.mEmojiView = null;
    target.mLockIv = null;
    target.mItemsIv = null;
    target.mSmallNotificationView = null;
    target.mRecCardView = null;
    target.mHappyTimeView = null;
    target.mHappyTimeBeginView = null;

    // Each anonymous listener captures target. Removing them stops the views from keeping the
    // fragment reachable, and stops a late touch or click from calling into a fragment whose
    // fields are now null.
    rootClView.setOnTouchListener(null);
    rootClView = null;
    followIvView.setOnClickListener(null);
    followIvView = null;
    audienceTvView.setOnClickListener(null);
    audienceTvView = null;
    incomeTvView.setOnClickListener(null);
    incomeTvView = null;
    hourRankTvView.setOnClickListener(null);
    hourRankTvView = null;
    moreIvView.setOnClickListener(null);
    moreIvView = null;
    giftIvView.setOnClickListener(null);
    giftIvView = null;
    gameIvView.setOnClickListener(null);
    gameIvView = null;
    pkIvView.setOnClickListener(null);
    pkIvView = null;
    // The click listener and the watcher are removed first, then the watcher field and then the
    // view field are nulled. The view is still needed to call removeTextChangedListener with the
    // stored watcher instance.
    inputEdtView.setOnClickListener(null);
    ((TextView)inputEdtView).removeTextChangedListener(inputEdtTextWatcher);
    inputEdtTextWatcher = null;
    inputEdtView = null;
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    lockIvView.setOnClickListener(null);
    lockIvView = null;
    itemsIvView.setOnClickListener(null);
    itemsIvView = null;
    sendGiftLlView.setOnClickListener(null);
    sendGiftLlView = null;
    meLlView.setOnClickListener(null);
    meLlView = null;
    gameStatusTvView.setOnClickListener(null);
    gameStatusTvView = null;
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    // This is the last view that carries a listener. Once its reference is dropped, this object
    // holds no references to the fragment or its views.
    itemLlView.setOnClickListener(null);
    itemLlView = null;
  }
}
