/*
 * Runs the host side of a live broadcast, from set-up screen through countdown and streaming to
 * the end-of-show summary. At start the settings fragment is shown while a worker thread builds
 * the beauty renderer, after which the camera preview is started on the UI thread through
 * LivePusher with that renderer attached. When the view model delivers live-on data the live
 * container replaces the settings, a three-second countdown runs through ActivityHandler, and
 * pushing begins. Room payloads from the message dispatcher are forwarded to PayloadHandlers. The
 * session ends either through a close request or a completion payload, and both paths call
 * releaseResources and then show the finish fragment.
 */
package com.lorbevia.sugar.ui.live.activity;

import render.callback.LiveCallbacks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.faceunity.entity.Filter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.beauty.BeautyItem;
import com.lorbevia.sugar.beauty.BeautyManager;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.im.MessageDispatcher;
import com.lorbevia.sugar.im.handler.PayloadHandlers;
import com.lorbevia.sugar.im.handler.PayloadListener;
import com.lorbevia.sugar.messaging.topic.TopicSubscriber;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.live.LiveComplete;
import com.lorbevia.sugar.data.im.payload.live.LiveUser;
import com.lorbevia.sugar.data.model.Live;
import com.lorbevia.sugar.data.model.LiveDetail;
import com.lorbevia.sugar.data.model.LiveEntryData;
import com.lorbevia.sugar.data.model.LiveFull;
import com.lorbevia.sugar.data.model.LiveOnData;
import com.lorbevia.sugar.data.model.LivePrepare;
import com.lorbevia.sugar.data.model.LivePushState;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.data.model.manager.LivePushStateLiveData;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.BeautyRepo;
import com.lorbevia.sugar.event.CameraMirrorEvent;
import com.lorbevia.sugar.event.CameraSwitchEvent;
import com.lorbevia.sugar.event.FlagCell;
import com.lorbevia.sugar.event.PusherInitFinishEvent;
import com.lorbevia.sugar.event.StubHolder;
import com.lorbevia.sugar.livepush.LivePusher;
import com.lorbevia.sugar.notification.NotificationHelper;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.live.fragment.LiveContainerFragment;
import com.lorbevia.sugar.ui.live.fragment.LiveSettingFragment;
import com.lorbevia.sugar.ui.live.fragment.livefinish.HostLiveFinishFragment;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.util.CameraUtils;
import com.lorbevia.sugar.util.FragmentUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ThreadManager;
import com.lorbevia.sugar.vm.BeautyViewModel;
import com.lorbevia.sugar.vm.FilterViewModel;
import com.lorbevia.sugar.vm.LiveViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as sensor listener for orientation, renderer callback target for face tracking, and
 * payload listener; the static isLiveStarted and isStreaming flags carry the session phase between
 * these roles.
 */
public class LivePushActivity extends BaseActivity implements SensorEventListener, LiveCallbacks.LiveStateListener, LiveCallbacks.LiveErrorListener, PayloadListener {

    /**
     * Camera preview surface; it is bound to the pusher in startPreview and only exists after
     * ButterKnife binds views in initEvents.
     */
    @BindView(R.id.preview_sv)
    SurfaceView mPreviewSv;// 预览SurfaceView

    @BindView(R.id.iv_live_off)
    AppCompatImageView mLiveOffIv;

    @BindView(R.id.tv_countdown)
    AppCompatTextView mCountdownTv;

    @BindView(R.id.tv_face_tip)
    AppCompatTextView mFaceTipTv;

    @BindView(R.id.tv_effect_des)
    AppCompatTextView mEffectDesTv;
    /**
     * Intent extra key under which createIntent stores the LivePrepare that initViews reads back.
     */
    private static final String LIVE_PUSH_PREPARE_DATA = "live_prepare_data";

    /**
     * Read from the intent in initViews; supplies the video profile for the pusher and is passed
     * on to the settings fragment.
     */
    private LivePrepare livePrepare;
    /**
     * Stays null until live-on data arrives, so a null value means the broadcast has not begun;
     * onBackPressed, getLiveId and notifyInBackground depend on this.
     */
    private LiveEntryData liveEntryData;
    private LiveContainerFragment liveContainerFragment;
    /**
     * Target URL used by startStreaming; replaced in onLiveChange when a new URL arrives.
     */
    private String pushStreamUrl;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private LiveViewModel liveViewModel;
    private LivePusher streamer;
    private ActivityHandler handler;
    private Unbinder unbinder;
    private ConfirmDialog confirmDialog;
    private BeautyManager beautyRenderer;
    /**
     * Kept only so onDestroy can remove the worker task if it has not run yet; initBeautyRenderer
     * clears it when it finishes.
     */
    private Runnable beautyInitTask;
    /**
     * Counts down from 3, one tick per second; see onCountdownTick for the full timeline.
     */
    private int countdownSeconds = 3;
    /**
     * Stored so onResume can cancel the same notification that notifyInBackground posted.
     */
    private int notificationId;// 最后的通知栏Id
    /**
     * Hides the effect caption; it is posted with a delay by showEffectDescription and removed
     * again before each new caption.
     */
    private Runnable clearEffectTask = new Runnable() {
        @Override
        public void run() {
            mEffectDesTv.setText("");
            mEffectDesTv.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Holds the activity only weakly, so delayed countdown messages still queued do not keep a
     * finished activity alive; once the activity is collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<LivePushActivity> activityRef;

        ActivityHandler(LivePushActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LivePushActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Message code 1 is the only one handled; it is the code sent by onLiveOnData and by
            // each countdown tick.
            if (msg.what == 1) {
                activity.onCountdownTick();
            }
        }
    }

    @Override
    public void onBundleLoadComplete(int bundleId) {
        Logger.logDebug("LivePushActivity", "onBundleLoadComplete   --- " + bundleId);

    }

    public void showEffectDescription(String name, int durationInMs) {
        // Removing the pending clear task first keeps an earlier caption's timer from hiding the
        // new one early: shown at 0 ms and again at 1500 ms with 2000 ms each, the caption now
        // stays until 3500 ms instead of vanishing at 2000 ms.
        mEffectDesTv.removeCallbacks(clearEffectTask);
        mEffectDesTv.setVisibility(View.VISIBLE);
        mEffectDesTv.setText(name);
        mEffectDesTv.postDelayed(clearEffectTask, durationInMs);
    }

    public void applyFaceEffect(com.faceunity.entity.Effect model) {
        beautyRenderer.setEffect(model);
    }

    @Override
    public void onTrackingStatusChanged(int errCode, int totalSize) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The view field becomes null after ButterKnife unbinds in onDestroy, so late
                // callbacks end here.
                if (mFaceTipTv == null) {
                    return;
                }

                // 大于0则人脸出现，隐藏人脸错误提示
                mFaceTipTv.setVisibility(totalSize > 0 ? View.INVISIBLE : View.VISIBLE);


                // 如果是0，则判断是否要显示对应错误提示
                int strId = 0;
                // With no face found, the tip text only changes for the code below; any other code
                // leaves the previous text showing.
                if (totalSize <= 0) {
                    // only error code 1024 has a tip text
                    if (errCode == 1024) {
                        strId = R.string.tip_face_not_detected;
                    }
                    if (strId > 0) {
                        mFaceTipTv.setText(strId);
                    }
                }

            }
        });
    }

    /**
     * Static and shared with other classes; initViews resets it to false, and it turns true once
     * the session has been closed, either by a successful close request or by a completion
     * payload.
     */
    public static boolean isLiveStarted;

    /**
     * Static; set true when pushing begins in startStreaming and false in releaseResources. It
     * gates the reconnect dialog, background notifications and completion handling.
     */
    public static boolean isStreaming;

    /**
     * Builds the launch intent; the LivePrepare must be present, since initViews finishes at once
     * when the extra is missing.
     */
    public static Intent createIntent(Context context, LivePrepare livePrepare) {
        Intent intent = new Intent(context, LivePushActivity.class);

        intent.putExtra(LIVE_PUSH_PREPARE_DATA, livePrepare);
        return intent;

    }

    /**
     * Stops pushing, then preview, then destroys the pusher and clears the field; the null guard
     * lets both end paths and onDestroy call it repeatedly.
     */
    public void stopStreamer() {
        if (streamer != null) {
            streamer.stopPush();
            streamer.stopPreview();
            streamer.destroy();
            streamer = null;
        }
    }

    /**
     * Follows liveEntryData to the live id, so it needs live-on data to have arrived first;
     * requestLiveEntry is the caller here.
     */
    public long getLiveId() {
        return liveEntryData.getLiveFull().getLive().getLiveId();
    }

    public LivePrepare getLivePrepare() {
        return livePrepare;
    }

    @Override
    public boolean accepts(PayloadWrapper payload) {
        return !isLiveStarted && isAnchorPayload(payload);
    }


    /**
     * Each room payload callback from here on forwards to the PayloadHandlers method of the same
     * name, passing this activity as context.
     */
    @Override
    public void onUserVideo(PayloadWrapper payload) {
        PayloadHandlers.onUserVideo(this, payload);
    }

    @Override
    public void onUserAudio(PayloadWrapper payload) {
        PayloadHandlers.onUserAudio(this, payload);
    }

    @Override
    public void onLiveUserChat(PayloadWrapper payload) {
        PayloadHandlers.onLiveUserChat(this, payload);
    }

    @Override
    public void onLiveUserGift(PayloadWrapper payload) {
        PayloadHandlers.onLiveUserGift(this, payload);
    }

    @Override
    public void onUserImg(PayloadWrapper payload) {
        PayloadHandlers.onUserImg(this, payload);
    }

    @Override
    public void onLiveUserOther(PayloadWrapper payload) {
        PayloadHandlers.onLiveUserOther(this, payload);
    }

    @Override
    public void onLiveUserAction(PayloadWrapper payload) {
        PayloadHandlers.onLiveUserAction(this, payload);
    }

    @Override
    public void onLiveFollowTips(PayloadWrapper payload) {
        PayloadHandlers.onLiveFollowTips(this, payload);
    }

    @Override
    public void onLiveUserCar(PayloadWrapper payload) {
        PayloadHandlers.onLiveUserCar(this, payload);
    }

    @Override
    public void onLiveUserGiftLuck(PayloadWrapper payload) {
        PayloadHandlers.onLiveUserGiftLuck(this, payload);
    }

    @Override
    public void onLiveDiamondChange(PayloadWrapper payload) {
        PayloadHandlers.onLiveDiamondChange(this, payload);
    }

    @Override
    public void onLiveForbid(PayloadWrapper payload) {
        PayloadHandlers.onLiveForbid(this, payload);
    }

    @Override
    public void onLiveWarn(PayloadWrapper payload) {
        PayloadHandlers.onLiveWarn(this, payload);
    }

    @Override
    public void onLiveAudienceChange(PayloadWrapper payload) {
        PayloadHandlers.onLiveAudienceChange(this, payload);
    }

    @Override
    public void onLiveAdmin(PayloadWrapper payload) {
        PayloadHandlers.onLiveAdmin(this, payload);
    }

    @Override
    public void onLiveTransform(PayloadWrapper payload) {
        PayloadHandlers.onLiveTransform(this, payload);
    }

    @Override
    public void onLivePkInvited(PayloadWrapper payload) {
        PayloadHandlers.onLivePkInvited(this, payload);
    }

    @Override
    public void onLivePkInviteReject(PayloadWrapper payload) {
        PayloadHandlers.onLivePkInviteReject(this, payload);
    }

    @Override
    public void onLivePkInviteCancel(PayloadWrapper payload) {
        PayloadHandlers.onLivePkInviteCancel(this, payload);
    }

    @Override
    public void onLivePkBegin(PayloadWrapper payload) {
        PayloadHandlers.onLivePkBegin(this, payload);
    }

    @Override
    public void onLivePkWin(PayloadWrapper payload) {
        PayloadHandlers.onLivePkWin(this, payload);
    }

    @Override
    public void onLivePkInviteAccept(PayloadWrapper payload) {
        PayloadHandlers.onLivePkInviteAccept(this, payload);
    }

    @Override
    public void onLivePkEnd(PayloadWrapper payload) {
        PayloadHandlers.onLivePkEnd(this, payload);
    }

    @Override
    public void onLivePkRush(PayloadWrapper payload) {
        PayloadHandlers.onLivePkRush(this, payload);
    }

    @Override
    public void onLivePkBoard(PayloadWrapper payload) {
        PayloadHandlers.onLivePkBoard(this, payload);
    }

    @Override
    public void onUserLevelUp(PayloadWrapper payload) {
        PayloadHandlers.onUserLevelUp(this, payload);
    }

    @Override
    public void onLiveSysText(PayloadWrapper payload) {
        PayloadHandlers.onLiveSysText(this, payload);
    }

    @Override
    public void onLiveRecommendCard(PayloadWrapper payload) {
        PayloadHandlers.onLiveRecommendCard(this, payload);
    }

    @Override
    public void onLiveHuodongWorld(PayloadWrapper payload) {
        PayloadHandlers.onLiveHuodongWorld(this, payload);
    }

    @Override
    public void onOfficial(PayloadWrapper payload) {
        PayloadHandlers.onOfficial(this, payload);
    }

    @Override
    public void onOfficialBroadcasting(PayloadWrapper payload) {
        PayloadHandlers.onOfficialBroadcasting(this, payload);
    }

    @Override
    public void onLiveTrumpetWorld(PayloadWrapper payload) {
        PayloadHandlers.onLiveTrumpetWorld(this, payload);
    }

    @Override
    public void onLiveRedpack(PayloadWrapper payload) {
        PayloadHandlers.onLiveRedpack(this, payload);
    }

    @Override
    public void onLiveRedpackNotify(PayloadWrapper payload) {
        PayloadHandlers.onLiveRedpackNotify(this, payload);
    }

    @Override
    public void onUserGift(PayloadWrapper payload) {
        PayloadHandlers.onUserGift(this, payload);
    }

    @Override
    public void onUserText(PayloadWrapper payload) {
        PayloadHandlers.onUserText(this, payload);
    }

    @Override
    public void onLiveKick(PayloadWrapper payload) {
        PayloadHandlers.onLiveKick(this, payload);
    }

    @Override
    public void onLiveRedpackGlobal(PayloadWrapper payload) {
        PayloadHandlers.onLiveRedpackGlobal(this, payload);
    }

    @Override
    public void onLiveStreamingComplete(PayloadWrapper<LiveComplete> payload) {
        runOnUiThread(() -> handleLiveCompleteEvent(payload));
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // A recreated instance with saved state finishes immediately instead of trying to resume a
        // broadcast.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        livePrepare = getIntent().getParcelableExtra(LIVE_PUSH_PREPARE_DATA);
        if (livePrepare == null) {
            finish();
            return;
        }
        // Beauty set-up starts before anything else so the renderer exists as early as possible;
        // the preview cannot start until it is built.
        postBeautyInit();
        isLiveStarted = false;
        handler = new ActivityHandler(this);
        BeautyViewModel beautyViewModel = ViewModelProviders.of(this).get(BeautyViewModel.class);
        beautyViewModel.getBeautyToggled().observe(this, this::onBeautyToggled);
        beautyViewModel.getBeautyEnabled().observe(this, this::onBeautyEnabledChanged);
        beautyViewModel.getSelectedBeautyItem().observe(this, this::applyBeautyItem);
        FilterViewModel filterViewModel = ViewModelProviders.of(this).get(FilterViewModel.class);
        filterViewModel.getSelectedFilterLiveData().observe(this, this::applyFilter);
        liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        liveViewModel.getLiveOnData().observe(this, this::onLiveOnData);
        // The push state comes from an app-wide LiveData singleton, and onDestroy writes to it as
        // well.
        LivePushStateLiveData.getInstance().observe(this, this::onPushStateChanged);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    protected void initEvents() {
        // Views are bound here, after initViews, so code in initViews must not touch the bound
        // fields.
        unbinder = ButterKnife.bind(this);
        showLiveSettings();
        MessageDispatcher.getInstance().addListener(this);
    }

    @Override
    protected void setStatusBarColor(int color, boolean dark) {
        StatusBarUtils.setLightStatusBar(this, true);
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_push;
    }

    @Override
    protected void loadData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onCameraSwitchEvent(CameraSwitchEvent event) {
        streamer.switchCamera();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onCameraMirrorEvent(CameraMirrorEvent event) {
        streamer.toggleMirror();
    }

    @Override
    public void onBackPressed() {
        // Before live-on data (still on settings) or after the session has closed, back behaves
        // normally; during a live broadcast it asks for confirmation first.
        if (liveEntryData == null || isLiveStarted) {
            super.onBackPressed();
        } else {
            showExitConfirm();
        }
    }

    @OnClick(R.id.iv_live_off)
    public void onLiveOffClick(View view) {
        showExitConfirm();
    }

    @Override
    protected void onDestroy() {
        // The shared push state is set to CONNECT_SUCCEED before teardown, so observers elsewhere
        // do not keep a failure state from this session.
        LivePushStateLiveData.getInstance().setState(LivePushState.CONNECT_SUCCEED);
        releaseResources();
        if (beautyInitTask != null) {
            ThreadManager.getInstance().removeCallbacks(beautyInitTask);
            beautyInitTask = null;
        }
        // Clearing the handler makes any tick that is already dispatched return early in
        // onCountdownTick.
        handler = null;
        if (beautyRenderer != null) {
            beautyRenderer.release();
            beautyRenderer = null;
        }
        FragmentUtils.dismissDialogFragments(getSupportFragmentManager());
        // Unbind comes after the renderer release and dialog dismissal but before super.onDestroy.
        unbinder.unbind();
        super.onDestroy();
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveFinish(StubHolder event) {
        // Finishes only when the event's check() passes; other events of this type are ignored.
        if (event.check()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveChange(LiveOnData liveOnData) {
        // Events without a push URL are ignored. Otherwise the room topic is re-subscribed, the
        // entry data and URL are replaced, and the pusher reconnects to the new URL.
        if (TextUtils.isEmpty(liveOnData.getPushStreamUrl())) {
            return;
        }
        unsubscribeLiveRoom();
        subscribeLiveRoom();
        liveEntryData = liveOnData.getEntryData();
        pushStreamUrl = liveOnData.getPushStreamUrl();
        streamer.setUrlAndReconnect(pushStreamUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onPubKeyboardEvent(FlagCell event) {
        // When the event value is true the close button is hidden, and when it is false the button
        // is shown again.
        mLiveOffIv.setVisibility(event.getValue() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (streamer != null) {
            streamer.pause();
        }
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The orientation sensor is only needed while the broadcast has not been closed.
        if (!isLiveStarted) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (streamer != null) {
            streamer.resume();
        }
        // Returning to the screen while streaming removes the notification posted by
        // notifyInBackground.
        if (isStreaming) {
            cancelBackgroundNotification();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Orientation updates wait until the worker thread has built the renderer.
        if (beautyRenderer == null) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Sensor 传递的数据
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Readings are in m/s²; when both x and y are at most 3, as when the phone lies flat,
            // the last orientation is kept. For example, x=9.8 and y=0.5 selects 0, while x=0.2
            // and y=9.8 selects 90.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    int orientation;
                    if (x > 0) {
                        orientation = 0;
                    } else {
                        orientation = 180;
                    }
                    beautyRenderer.setOrientation(orientation);
                } else {
                    int orientation;
                    if (y > 0) {
                        orientation = 90;
                    } else {
                        orientation = 270;
                    }
                    beautyRenderer.setOrientation(orientation);
                }
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only a running stream warrants the reminder; failures while building the notification
        // are logged and not rethrown.
        if (isStreaming) {
            try {
                notifyInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelBackgroundNotification() {
        try {
            NotificationHelper.cancelNotification(this, notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A payload counts as the host's own when its anchor uid equals the logged-in user's uid.
     */
    private boolean isAnchorPayload(PayloadWrapper payload) {
        return payload != null && payload.getAnchorUid() == UserManager.getInstance().getUser().getUid();
    }

    /**
     * Shared teardown for both end paths and onDestroy, so it may run twice. The order stops
     * incoming payloads, sensor events, topic messages and countdown ticks before the pusher is
     * destroyed.
     */
    private void releaseResources() {
        MessageDispatcher.getInstance().removeListener(this);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        unsubscribeLiveRoom();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopStreamer();
        isStreaming = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the summary shown on the finish screen from the returned live and detail records,
     * plus the current user's avatar, uid, name and short id.
     */
    private LiveComplete buildLiveComplete(com.lorbevia.sugar.data.model.LiveEntryData liveEntryData) {
        LiveFull liveFull = liveEntryData.getLiveFull();
        Live live = liveFull.getLive();
        LiveDetail liveDetail = liveFull.getLiveDetail();
        User user = UserManager.getInstance().getUser();
        LiveUser liveUser = new LiveUser();
        liveUser.setAvatar(user.getAvatar());
        liveUser.setUid(user.getUid());
        liveUser.setName(user.getName());
        liveUser.setAvatar(user.getAvatar());
        liveUser.setShortId(user.getShortId());
        LiveComplete liveComplete = new LiveComplete();
        liveComplete.setTitle(live.getTitle());
        liveComplete.setCover(live.getCover());
        liveComplete.setUser(liveUser);
        liveComplete.setAudienceCount(live.getAudienceCount());
        liveComplete.setDiamondCount(live.getDiamondSum());
        liveComplete.setFollowCount(liveDetail.getNewFansCount());
        liveComplete.setStartTime(liveDetail.getStartTime());
        liveComplete.setStopTime(liveDetail.getStopTime());
        return liveComplete;
    }

    private void notifyInBackground() {
        // Posts only when the app is really in the background and a broadcast exists.
        if (!ActivityManager.getInstance().appForeground() && (liveEntryData != null)) {

            String name = UserManager.getInstance().getUser().getName();
            String title = String.format(getString(R.string.live_host_on_background_notification), name);
            String content = getString(R.string.live_back_to_hold_streaming);

            // The current time, cut to an int, serves as both notification id and PendingIntent
            // request code, so each post gets a fresh id.
            notificationId = (int) System.currentTimeMillis();

            Intent slackIntent = new Intent(Intent.ACTION_MAIN);
            slackIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            // The target component is this activity, named by package name plus local class name,
            // so tapping the notification brings the broadcast back.
            slackIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + "." + getLocalClassName()));


            slackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            final PendingIntent intent = PendingIntent.getActivity(this, notificationId, slackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationHelper.NotificationParams params = new NotificationHelper.NotificationParams(this);
            params.setTitle(title);
            params.setText(content);
            params.setIntent(intent);
            params.setId(notificationId);
            NotificationHelper.showNotification(params);
        }
    }

    /**
     * Switches from settings to the live container and starts the countdown with a first tick
     * after 100 ms.
     */
    private void onLiveOnData(LiveOnData liveOnData) {
        liveEntryData = liveOnData.getEntryData();
        pushStreamUrl = liveOnData.getPushStreamUrl();
        showLiveContainer();
        handler.sendEmptyMessageDelayed(1, 100);
    }

    private void onPushStateChanged(LivePushState state) {
        // The reconnect dialog is offered only while pushing; failures before streaming starts are
        // ignored here.
        if (isStreaming && state == LivePushState.RECONNECT_FAILED) {
            showReconnectDialog();
        }
    }

    private void onBeautyEnabledChanged(Boolean enabled) {
        // When true, the renderer's reset is called. When false, every item saved in BeautyRepo is
        // applied again one by one.
        if (enabled) {
            beautyRenderer.resetBeauty();
        } else {
            BeautyRepo beautyRepo = new BeautyRepo();
            List<BeautyItem> beautyItems = beautyRepo.loadAll();
            for (BeautyItem beautyItem : beautyItems) {
                beautyRenderer.applyBeauty(beautyItem);
            }
        }
    }

    private void onBeautyToggled(Boolean enabled) {
        // Only a true value acts, applying the renderer's default beauty; false is ignored.
        if (enabled) {
            beautyRenderer.setDefaultBeauty();
        }
    }

    private void handleLiveCompleteEvent(PayloadWrapper<LiveComplete> event) {
        LiveComplete liveComplete = event.getPayload();
        // Completion is acted on once: only while the session is still open, streaming has
        // started, the activity is alive and the payload is not marked quiet. Setting
        // isLiveStarted first blocks repeats.
        if (!isLiveStarted && isStreaming && !isDestroyed() && !liveComplete.isQuiet()) {
            isLiveStarted = true;
            mCountdownTv.setVisibility(View.INVISIBLE);
            mEffectDesTv.setVisibility(View.INVISIBLE);
            mFaceTipTv.setVisibility(View.INVISIBLE);
            releaseResources();
            showFinishFragment(liveComplete);
        }
    }

    /**
     * Shows a loading state and asks the view model to close the live by its id; the result
     * arrives in handleLiveEntryResult.
     */
    private void requestLiveEntry() {
        showLoadingResDefault(R.string.on_request_data);
        Observer<ApiResponse<LiveEntryData>> observer = apiResponse -> handleLiveEntryResult(apiResponse);
        liveViewModel.liveOff(getLiveId()).observe(this, observer);
    }

    private void handleLiveEntryResult(ApiResponse<LiveEntryData> apiResponse) {
        dismissLoading();
        // On failure only the loading state is dismissed and the broadcast continues. On success
        // pushing stops, resources are released, and either the summary is shown or the activity
        // finishes when no data came back.
        if (apiResponse.isSuccess()) {
            isLiveStarted = true;
            if (streamer != null) {
                streamer.stopPush();
            }
            mCountdownTv.setVisibility(View.INVISIBLE);
            mEffectDesTv.setVisibility(View.INVISIBLE);
            mFaceTipTv.setVisibility(View.INVISIBLE);
            releaseResources();
            LiveEntryData liveEntryData = apiResponse.getData();
            if (liveEntryData == null) {
                finish();
            } else {
                showFinishFragment(buildLiveComplete(liveEntryData));
            }
        }
    }

    /**
     * Open dialogs are dismissed first so none stays over the summary. commitAllowingStateLoss
     * lets the swap happen even when state was already saved, as with a payload arriving in the
     * background.
     */
    private void showFinishFragment(LiveComplete data) {
        mLiveOffIv.setVisibility(View.INVISIBLE);
        mFaceTipTv.setVisibility(View.INVISIBLE);
        mEffectDesTv.setVisibility(View.INVISIBLE);
        FragmentUtils.dismissDialogFragments(getSupportFragmentManager());
        HostLiveFinishFragment fragment = HostLiveFinishFragment.newInstance(data);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Timeline from a counter of 3: at 100 ms it shows 3, then 2 at 1100 ms and 1 at 2100 ms, and
     * at 3100 ms the counter is 0, so the label hides and pushing starts.
     */
    private void onCountdownTick() {
        if (handler == null) {
            return;
        }
        if (countdownSeconds <= 0) {
            mCountdownTv.setVisibility(View.INVISIBLE);
            startStreaming();
        } else {
            mCountdownTv.setVisibility(View.VISIBLE);
            mCountdownTv.setText(String.valueOf(countdownSeconds));
            pulseView(mCountdownTv, 0, 1.5f, 1.0f);
            countdownSeconds--;
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void postBeautyInit() {
        // The task is stored in beautyInitTask as it is posted, so onDestroy can cancel it if it
        // has not run yet.
        ThreadManager.getInstance().execute(beautyInitTask = this::initBeautyRenderer);
    }

    private void showExitConfirm() {
        // The dialog is created once and reused; the isAdded check keeps repeated taps from
        // showing it twice.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog();
            confirmDialog.setContent(getString(R.string.leave_live_room_confirm));
            confirmDialog.setCancelClickListener(this::onExitDialogCancel);
            confirmDialog.setConfirmClickListener(this::onExitDialogConfirm);
        }
        if (confirmDialog.isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        confirmDialog.show(transaction, "confirmDialog");
    }

    private void onExitDialogCancel(View v) {
        confirmDialog.dismissAllowingStateLoss();
    }

    /**
     * Confirming exit triggers the same close request as cancelling the reconnect dialog.
     */
    private void onExitDialogConfirm(View v) {
        confirmDialog.dismissAllowingStateLoss();
        requestLiveEntry();
    }

    private void showReconnectDialog() {
        // A new dialog is built on each failure; Retry reconnects the pusher and Cancel closes the
        // live through requestLiveEntry.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.connect_live_error));
        dialog.setConfirmText(getString(R.string.retry));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setConfirmClickListener(view -> onReconnectRetry(dialog, view));
        dialog.setCancelClickListener(view -> onReconnectCancel(dialog, view));
        dialog.show(getSupportFragmentManager(), "confirmDialog");
    }

    private void onReconnectRetry(ConfirmDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();
        streamer.reconnect();
    }

    private void onReconnectCancel(ConfirmDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();
        requestLiveEntry();
    }

    /**
     * Replaces the settings fragment in the shared container and shows the close button.
     */
    private void showLiveContainer() {
        mLiveOffIv.setVisibility(View.VISIBLE);
        liveContainerFragment = LiveContainerFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, liveContainerFragment);
        transaction.commit();
    }

    /**
     * First screen, shown from initEvents; showLiveContainer and showFinishFragment later replace
     * it in the same container.
     */
    private void showLiveSettings() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment liveSetupFragment = LiveSettingFragment.newInstance(livePrepare);
        transaction.replace(R.id.container, liveSetupFragment);
        transaction.commit();
    }


    private void startPreview() {
        // Uses the application context and the prepared video profile. The beauty renderer must be
        // attached before the preview starts, so frames pass through it from the first one.
        streamer = new LivePusher(SugarApplication.getInstance(), livePrepare.getPushVideoProfile());
        streamer.bindPreviewSurface(mPreviewSv);
        streamer.attachBeauty(beautyRenderer);
        streamer.startPreview(mPreviewSv);
        // Tells other subscribers that the pusher now exists and camera events can be handled.
        EventBus.getDefault().post(new PusherInitFinishEvent());
    }

    private void startStreaming() {
        // The flag is raised before the push call, so the reconnect, notification and completion
        // checks treat the session as streaming from here on.
        isStreaming = true;
        streamer.startPush(pushStreamUrl);
    }

    /**
     * Scales the view through the given values together on both axes over 300 ms; the countdown
     * passes 0, 1.5, 1.0 for a pop-in that settles at full size.
     */
    private void pulseView(View view, float... value) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", value);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", value);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * The live topic is keyed by the host's uid; with no logged-in user, nothing is subscribed or
     * unsubscribed.
     */
    private void subscribeLiveRoom() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            TopicSubscriber.subscribeLive(user.getUid());
        }
    }

    private void unsubscribeLiveRoom() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            TopicSubscriber.unsubscribeLive(user.getUid());
        }
    }

    /**
     * Runs on a worker thread: it builds the renderer for the front camera's orientation with this
     * activity as both callback targets, loads saved settings, and then hands off to the UI
     * thread.
     */
    private void initBeautyRenderer() {
        int cameraOrientation = CameraUtils.getFrontCameraOrientation();
        beautyRenderer = new BeautyManager(getApplicationContext(), cameraOrientation, this, this);
        beautyRenderer.loadSavedSettings();
        runOnUiThread(LivePushActivity.this::startPreviewDeferred);
        beautyInitTask = null;
    }

    private void startPreviewDeferred() {
        // The activity may have been destroyed while the worker ran; in that case the new renderer
        // is released here, since onDestroy ran before it existed.
        if (isDestroyed()) {
            if (beautyRenderer != null) {
                beautyRenderer.release();
                beautyRenderer = null;
            }
            return;
        }
        startPreview();
    }

    /**
     * Beauty and filter selections made before the renderer exists are dropped rather than queued.
     */
    private void applyBeautyItem(BeautyItem beautyItem) {
        if (beautyRenderer == null) {
            return;
        }
        beautyRenderer.applyBeauty(beautyItem);
    }

    private void applyFilter(Filter filter) {
        if (beautyRenderer == null) {
            return;
        }
        beautyRenderer.applyFilter(filter);
    }

}
