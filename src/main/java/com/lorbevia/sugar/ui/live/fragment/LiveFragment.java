/*
 * Drives the on-screen layer of a live room for two roles: the broadcaster, when the fragment gets
 * no Anchor argument, and a viewer watching an anchor. Incoming IM payloads reach the
 * PayloadListener callbacks once bindViews registers the fragment with MessageDispatcher and
 * accepts has matched the room owner's uid. Each payload type is routed to the public chat view,
 * the gift combo layout, lazily inflated animation views, notification views or the happy-time
 * views, and several of them hop to the UI thread through ThreadManager first. Room data comes
 * from the activity-scoped LiveViewModel, which fills entryData and from it the banners, games and
 * room type. A weak-referenced MessageHandler drives the timed prompts and the praise loop, and
 * GiftComboAdapter binds the combo rows, their level and counting SVGA and a combo sound. The
 * handler and sound pool are created in initViews and must exist before bindViews posts the first
 * praise tick.
 */
package com.lorbevia.sugar.ui.live.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.protobuf.AbstractMessageLite;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.core.data.resource.ResultCode;
import com.lorbevia.sugar.im.IMClient;
import com.lorbevia.sugar.im.MessageDispatcher;
import com.lorbevia.sugar.im.handler.PayloadHandlers;
import com.lorbevia.sugar.im.handler.PayloadListener;
import com.lorbevia.sugar.messaging.topic.live.PublishTopic;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.live.LiveAction;
import com.lorbevia.sugar.data.im.payload.live.LiveAudience;
import com.lorbevia.sugar.data.im.payload.live.LiveEntry;
import com.lorbevia.sugar.data.im.payload.live.LiveFollow;
import com.lorbevia.sugar.data.im.payload.live.LiveGift;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTime;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTimeGlobal;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTimeNotify;
import com.lorbevia.sugar.data.im.payload.live.LiveLuckGift;
import com.lorbevia.sugar.data.im.payload.live.LiveNotification;
import com.lorbevia.sugar.data.im.payload.live.LiveRecommendCard;
import com.lorbevia.sugar.data.im.payload.live.LiveSimpleUser;
import com.lorbevia.sugar.data.im.payload.live.LiveStatistics;
import com.lorbevia.sugar.data.im.payload.live.LiveText;
import com.lorbevia.sugar.data.im.payload.live.LiveTrumpet;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.Banner;
import com.lorbevia.sugar.data.model.Emoji;
import com.lorbevia.sugar.data.model.Gift;
import com.lorbevia.sugar.data.model.GiftCombo;
import com.lorbevia.sugar.data.model.HappyTimeIncome;
import com.lorbevia.sugar.data.model.IMState;
import com.lorbevia.sugar.data.model.Live;
import com.lorbevia.sugar.data.model.LiveDetail;
import com.lorbevia.sugar.data.model.LiveEntryData;
import com.lorbevia.sugar.data.model.LiveFull;
import com.lorbevia.sugar.data.model.LiveItems;
import com.lorbevia.sugar.data.model.LiveOnData;
import com.lorbevia.sugar.data.model.LivePlayerState;
import com.lorbevia.sugar.data.model.LivePushState;
import com.lorbevia.sugar.data.model.LiveRoomType;
import com.lorbevia.sugar.data.model.LogoutInfo;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.ShareInfo;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.Vip;
import com.lorbevia.sugar.data.model.manager.IMStateLiveData;
import com.lorbevia.sugar.data.model.manager.LiveForbidRecordManager;
import com.lorbevia.sugar.data.model.manager.LivePlayerStateLiveData;
import com.lorbevia.sugar.data.model.manager.LivePushStateLiveData;
import com.lorbevia.sugar.data.model.manager.NotificationOpenRemindManager;
import com.lorbevia.sugar.data.model.manager.UnreadCountLiveData;
import com.lorbevia.sugar.data.model.manager.UrlManager;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.NewFunRepo;
import com.lorbevia.sugar.event.CameraMirrorEvent;
import com.lorbevia.sugar.event.CameraSwitchEvent;
import com.lorbevia.sugar.event.FlagBox;
import com.lorbevia.sugar.event.FlagCell;
import com.lorbevia.sugar.event.GiftComboFinishedEvent;
import com.lorbevia.sugar.event.GiftHolder;
import com.lorbevia.sugar.event.GiftWrapper;
import com.lorbevia.sugar.loader.BannerImageLoader2;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.live.activity.LivePlayActivity;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.live.adapter.SimpleAudienceAdapter;
import com.lorbevia.sugar.ui.live.dialog.AnchorMoreDialog;
import com.lorbevia.sugar.ui.live.dialog.AudienceDialog;
import com.lorbevia.sugar.ui.live.dialog.BeautySettingDialog;
import com.lorbevia.sugar.ui.live.dialog.DiamondInsufficientDialog;
import com.lorbevia.sugar.ui.live.dialog.EffectSettingDialog;
import com.lorbevia.sugar.ui.live.dialog.GamePanelDialog;
import com.lorbevia.sugar.ui.live.dialog.HappyTimeInstructionsDialog;
import com.lorbevia.sugar.ui.live.dialog.HappyTimeOpenConfirmDialog;
import com.lorbevia.sugar.ui.live.dialog.HourRankDialog;
import com.lorbevia.sugar.ui.live.dialog.ItemsDialog;
import com.lorbevia.sugar.ui.live.dialog.ProfileDialog;
import com.lorbevia.sugar.ui.live.dialog.SecretLiveChangeDialog;
import com.lorbevia.sugar.ui.live.dialog.SecretLiveDataDialog;
import com.lorbevia.sugar.ui.live.dialog.ShareDialog;
import com.lorbevia.sugar.ui.login.activity.LoginActivity;
import com.lorbevia.sugar.ui.me.vip.VipActivity;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.ui.msg.dialog.FollowRemindDialog;
import com.lorbevia.sugar.ui.msg.dialog.MsgDialog;
import com.lorbevia.sugar.ui.rank.dialog.GiftDialog;
import com.lorbevia.sugar.ui.rank.dialog.RankDialog;
import com.lorbevia.sugar.ui.widget.BigGiftView;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.ui.widget.HappyTimeBeginView;
import com.lorbevia.sugar.ui.widget.HappyTimeView;
import com.lorbevia.sugar.ui.widget.LiveEntryAnim;
import com.lorbevia.sugar.ui.widget.LiveNotificationSmallView;
import com.lorbevia.sugar.ui.widget.LiveNotifyView;
import com.lorbevia.sugar.ui.widget.LiveRecCardView;
import com.lorbevia.sugar.ui.widget.SugarAvatarView;
import com.lorbevia.sugar.ui.widget.emojiview.EmojiView;
import com.lorbevia.sugar.ui.widget.loveview.PraiseView;
import com.lorbevia.sugar.ui.widget.pub.PubTextView;
import com.lorbevia.sugar.ui.widget.pub.PubView;
import com.lorbevia.sugar.ui.widget.rewardlayout.RewardLayout;
import com.lorbevia.sugar.ui.widget.rewardlayout.anim.RewardComboItem;
import com.lorbevia.sugar.ui.widget.risenum.NumberTextView;
import com.lorbevia.sugar.util.AppUtil;
import com.lorbevia.sugar.util.ClipboardUtils;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.KeyboardHeightObserver;
import com.lorbevia.sugar.util.KeyboardUtil;
import com.lorbevia.sugar.util.NumberFormatter;
import com.lorbevia.sugar.util.PermissionUtils;
import com.lorbevia.sugar.util.ShareHelper;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ThreadManager;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.util.ViewClickUtils;
import com.lorbevia.sugar.vm.LiveItemsViewModel;
import com.lorbevia.sugar.vm.LiveViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment implements PayloadListener {

    @BindView(R.id.cl_root)
    ConstraintLayout mRootCl;
    @BindView(R.id.btn_reconnect)
    AppCompatTextView mReconnectTv;
    @BindView(R.id.tv_pub)
    PubView mPubPv;
    @BindView(R.id.tv_follow)
    AppCompatImageView mFollowIv;

    /**
     * Despite the field name, this is the iv_setting view; onLiveOn shows it for every room type
     * except PASSPHRASE.
     */
    @BindView(R.id.iv_setting)
    AppCompatImageView mLockIv;

    /**
     * Bound to iv_flip; hidePkIcon hides it on every live-on event.
     */
    @BindView(R.id.iv_flip)
    AppCompatImageView mPkIv;
    @BindView(R.id.iv_items)
    AppCompatImageView mItemsIv;
    @BindView(R.id.iv_gift)
    AppCompatImageView mGiftIv;
    @BindView(R.id.iv_more)
    AppCompatImageView mMoreIv;
    @BindView(R.id.ll_operate)
    LinearLayoutCompat mOperateLl;
    @BindView(R.id.ll_inputbar)
    LinearLayoutCompat mSendLl;
    @BindView(R.id.et_input)
    AppCompatEditText mInputEdt;
    @BindView(R.id.tv_send)
    AppCompatTextView mSendTv;

    @BindView(R.id.sa_avatar_anchor)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.tv_uid)
    AppCompatTextView mUidTv;
    @BindView(R.id.tv_username)
    AppCompatTextView mUsernameTv;

    @BindView(R.id.iv_game)
    AppCompatImageView mGameIv;

    @BindView(R.id.tv_audience)
    AppCompatTextView mAudienceTv;
    @BindView(R.id.rv_audience)
    RecyclerView mAudienceRv;

    @BindView(R.id.tv_income)
    AppCompatTextView mIncomeTv;
    @BindView(R.id.tv_hour_rank)
    AppCompatTextView mHourRankTv;

    @BindView(R.id.rd_gift)
    RewardLayout mGiftRd;

    @BindView(R.id.bg_banner)
    com.youth.banner.Banner mBanner;

    @BindView(R.id.ev_emoji)
    EmojiView mEmojiView;

    @BindView(R.id.hbv_happy_time_begin)
    HappyTimeBeginView mHappyTimeBeginView;
    @BindView(R.id.hv_happy_time)
    HappyTimeView mHappyTimeView;

    @BindView(R.id.space_top)
    Space mTopSpace;
    @BindView(R.id.sm_notification)
    LiveNotificationSmallView mSmallNotificationView;
    @BindView(R.id.rc_card)
    LiveRecCardView mRecCardView;
    @BindView(R.id.iv_unread_count)
    AppCompatImageView mUnreadCountIv;

    private Unbinder unbinder;

    /**
     * The notify, entry-animation, big-gift and praise views start as ViewStubs and stay null
     * until their first use inflates them, so every caller either null-checks the field or goes
     * through an ensure method.
     */
    LiveNotifyView notifyView;

    LiveEntryAnim entryAnimView;
    BigGiftView bigGiftView;
    /**
     * Reports soft keyboard show and hide for the host window; released in onDestroyView.
     */
    private KeyboardHeightObserver keyboardWatcher;
    PraiseView praiseView;
    /**
     * Posts the delayed tip messages and the repeating praise tick; all pending messages are
     * dropped in updateAnchor and onDestroyView.
     */
    private MessageHandler handler;
    /**
     * Makes onEntryDataLoaded apply entry data only once per anchor, so redelivered LiveData does
     * not schedule the tips a second time; updateAnchor clears it.
     */
    private boolean initialized;

    private FragmentActivity hostActivity;

    /**
     * Null means the current user is the broadcaster (see isAnchor); otherwise it is the anchor
     * being watched.
     */
    private Anchor anchor;
    /**
     * Null until the activity's LiveViewModel delivers entry data or a live-on event; getLiveId,
     * the room type, banners and games all read from it.
     */
    private LiveEntryData entryData;
    /**
     * Together with emojiVisible, this decides whether the input bar, the emoji panel or the
     * normal operate row is on screen.
     */
    private boolean keyboardVisible;
    private boolean emojiVisible;
    private List<Banner> banners;
    /**
     * Filled from entryData in updateGames; showGamePanel opens the only entry directly or passes
     * the whole list to the panel dialog.
     */
    private ArrayList<Banner> games;
    private boolean followed;
    /**
     * The last known viewer count, taken from live info or from an audience payload, and passed on
     * to AudienceDialog.
     */
    private long audienceCount;
    private SimpleAudienceAdapter audienceAdapter;
    private RelationViewModel relationViewModel;
    private LiveViewModel liveViewModel;
    private LiveItemsViewModel liveItemsViewModel;
    /**
     * Holds one scale animator per combo row position, created on first use and reused for every
     * later pop on that row.
     */
    private ArrayMap<Integer, ObjectAnimator> scaleAnimators;
    /**
     * soundId is the combo sound loaded once into soundPool; soundStreams maps a combo row
     * position to its last playing stream id so that row's sound can be stopped later.
     */
    private int soundId;
    private SoundPool soundPool;
    private Map<Integer, Integer> soundStreams;
    /**
     * Derived in updateRoomType; stays null until entry data arrives.
     */
    private LiveRoomType roomType;

    /**
     * The three connectivity flags start as true so that the reconnect banner stays hidden until a
     * failure state is reported.
     */
    private boolean pushConnected = true;
    private boolean playerConnected = true;
    private boolean imConnected = true;

    /**
     * Created on first use and reused afterwards; showConfirmDialog skips the show when it is
     * already added.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Switches the fragment to another anchor. It clears initialized so the next entry data is
     * applied again, drops the current gift and every pending handler message (tips and praise),
     * clears the room views, and rebuilds the header. resetLiveRoom posts a fresh praise tick,
     * which is why the handler is cleared first.
     */
    public void updateAnchor(Anchor anchor) {
        this.anchor = anchor;
        initialized = false;
        currentGift = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        resetLiveRoom();
        initEvents();
    }

    /**
     * Disables the follow icon until onFollowResult re-enables it, so a second tap cannot start
     * another request while one is pending. The observer is tied to this fragment's lifecycle.
     */
    private void followAnchor() {
        mFollowIv.setEnabled(false);
        relationViewModel.follow2(true, getUid2()).observe(this,
                this::onFollowResult);
    }

    /**
     * On success the FlagBox(true) posted here is also delivered to this fragment's own
     * onFollowAnchor subscriber, because the fragment is registered with EventBus. On failure the
     * server message is shown as a non-cancelable timed loading.
     */
    private void onFollowResult(ApiResponse<Void> result) {
        if (result.isSuccess()) {
            followed = true;
            mFollowIv.setVisibility(View.GONE);
            mPubPv.markFollowed();
            checkNotificationRemind();
            EventBus.getDefault().post(new FlagBox(true));
        } else {
            showTimedLoading(result.getMessage(), false);
        }
        mFollowIv.setEnabled(true);
    }

    /**
     * If the view reports state 1 and holds a happy time, this opens the instructions for that
     * happy-time id. Any other state flips the card.
     */
    private void onHappyTimeViewClick(View it) {
        if (mHappyTimeView.getState() == 1) {
            if (mHappyTimeView.happyTime != null) {
                showHappyTimeInstructions(mHappyTimeView.happyTime.getHappyTimeId());
            }
        } else {
            mHappyTimeView.flipCard();
        }
    }

    /**
     * Dismisses the panel before routing, then opens the tapped banner's jump URL and logs the
     * game-list click.
     */
    private void onGameItemClick(GamePanelDialog dialog, BaseQuickAdapter a, View v, int p) {
        dialog.dismissAllowingStateLoss();
        Banner item = (Banner) a.getItem(p);
        openUrl(item.getJumpUrl());
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_GAMELIST_CLICK);
    }

    private void showBeautySettingDialog() {
        BeautySettingDialog.newInstance().show(getChildFragmentManager(), "beautySettingDialog");
    }

    /**
     * The result updates only the recommend card's follow state (see onRecommendFollowResult), not
     * this room's follow flag.
     */
    private void followRecommendedAnchor(LiveRecommendCard card) {
        relationViewModel.follow2(true, card.getLiveUser().getUid()).observe(this, result -> this.onRecommendFollowResult(card, result));
    }

    private void showMsgDialog() {
        MsgDialog.newInstance(getLiveId()).show(getChildFragmentManager(), "msgDialog");
    }

    /**
     * getAvatarUrl, getCoverUrl, getShortId2, getUserName and getUid2 follow one pattern. In
     * broadcaster mode they read the logged-in user and fall back to "" or null when there is
     * none; in viewer mode they read the anchor.
     */
    private String getAvatarUrl() {
        if (isAnchor()) {
            User user = UserManager.getInstance().getUser();
            return user != null ? user.getAvatar() : "";
        } else {
            return anchor.getUserBase().getAvatar();
        }
    }

    private void onHappyTimePlayCompleted(LiveHappyTime what) {
        if (mHappyTimeView != null) {
            scheduleHappyTime(what);
        }
    }

    private void onGiftDialogDismiss(DialogInterface i) {
        postGiftEvent();
    }

    /**
     * Every failure case shows the same text, and the background tells the cases apart. The IM
     * link plus a live link both down gives bg_no_network, IM alone gives bg_no_internet, and push
     * or player alone gives bg_no_live_connect. A viewer never changes pushConnected, so only the
     * player and IM flags matter there. Example: player false and IM true gives the live-connect
     * background.
     */
    private void updateReconnectView() {
        if (mReconnectTv == null) {
            return;
        }
        if (!(pushConnected && playerConnected) && !imConnected) {
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(R.string.content_network_desrcibe4);
            mReconnectTv.setBackgroundResource(R.drawable.bg_no_network);
        } else if (!imConnected) {
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(R.string.content_network_desrcibe4);
            mReconnectTv.setBackgroundResource(R.drawable.bg_no_internet);
        } else if (!(pushConnected && playerConnected)) {
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(R.string.content_network_desrcibe4);
            mReconnectTv.setBackgroundResource(R.drawable.bg_no_live_connect);
        } else {
            mReconnectTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * In broadcaster mode the share image falls back to the user's avatar, not a cover.
     */
    private String getCoverUrl() {
        if (isAnchor()) {
            User user = UserManager.getInstance().getUser();
            return user != null ? user.getAvatar() : "";
        } else {
            return anchor.getLive().getCover();
        }
    }

    /**
     * Both listeners cast the host activity to LivePushActivity to apply a face effect or show its
     * description.
     */
    private void showEffectSettingDialog() {
        EffectSettingDialog dialog = new EffectSettingDialog(R.style.PhoneLayoutEffectSettingMaskDialog);
        dialog.setEffectChildClickListener(this::onEffectSelected);
        dialog.setEffectClickListener(this::onEffectDescription);
        dialog.show(getChildFragmentManager(), "mEffectSettingDialog");
    }

    /**
     * Boxed Long so that a missing user in broadcaster mode can return null.
     */
    private Long getShortId2() {
        if (isAnchor()) {
            User user = UserManager.getInstance().getUser();
            return user != null ? user.getShortId() : null;
        } else {
            return anchor.getUserBase().getShortId();
        }
    }

    private void openRecommendProfile(LiveRecommendCard card) {
        showProfileDialog(getLiveId(), card.getLiveUser().getUid(), false);
    }

    /**
     * Runs on a worker thread (see scheduleHappyTime) because it blocks on a network connect with
     * a 1500 ms connect timeout. The offset is the local clock minus the server's Date header.
     * Example: local time 10_000_500 and header 10_000_000 give 500. Any exception leaves the
     * offset at 0, which treats the local clock as correct.
     */
    private void syncHappyTimeOffset(LiveHappyTime t) {
        // offset between the local clock and the server's Date header
        long offset = 0;
        try {
            URL url = new URL("https://clock.example");
            HttpsURLConnection connection =
                    (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setConnectTimeout(1500 /* milliseconds */);
            connection.connect();
            long date = connection.getDate();
            long now = System.currentTimeMillis();
            offset = now - date;
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These checks come after the request because the view may be gone, or the room may have
        // switched through updateAnchor, while the request ran; a result for another live id is
        // dropped.
        if (mHappyTimeView == null) {
            return;
        }
        if (t.getLivingId() != getLiveId()) {
            return;
        }

        // The lambda needs an effectively final copy of the offset that was reassigned inside the
        // try block.
        final long finalOffset = offset;
        // updateHappyTimeView repeats both checks on the UI thread, since the state can change
        // again before the posted task runs.
        ThreadManager.getInstance().runOnUiThread(() -> updateHappyTimeView(t, finalOffset));
    }

    /**
     * The emoji pages are set up with the child fragment manager each time the panel is shown.
     */
    private void showEmojiView() {
        mEmojiView.setVisibility(View.VISIBLE);
        mEmojiView.setupPages(getChildFragmentManager());
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_EMOJI_CLICK);
    }

    private String getUserName() {
        if (isAnchor()) {
            User user = UserManager.getInstance().getUser();
            return user != null ? user.getName() : "";
        } else {
            return anchor.getUserBase().getName();
        }
    }

    /**
     * Fired by MSG_WHAT_FOLLOW 30 s after entry data arrives, and skipped when the user already
     * follows. It shows the remind dialog for the host LivePlayActivity's anchor and adds a
     * LIVE_FOLLOW_TIPS payload to the public chat, marked as not followed and carrying the room
     * owner's uid and avatar.
     */
    private void sendFollowTips() {
        if (followed) {
            return;
        }

        FollowRemindDialog.newInstance(((LivePlayActivity) getActivity()).getAnchor())
                .show(getChildFragmentManager(), "followRemindDialog");

        PayloadWrapper payload = new PayloadWrapper();
        LiveFollow liveFollow = new LiveFollow();
        liveFollow.setFollowed(false);
        liveFollow.setUid(getUid2());
        liveFollow.setAvatar(getAvatarUrl());
        payload.setPayload(liveFollow);
        payload.setPayloadType(PayloadType.LIVE_FOLLOW_TIPS);
        mPubPv.addPayload(payload);
    }

    /**
     * In viewer mode this is the anchor's uid and in broadcaster mode the user's own uid. It is
     * the room owner's id that accepts compares payloads against, that openUrl passes on, and that
     * sendLiveText publishes to.
     */
    private Long getUid2() {
        if (isAnchor()) {
            User user = UserManager.getInstance().getUser();
            return user != null ? user.getUid() : null;
        } else {
            return anchor.getUserBase().getUid();
        }
    }

    private void onSendTextTipsClick(View it) {
        showInputBar();
    }

    /**
     * Maps the items dialog's three-part report. Loading shows the default loading; finished with
     * an empty message hides it; finished with a message shows it as a timed loading with the
     * given cancelable flag.
     */
    private void onItemsDialogResult(boolean loading, boolean cancelable, String message) {
        if (loading) {
            showDefaultLoading();
        } else {
            if (TextUtils.isEmpty(message)) {
                hideLoading();
            } else {
                showTimedLoading(message, cancelable);
            }
        }
    }

    /**
     * One game opens its jump URL directly and skips the panel; two or more open GamePanelDialog
     * with the full list.
     */
    private void showGamePanel() {
        if (games.size() == 1) {
            openUrl(games.get(0).getJumpUrl());
        } else {
            GamePanelDialog dialog = GamePanelDialog.newInstance(games);
            dialog.setItemClickListener((a, v, p) -> onGameItemClick(dialog, a, v, p));
            dialog.show(getChildFragmentManager(), "gamePanelDialog");
        }
    }

    /**
     * Runs before the other init steps, which need hostActivity. A missing argument bundle or
     * anchor leaves anchor null, and that puts the fragment in broadcaster mode.
     */
    private void initArguments() {
        hostActivity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            anchor = arguments.getParcelable("anchor");
        }
    }

    /**
     * The animator is keyed by row position and built once with a 300 ms scale of 1, then 1.5,
     * then 1 on both axes. Each call retargets it to the given view and restarts it. Both pivots
     * are set from a tenth of the view's width; for a width of 200 the pivot is (20, 20).
     */
    private void playScaleAnimation(int number, AppCompatTextView view) {
        ObjectAnimator animator = scaleAnimators.get(number);
        if (animator == null) {
            animator = new ObjectAnimator();
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f, 1.0f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f, 1.0f);
            animator.setDuration(300);
            animator.setValues(scaleXHolder, scaleYHolder);
            scaleAnimators.put(number, animator);
        }
        view.setPivotX(view.getWidth() * 0.1f);
        view.setPivotY(view.getWidth() * 0.1f);
        animator.setTarget(view);
        animator.start();
    }

    /**
     * Called once per entry data from onEntryDataLoaded; the result may start the happy-time clock
     * sync.
     */
    private void observeLiveItems() {
        liveItemsViewModel.getHappyTimeInfo2(getLiveId()).observe(this, result -> onHappyTimeInfoResult(result));
    }

    private void openVipActivity(View it) {
        startActivity(VipActivity.createIntent(hostActivity));
    }

    private void onMoreSettingClick(AnchorMoreDialog dialog, View it) {
        dialog.dismissAllowingStateLoss();
        showBeautySettingDialog();
    }

    /**
     * Reads anchor.getUserBase(), so it needs viewer mode; updateHeaderView hides the gift icon
     * for the broadcaster. Dismissing the dialog re-posts the last selected gift through
     * postGiftEvent.
     */
    private void showGiftDialog() {
        GiftDialog giftDialog = GiftDialog.newInstance(getLiveId(), anchor.getUserBase().getUid(), "live", true);
        giftDialog.setCancelListener(i -> onGiftDialogDismiss(i));
        giftDialog.show(getChildFragmentManager(), "giftDialog");

        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_LIVEROOM_GIFTPANEL);
    }

    /**
     * Order matters here. initArguments sets hostActivity and anchor, which the view models, sound
     * pool and keyboard watcher need. It also decides isAnchor for observeStates. The EventBus
     * registration comes first so that sticky events can reach the subscribers.
     */
    @Override
    protected void initViews(@Nullable Bundle state) {
        scaleAnimators = new ArrayMap<>();
        EventBus.getDefault().register(this);
        initArguments();
        initHandler();
        initViewModels();
        initAudienceAdapter();
        initSound();
        initKeyboardWatcher();
        observeStates();
    }

    /**
     * A ViewStub can be inflated only once and is replaced in the hierarchy afterwards, so the
     * field caches the inflated view. If the stub is not found, null is returned.
     */
    private LiveEntryAnim ensureEntryAnimView() {
        if (entryAnimView == null) {
            ViewStub stub = getView().findViewById(R.id.vs_entry_anim);
            if (stub != null) {
                entryAnimView = (LiveEntryAnim) stub.inflate();
                entryAnimView.setOnUsernameClickListener(getUsernameClickListener());
            }
        }
        return entryAnimView;
    }

    private void showHappyTimeInstructions(long timeId) {
        HappyTimeInstructionsDialog.newInstance(isAnchor(), getLiveId(), timeId)
                .show(getChildFragmentManager(), "happyTimeInstructionsDialog");
    }

    /**
     * Same lazy inflate-once pattern as ensureEntryAnimView; notification taps go through
     * onNotifyClick.
     */
    private LiveNotifyView ensureNotifyView() {
        if (notifyView == null) {
            ViewStub stub = getView().findViewById(R.id.vs_notify);
            if (stub != null) {
                notifyView = (LiveNotifyView) stub.inflate();
                notifyView.setOnViewClickListener(url -> onNotifyClick(url));
            }
        }
        return notifyView;
    }

    private void onSendGiftTipsClick(View it) {
        showGiftDialog();
    }

    private void onSecretSettingClick(AnchorMoreDialog dialog, View it) {
        dialog.dismissAllowingStateLoss();
        showEffectSettingDialog();
    }

    /**
     * Moves the blocking clock sync off the calling thread.
     */
    private void scheduleHappyTime(LiveHappyTime t) {
        ThreadManager.getInstance().execute(() -> syncHappyTimeOffset(t));
    }

    /**
     * Prefers the live from the loaded entry data, then the anchor's live, and otherwise returns
     * 0. In broadcaster mode it returns 0 until entry data arrives.
     */
    private long getLiveId() {
        if (entryData != null) {
            Live live = entryData.getLiveFull().getLive();
            return live != null ? live.getLiveId() : 0;
        } else if (anchor != null) {
            Live live = anchor.getLive();
            return live != null ? live.getLiveId() : 0;
        }
        return 0;
    }

    /**
     * Adds 10 praises unless the gift layout is busy, then posts itself again 10 s later. This
     * forms a loop that bindViews and resetLiveRoom start and that only removeCallbacksAndMessages
     * stops.
     */
    private void onPraiseTick() {
        if (!mGiftRd.isBusy()) {
            ensurePraiseView().addPraise(10);
        }
        handler.sendEmptyMessageDelayed(MessageHandler.MSG_WHAT_PRAISE, 10000);
    }

    /**
     * The same listener opens a profile from the chat and from entry animations.
     */
    private PubTextView.UsernameClickListener getUsernameClickListener() {
        return it -> openProfile(it);
    }

    private void onFollowClick(View it) {
        followAnchor();
    }

    private void showHourRankDialog() {
        HourRankDialog.newInstance(getLiveId(), getUid2(), isAnchor())
                .show(getChildFragmentManager(), "hourRankDialog");
    }

    /**
     * Same lazy inflate-once pattern as the other stub-backed views.
     */
    private PraiseView ensurePraiseView() {
        if (praiseView == null) {
            ViewStub stub = getView().findViewById(R.id.vs_praise);
            if (stub != null) {
                praiseView = (PraiseView) stub.inflate();
            }
        }
        return praiseView;
    }

    /**
     * The dialog reports loading and result states back through onItemsDialogResult.
     */
    private void showItemsDialog() {
        ItemsDialog dialog = ItemsDialog.newInstance(getLiveId(), getUid2());
        dialog.setListener((loading, cancelable, message) ->
                onItemsDialogResult(loading, cancelable, message));
        dialog.show(getChildFragmentManager(), "itemsDialog");
    }

    /**
     * Checks the flags in priority order: price, then price-in-period, then passphrase, then
     * public. Example: a live with both priceOn and passphraseOn becomes PRICE. Without entry data
     * the previous roomType is kept.
     */
    private void updateRoomType() {
        if (entryData == null) {
            return;
        }

        Live live = entryData.getLiveFull().getLive();
        if (live.priceOn()) {
            roomType = LiveRoomType.PRICE;
        } else if (live.priceInPeriodOn()) {
            roomType = LiveRoomType.PRICE_IN_PERIOD;
        } else if (live.passphraseOn()) {
            roomType = LiveRoomType.PASSPHRASE;
        } else {
            roomType = LiveRoomType.PUBLIC;
        }
    }

    /**
     * Empty or null URLs from system text taps are ignored.
     */
    private void onSystemTextClick(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        openUrl(value);
    }

    private void onConfirmNotificationClick(View it) {
        confirmDialog.dismissAllowingStateLoss();
        AppUtil.openNotificationSettings(hostActivity);
    }

    /**
     * The first and second entries open the beauty and effect settings. Flip and mirror only post
     * camera events on EventBus for whatever subscriber handles the camera; each choice dismisses
     * the dialog first.
     */
    private void showAnchorMoreDialog() {
        AnchorMoreDialog dialog = AnchorMoreDialog.newInstance();
        dialog.setMirrorVisible(true);
        dialog.setFirstClickListener(it -> onMoreSettingClick(dialog, it));
        dialog.setSecondClickListener(it -> onSecretSettingClick(dialog, it));
        dialog.setFlipClickListener(view -> {
            dialog.dismissAllowingStateLoss();
            EventBus.getDefault().post(new CameraSwitchEvent());
        });
        dialog.setMirrorClickListener(v -> {
            dialog.dismissAllowingStateLoss();
            EventBus.getDefault().post(new CameraMirrorEvent());
        });
        dialog.show(getChildFragmentManager(), "anchorMoreDialog");
    }

    private void hideEmojiView() {
        mEmojiView.setVisibility(View.GONE);
    }

    /**
     * Built once and reused; the isAdded check keeps a second show from running while it is
     * already attached.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog();
            confirmDialog.setMessage(getString(R.string.content_notification_status_prompt));
            confirmDialog.setCancelVisible(false);
            confirmDialog.setConfirmListener((view -> onConfirmNotificationClick(view)));
        }

        if (!confirmDialog.isAdded()) {
            confirmDialog.show(getChildFragmentManager(), "confirmDialog");
        }
    }

    /**
     * Null-checked because keyboard callbacks can arrive after the views are unbound.
     */
    private void showOperateLayout() {
        if (mSendLl == null) return;

        mSendLl.setVisibility(View.GONE);
        mOperateLl.setVisibility(View.VISIBLE);
    }

    /**
     * On success the new live-on data is applied locally after the room views are cleared, and
     * then broadcast on EventBus for other listeners. The server message is shown as cancelable on
     * success and as non-cancelable on failure.
     */
    private void onSecretLiveChangeResult(ApiResponse<LiveOnData> result) {
        if (result.isSuccess()) {
            showTimedLoading(result.getMessage(), true);
            resetLiveRoom();
            LiveOnData onData = result.getData();
            onLiveOn(onData);
            EventBus.getDefault().post(onData);
        } else {
            showTimedLoading(result.getMessage(), false);
        }
    }

    private void onHappyTimeConfirmClick(HappyTimeOpenConfirmDialog d, long id, View it) {
        d.dismissAllowingStateLoss();
        openHappyTime(id);
    }

    /**
     * The confirm dialog displays the maximum reward and the spend, and confirming opens the happy
     * time with the id captured here.
     */
    private void showHappyTimeOpenConfirm(long id, int max, int spend) {
        HappyTimeOpenConfirmDialog d =
                HappyTimeOpenConfirmDialog.newInstance(max, spend);
        d.setConfirmListener(it -> onHappyTimeConfirmClick(d, id, it));
        d.show(getChildFragmentManager(), "HappyTimeOpenConfirmDialog");
    }

    private void initAudienceAdapter() {
        audienceAdapter = new SimpleAudienceAdapter();
        audienceAdapter.setOnItemClickListener((a, v, p) -> onAudienceClick(a, v, p));
    }

    private void sendOpenVipTips() {
        PayloadWrapper payload = new PayloadWrapper();
        payload.setPayloadType(PayloadType.LIVE_OPEN_VIP_TIPS);
        mPubPv.addPayload(payload);
    }

    /**
     * A horizontal list of audience avatars; a tap opens that viewer's profile.
     */
    private void initAudienceList() {
        mAudienceRv.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        mAudienceRv.setHasFixedSize(true);
        mAudienceRv.setAdapter(audienceAdapter);
    }

    /**
     * `which` is the option picked in SecretLiveChangeDialog; the loading stays up until
     * onSecretLiveChangeResult replaces it.
     */
    private void changeSecretLive(int which) {
        showDefaultLoading();
        liveViewModel.secretLiveChange2(getLiveId(), which)
                .observe(this, result -> onSecretLiveChangeResult(result));
    }

    private void showProfileDialog(long id, long uid, boolean isOwner) {
        ProfileDialog dialog = ProfileDialog.newInstance(id, uid, isOwner);
        dialog.show(getChildFragmentManager(), "profileDialog");
    }

    /**
     * Taps are bounds-checked in onBannerClick against the current banner list.
     */
    private void initBanner() {
        mBanner.setImageLoader(new BannerImageLoader2());
        mBanner.setOnBannerListener(position -> onBannerClick(position));
    }

    /**
     * Binds only when the view still exists and the happy time belongs to the current live id.
     */
    private void updateHappyTimeView(LiveHappyTime happyTime, long offset) {
        if (mHappyTimeView != null && happyTime.getLivingId() == getLiveId()) {
            mHappyTimeView.bind(happyTime, offset);
        }
    }

    /**
     * Does nothing when no gift has been picked since the last anchor change.
     */
    private void postGiftEvent() {
        if (currentGift != null) {
            EventBus.getDefault().post(new GiftWrapper(currentGift));
        }
    }

    /**
     * Deleting dispatches a synthetic DEL key so the EditText removes text at the cursor the same
     * way the keyboard would.
     */
    private void initEmojiListener() {
        mEmojiView.setOnEmojiListener(new EmojiView.EmojiListener() {
            @Override
            public void onEmojiSelected(Emoji emoji) {
                mInputEdt.append(emoji.getUnicode());
            }

            @Override
            public void onDelete() {
                mInputEdt.dispatchKeyEvent(new KeyEvent(
                        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
    }

    /**
     * The channel string comes from ShareDialog. An unmatched channel only logs the share event.
     * COPY_LINK copies the official website link and confirms it with a toast.
     */
    private void shareTo(ShareInfo shareInfo, String channel) {
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_ITEM_SHARE);
        switch (channel) {
            case "FACEBOOK":
                ShareHelper.shareToFacebook(hostActivity, shareInfo);
                break;
            case "INSTAGRAM":
                ShareHelper.shareToInstagram(hostActivity, shareInfo);
                break;
            case "TWITTER":
                ShareHelper.shareToTwitter(hostActivity, shareInfo);
                break;
            case "LINE":
                ShareHelper.shareToLine(hostActivity, shareInfo);
                break;
            case "WHATSAPP":
                ShareHelper.shareToWhatsapp(hostActivity, shareInfo);
                break;
            case "COPY_LINK":
                ClipboardUtils.copyText(hostActivity, "link", shareInfo.getLink());
                ToastUtils.showShortToast(R.string.content_copylink_copied);
                break;
        }
    }

    private void showRankDialog() {
        RankDialog.newInstance(getUid2(), false)
                .show(getChildFragmentManager(), "rankDialog");
    }

    private void initHandler() {
        handler = new MessageHandler(this);
    }

    /**
     * The count shown is the server total, which may exceed the number of avatars in the list.
     */
    private void updateAudience(LiveAudience audience) {
        if (isDetached() || getView() == null) {
            return;
        }
        audienceCount = audience.getCount();
        mAudienceTv.setText(NumberFormatter.formatCount(audienceCount));
        audienceAdapter.setNewData(audience.getAudiences());
    }

    /**
     * The chosen option goes to changeSecretLive.
     */
    private void showSecretLiveChangeDialog() {
        SecretLiveChangeDialog d = new SecretLiveChangeDialog();
        d.setListener((which) -> changeSecretLive(which));
        d.show(getChildFragmentManager(), "SecretLiveChangeDialog");
    }

    /**
     * An open tap goes through onHappyTimeOpenClick. When the begin animation finishes, the clock
     * sync is scheduled for that happy time.
     */
    private void initHappyTimeListeners() {
        mHappyTimeView.setOnOpenClickListener(timeId -> onHappyTimeOpenClick(timeId));
        mHappyTimeView.setOnClickListener(it -> onHappyTimeViewClick(it));
        mHappyTimeBeginView.setOnPlayCompletedListener(t -> onHappyTimePlayCompleted(t));
    }

    private void showSecretLiveDataDialog() {
        SecretLiveDataDialog.newInstance(getLiveId())
                .show(getChildFragmentManager(), "SecretLiveDataDialog");
    }

    /**
     * The items button is hidden for the broadcaster. The recommend card's follow and view taps
     * act on the recommended user, not on the room owner.
     */
    private void initNotificationViews() {
        if (isAnchor()) {
            mItemsIv.setVisibility(View.GONE);
        }

        mSmallNotificationView.setOnViewClickListener(url -> onNotifyClick(url));
        mRecCardView.setOnFollowClickListener(card -> followRecommendedAnchor(card));
        mRecCardView.setOnViewClickListener(card -> openRecommendProfile(card));
    }

    /**
     * The hour rank is capped for display. 31 or more shows "30+", 0 or below shows the none text,
     * and 1 to 30 show the number. Example: rank 7 shows "7" and rank 45 shows "30+".
     */
    private void updateStatistics(LiveStatistics statistics) {
        if (isDetached() || getView() == null) {
            return;
        }

        mIncomeTv.setText(NumberFormatter.formatCount(statistics.getIncome()));
        int hourRank = statistics.getHourRank();

        if (hourRank > 30) {
            mHourRankTv.setText("30+");
        } else if (hourRank <= 0) {
            mHourRankTv.setText(R.string.content_none);
        } else {
            mHourRankTv.setText(String.valueOf(hourRank));
        }
    }

    /**
     * Dismisses the dialog before opening the wallet screen.
     */
    private void onWalletClick(DiamondInsufficientDialog d, View it) {
        d.dismissAllowingStateLoss();
        startActivity(new Intent(getContext(), WalletActivity.class));
    }

    /**
     * The tip payloads carry only a type; the public chat view renders them.
     */
    private void sendGiftTips() {
        PayloadWrapper payload = new PayloadWrapper();
        payload.setPayloadType(PayloadType.LIVE_SEND_GIFT_TIPS);
        mPubPv.addPayload(payload);
    }

    /**
     * A repeated shown callback is ignored while keyboardVisible is set. FlagCell(true) tells
     * other components that text input is open. On hide, if the emoji panel is taking over, the
     * flag stays true and the operate row stays hidden; otherwise the row comes back and the flag
     * is cleared.
     */
    private void initKeyboardWatcher() {
        keyboardWatcher = new KeyboardHeightObserver();
        keyboardWatcher.attach(hostActivity.getWindow().getDecorView(),
                new KeyboardHeightObserver.KeyboardListener() {
                    @Override
                    public void onKeyboardShown(int height) {
                        if (keyboardVisible) {
                            return;
                        }

                        keyboardVisible = true;
                        hideOperateLayout(height);
                        EventBus.getDefault().post(new FlagCell(true));
                    }

                    @Override
                    public void onKeyboardHidden() {
                        keyboardVisible = false;
                        if (emojiVisible) {
                            EventBus.getDefault().post(new FlagCell(true));
                        } else {
                            showOperateLayout();
                            EventBus.getDefault().post(new FlagCell(false));
                        }
                    }
                });
    }

    /**
     * Only hides the operate row; the keyboard height is not applied to the layout here.
     */
    private void hideOperateLayout(int height) {
        if (mOperateLl == null) return;
        mOperateLl.setVisibility(View.GONE);
    }

    /**
     * Every tap on a chat tip routes into the matching action: the input bar, VIP, the gift
     * dialog, follow, or a URL for system text.
     */
    private void initPubView() {
        mPubPv.setOnUsernameClickListener(getUsernameClickListener());
        mPubPv.setOnSendTextTipsClickListener(this::onSendTextTipsClick);
        mPubPv.setOnOpenVipTipsClickListener(this::openVipActivity);
        mPubPv.setOnSendGiftTipsClickListener(this::onSendGiftTipsClick);
        mPubPv.setOnFollowClickListener(this::onFollowClick);
        mPubPv.setOnSystemTextClickListener(url -> onSystemTextClick(url));
    }

    /**
     * Runs on the UI thread; when the begin view finishes playing, onHappyTimePlayCompleted
     * schedules the clock sync.
     */
    private void onHappyTimeBegin(PayloadWrapper payload) {
        if (isDetached() || getView() == null) {
            return;
        }
        mHappyTimeBeginView.setData((LiveHappyTime) payload.getPayload());
    }

    private void sendTextTips() {
        PayloadWrapper payload = new PayloadWrapper();
        payload.setPayloadType(PayloadType.LIVE_SEND_TEXT_TIPS);
        mPubPv.addPayload(payload);
    }

    /**
     * With a single stream, at most one combo sound plays at a time. The sound is loaded once here
     * and stays until releaseSounds in onDestroyView.
     */
    private void initSound() {
        soundStreams = new HashMap<>();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(attributes)
                .build();
        soundId = soundPool.load(hostActivity, R.raw.combo, 0);
    }

    /**
     * Decodes the named asset with the shared parser, then shows the view and starts the
     * animation. Decode errors are ignored and leave the view as it was.
     */
    private void playSvga(String fileName, final SVGAImageView view) {
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().decodeFromAssets(fileName,
                new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {

                    @Override
                    public void onComplete(SVGAVideoEntity videoEntity) {
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            SVGADrawable drawable = new SVGADrawable(videoEntity);
                            view.setImageDrawable(drawable);
                            view.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * The name and short id come from the logged-in user for the broadcaster and from the anchor
     * for a viewer. The chosen channel is dispatched in shareTo.
     */
    private void share() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setContent(ShareHelper.getShareText(getUserName(), getShortId2()));
        shareInfo.setImage(getCoverUrl());
        shareInfo.setUid(getShortId2());
        shareInfo.setUserName(getUserName());
        shareInfo.setLink(UrlManager.getInstance().getShareOfficialWebsite());

        new ShareDialog(name -> shareTo(shareInfo, name)).show(getChildFragmentManager(), "shareDialog");
    }

    /**
     * The fragment-scoped models issue this screen's own requests. The LiveViewModel taken from
     * hostActivity is shared with the host activity, and its live-on and entry LiveData feed
     * onLiveOn and onEntryDataLoaded for as long as the fragment's lifecycle is active.
     */
    private void initViewModels() {
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        liveItemsViewModel = ViewModelProviders.of(this).get(LiveItemsViewModel.class);
        LiveViewModel activityLiveViewModel = ViewModelProviders.of(hostActivity).get(LiveViewModel.class);
        activityLiveViewModel.getLiveOnData()
                .observe(this, onData -> this.onLiveOn(onData));
        activityLiveViewModel.getEntryLiveData()
                .observe(this, data -> onEntryDataLoaded(data));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_live;
    }

    /**
     * Builds an HTML line with the user-supplied name in gold and the fixed texts alternating
     * white and gold. Only the name is HTML-encoded, and String.valueOf turns a null name into
     * "null" rather than failing. The notice goes into the small notification queue with the
     * payload's jump URL.
     */
    private void showHappyTimeGlobalNotice(PayloadWrapper payload) {
        if (isDetached() || getView() == null) {
            return;
        }

        String html =
                "<font color='#"
                        + "FFE878"
                        + "'>"
                        + TextUtils.htmlEncode(String.valueOf(((LiveHappyTimeGlobal) payload.getPayload()).getName()))
                        + "</font>"
                        + "&nbsp;"
                        + "<font color='#"
                        + "FFFFFF"
                        + "'>"
                        + getString(R.string.content_red_envelope_text1)
                        + "</font>"
                        + "<font color='#"
                        + "FFE878"
                        + "'>"
                        + getString(R.string.red_envelope_a)
                        + "</font>"
                        + "<font color='#"
                        + "FFFFFF"
                        + "'>"
                        + getString(R.string.content_red_envelope_text2)
                        + "</font>";

        LiveNotificationSmallView.SmallNotification smallNotification =
                new LiveNotificationSmallView.SmallNotification
                        ("", R.drawable.im_access_pic_4, html,
                                ((LiveHappyTimeGlobal) payload.getPayload()).getJumpUrl(), "");
        mSmallNotificationView.enqueue(smallNotification);
    }

    /**
     * The anchor bundled here is read back in initArguments. Creating the fragment without one
     * selects broadcaster mode.
     */
    public static LiveFragment newInstance(Anchor anchor) {
        Bundle args = new Bundle();
        args.putParcelable("anchor", anchor);
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers with MessageDispatcher before any view setup, so payloads can arrive as soon as
     * the views are bound. The praise loop starts 10 s later, and it needs the handler from
     * initViews.
     */
    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        MessageDispatcher.getInstance().addListener(this);

        StatusBarUtils.addStatusBarPadding(getContext(), mTopSpace);
        mReconnectTv.setSelected(true);
        mGiftRd.setGiftAdapter(new GiftComboAdapter(this));
        initAudienceList();
        initPubView();
        initBanner();
        initEmojiListener();
        initNotificationViews();
        initHappyTimeListeners();
        handler.sendEmptyMessageDelayed(MessageHandler.MSG_WHAT_PRAISE, 10000);
    }

    /**
     * Posts one-shot prompts at staggered times: the gift tip after 25 s, the text tip after 15 s
     * and the follow tip after 30 s. The VIP tip comes after 3 s, and only when the user has no
     * VIP level. The logged-in user is read without a null check.
     */
    private void scheduleTips() {
        handler.sendEmptyMessageDelayed(MessageHandler.MSG_WHAT_GIFT, 25000);
        handler.sendEmptyMessageDelayed(MessageHandler.MSG_WHAT_TEXT, 15000);
        handler.sendEmptyMessageDelayed(MessageHandler.MSG_WHAT_FOLLOW, 30000);

        Vip.Level vipLevel = UserManager.getInstance().getUser().getVipLevelEnum();
        if (vipLevel == null || vipLevel == Vip.Level.none) {
            handler.sendEmptyMessageDelayed(MessageHandler.MSG_WHAT_OPEN_VIP, 3000);
        }
    }

    /**
     * The fragment is in broadcaster mode exactly when no anchor was supplied.
     */
    private boolean isAnchor() {
        return anchor == null;
    }

    private void onAudienceItemClick(int position) {
        LiveSimpleUser au = audienceAdapter.getItem(position);
        showProfileDialog(getLiveId(), au.getUid(), false);
    }

    /**
     * Recharge dismisses the dialog and opens the wallet; cancel only dismisses it.
     */
    private void showDiamondInsufficientDialog() {
        DiamondInsufficientDialog dialog = new DiamondInsufficientDialog();
        dialog.setCancelListener(v -> dialog.dismissAllowingStateLoss());
        dialog.setRechargeListener(v -> onWalletClick(dialog, v));
        if (!dialog.isAdded()) {
            dialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
        }
    }

    /**
     * In broadcaster mode, URLs containing both "live" and "tid" are ignored. Every other URL, in
     * either mode, goes through openUrl.
     */
    private void onNotifyClick(String url) {
        if (url.contains("live") && url.contains("tid") && isAnchor()) {
            return;
        }
        openUrl(url);
    }

    /**
     * Hands the notify to the happy-time view first. A non-empty text is then turned into a local
     * LIVE_SYS_TEXT payload, stamped with the current time and an empty message id and carrying
     * both the plain and the i18n text, and added to the public chat.
     */
    private void onHappyTimeNotify(PayloadWrapper payload) {
        if (isDetached() || getView() == null) {
            return;
        }

        mHappyTimeView.onHappyTimeNotify((LiveHappyTimeNotify) payload.getPayload());

        if (!TextUtils.isEmpty(((LiveHappyTimeNotify) payload.getPayload()).getText())) {
            PayloadWrapper payloadWrapper = new PayloadWrapper();
            LiveText text = new LiveText();
            payloadWrapper.setPayloadType(PayloadType.LIVE_SYS_TEXT);
            payloadWrapper.setTime(System.currentTimeMillis());
            payloadWrapper.setPayload(text);
            payloadWrapper.setMsgId("");

            text.setText(((LiveHappyTimeNotify) payload.getPayload()).getText());
            text.setTextI18n(((LiveHappyTimeNotify) payload.getPayload()).getTextIn());
            mPubPv.addPayload(payloadWrapper);
        }
    }

    /**
     * emojiVisible is set before the keyboard is hidden, so the resulting onKeyboardHidden
     * callback sees the panel as open and keeps the operate row hidden. Going back restores the
     * cursor and the keyboard.
     */
    private void toggleEmojiInput() {
        if (emojiVisible) {
            emojiVisible = false;
            mInputEdt.setCursorVisible(true);
            hideEmojiView();
            KeyboardUtil.showKeyboard(hostActivity, mInputEdt);
        } else {
            emojiVisible = true;
            mInputEdt.setCursorVisible(false);
            KeyboardUtil.hideKeyboard(hostActivity, mInputEdt);
            showEmojiView();
        }
    }

    /**
     * A touch first closes the keyboard, and the watcher callback restores the layout. If the
     * emoji panel is open instead, it is closed and the operate row restored here, because no
     * keyboard callback will follow. Returns true when a touch was used this way.
     */
    private boolean handleTouchDismiss() {
        if (keyboardVisible) {
            KeyboardUtil.hideKeyboard(hostActivity, mInputEdt);
            return true;
        }
        if (emojiVisible) {
            emojiVisible = false;
            mSendLl.setVisibility(View.GONE);
            mEmojiView.setVisibility(View.GONE);
            mOperateLl.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new FlagCell(false));
            return true;
        }
        return false;
    }

    /**
     * The icon is shown only for a positive count.
     */
    private void updateUnreadCount(int count) {
        if (mUnreadCountIv == null) return;
        mUnreadCountIv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the room owner's uid as an extra parameter. Example: a uid of 42 gives
     * "liveUserId=42".
     */
    private void openUrl(String url) {
        PageRouter.openPage(this, url, "liveUserId=" + getUid2());
    }

    /**
     * Only the first delivery per anchor is applied. entryData is set before the calls that follow
     * because they read getLiveId and the room data. The notification remind runs first so that a
     * follow state restored in the header can prompt right away.
     */
    private void onEntryDataLoaded(LiveEntryData data) {
        if (initialized) {
            return;
        }

        initialized = true;
        entryData = data;

        checkNotificationRemind();
        scheduleTips();
        updateLiveInfo();
        updateBanners();
        updateGames();
        updateRoomType();
        observeLiveItems();
    }

    /**
     * Tiers by total gift size. Below 500 the view is hidden; 500–1499 gets the active background
     * and 1500–2999 the level-two background; 3000–4999 plays the 3000 fire border and 5000 or
     * more the 5000 one. A tier is applied only when old was below its lower bound. Example: old
     * 1200 and new 1600 switch to level two, while old 1600 and new 1700 change nothing.
     */
    private void playGiftLevelSvga(SVGAImageView view, long old, long theSize) {
        if (view == null) {
            return;
        }

        if (theSize < 500) {
            if (view.isAnimating()) {
                view.stopAnimation(true);
            }
            view.setVisibility(View.INVISIBLE);
        } else if (theSize < 1500) {
            if (old < 500) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.shape_live_level_active);
            }
        } else if (theSize < 3000) {
            if (old < 1500) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.shape_live_level_active_lv2);
            }
        } else if (theSize < 5000) {
            if (old < 3000) {
                if (view.isAnimating()) {
                    view.stopAnimation(true);
                }
                playSvga("svga/sg_fireborder3000.svga", view);
            }
        } else {
            if (old < 5000) {
                if (view.isAnimating()) {
                    view.stopAnimation(true);
                }
                playSvga("svga/sg_fireborder5000.svga", view);
            }
        }
    }

    /**
     * Uses the speaker drawable as the fallback icon beside the server icon URL.
     */
    private void onNotification(LiveNotification notify) {
        if (isDetached() || getView() == null) {
            return;
        }

        LiveNotificationSmallView.SmallNotification smallNotification =
                new LiveNotificationSmallView.SmallNotification(
                        notify.getIconUrl(), R.drawable.ic_live_speaker_gray, notify.getHtml(),
                        notify.getJumpUrl(), "");

        mSmallNotificationView.enqueue(smallNotification);
    }

    /**
     * States other than success and fail leave the flag unchanged but still refresh the banner.
     */
    private void onImStateChanged(IMState value) {
        switch (value) {
            case CONNECT_SUCCESS:
                imConnected = true;
                break;
            case CONNECT_FAIL:
                imConnected = false;
                break;
        }
        updateReconnectView();
    }

    /**
     * When the row's in-animation ends, the level tier is applied from 0 so it is set from
     * scratch. The times text, the counting SVGA (not as an update, so earlier playback stops),
     * and the scale pop follow.
     */
    private void playComboEnd(View v, GiftCombo item, int position) {
        Animation animation = RewardComboItem.createInAnimation(hostActivity);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SVGAImageView giftSvga = v.findViewById(R.id.svga_img);
                playGiftLevelSvga(giftSvga, 0, item.getTheSendGiftSize());
                updateComboCount(item.getTimes(), v.findViewById(R.id.tv_re_count), position);
                playComboSvg(v.findViewById(R.id.iv_counting), position, item, false);
                playScaleAnimation(position, v.findViewById(R.id.tv_count));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(animation);
    }

    /**
     * Closes the emoji panel first, so that the input bar opens with the keyboard instead.
     */
    private void onKeyboardSendClick() {
        if (emojiVisible) {
            emojiVisible = false;
            hideEmojiView();
        }
        showInputBar();
    }

    /**
     * isUpdating separates a live combo increase from a row that is being set up again.
     */
    private void playComboSvg(SVGAImageView imageView, int position, GiftCombo item, boolean isUpdating) {
        int times = item.getTimes();

        showComboTimes(item.getTheUserId(), times, imageView, isUpdating, position);
    }

    private void onRecommendCard(PayloadWrapper payload) {
        if (isDetached() || getView() == null) {
            return;
        }

        LiveRecommendCard card = (LiveRecommendCard) payload.getPayload();
        card.setIsAnchor(isAnchor());

        mRecCardView.enqueueCard(card);
    }

    private void onLiveOn(LiveOnData onData) {
        entryData = onData.getEntryData();
        updateLiveInfo();
        updateBanners();
        updateGames();
        hidePkIcon();
        updateRoomType();
        mLockIv.setVisibility(roomType != LiveRoomType.PASSPHRASE ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts from 1 to 99 appear as formatted text. 0 and 100 or more hide the text, because
     * showComboTimes draws counts from 100 up with an SVGA. Example: 5 shows the text and 120
     * hides it.
     */
    private void updateComboCount(int times, AppCompatTextView textView, int position) {
        if (times < 100 && times > 0) {
            if (textView.getVisibility() == View.INVISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(String.format(hostActivity.getString(R.string.content_im_gift_combo_times), times));
        } else {
            if (textView.getVisibility() == View.VISIBLE) {
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onPlayerStateChanged(LivePlayerState value) {
        switch (value) {
            case PLAY_FAIL:
                playerConnected = false;
                break;
            case PLAY_SUCCESS:
                playerConnected = true;
                break;
        }
        updateReconnectView();
    }

    /**
     * Without a logged-in user it opens the login screen with a kick notice and returns. When not
     * updating, it stops the row's animation and sound, and the sound also stops for another
     * user's combo. Counts from 1 to 99 clear any SVGA and sound. From 100 up, the counting SVGA
     * is decoded with the number drawn into its "num" slot, and the sound plays only for the
     * user's own combo.
     */
    private void showComboTimes(long userId, int times, SVGAImageView imageView, boolean isUpdating, int position) {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            LogoutInfo logoutInfo = new LogoutInfo();
            logoutInfo.setType(LogoutInfo.Type.KICK.name());
            logoutInfo.setContent(getString(R.string.score_live_kick_down));
            startActivity(LoginActivity.getStartIntent(getContext(), logoutInfo));
            return;
        }

        long uid = user.getUid();

        if (!isUpdating) {
            imageView.stopAnimation();
            stopSound(position);
        }
        if (userId != uid) {
            stopSound(position);
        }
        if (times <= 0) {
            return;
        }
        if (times < 100) {
            imageView.stopAnimation();
            stopSound(position);
            return;
        }
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_gift_times.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (imageView != null) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                    TextPaint paint = new TextPaint();
                    paint.setColor(hostActivity.getResources().getColor(R.color.live_black));
                    // Four-digit counts and above use 12 sp instead of 14 sp. Example: 1500 is
                    // drawn at 12 sp and 250 at 14 sp.
                    if (times > 999) {
                        paint.setTextSize(DensityUtils.spToPx(12));
                    } else {
                        paint.setTextSize(DensityUtils.spToPx(14));
                    }
                    Typeface type = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/Uniform-Rounded-Black.otf");//根据路径得到Typeface

                    paint.setTypeface(type);
                    dynamicEntity.setDynamicText(times + "", paint, "num");

                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem, dynamicEntity);
                    imageView.setImageDrawable(svgaDrawable);
                    imageView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        });

        if (userId == uid) {
            playSound(position);
        }
    }

    /**
     * The sender's name and the content are both HTML-encoded. Trumpets of type TRUMP_LIVE get no
     * SVGA, and every other type plays the speaker animation.
     */
    private void onTrumpet(PayloadWrapper payload) {
        if (isDetached() || getView() == null) {
            return;
        }
        LiveTrumpet trumpet = (LiveTrumpet) payload.getPayload();

        String html =
                "<font color='#" + "FFE878" + "'>" + TextUtils.htmlEncode(String.valueOf(trumpet.getName())) + "</font>"
                        + "&nbsp;"
                        + "<font color='#" + "FFFFFF" + "'>" + TextUtils.htmlEncode(String.valueOf(trumpet.getContent())) + "</font>";

        LiveNotificationSmallView.SmallNotification smallNotification =
                new LiveNotificationSmallView.SmallNotification("", R.drawable.ic_live_speaker,
                        html, trumpet.getJumpUrl(),
                        trumpet.getItemType() == LiveItems.TRUMP_LIVE ? "" : "svga/sg_speaker_all.svga");

        mSmallNotificationView.enqueue(smallNotification);
    }

    /**
     * Also called from updateAnchor, so the header and unread badge are rebuilt for the new
     * anchor.
     */
    @Override
    protected void initEvents() {
        updateUnreadCount(UnreadCountLiveData.getInstance().getValue());
        updateHeaderView();
    }

    /**
     * Any connect failure, loss or failed reconnect marks the push link down, and a connect or
     * reconnect success marks it up.
     */
    private void onPushStateChanged(LivePushState value) {
        switch (value) {
            case CONNECT_FAILED:
            case CONNECT_LOST:
            case RECONNECT_FAILED:
                pushConnected = false;
                break;
            case CONNECT_SUCCEED:
            case RECONNECT_SUCCEED:
                pushConnected = true;
                break;
        }
        updateReconnectView();
    }

    /**
     * Stops every recorded stream but keeps the map, so stopSound on a stale id later has no
     * effect.
     */
    private void stopAllSounds() {
        for (Integer streamId : soundStreams.values()) {
            if (streamId != null) {
                soundPool.stop(streamId);
            }
        }
    }

    /**
     * Does nothing before entry data. A non-public room shows its data dialog, and a public room
     * offers to switch to a secret mode.
     */
    private void onLiveDataClick() {
        if (entryData == null) {
            return;
        }

        if (roomType != LiveRoomType.PUBLIC) {
            showSecretLiveDataDialog();
        } else {
            showSecretLiveChangeDialog();
        }
    }

    private void stopSound(int position) {
        Integer streamId = soundStreams.get(position);
        if (streamId != null) {
            soundPool.stop(streamId);
        }
    }

    /**
     * Runs on the UI thread for the first highlighted entry, which inflates the stub.
     */
    private void showEntryAnim(LiveEntry payload) {
        if (isDetached() || getView() == null) {
            return;
        }

        ensureEntryAnimView().addEntry(payload);
    }

    /**
     * Requests focus before showing the keyboard so that the keyboard attaches to the input field.
     */
    private void showInputBar() {
        mSendLl.setVisibility(View.VISIBLE);
        mInputEdt.setCursorVisible(true);
        mInputEdt.requestFocus();
        KeyboardUtil.showKeyboard(hostActivity, mInputEdt);
    }

    /**
     * On failure the card is told -1 and false, after the server message is shown as a toast.
     */
    private void onRecommendFollowResult(LiveRecommendCard card, ApiResponse<Void> result) {
        if (result.isSuccess()) {
            mRecCardView.updateFollowState(card.getLiveUser().getUid(), true);
        } else {
            ToastUtils.showToast(result.getMessage());
            mRecCardView.updateFollowState(-1, false);
        }
    }

    /**
     * Inflates the big-gift stub on first use; playback is paused and resumed with the fragment in
     * onPause and onResume.
     */
    private void showBigGift(LiveGift giftInfo) {
        if (isDetached() || getView() == null) {
            return;
        }

        if (bigGiftView == null) {
            ViewStub stub = getView().findViewById(R.id.vs_big_anim);
            if (stub != null) {
                bigGiftView = (BigGiftView) stub.inflate();
            }
        }
        bigGiftView.showGift(giftInfo);
    }

    /**
     * A local forbid record for this user and live id blocks sending with a toast. The input is
     * cleared only after a send, so blocked text stays in the field.
     */
    private void sendMessage() {
        User user = UserManager.getInstance().getUser();
        long uid = user.getUid();

        LiveForbidRecordManager manager = new LiveForbidRecordManager();
        boolean forbidden = manager.hadForbidden(uid, getLiveId());
        if (forbidden) {
            ToastUtils.showShortToast(R.string.speech_prohibited);
        } else {
            sendLiveText();
            mInputEdt.getText().clear();
        }
    }

    /**
     * The happy-time view shows a waiting state until onHappyTimeOpenResult hides its footer.
     */
    private void openHappyTime(long happyTimeId) {
        mHappyTimeView.showWaiting();
        liveItemsViewModel.openHappyTime2(getLiveId(), happyTimeId)
                .observe(this, r -> onHappyTimeOpenResult(r));
    }

    /**
     * Skips failed requests, null data and a zero id.
     */
    private void onHappyTimeInfoResult(ApiResponse<LiveHappyTime> result) {
        if (result.isSuccess()) {
            LiveHappyTime happyTime = result.getData();
            if (happyTime != null && happyTime.getHappyTimeId() != 0) {
                scheduleHappyTime(happyTime);
            }
        }
    }

    private void showLuckGift(LiveLuckGift payload) {
        if (isDetached() || getView() == null) {
            return;
        }

        ensureNotifyView().show(payload.toLiveNotification());
    }

    /**
     * Plays at the current music volume as a fraction of the maximum on both channels, with no
     * loop and normal rate. Example: level 6 of 15 gives 0.4. The stream id is stored under the
     * row position so stopSound can end it.
     */
    private void playSound(int position) {
        AudioManager audioManager = (AudioManager) hostActivity.getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
        int soundStreamId = soundPool.play(soundId, volume, volume, 0, 0, 1f);
        soundStreams.put(position, soundStreamId);
    }

    /**
     * The pool cannot play again after release, so this is called only from onDestroyView.
     */
    private void releaseSounds() {
        soundStreams.clear();
        soundPool.release();
    }

    private void openProfile(long uid) {
        showProfileDialog(getLiveId(), uid, false);
    }

    /**
     * Shows the server text in a confirm-only dialog.
     */
    private void showWarmDialog(LiveText payload) {
        if (isDetached() || getView() == null) {
            return;
        }
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(payload.getText());
        dialog.setCancelVisible(false);
        dialog.setConfirmListener((view -> dialog.dismissAllowingStateLoss()));
        dialog.show(getChildFragmentManager(), "warmDialog");
    }

    /**
     * If the views are not bound, the host activity is finished instead, since nothing can be
     * reset. Otherwise the counters, audience list, gift combos, chat, notification queues and
     * every inflated animation are cleared, and the praise loop is posted again.
     */
    private void resetLiveRoom() {
        if (mAudienceTv == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }

        mAudienceTv.setText(R.string.content_none);
        mIncomeTv.setText(R.string.content_none);
        mHourRankTv.setText(R.string.content_none);
        audienceAdapter.getData().clear();
        audienceAdapter.notifyDataSetChanged();

        mGiftRd.clearAll();

        mPubPv.reset();

        if (mSmallNotificationView != null) {
            mSmallNotificationView.reset();
        }

        if (mRecCardView != null) {
            mRecCardView.reset();
        }

        if (notifyView != null) {
            notifyView.reset();
        }

        if (entryAnimView != null) {
            entryAnimView.stop();
        }

        if (bigGiftView != null) {
            bigGiftView.stopPlayback();
        }

        if (mHappyTimeView != null) {
            mHappyTimeView.reset();
        }

        if (mHappyTimeBeginView != null) {
            mHappyTimeBeginView.reset();
        }

        handler.sendEmptyMessageDelayed(MessageHandler.MSG_WHAT_PRAISE, 10000);
    }

    /**
     * Wraps the trimmed input in the protobuf send body and publishes its bytes on a topic built
     * from the sender's uid and the room owner's uid.
     */
    private void sendLiveText() {
        String body = mInputEdt.getText().toString().trim();
        AbstractMessageLite liveGift = com.lorbevia.sugar.data.im.payload.Live.LiveSendBody.newBuilder()
                .setBody(body)
                .build();

        User user = UserManager.getInstance().getUser();
        long uid = user.getUid();
        IMClient.send(new PublishTopic(uid, getUid2()), liveGift.toByteArray());
    }

    /**
     * The footer is hidden first in every case. F_BALANCE opens the insufficient-diamond dialog,
     * and other failures show the server message.
     */
    private void onHappyTimeOpenResult(ApiResponse<HappyTimeIncome> result) {
        mHappyTimeView.hideFooter();
        if (result.isSuccess()) {
            HappyTimeIncome income = result.getData();
            mHappyTimeView.setResult(income.getReward());
        } else if (result.getCode() == ResultCode.F_BALANCE) {
            showDiamondInsufficientDialog();
        } else {
            ToastUtils.showToast(result.getMessage());
        }
    }

    /**
     * The short id is filled into the content_uid format string. The two drawables are passed to
     * Glide as placeholder and fallback images for the avatar.
     */
    private void showAnchorInfo(long shortId, String username, String avatar) {
        String text = getString(R.string.content_uid);
        mUidTv.setText(String.format(text, shortId));
        mUsernameTv.setText(username);

        GlideHelper.loadCenterCrop(hostActivity, avatar,
                R.drawable.icon_female, R.drawable.icon_vip,
                mAvatarIv);
    }

    private void onAudienceClick(BaseQuickAdapter a, View v, int position) {
        onAudienceItemClick(position);
    }

    /**
     * The icon is hidden for no games. One game shows its own image; two or more show the generic
     * games icon.
     */
    private void updateGames() {
        games = (ArrayList<Banner>) entryData.getGames();
        if (games == null || games.isEmpty()) {
            mGameIv.setVisibility(View.GONE);
        } else {
            mGameIv.setVisibility(View.VISIBLE);
            if (games.size() == 1) {
                Banner banner = games.get(0);
                GlideHelper.loadImage(hostActivity, banner.getImgUrl(), mGameIv);
            } else {
                mGameIv.setImageResource(R.drawable.ic_live_room_games);
            }
        }
    }

    /**
     * The broadcaster watches the push stream state and a viewer watches the player state; both
     * watch the IM link and the unread count.
     */
    private void observeStates() {
        UnreadCountLiveData.getInstance().observe(this,
                count -> updateUnreadCount((int) count));

        IMStateLiveData.getInstance().observe(this,
                value -> onImStateChanged(value));

        if (isAnchor()) {
            LivePushStateLiveData.getInstance().observe(this,
                    value -> onPushStateChanged(value));
        } else {
            LivePlayerStateLiveData.getInstance().observe(this,
                    value -> onPlayerStateChanged(value));
        }
    }

    /**
     * Prompts only when the live remind is enabled, the user follows, and system notifications are
     * off. The remind is recorded before the dialog is shown.
     */
    private void checkNotificationRemind() {
        NotificationOpenRemindManager manager = new NotificationOpenRemindManager();
        if (!manager.liveRemindEnabled()) {
            return;
        }

        if (!followed) {
            return;
        }

        if (!AppUtil.isNotificationEnabled(hostActivity)) {
            manager.recordLiveRemind();
            showConfirmDialog();
        }
    }

    /**
     * Ignores positions outside the current banner list.
     */
    private void onBannerClick(int position) {
        if (banners == null || banners.isEmpty()) {
            return;
        }
        if (position >= banners.size()) {
            return;
        }

        openUrl(banners.get(position).getJumpUrl());
    }

    private void onEffectSelected(com.faceunity.entity.Effect effect, int position) {
        ((LivePushActivity) getActivity()).applyFaceEffect(effect);
    }

    private void hidePkIcon() {
        mPkIv.setVisibility(View.GONE);
    }

    /**
     * accepts relies on this, so only payloads whose anchor uid matches the room owner's uid reach
     * the other callbacks.
     */
    private boolean isSelfMessage(PayloadWrapper payload) {
        return payload.getAnchorUid() == getUid2();
    }

    /**
     * A null relation counts as not followed and shows the follow icon.
     */
    private void updateFollowState(Relation relation) {
        followed = relation != null && relation.follow();
        mFollowIv.setVisibility(followed ? View.GONE : View.VISIBLE);
    }

    /**
     * With no banners the carousel becomes INVISIBLE, so it keeps its space, unlike the games
     * icon, which is set to GONE.
     */
    private void updateBanners() {
        banners = entryData.getBanners();
        if (banners == null || banners.isEmpty()) {
            mBanner.setVisibility(View.INVISIBLE);
        } else {
            List<String> images = new ArrayList<>();
            for (Banner b : banners) {
                images.add(b.getImgUrl());
            }
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setImages(images);
            mBanner.start();
        }
    }

    /**
     * Does nothing while the view has no happy time. When the repo asks for a remind, the open
     * goes through a confirm dialog with the maximum reward and spend; otherwise it opens
     * directly.
     */
    private void onHappyTimeOpenClick(long id) {
        if (mHappyTimeView.happyTime == null) {
            return;
        }

        NewFunRepo repo = new NewFunRepo();
        if (repo.happyTimeOpenRemind()) {
            showHappyTimeOpenConfirm(id,
                    mHappyTimeView.happyTime.getMaxReward(),
                    mHappyTimeView.happyTime.getSpend());
        } else {
            openHappyTime(id);
        }

    }

    private void onEffectDescription(String data) {
        ((LivePushActivity) getActivity()).showEffectDescription(data, 1500);
    }

    /**
     * The broadcaster sees the more button and the user's own info, but no gift or follow. A
     * viewer sees the gift button and the anchor's info. The follow icon reflects the relation
     * stored on the host LivePlayActivity's anchor when there is one.
     */
    private void updateHeaderView() {
        if (isAnchor()) {
            mGiftIv.setVisibility(View.GONE);
            mMoreIv.setVisibility(View.VISIBLE);
            mFollowIv.setVisibility(View.GONE);

            User user = UserManager.getInstance().getUser();
            showAnchorInfo(user.getShortId(), user.getName(), user.getAvatar());
        } else {
            mGiftIv.setVisibility(View.VISIBLE);
            mMoreIv.setVisibility(View.GONE);

            UserBase userBase = anchor.getUserBase();
            showAnchorInfo(userBase.getShortId(), userBase.getName(), userBase.getAvatar());

            Anchor storedAnchor = ((LivePlayActivity) getActivity()).getAnchor();
            if (storedAnchor != null && storedAnchor.getRelation() != null) {
                updateFollowState(storedAnchor.getRelation());
            }
        }
    }

    /**
     * Returns early without touching the counters when the live data is missing.
     */
    private void updateLiveInfo() {
        LiveFull liveFull = entryData.getLiveFull();
        if (liveFull == null) {
            return;
        }

        Live live = liveFull.getLive();
        if (live == null) {
            return;
        }

        audienceCount = live.getAudienceCount();
        mAudienceTv.setText(NumberFormatter.formatCount(audienceCount));
        mIncomeTv.setText(NumberFormatter.formatCount(live.getDiamondSum()));
    }

    /**
     * Needs entry data with both the live and its detail; the admin limit comes from the detail.
     */
    private void showAudienceDialog() {
        if (entryData == null) {
            return;
        }

        LiveFull liveFull = entryData.getLiveFull();
        Live live = liveFull.getLive();
        LiveDetail liveDetail = liveFull.getLiveDetail();

        long liveId = live.getLiveId();
        int limit = liveDetail.getAdminLimit();
        AudienceDialog.newInstance(isAnchor(), liveId, audienceCount, limit)
                .show(getChildFragmentManager(), "audienceDialog");
    }

    /**
     * This and several other callbacks drop the payload once the view is gone, then post the UI
     * work through ThreadManager.
     */
    @Override
    public void onLiveDiamondChange(PayloadWrapper<LiveStatistics> wrapper) {
        final LiveStatistics statistics = wrapper.getPayload();
        if (isDetached() || getView() == null) {
            return;
        }
        ThreadManager.getInstance().runOnUiThread(() -> updateStatistics(statistics));
    }

    @Override
    public void onLiveUserGiftLuck(PayloadWrapper<LiveLuckGift> wrapper) {
        final LiveLuckGift payload = wrapper.getPayload();
        if (isDetached() || getView() == null) {
            return;
        }
        ThreadManager.getInstance().runOnUiThread(() -> showLuckGift(payload));
    }

    /**
     * Hands the payload to the chat view on the calling thread, without posting.
     */
    @Override
    public void onLiveUserChat(PayloadWrapper<LiveAction> wrapper) {
        if (isDetached() || getView() == null) {
            return;
        }
        mPubPv.addPayload(wrapper);
    }

    @Override
    public void onLiveHuodongWorld(PayloadWrapper<LiveNotification> wrapper) {
        final LiveNotification payload = wrapper.getPayload();
        if (isDetached() || getView() == null) {
            return;
        }
        ThreadManager.getInstance().runOnUiThread(() -> onNotification(payload));
    }

    @Override
    public void onLiveTrumpetWorld(PayloadWrapper<LiveTrumpet> wrapper) {
        if (isDetached() || getView() == null) {
            return;
        }
        ThreadManager.getInstance().runOnUiThread(() -> onTrumpet(wrapper));
    }

    /**
     * Entries with a highlight or a car go to the entry animation, and all others go to the chat.
     * The first such entry inflates the view on the UI thread; later ones are added directly.
     */
    @Override
    public void onLiveUserAction(PayloadWrapper<LiveEntry> wrapper) {
        final LiveEntry payload = wrapper.getPayload();
        if (isDetached() || getView() == null) {
            return;
        }
        if (payload.getHighlight() > 0 || !TextUtils.isEmpty(payload.getCar())) {
            if (entryAnimView == null) {
                ThreadManager.getInstance().runOnUiThread(() -> showEntryAnim(payload));
            } else {
                entryAnimView.addEntry(wrapper.getPayload());
            }
        } else {
            mPubPv.addPayload(wrapper);
        }
    }

    @Override
    public void onLiveSysText(PayloadWrapper<LiveText> wrapper) {
        if (isDetached() || getView() == null) {
            return;
        }
        mPubPv.addPayload(wrapper);
    }

    @Override
    public void onLiveFollowTips(PayloadWrapper<LiveFollow> wrapper) {
        final LiveFollow payload = wrapper.getPayload();
        if (isDetached() || getView() == null) {
            return;
        }
        // The payload is rewritten with the local follow state before the chat renders it.
        payload.setFollowed(followed);
        mPubPv.addPayload(wrapper);
    }

    /**
     * Every gift becomes a combo. Gifts with a WebP or SVGA URL also play the big animation, and
     * the chat shows only gifts that ask to be shown there.
     */
    @Override
    public void onLiveUserGift(PayloadWrapper<LiveGift> wrapper) {
        final LiveGift payload = wrapper.getPayload();
        if (isDetached() || getView() == null) {
            return;
        }
        mGiftRd.addCombo(new GiftCombo(payload));
        if (!TextUtils.isEmpty(payload.getWebpUrl()) || !TextUtils.isEmpty(payload.getSvgaUrl())) {
            ThreadManager.getInstance().runOnUiThread(() -> showBigGift(payload));
        }
        if (payload.showInPub()) {
            mPubPv.addPayload(wrapper);
        }
    }

    @Override
    public void onLiveRecommendCard(PayloadWrapper<LiveRecommendCard> wrapper) {
        if (isDetached() || getView() == null) {
            return;
        }
        ThreadManager.getInstance().runOnUiThread(() -> onRecommendCard(wrapper));
    }

    @Override
    public void onLiveRedpackNotify(PayloadWrapper<LiveHappyTimeNotify> wrapper) {
        // No view check here; onHappyTimeNotify checks on the UI thread.
        ThreadManager.getInstance().runOnUiThread(() -> onHappyTimeNotify(wrapper));
    }

    @Override
    public void onLiveAudienceChange(PayloadWrapper<LiveAudience> wrapper) {
        final LiveAudience payload = wrapper.getPayload();
        if (isDetached() || getView() == null) {
            return;
        }
        ThreadManager.getInstance().runOnUiThread(() -> updateAudience(payload));
    }

    @Override
    public boolean accepts(PayloadWrapper wrapper) {
        return isSelfMessage(wrapper);
    }

    @Override
    public void onLiveWarn(PayloadWrapper<LiveText> wrapper) {
        final LiveText payload = wrapper.getPayload();
        // Resolves the localized text before the dialog reads it.
        PubView.resolveI18n(payload);
        ThreadManager.getInstance().runOnUiThread(() -> showWarmDialog(payload));
    }

    @Override
    public void onLiveRedpackGlobal(PayloadWrapper<LiveHappyTimeGlobal> wrapper) {
        ThreadManager.getInstance().runOnUiThread(() -> showHappyTimeGlobalNotice(wrapper));
    }

    @Override
    public void onLiveUserOther(PayloadWrapper<LiveAction> wrapper) {
        if (isDetached() || getView() == null) {
            return;
        }
        mPubPv.addPayload(wrapper);
    }

    @Override
    public void onLiveRedpack(PayloadWrapper<LiveHappyTime> wrapper) {
        ThreadManager.getInstance().runOnUiThread(() -> onHappyTimeBegin(wrapper));
    }

    // 其余消息交由 PayloadHandlers 处理
    @Override
    public void onUserText(PayloadWrapper wrapper) {
        PayloadHandlers.onUserText(this, wrapper);
    }

    @Override
    public void onUserImg(PayloadWrapper wrapper) {
        PayloadHandlers.onUserImg(this, wrapper);
    }

    @Override
    public void onUserAudio(PayloadWrapper wrapper) {
        PayloadHandlers.onUserAudio(this, wrapper);
    }

    @Override
    public void onUserVideo(PayloadWrapper wrapper) {
        PayloadHandlers.onUserVideo(this, wrapper);
    }

    @Override
    public void onUserGift(PayloadWrapper wrapper) {
        PayloadHandlers.onUserGift(this, wrapper);
    }

    @Override
    public void onUserLevelUp(PayloadWrapper wrapper) {
        PayloadHandlers.onUserLevelUp(this, wrapper);
    }

    @Override
    public void onOfficial(PayloadWrapper wrapper) {
        PayloadHandlers.onOfficial(this, wrapper);
    }

    @Override
    public void onOfficialBroadcasting(PayloadWrapper wrapper) {
        PayloadHandlers.onOfficialBroadcasting(this, wrapper);
    }

    @Override
    public void onLiveUserCar(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveUserCar(this, wrapper);
    }

    @Override
    public void onLiveKick(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveKick(this, wrapper);
    }

    @Override
    public void onLiveForbid(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveForbid(this, wrapper);
    }

    @Override
    public void onLiveAdmin(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveAdmin(this, wrapper);
    }

    @Override
    public void onLiveStreamingComplete(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveStreamingComplete(this, wrapper);
    }

    @Override
    public void onLivePkInvited(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkInvited(this, wrapper);
    }

    @Override
    public void onLivePkInviteCancel(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkInviteCancel(this, wrapper);
    }

    @Override
    public void onLivePkInviteAccept(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkInviteAccept(this, wrapper);
    }

    @Override
    public void onLivePkInviteReject(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkInviteReject(this, wrapper);
    }

    @Override
    public void onLivePkBegin(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkBegin(this, wrapper);
    }

    @Override
    public void onLivePkBoard(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkBoard(this, wrapper);
    }

    @Override
    public void onLivePkWin(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkWin(this, wrapper);
    }

    @Override
    public void onLivePkRush(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkRush(this, wrapper);
    }

    @Override
    public void onLivePkEnd(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkEnd(this, wrapper);
    }

    @Override
    public void onLiveTransform(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveTransform(this, wrapper);
    }

    /**
     * Rapid double taps are dropped. Share first checks storage permissions and asks for them with
     * request code 200, which onRequestPermissionsResult maps back to share.
     */
    @OnClick({R.id.sa_avatar_anchor,
            R.id.tv_follow, R.id.iv_game, R.id.iv_gift,
            R.id.iv_items, R.id.iv_data,
            R.id.iv_more, R.id.iv_unread_count, R.id.iv_share,
            R.id.tv_audience, R.id.tv_income, R.id.tv_hour_rank,
            R.id.iv_emoji, R.id.et_input, R.id.tv_send,
            R.id.iv_keyboard_send})
    void onClick(View view) {
        if (ViewClickUtils.isFastDoubleClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_keyboard_send:
                onKeyboardSendClick();
                break;
            case R.id.me_ll:
                showMsgDialog();
                break;
            case R.id.avatar_layout:
                showProfileDialog(getLiveId(), getUid2(), true);
                break;
            case R.id.audience_tv:
                showAudienceDialog();
                break;
            case R.id.lock_iv:
                onLiveDataClick();
                break;
            case R.id.items_iv:
                showItemsDialog();
                break;
            case R.id.game_iv:
                showGamePanel();
                break;
            case R.id.income_tv:
                showRankDialog();
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_CONTRIBUTE_VIEW);
                break;
            case R.id.hour_rank_tv:
                showHourRankDialog();
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_HOURLYLIST_VIEW);
                break;
            case R.id.follow_iv:
                followAnchor();
                break;
            case R.id.iv_emoji:
                toggleEmojiInput();
                break;
            case R.id.gift_iv:
                showGiftDialog();
                break;
            case R.id.more_iv:
                showAnchorMoreDialog();
                break;
            case R.id.input_edt:
                showInputBar();
                break;
            case R.id.send_tv:
                sendMessage();
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE_MSG_SEND);
                break;
            case R.id.iv_share:
                String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};

                if (PermissionUtils.hasAllPermissions(hostActivity, permissions)) {
                    share();
                } else {
                    PermissionUtils.requestFragmentPermissions(this, permissions, 200);
                }
                break;
        }
    }

    /**
     * Remembers the last gift picked in the gift dialog so that closing the dialog can re-post it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onClickGift(GiftHolder giftHolder) {
        currentGift = giftHolder.getGift();
    }

    /**
     * Stops incoming payloads and events first, then drops the pending handler messages and
     * releases the gift layout, chat, keyboard watcher, sounds and animations. Unbinding comes
     * last because the steps before it use bound views.
     */
    @Override
    public void onDestroyView() {
        MessageDispatcher.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mGiftRd != null) {
            mGiftRd.release();
            ((ViewGroup) mGiftRd.getParent()).removeAllViews();
            mGiftRd = null;
        }
        if (notifyView != null) {
            notifyView.release();
        }
        if (mPubPv != null) {
            mPubPv.release();
        }
        if (keyboardWatcher != null) {
            keyboardWatcher.release();
        }
        releaseSounds();
        if (bigGiftView != null) {
            bigGiftView.release();
        }
        if (mHappyTimeView != null) {
            mHappyTimeView.reset();
        }
        if (mHappyTimeBeginView != null) {
            mHappyTimeBeginView.reset();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is also removed here, after the detach.
        MessageDispatcher.getInstance().removeListener(this);
    }

    /**
     * Ignored for the broadcaster. The follow icon and flag follow the event value, and the chat
     * is told either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFollowAnchor(FlagBox event) {
        if (isAnchor()) {
            return;
        }

        if (event.getValue()) {
            followed = true;
            mFollowIv.setVisibility(View.GONE);
        } else {
            followed = false;
            mFollowIv.setVisibility(View.VISIBLE);
        }
        mPubPv.markFollowed();
        checkNotificationRemind();
    }

    /**
     * Set by onClickGift and cleared by updateAnchor.
     */
    private Gift currentGift;

    /**
     * Clears the loop id on the remembered gift once a combo finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGiftComboFinished(GiftComboFinishedEvent event) {
        if (currentGift != null && event != null) {
            currentGift.setLoopId(null);
        }
    }

    /**
     * Send is enabled only when the input holds non-whitespace text.
     */
    @OnTextChanged(R.id.et_input)
    void onInputTextChanged(CharSequence text, int start, int before, int count) {
        mSendTv.setEnabled(text.toString().trim().length() > 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGiftRd != null) {
            mGiftRd.pause();
        }
        if (bigGiftView != null) {
            bigGiftView.pausePlayback();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any denied permission cancels the pending action.
        if (!PermissionUtils.allGranted(grantResults)) {
            // Permission is denied.
            return;
        }

        switch (requestCode) {
            case 200:
                share();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGiftRd != null) {
            mGiftRd.resume();
        }
        if (bigGiftView != null) {
            bigGiftView.resumePlayback();
        }
    }

    /**
     * A sticky subscriber, so a welcome tip posted before registration is still delivered. Only
     * LIVE_SYS_TEXT is consumed and removed from the sticky store; other payload types stay
     * sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onSendLiveWelcomeTip(PayloadWrapper payload) {
        if (payload == null || getView() == null || isDetached()) {
            return;
        }
        if (payload.getPayloadType() == PayloadType.LIVE_SYS_TEXT) {
            EventBus.getDefault().removeStickyEvent(payload);
            if (mPubPv != null) {
                mPubPv.addPayload(payload);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Combo sounds stop when the fragment is no longer visible.
        stopAllSounds();
    }

    @OnTouch(R.id.rl_touch)
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN is handled; returning true consumes the touch when it closed the
        // keyboard or the emoji panel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return handleTouchDismiss();
        }
        return false;
    }

    /**
     * Holds the fragment weakly so that delayed tip and praise messages do not keep a destroyed
     * fragment alive; a message arriving after collection is ignored.
     */
    private static class MessageHandler extends Handler {

        private static final int MSG_WHAT_GIFT = 1;
        private static final int MSG_WHAT_TEXT = 2;
        private static final int MSG_WHAT_FOLLOW = 3;
        private static final int MSG_WHAT_OPEN_VIP = 4;
        private static final int MSG_WHAT_PRAISE = 5;

        private WeakReference<LiveFragment> fragmentRef;

        MessageHandler(LiveFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LiveFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case MSG_WHAT_GIFT:
                    fragment.sendGiftTips();
                    break;
                case MSG_WHAT_FOLLOW:
                    fragment.sendFollowTips();
                    break;
                case MSG_WHAT_TEXT:
                    fragment.sendTextTips();
                    break;
                case MSG_WHAT_OPEN_VIP:
                    fragment.sendOpenVipTips();
                    break;
                case MSG_WHAT_PRAISE:
                    fragment.onPraiseTick();
                    break;
            }
        }
    }

    /**
     * RewardLayout calls this to create, update, end and recycle gift combo rows. It holds the
     * fragment weakly and returns null from several callbacks once the fragment is gone.
     */
    public static class GiftComboAdapter implements RewardLayout.ComboCallback<GiftCombo> {

        private WeakReference<LiveFragment> fragmentRef;

        public GiftComboAdapter(LiveFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }


        /**
         * Stops row animations and hides the level SVGA so that a reused row starts clean.
         */
        @Override
        public void onRecycle(View v) {
            v.clearAnimation();

            SugarAvatarView avatar = v.findViewById(R.id.sa_avatar);
            SVGAImageView comboSvga = v.findViewById(R.id.iv_counting);
            SVGAImageView giftSvga = v.findViewById(R.id.svga_img);

            if (avatar != null) {
                avatar.stopSvga();
            }

            if (comboSvga != null) {
                if (comboSvga.isAnimating()) {
                    comboSvga.pauseAnimation();
                    comboSvga.stopAnimation(true);
                }
            }

            if (giftSvga != null) {
                if (giftSvga.isAnimating()) {
                    giftSvga.pauseAnimation();
                    giftSvga.stopAnimation(true);
                }
                giftSvga.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onComboEnd(View v, GiftCombo item, int position) {
            fragmentRef.get().playComboEnd(v, item, position);
        }

        @Override
        public AnimationSet createEnterAnimation() {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return null;
            }

            return RewardComboItem.createEnterAnimationSet(fragmentRef.get().hostActivity);
        }

        /**
         * Reads the combo from the container's tag and opens that sender's profile; a missing tag
         * or fragment does nothing.
         */
        private void onAvatarClick(View container, View v) {
            if (fragmentRef == null || fragmentRef.get() == null || container.getTag() == null) {
                return;
            }

            GiftCombo combo = (GiftCombo) container.getTag();
            fragmentRef.get().showProfileDialog(fragmentRef.get().getLiveId(), combo.getTheUserId(), false);
        }

        /**
         * The click listener is cached in the background view's tag, so a reused row gets the same
         * listener instead of a new one. Style 1, 2 and 3 pick rising backgrounds and VIP frames,
         * and any other style gets the low background with no VIP.
         */
        @Override
        public View createView(View parent, GiftCombo item) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return null;
            }

            AppCompatImageView bg = parent.findViewById(R.id.iv_gift_bg);
            AppCompatTextView name = parent.findViewById(R.id.tv_gift_username);
            SugarAvatarView avatar = parent.findViewById(R.id.sa_avatar);
            AppCompatImageView gift = parent.findViewById(R.id.iv_gift_img);
            NumberTextView count = parent.findViewById(R.id.tv_count);

            if (bg.getTag() == null) {
                View.OnClickListener listener = a -> onAvatarClick(parent, a);
                bg.setOnClickListener(listener);
                bg.setTag(listener);
            } else {
                bg.setOnClickListener((View.OnClickListener) bg.getTag());
            }

            // bind
            switch (item.getStyle()) {
                case 1:
                    bg.setBackgroundResource(R.drawable.ic_live_bg_gift_level_mid);
                    avatar.updateAvatar(item.getAvatar(), Vip.Level.vip1);
                    break;
                case 2:
                    bg.setBackgroundResource(R.drawable.ic_live_bg_gift_level_high);
                    avatar.updateAvatar(item.getAvatar(), Vip.Level.vip2);
                    break;
                case 3:
                    bg.setBackgroundResource(R.drawable.ic_live_bg_gift_level_high_2nd);
                    avatar.updateAvatar(item.getAvatar(), Vip.Level.vip3);
                    break;
                default:
                    bg.setBackgroundResource(R.drawable.ic_live_bg_gift_level_low);
                    avatar.updateAvatar(item.getAvatar(), Vip.Level.none);
                    break;
            }
            name.setText(item.getUserName());
            count.setText(String.valueOf(item.getTheSendGiftSize()));
            GlideHelper.loadImage(fragmentRef.get().hostActivity, item.getGiftImg(), gift);
            return parent;
        }

        /**
         * Updates the times text and counting SVGA as a live update, then animates the total from
         * the old size to the new one. The new size is written back into old so the next update
         * starts from it. Example: 1400 to 1600 animates the number and crosses 1500 into the
         * level-two background.
         */
        @Override
        public View onComboUpdate(View parent, GiftCombo old, GiftCombo item, int position) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return null;
            }

            AppCompatTextView timesTv = parent.findViewById(R.id.tv_re_count);
            NumberTextView count = parent.findViewById(R.id.tv_count);
            SVGAImageView giftSvga = parent.findViewById(R.id.iv_counting);
            SVGAImageView timesSvga = parent.findViewById(R.id.svga_img);
            fragmentRef.get().updateComboCount(item.getTimes(), timesTv, position);
            fragmentRef.get().playComboSvg(giftSvga, position, item, true);
            long prev = old.getTheSendGiftSize();
            long theSize = item.getTheSendGiftSize();
            count.animateNumber(prev, theSize);
            old.setTheSendGiftSize(theSize);
            fragmentRef.get().playScaleAnimation(position, count);
            fragmentRef.get().playGiftLevelSvga(timesSvga, prev, theSize);
            return parent;
        }
    }
}
