/*
 * Runs a viewer's live-room screen: it plays the room's stream, checks entry with the server,
 * gates paid or passphrase rooms, reacts to room IM payloads, and shows the finish page when the
 * stream ends. initViews reads the anchor from the intent and starts the first pull url early.
 * initEvents binds views, attaches the video surface and registers with MessageDispatcher and
 * EventBus. loadData then installs LiveContainerFragment, shows the loading animation and cover,
 * and requests entry data, whose result chooses between the finish page, a ticket or password
 * dialog, or playback. The fields anchor, live, index, anchorList and currentPullUrl hold the
 * current room and change on onNewIntent, room switches and entry results.
 */
package com.lorbevia.sugar.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.im.api.event.topic.SubscribeEvent;
import com.lorbevia.im.model.TopicSubscription;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.im.MessageDispatcher;
import com.lorbevia.sugar.im.handler.PayloadHandlers;
import com.lorbevia.sugar.im.handler.PayloadListener;
import com.lorbevia.sugar.messaging.topic.TopicSubscriber;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.live.LiveComplete;
import com.lorbevia.sugar.data.im.payload.live.LiveOnoff;
import com.lorbevia.sugar.data.im.payload.live.LiveText;
import com.lorbevia.sugar.data.im.payload.live.LiveTransform;
import com.lorbevia.sugar.data.im.payload.live.LiveUser;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.AppConfs;
import com.lorbevia.sugar.data.model.Live;
import com.lorbevia.sugar.data.model.LiveDetail;
import com.lorbevia.sugar.data.model.LiveEntryData;
import com.lorbevia.sugar.data.model.LiveFull;
import com.lorbevia.sugar.data.model.LivePlayerState;
import com.lorbevia.sugar.data.model.LiveRoomType;
import com.lorbevia.sugar.data.model.LiveSecretState;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.manager.LiveForbidRecordManager;
import com.lorbevia.sugar.data.model.manager.LivePlayerStateLiveData;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.AppConfsRepo;
import com.lorbevia.sugar.event.FlagBox;
import com.lorbevia.sugar.event.FlagCell;
import com.lorbevia.sugar.event.LivePlayStartEvent;
import com.lorbevia.sugar.event.RechargeEvent;
import com.lorbevia.sugar.event.StubHolder;
import com.lorbevia.sugar.live.LivePlayer;
import com.lorbevia.sugar.util.ChannelUtils;
import com.lorbevia.sugar.util.FragmentUtils;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.live.dialog.PwdRequireDialog;
import com.lorbevia.sugar.ui.live.dialog.TicketRequireDialog;
import com.lorbevia.sugar.ui.live.fragment.LiveContainerFragment;
import com.lorbevia.sugar.ui.live.fragment.livefinish.UserLiveFinishFragment;
import com.lorbevia.sugar.ui.msg.ChatState;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.vm.LiveViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播播放界面
 * 需要: 查询直播间账单 -> 若未付费 -> 弹出付费界面 -> 加入直播间
 */
public class LivePlayActivity extends BaseActivity implements PayloadListener {

    @BindView(R.id.iv_cover)
    AppCompatImageView mCoverIv;
    /**
     * Video output for the shared LivePlayer; it is attached in initPreview and detached in
     * onDestroy.
     */
    @BindView(R.id.live_play_sv_preview)
    SurfaceView mPreviewSv;
    @BindView(R.id.iv_leave)
    AppCompatImageView mLeaveIv;
    @BindView(R.id.root)
    FrameLayout mRootFl;

    /**
     * SVGA loading animation, shown until the first LivePlayStartEvent arrives.
     */
    @BindView(R.id.live_play_siv_loading)
    SVGAImageView livePlaySivLoading;

    /**
     * The entry observer and its LiveData are kept so observeLiveEntry can detach the previous
     * pair before requesting another live id; without that, a response for the old room would
     * still be delivered to handleLiveEntryResult.
     */
    private Observer<ApiResponse<LiveEntryData>> liveEntryObserver;
    private LiveData<ApiResponse<LiveEntryData>> liveEntryData;

    private LiveViewModel liveViewModel;
    private Unbinder unbinder;

    /**
     * Hosts the room pages and every overlay shown here (ticket, password and finish fragments)
     * through showFragment.
     */
    private LiveContainerFragment liveContainerFragment;
    /**
     * Position of the current anchor in anchorList. Each anchorList.set call uses it, so it must
     * be a valid index whenever the list is non-empty, or set throws IndexOutOfBoundsException.
     */
    private int index;
    private Anchor anchor;
    /**
     * Room currently shown. It starts as anchor.getLive() and is replaced by the LiveFull live
     * from the entry response.
     */
    private Live live;
    /**
     * Filled from the sticky ArrayList<Anchor> event. onNewIntent sets it to null when the jump
     * did not come from the container, and onAnchorList creates it again.
     */
    private ArrayList<Anchor> anchorList;
    /**
     * Last result of subscribeLive, matched in onTopicSubEvent to decide whether a failed
     * subscription belongs to this room.
     */
    private TopicSubscription[] topicSubscriptions;
    /**
     * Url last passed to LivePlayer.play. playUrl skips a repeat of it, and stopPlayer clears it
     * so the same url can start again.
     */
    private String currentPullUrl;


    /**
     * The stream starts here, before the entry response arrives. When the entry response later
     * plays the same url, playUrl treats it as a duplicate and returns. ChatState.active is set
     * here and reset at the end of onDestroy.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // 页面重建时清理残留的 fragment 并关闭
        if (savedInstanceState != null) {
            FragmentUtils.removeAllFragments(getSupportFragmentManager());
            finish();
            return;
        }

        Intent intent = getIntent();
        // Defaults to 0 when the intent came from createIntent, which puts no index.
        index = intent.getIntExtra("index", 0);
        anchor = intent.getParcelableExtra("anchor");
        if (anchor != null) {
            live = anchor.getLive();
            playUrl(getPullUrl(live));
        }

        anchorList = new ArrayList<>();

        // ViewModel scoped to this activity. Its secret-state LiveData reports the outcome of the
        // ticket and password dialogs to onSecretStateChanged.
        liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        liveViewModel.getSecretState().observe(this, this::onSecretStateChanged);

        ChatState.active = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_play;
    }

    /**
     * Ignores both arguments: it always applies a light status bar and then makes it transparent.
     */
    @Override
    protected void setStatusBarColor(int color, boolean darkFont) {
        StatusBarUtils.setLightStatusBar(this, true);
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    protected void initEvents() {
        // Binding must come before initPreview, which reads mPreviewSv. Both registrations below
        // are undone in onDestroy. Sticky EventBus subscribers such as onVideoRenderingStartEvent
        // and onAnchorList receive any pending sticky event as soon as register runs.
        unbinder = ButterKnife.bind(this);
        initPreview();
        MessageDispatcher.getInstance().addListener(this);
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.iv_leave)
    public void onLeaveClick(View view) {
        finish();
    }


    /**
     * Runs on first load and again from onNewIntent for each new room. The container is set up
     * first because every later dialog or finish page is shown inside it. The analytics event is
     * logged on every call, including each switch through onNewIntent.
     */
    @Override
    protected void loadData() {
        if (anchor == null) {
            finish();
            return;
        }
        showLiveContainer();
        showLoadingAnimation();
        loadCover();

        observeLiveEntry();

        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVEROOM_ENTER);
    }

    /**
     * 加载封面
     */
    private void loadCover() {
        // The same placeholder is used while loading and on error. The cover stays visible until
        // onVideoRenderingStartEvent clears and hides it.
        mCoverIv.setVisibility(View.VISIBLE);
        GlideHelper.loadCenterCrop(this, anchor.getLive().getCover(), R.drawable.place_holder_7, R.drawable.place_holder_7, mCoverIv);
    }


    /**
     * Puts no index extra, so initViews and onNewIntent read index as 0.
     */
    public static Intent createIntent(Context context, Anchor anchor) {
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra("anchor", anchor);
        return intent;
    }


    public static Intent createIntentWithIndex(Context context, int index, Anchor anchor) {
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("anchor", anchor);
        return intent;
    }


    /**
     * Returns the current anchor. onNewIntent replaces this object, and switchLiveRoom changes its
     * live id in place.
     */
    public Anchor getAnchor() {
        return anchor;
    }

    /**
     * Can return null after onNewIntent has reset the list and before the next sticky anchor list
     * arrives.
     */
    public ArrayList<Anchor> getAnchorList() {
        return anchorList;
    }

    /**
     * Used when the entry data shows the stream already stopped. No completion payload came in, so
     * the LiveComplete is built from the anchor's user fields, the live's audience, diamond and
     * cover values, and the detail's fan count and times. The leave button is GONE here, whereas
     * handleLiveComplete makes it INVISIBLE.
     */
    private void showLiveFinish(Live live, LiveDetail liveDetail) {
        mLeaveIv.setVisibility(View.GONE);
        dismissFragments();
        TopicSubscriber.unsubscribeLive(anchor.getUserBase().getUid());
        stopPlayer();
        LiveUser liveUser = new LiveUser();
        UserBase userBase = anchor.getUserBase();
        liveUser.setUid(userBase.getUid());
        liveUser.setShortId(userBase.getShortId());
        liveUser.setName(userBase.getName());
        liveUser.setAvatar(userBase.getAvatar());

        LiveComplete complete = new LiveComplete();
        complete.setUser(liveUser);
        complete.setAudienceCount(live.getAudienceCount());
        complete.setDiamondCount(live.getDiamondSum());
        complete.setFollowCount(liveDetail.getNewFansCount());
        complete.setStartTime(liveDetail.getStartTime());
        complete.setStopTime(liveDetail.getStopTime());
        complete.setCover(live.getCover());
        UserLiveFinishFragment userLiveFinishFragment = UserLiveFinishFragment.newInstance(complete);
        liveContainerFragment.showFragment(userLiveFinishFragment);
    }

    /**
     * 播放LOADING动画
     */
    private void showLoadingAnimation() {
        // Decoding runs asynchronously. The view is null-checked because the callback can arrive
        // after unbind has cleared it. A decode error shows nothing and leaves only the cover
        // visible.
        SVGAParser svgaParser = SVGAParser.Companion.shareParser();
        svgaParser.decodeFromAssets("svga/sg_live_loading.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (livePlaySivLoading != null) {
                    livePlaySivLoading.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    livePlaySivLoading.setImageDrawable(drawable);
                    livePlaySivLoading.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 处理房间权限
     */
    private void handleRoomAccess(Live live) {
        // Checks are in priority order: price, then price-in-period, then passphrase. If none is
        // on, nothing is shown and this method starts no playback. The only caller is
        // handleLiveEntryResult, for a secret room with no ticket.
        if (live.priceOn()) {
            showTicketDialog(live, LiveRoomType.PRICE);
        } else if (live.priceInPeriodOn()) {
            showTicketDialog(live, LiveRoomType.PRICE_IN_PERIOD);
        } else if (live.passphraseOn()) {
            showPasswordDialog(live.getLiveId());
        }
    }

    /**
     * Builds a local LIVE_SYS_TEXT payload with an empty message id. When the configuration has no
     * welcome entry, the message is the bundled string with an empty i18n key. playUrl calls this
     * once for each new url. onDestroy removes the sticky PayloadWrapper it posts.
     */
    private void sendWelcomeMessage() {
        // 发送欢迎语
        AppConfsRepo appConfsRepo = new AppConfsRepo();
        AppConfs confs = appConfsRepo.getConfs();
        AppConfs.LiveWelcome liveWelcome = confs.getLiveWelcome();

        PayloadWrapper<LiveText> payloadW = new PayloadWrapper<>();
        LiveText liveText = new LiveText();
        payloadW.setPayloadType(PayloadType.LIVE_SYS_TEXT);
        payloadW.setTime(System.currentTimeMillis());
        payloadW.setPayload(liveText);
        payloadW.setMsgId("");

        if (liveWelcome == null) {
            liveText.setText(getString(R.string.live_audience_enter_room_msg));
            liveText.setTextI18n("");
        } else {
            liveText.setText(liveWelcome.getMessage());
            liveText.setTextI18n(liveWelcome.getI18nKey());
        }

        // Sticky, so the room's LiveFragment gets it even when the stream starts before it registers.
        EventBus.getDefault().postSticky(payloadW);
    }

    /**
     * The dialog has no cancel button. Confirming dismisses it and closes the screen through
     * onErrorConfirmed.
     */
    private void showErrorDialog(String error) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(false);
        confirmDialog.setContent(error);
        confirmDialog.setCancelShown(false);
        confirmDialog.setConfirmText(getString(R.string.i_know));
        confirmDialog.setOnConfirmListener(view -> onErrorConfirmed(confirmDialog, view));
        confirmDialog.show(getSupportFragmentManager(), "showErrorDialog");
    }

    private void onErrorConfirmed(ConfirmDialog confirmDialog, View view) {
        // dismissAllowingStateLoss keeps the dismiss from throwing if the activity state has
        // already been saved.
        confirmDialog.dismissAllowingStateLoss();
        finish();
    }

    private void showLiveContainer() {
        // A new container is created when none exists or its pages are not ready. Otherwise the
        // existing one is reused after removing its child fragment and handing it the new index
        // and anchor. Topics are resubscribed in both cases.
        if (liveContainerFragment == null || !liveContainerFragment.isPagesReady()) {
            liveContainerFragment = LiveContainerFragment.newInstanceAt(index, anchor);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.root, liveContainerFragment);
            fragmentTransaction.commit();
        } else {
            liveContainerFragment.removeChildFragment();
            liveContainerFragment.refreshAnchor(index, anchor);
        }
        refreshTopicSubscriptions();
    }

    private void showPasswordDialog(long liveId) {
        // Takes the cover from the field live, not from anything tied to liveId.
        PwdRequireDialog dialog = PwdRequireDialog.newInstance(liveId, live.getCover());
        liveContainerFragment.showFragment(dialog);
    }

    private void showTicketDialog(Live live, LiveRoomType type) {
        if (live == null || type == null) return;
        // The amount depends on the type. For example, with price 100 and priceInPeriod 30, PRICE
        // gives 100 and PRICE_IN_PERIOD gives 30. The request data below reads this.live; both
        // callers pass that same field, so it matches the parameter.
        int ticketSum = type == LiveRoomType.PRICE ? live.getPrice() : live.getPriceInPeriod();
        TicketRequireDialog ticketRequire = TicketRequireDialog.newInstance(type,
                new TicketRequireDialog.TicketRequestData(this.live.getLiveId(),
                        anchor.getUserBase().getUid(),
                        anchor.getUserBase().getAvatar(),
                        this.live.getCover(),
                        anchor.getUserBase().getName(),
                        anchor.getRelation().follow(),
                        ticketSum)
        );
        liveContainerFragment.showFragment(ticketRequire);
    }

    private void playUrl(String url) {
        // An empty or null url (no pull urls) pauses the player instead of stopping it.
        if (TextUtils.isEmpty(url)) {
            LivePlayer.getInstance(this).pause();
            return;
        }
        // Example: initViews plays url A, and the entry response asks for A again. The call
        // returns here, so there is no restart and no second welcome message.
        if (TextUtils.equals(currentPullUrl, url)) {
            return;
        }
        currentPullUrl = url;
        LivePlayer.getInstance(this).play(url);
        sendWelcomeMessage();
    }

    private void stopPlayer() {
        // Clearing currentPullUrl lets a later playUrl with the same url play again instead of
        // being skipped.
        LivePlayer.getInstance(this).stop();
        currentPullUrl = null;
    }

    private void refreshTopicSubscriptions() {
        // Keeps the returned subscriptions so onTopicSubEvent can tell whether a failure concerns
        // this room.
        topicSubscriptions = TopicSubscriber.subscribeLive(anchor.getUserBase().getUid());
    }


    private boolean isAnchorPayload(PayloadWrapper wrapper) {
        // Accepts a payload only when an anchor is set, the wrapper is non-null, and its anchor
        // uid equals the current anchor's uid.
        return anchor != null && wrapper != null
                && wrapper.getAnchorUid() == anchor.getUserBase().getUid();
    }

    private void dismissFragments() {
        FragmentUtils.dismissDialogFragments(getSupportFragmentManager());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused for another room. A missing anchor or the same live id leaves
        // everything unchanged. this.anchor is non-null here, because loadData finishes an
        // instance that started without one.
        Anchor anchor = intent.getParcelableExtra("anchor");
        if (anchor == null) return;
        if (this.anchor.getLive().getLiveId() == anchor.getLive().getLiveId()) return;

        // 不是来自[LiveContainerFragment]的跳转需要重置列表
        if (!intent.getBooleanExtra("jump_form_container", false) && anchorList != null) {
            anchorList = null;
        }

        // The old anchor is unsubscribed before being replaced. loadData then subscribes the new
        // one through showLiveContainer and requests its entry data.
        dismissFragments();
        mLeaveIv.setVisibility(View.VISIBLE);
        TopicSubscriber.unsubscribeLive(this.anchor.getUserBase().getUid());
        this.anchor = anchor;
        index = intent.getIntExtra("index", 0);
        live = this.anchor.getLive();
        playUrl(getPullUrl(live));

        loadData();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed first so no payload or event reaches the screen while it is torn
        // down. Removing the sticky PayloadWrapper drops the pending welcome message.
        MessageDispatcher.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(PayloadWrapper.class);
        // Leaves the shared player state at PLAY_SUCCESS, whatever state the room ended in.
        LivePlayerStateLiveData.getInstance().setState(LivePlayerState.PLAY_SUCCESS);
        if (anchor != null) {
            // Observed so the request is sent: the call goes out only once its LiveData has an observer.
            liveViewModel.exitLive(getLiveId2()).observeForever(response -> { });
            // Guarded by anchor, which is null only on the path where the instance finishes
            // without loading a room.
            TopicSubscriber.unsubscribeLive(anchor.getUserBase().getUid());
        }
        stopPlayer();
        LivePlayer.getInstance(this).removeSurface(mPreviewSv.getHolder());
        // Unbinding comes after the last use of mPreviewSv above.
        unbinder.unbind();
        super.onDestroy();
        ChatState.active = false;
    }

    /**
     * 直播管理员检测
     */
    private void showLiveOnTip(PayloadWrapper<LiveOnoff> liveOnoffW) {
        // These handlers run through runOnUiThread, so the screen may already be destroyed when
        // they execute. Only an "on" payload shows the administrator toast; "off" is ignored.
        if (isDestroyed()) return;
        LiveOnoff liveOnoff = liveOnoffW.getPayload();
        if (liveOnoff.isOn()) {
            ToastUtils.showShortToast(R.string.live_administrator);
        }
    }

    /**
     * 当前用户被禁言
     */
    private void handleForbidOn(PayloadWrapper<LiveOnoff> liveOnoffW) {
        if (isDestroyed()) return;
        LiveOnoff liveOnoff = liveOnoffW.getPayload();
        if (liveOnoff.isOn()) {
            ToastUtils.showShortToast(R.string.live_forbid);
            // The mute is stored per current user and per current live id.
            long uid = UserManager.getInstance().getUser().getUid();
            new LiveForbidRecordManager().save(uid, getLiveId2());
        }
    }

    /**
     * 被踢出直播间
     */
    private void handleLiveOffFinish(PayloadWrapper<LiveOnoff> liveOnoffW) {
        if (isDestroyed()) return;
        LiveOnoff liveOnoff = liveOnoffW.getPayload();
        if (liveOnoff.isOn()) {
            ToastUtils.showShortToast(R.string.live_kick);
            finish();
        }
    }


    /**
     * 直播完成
     */
    private void handleLiveComplete(PayloadWrapper<LiveComplete> liveCompleteW) {
        if (isDestroyed()) return;
        LiveComplete liveComplete = liveCompleteW.getPayload();
        if (liveComplete.isQuiet()) {
            stopPlayer();
            dismissFragments();
            showDefaultLoading();
        } else {
            // 直播完成
            TopicSubscriber.unsubscribeLive(anchor.getUserBase().getUid());
            stopPlayer();
            mLeaveIv.setVisibility(View.INVISIBLE);
            dismissFragments();
            UserLiveFinishFragment userLiveFinishFragment = UserLiveFinishFragment.newInstance(liveComplete);
            liveContainerFragment.showFragment(userLiveFinishFragment);
        }
    }

    /**
     * 房间转换
     */
    private void handleLiveTransform(PayloadWrapper<LiveTransform> liveTransformW) {
        // Example: current id 41 and new id 42 triggers a switch; a payload carrying 41 again is
        // ignored.
        if (isDestroyed()) return;
        LiveTransform liveTransform = liveTransformW.getPayload();
        long newLiveId = liveTransform.getNewLivingId();
        if (getLiveId2() == newLiveId) {
            return;
        }
        switchLiveRoom(newLiveId);
    }

    private long getLiveId2() {
        // Read from anchor's live, which switchLiveRoom updates along with the field live.
        return this.anchor.getLive().getLiveId();
    }

    /**
     * Returns only the first pull url. A null or empty list gives null, which makes playUrl pause.
     */
    private String getPullUrl(Live live) {
        List<String> urls = live.getPullUrls();
        if (urls != null && !urls.isEmpty()) {
            return urls.get(0);
        }
        return null;
    }

    private void observeLiveEntry() {
        // Each call sends a new entry request for anchor's current live id. The observer is tied
        // to this activity's lifecycle.
        if (liveEntryData != null && liveEntryObserver != null) {
            liveEntryData.removeObserver(liveEntryObserver);
        }
        long liveId = anchor.getLive().getLiveId();
        liveEntryData = liveViewModel.entryLive(liveId);
        liveEntryObserver = response -> handleLiveEntryResult(response);
        liveEntryData.observe(this, liveEntryObserver);
    }

    private void handleLiveEntryResult(ApiResponse<LiveEntryData> response) {
        // Dismisses the loading before checking success, so it is cleared on both success and
        // failure.
        dismissLoading();
        if (response.isSuccess()) {
            LiveEntryData entryData = response.getData();
            // 判断直播状态
            LiveFull liveFull = entryData.getLiveFull();
            // Drops a response without LiveFull or for another room. For example, with the field
            // live at id 5 and a response for id 7, nothing happens.
            if (liveFull == null || (live != null && live.getLiveId() != liveFull.getLive().getLiveId()))
                return;

            // 切换主播
            Anchor newAnchor = entryData.getNewAnchor();
            // The server pointed to another live, so the screen switches and a fresh entry request
            // replaces this one.
            if (newAnchor != null && newAnchor.getLive() != null) {
                switchLiveRoom(newAnchor.getLive().getLiveId());
                return;
            }

            live = liveFull.getLive();
            LiveDetail liveDetail = liveFull.getLiveDetail();

            // 判断直播是否结束
            if (liveDetail.getStopTime() > 0) {
                showLiveFinish(live, liveDetail);
                return;
            }

            // 判断房间权限
            liveViewModel.postEntryLiveData(entryData);

            // A secret room plays only when the entry data carries a ticket. Otherwise the access
            // dialog decides, and its result arrives through onSecretStateChanged.
            if (live.secretOn()) {
                if (entryData.getTicket() == null) {
                    handleRoomAccess(live);
                } else {
                    // 播放
                    playUrl(getPullUrl(live));
                }
            } else {
                // 播放
                playUrl(getPullUrl(live));
            }
        } else {
            // On failure the player stops and the server message is shown. Confirming the dialog
            // closes the screen.
            stopPlayer();
            showErrorDialog(response.getMessage());
        }
    }

    /**
     * Keeps the same anchor and user and changes only the live id. The same uid is therefore
     * unsubscribed and subscribed again. Posting the updated anchor lets other EventBus
     * subscribers follow the switch, and observeLiveEntry then fetches the new room.
     */
    private void switchLiveRoom(long liveId) {
        TopicSubscriber.unsubscribeLive(anchor.getUserBase().getUid());
        // 刷新订阅
        refreshTopicSubscriptions();
        // 刷新Anchor
        live.setLiveId(liveId);
        anchor.getLive().setLiveId(liveId);
        if (anchorList != null && !anchorList.isEmpty()) {
            anchorList.set(index, anchor);
        }
        EventBus.getDefault().post(anchor);

        liveContainerFragment.refreshAnchor(index, anchor);

        // 重新订阅并拉取直播间信息
        observeLiveEntry();
    }

    private void onSecretStateChanged(LiveSecretState state) {
        // Types other than the three handled below are ignored.
        boolean result = state.on();
        String url = state.getUrl();
        LiveRoomType type = state.getTicketType();
        // A failed price, price-in-period or passphrase closes the screen, and a success removes
        // the dialog and plays the returned url.
        switch (type) {
            case PRICE:
            case PRICE_IN_PERIOD:
                handlePriceState(result, url);
                break;
            case PASSPHRASE:
                handlePassphraseState(result, url);
                break;
            default:
                break;
        }
    }

    /**
     * On success, removes the container's child fragment (the dialog shown through showFragment)
     * and plays the url from the state. An empty url only pauses the player.
     */
    private void handlePassphraseState(boolean result, String url) {
        if (result) {
            // 用户输入密码成功
            liveContainerFragment.removeChildFragment();
            playUrl(url);
        } else {
            finish();
        }
    }

    /**
     * Same flow as handlePassphraseState, for both ticket types. Any failure closes the screen.
     */
    private void handlePriceState(boolean result, String url) {
        if (result) {
            // 用户付款成功直接进入直播间
            liveContainerFragment.removeChildFragment();
            playUrl(url);
        } else {
            finish();
        }
    }

    /**
     * 初始化视频输出
     */
    private void initPreview() {
        // setSecure(true) keeps the surface content out of screenshots and non-secure displays on
        // every channel except the root channel. The surface is then attached to the shared
        // player, which LivePlayer.getInstance returns.
        if (!ChannelUtils.isRootChannel()) {
            mPreviewSv.setSecure(true);
        }
        LivePlayer.getInstance(this).addSurface(mPreviewSv.getHolder());
    }

    /**
     * 视频开始渲染事件
     *
     * @param event LivePlayStartEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVideoRenderingStartEvent(LivePlayStartEvent event) {
        // Because this subscriber is sticky, a start event posted before registration is still
        // delivered when EventBus.register runs. Playback starting posts the flag, stops and hides
        // the loading animation, and releases and hides the cover.
        liveViewModel.postFlag(true);
        livePlaySivLoading.pauseAnimation();
        livePlaySivLoading.stopAnimation(true);
        livePlaySivLoading.setVisibility(View.INVISIBLE);
        mCoverIv.setImageDrawable(null);
        mCoverIv.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示虚拟键盘
     *
     * @param event FlagCell
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onPubKeyboardEvent(FlagCell event) {
        // The leave button is hidden while the value is true and shown again when it is false.
        boolean value = event.getValue();
        mLeaveIv.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFollowAnchor(FlagBox event) {
        // Updates the follow relation on the current anchor and writes that anchor back at index
        // so the list matches.
        if (anchor != null) {
            anchor.getRelation().setFollow(event.getValue());
            if (anchorList != null && !anchorList.isEmpty()) {
                anchorList.set(index, anchor);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveFinish(StubHolder holder) {
        // Closes the screen only when check() returns true.
        if (holder.check()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRechargeEvent(RechargeEvent rechargeEvent) {
        // Events still in progress are ignored. After a completed recharge, the ticket dialog is
        // shown again for priced rooms; passphrase rooms are not affected.
        if (rechargeEvent.isProcessing()) {
            return;
        }

        if (rechargeEvent.isRecharged()
                && live != null) {
            if (live.priceOn()) {
                showTicketDialog(live, LiveRoomType.PRICE);
            } else if (live.priceInPeriodOn()) {
                showTicketDialog(live, LiveRoomType.PRICE_IN_PERIOD);
            }
        }
    }

    /**
     * 订阅回调
     *
     * @param event SubscribeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicSubEvent(SubscribeEvent event) {
        // Only FAIL is handled. Resubscription happens only when the failed topics match this
        // room's last subscriptions.
        switch (event.getResult()) {
            case FAIL:
                if (topicSubscriptions != null && event.hasSameTopics(topicSubscriptions)) {
                    refreshTopicSubscriptions();
                }
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnchorList(ArrayList<Anchor> anchors) {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        anchorList.clear();
        anchorList.addAll(anchors);
        EventBus.getDefault().removeStickyEvent(anchors);
    }

    @Override
    public void onLiveAdmin(PayloadWrapper<LiveOnoff> wrapper) {
        // PayloadListener callbacks can arrive off the main thread. The five handled here switch
        // to the UI thread, and their handlers check isDestroyed first.
        runOnUiThread(() -> showLiveOnTip(wrapper));
    }

    @Override
    public void onLiveTransform(PayloadWrapper<LiveTransform> wrapper) {
        runOnUiThread(() -> handleLiveTransform(wrapper));
    }

    @Override
    public boolean accepts(PayloadWrapper wrapper) {
        // Makes this listener receive only payloads for the current anchor.
        return isAnchorPayload(wrapper);
    }

    @Override
    public void onLiveStreamingComplete(PayloadWrapper<LiveComplete> wrapper) {
        runOnUiThread(() -> handleLiveComplete(wrapper));
    }

    @Override
    public void onLiveKick(PayloadWrapper<LiveOnoff> wrapper) {
        runOnUiThread(() -> handleLiveOffFinish(wrapper));
    }

    @Override
    public void onLiveForbid(PayloadWrapper<LiveOnoff> wrapper) {
        runOnUiThread(() -> handleForbidOn(wrapper));
    }

    // 其余直播消息交由 PayloadHandlers 处理
    @Override
    public void onLiveUserGift(PayloadWrapper wrapper) {
        // These forwarders pass this activity and the wrapper to PayloadHandlers on the calling
        // thread, without the runOnUiThread hop used above.
        PayloadHandlers.onLiveUserGift(this, wrapper);
    }

    @Override
    public void onLiveSysText(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveSysText(this, wrapper);
    }

    @Override
    public void onLiveUserAction(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveUserAction(this, wrapper);
    }

    @Override
    public void onLiveUserOther(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveUserOther(this, wrapper);
    }

    @Override
    public void onUserGift(PayloadWrapper wrapper) {
        PayloadHandlers.onUserGift(this, wrapper);
    }

    @Override
    public void onLiveFollowTips(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveFollowTips(this, wrapper);
    }

    @Override
    public void onUserText(PayloadWrapper wrapper) {
        PayloadHandlers.onUserText(this, wrapper);
    }

    @Override
    public void onOfficialBroadcasting(PayloadWrapper wrapper) {
        PayloadHandlers.onOfficialBroadcasting(this, wrapper);
    }

    @Override
    public void onLivePkBegin(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkBegin(this, wrapper);
    }

    @Override
    public void onLiveAudienceChange(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveAudienceChange(this, wrapper);
    }

    @Override
    public void onLiveDiamondChange(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveDiamondChange(this, wrapper);
    }

    @Override
    public void onLiveUserChat(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveUserChat(this, wrapper);
    }

    @Override
    public void onLiveHuodongWorld(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveHuodongWorld(this, wrapper);
    }

    @Override
    public void onLiveRedpack(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveRedpack(this, wrapper);
    }

    @Override
    public void onLiveUserGiftLuck(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveUserGiftLuck(this, wrapper);
    }

    @Override
    public void onUserAudio(PayloadWrapper wrapper) {
        PayloadHandlers.onUserAudio(this, wrapper);
    }

    @Override
    public void onLivePkBoard(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkBoard(this, wrapper);
    }

    @Override
    public void onLivePkInviteAccept(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkInviteAccept(this, wrapper);
    }

    @Override
    public void onUserLevelUp(PayloadWrapper wrapper) {
        PayloadHandlers.onUserLevelUp(this, wrapper);
    }

    @Override
    public void onLivePkInviteReject(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkInviteReject(this, wrapper);
    }

    @Override
    public void onLiveWarn(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveWarn(this, wrapper);
    }

    @Override
    public void onLiveTrumpetWorld(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveTrumpetWorld(this, wrapper);
    }

    @Override
    public void onLivePkRush(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkRush(this, wrapper);
    }

    @Override
    public void onLiveRecommendCard(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveRecommendCard(this, wrapper);
    }

    @Override
    public void onLiveUserCar(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveUserCar(this, wrapper);
    }

    @Override
    public void onLiveRedpackGlobal(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveRedpackGlobal(this, wrapper);
    }

    @Override
    public void onLivePkEnd(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkEnd(this, wrapper);
    }

    @Override
    public void onUserImg(PayloadWrapper wrapper) {
        PayloadHandlers.onUserImg(this, wrapper);
    }

    @Override
    public void onUserVideo(PayloadWrapper wrapper) {
        PayloadHandlers.onUserVideo(this, wrapper);
    }

    @Override
    public void onLiveRedpackNotify(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveRedpackNotify(this, wrapper);
    }

    @Override
    public void onLivePkInvited(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkInvited(this, wrapper);
    }

    @Override
    public void onLivePkWin(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkWin(this, wrapper);
    }

    /**
     * onOfficial and onOfficialBroadcasting are separate callbacks, and each is forwarded to its
     * own PayloadHandlers method.
     */
    @Override
    public void onOfficial(PayloadWrapper wrapper) {
        PayloadHandlers.onOfficial(this, wrapper);
    }

    @Override
    public void onLivePkInviteCancel(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkInviteCancel(this, wrapper);
    }

}
