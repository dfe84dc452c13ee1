/*
 * Main screen shown after login. It hosts four tab fragments (home, rank, messages, me) in one
 * container and handles app-wide IM traffic, updates and go-live entry. Tab fragments are created
 * lazily, cached in fragmentMap by index and tagged with that index as a string; currentTabIndex
 * is kept across recreation through the saved-state bundle. initViews checks the login, registers
 * with EventBus, starts the IM client and creates the view models; initEvents then binds views,
 * picks the first tab and registers as a payload listener, so initViews must run first. Incoming
 * chat payloads are saved through ChatViewModel and reposted on EventBus, and live payloads are
 * forwarded to PayloadHandlers.
 */
package com.lorbevia.sugar.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.appsflyer.AppsFlyerLib;
import com.google.common.base.Optional;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorbevia.im.api.event.OperationEvent;
import com.lorbevia.im.api.event.connection.ConnectEvent;
import com.lorbevia.im.api.event.connection.ConnectionStateEvent;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.im.IMClient;
import com.lorbevia.sugar.im.MessageDispatcher;
import com.lorbevia.sugar.im.handler.PayloadHandlers;
import com.lorbevia.sugar.im.handler.PayloadListener;
import com.lorbevia.sugar.messaging.topic.chat.AckTopic;
import com.lorbevia.sugar.event.FlagWrapper;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.chat.ChatAudio;
import com.lorbevia.sugar.data.im.payload.chat.ChatGift;
import com.lorbevia.sugar.data.im.payload.chat.ChatImg;
import com.lorbevia.sugar.data.im.payload.chat.ChatOffical;
import com.lorbevia.sugar.data.im.payload.chat.ChatOfficalBrocasting;
import com.lorbevia.sugar.data.im.payload.chat.ChatText;
import com.lorbevia.sugar.data.im.payload.chat.ChatUserLevelUp;
import com.lorbevia.sugar.data.im.payload.chat.ChatVideo;
import com.lorbevia.sugar.data.model.ChatInfo;
import com.lorbevia.sugar.data.model.Checkin;
import com.lorbevia.sugar.data.model.IMState;
import com.lorbevia.sugar.data.model.LivePrepare;
import com.lorbevia.sugar.data.model.LogoutInfo;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.VersionInfo;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.data.model.manager.BillingPurchaseManager;
import com.lorbevia.sugar.data.model.manager.IMStateLiveData;
import com.lorbevia.sugar.data.model.manager.NotificationOpenRemindManager;
import com.lorbevia.sugar.data.model.manager.NotificationStateLiveData;
import com.lorbevia.sugar.data.model.manager.UnreadCountLiveData;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.I18nRepo;
import com.lorbevia.sugar.service.firebase.TopicSubscriber;
import com.lorbevia.sugar.storage.FilePaths;
import com.lorbevia.sugar.util.AppUtil;
import com.lorbevia.sugar.util.ChannelUtils;
import com.lorbevia.sugar.util.FragmentUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.PermissionHelper;
import com.lorbevia.sugar.util.PermissionUtils;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.loader.ApkDownloader;
import com.lorbevia.sugar.loader.DownloadChecker;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.home.dialog.LevelUpgradeDialog;
import com.lorbevia.sugar.ui.home.fragment.HomeFragment;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.login.activity.LoginActivity;
import com.lorbevia.sugar.ui.me.MeFragment;
import com.lorbevia.sugar.ui.msg.MsgFragment;
import com.lorbevia.sugar.ui.msg.dialog.LiveRemindDialog;
import com.lorbevia.sugar.ui.rank.fragment.RankFragment;
import com.lorbevia.sugar.ui.version.ApkDownloadDialog;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.ui.widget.VersionDialog;
import com.lorbevia.sugar.vm.ChatViewModel;
import com.lorbevia.sugar.vm.LiveViewModel;
import com.lorbevia.sugar.vm.MiscViewModel;
import com.en.download.core.Download;

import java.util.Iterator;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements PayloadListener {

    /**
     * Four Lottie tab icons. selectTab plays the chosen one and cancels and rewinds the other
     * three to frame 0, so only the active tab is animated.
     */
    @BindView(R.id.home_lav)
    LottieAnimationView mHomeLav;
    @BindView(R.id.rank_lav)
    LottieAnimationView mRankLav;
    @BindView(R.id.me_lav)
    LottieAnimationView mMeLav;
    @BindView(R.id.msg_lav)
    LottieAnimationView mMsgLav;
    /**
     * Unread badge, made visible only while the shared unread count is above zero.
     */
    @BindView(R.id.unread_count_iv)
    AppCompatImageView mUnreadCountIv;

    /**
     * Tab fragments keyed by tab index 0–3. showCurrentFragment fills it lazily and trimFragments
     * cuts it down to the current tab.
     */
    private ArrayMap<Integer, Fragment> fragmentMap;
    /**
     * Index of the visible tab. It is written to the bundle under "currentIndex" and read back in
     * initViews after recreation.
     */
    private int currentTabIndex = 0; //默认显示home
    private Unbinder unbinder;
    private ConfirmDialog confirmDialog;
    /**
     * Value of the "notify_type" extra. "chat" makes refreshInitialTab open the messages tab.
     */
    private String notifyType; //启动来源
    private MiscViewModel miscViewModel;
    private LiveViewModel liveViewModel;
    private ChatViewModel chatViewModel;
    /**
     * Created once and reused. Download callbacks only touch it while it is added.
     */
    private ApkDownloadDialog apkDownloadDialog;
    /**
     * Latest version info from handleVersionResult. The install-permission result and
     * startApkDownload both read it later, the latter for the download URL and the force flag.
     */
    private VersionInfo versionInfo;
    private VersionDialog versionDialog;
    /**
     * Taken from the "checkin" extra and handed to HomeFragment when the home tab is first built.
     * It may be null.
     */
    private Checkin checkin;
    /**
     * Time of the last back press in ms, compared against a 2000 ms window in onBackPressed.
     */
    private long lastBackPressTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Launch intent carrying the check-in but no task flags.
     */
    public static Intent newIntent(Context context, Checkin checkin) {
        return newIntentWithFlags(context, checkin, false);
    }

    /**
     * 启动新的MainActivity 并清理栈中之前的旧MainActivity
     */
    public static Intent newIntentWithFlags(Context context, Checkin checkin, boolean clearTask) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("checkin", checkin);
        // With clearTask true, NEW_TASK|CLEAR_TASK finishes every activity in the existing task,
        // so the new MainActivity becomes its only root. With false the intent equals newIntent's.
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * Intent for notification launches. notify_type is read in initViews on a fresh start, or in
     * onNewIntent when an instance already receives it.
     */
    public static Intent newNotifyIntent(Context context, String notifyType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("notify_type", notifyType);
        return intent;
    }

    private void selectTab(int index) {
        // 除排行榜Tab外 状态栏用黑色字
        StatusBarUtils.setLightStatusBar(this, index != 1);

        // Must be set before showCurrentFragment, which reads it to pick and tag the fragment. An
        // index outside 0–3 still gets stored but leaves all four animations untouched.
        currentTabIndex = index;
        showCurrentFragment();
        switch (currentTabIndex) {
            case 0:
                mHomeLav.playAnimation();
                mRankLav.cancelAnimation();
                mRankLav.setFrame(0);
                mMsgLav.cancelAnimation();
                mMsgLav.setFrame(0);
                mMeLav.cancelAnimation();
                mMeLav.setFrame(0);
                break;
            case 1:
                mRankLav.playAnimation();
                mHomeLav.cancelAnimation();
                mHomeLav.setFrame(0);
                mMsgLav.cancelAnimation();
                mMsgLav.setFrame(0);
                mMeLav.cancelAnimation();
                mMeLav.setFrame(0);
                break;
            case 2:
                mMsgLav.playAnimation();
                mRankLav.cancelAnimation();
                mRankLav.setFrame(0);
                mHomeLav.cancelAnimation();
                mHomeLav.setFrame(0);
                mMeLav.cancelAnimation();
                mMeLav.setFrame(0);
                break;
            case 3:
                mHomeLav.cancelAnimation();
                mHomeLav.setFrame(0);
                mRankLav.cancelAnimation();
                mRankLav.setFrame(0);
                mMsgLav.cancelAnimation();
                mMsgLav.setFrame(0);
                mMeLav.playAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the login screen with a KICK logout reason and the "logged on another device" text,
     * then closes this screen. Called when the IM broker refuses the credentials.
     */
    private void forceLogout() {
        LogoutInfo logoutInfo = new LogoutInfo();
        logoutInfo.setType(LogoutInfo.Type.KICK.name());
        logoutInfo.setContent(getString(R.string.logged_on_another_device));
        startActivity(LoginActivity.getStartIntent(this, logoutInfo));
        finish();
    }

    //释放fragment
    private void trimFragments() {
        FragmentUtils.dismissDialogFragments(getSupportFragmentManager()); // 清除所有Dialog
        // Dialogs above are dismissed even when this early return skips the fragment pruning.
        if (fragmentMap == null || fragmentMap.size() <= 1) // 不需要清除Fragment
            return;
        // Every cached tab except the current one is removed in a single transaction. Its map
        // entry goes too, so showCurrentFragment rebuilds it from scratch when that tab is next
        // selected.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Iterator<Integer> iterator = fragmentMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer index = iterator.next();
            if (index != currentTabIndex) {
                transaction.remove(fragmentMap.get(index));
                iterator.remove();
                fragmentMap.remove(index);
            }
        }
        // State-loss commit because onTrimMemory can arrive after onSaveInstanceState, when a
        // plain commit throws.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The requested color and font flag are ignored: the bar is always transparent with dark font
     * here, and selectTab later switches the font per tab.
     */
    @Override
    protected void setStatusBarColor(int color, boolean isDarkFont) {
        //是沉浸式状态栏
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    protected void initViews(@Nullable Bundle bundle) {
        // On recreation the saved tab is restored and every fragment the manager brought back is
        // removed. fragmentMap starts empty below and would not know about them.
        if (bundle != null) {
            currentTabIndex = bundle.getInt("currentIndex");
            removeAllFragments();
        }
        // 未登录则跳转登录页
        User user = UserManager.getInstance().getUser();
        // Without a logged-in user, the login screen opens and none of the setup below runs.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        long uid = user.getUid();
        // The same uid string tags both crash reports and attribution data.
        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(uid)); // 设置当前用户
        AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(uid));// 设置appsflyer用户

        // Needed for the @Subscribe methods in this class. onDestroy unregisters.
        EventBus.getDefault().register(this);

        //初始化IM Client
        IMClient.init(this);

        BillingPurchaseManager.getInstance().init();

        TopicSubscriber.subscribeUser();
        TopicSubscriber.subscribeBroadcast();
        Intent intent = getIntent();
        // Either extra may be missing. checkin then stays null and notifyType null, which selects
        // the restored or default tab.
        checkin = intent.getParcelableExtra("checkin");
        notifyType = intent.getStringExtra("notify_type");
        // Starts empty; fragments restored by the system were already removed above.
        fragmentMap = new ArrayMap<>();

        //View model
        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
        liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
        // The badge follows the shared unread count while this activity is at least started. The
        // emitted value is cast to int.
        UnreadCountLiveData.getInstance().observe(this, count -> this.updateUnreadCount((int) count));
    }


    @Override
    protected void initEvents() {
        // Views have to be bound here, before refreshInitialTab, because selectTab drives the
        // Lottie views.
        unbinder = ButterKnife.bind(this);
        refreshInitialTab(); //选择显示哪个Tab
        observeMiscState();
        // Asks for a fresh count so the badge observer registered in initViews gets a current
        // value.
        chatViewModel.refreshUnreadCount();

        // Receives IM payload callbacks from here on. onDestroy removes the listener again.
        MessageDispatcher.getInstance().addListener(this);
    }

    private void observeMiscState() {
        if (miscViewModel == null)
            return;
        // Only a successful resource list leads anywhere, through handleMiscResult to a delayed
        // cacheDownloadList.
        miscViewModel.fetchWebpRes2().observe(this, r -> handleMiscResult(r));
    }

    @Override
    protected void loadData() {
        observeVersionInfo();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the unknown-sources settings screen opened by
        // checkInstallPermissionAndUpdate. Only RESULT_OK with version info swaps the version
        // dialog for the download dialog and starts the download. Other results leave the version
        // dialog as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100 && versionInfo != null) { //获取安装权限
                if (versionDialog != null && versionDialog.isAdded())
                    versionDialog.dismissAllowingStateLoss();
                showApkDownloadDialog(versionInfo.isForce());
                startApkDownload();
            }
        }
    }

    /**
     * 显示当前Tab 的 Fragment
     */
    private void showCurrentFragment() {

        // A missing map is rebuilt from empty, clearing any fragments the manager still holds so
        // they cannot pile up next to new ones.
        if (fragmentMap == null) {
            removeAllFragments();
            fragmentMap = new ArrayMap<>();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragmentMap.get(currentTabIndex); // 当前的Fragment
        // The tag is the index as text, e.g. "2" for messages. It detects a fragment already
        // attached for that tab.
        String tag = "" + currentTabIndex;
        // The first visit to a tab creates its fragment and caches it; later visits reuse the
        // cached one.
        if (fragment == null) {
            switch (currentTabIndex) {
                case 0:
                    fragment = HomeFragment.newInstance(checkin);
                    break;
                case 1:
                    fragment = RankFragment.newInstance();
                    break;
                case 2:
                    fragment = MsgFragment.newInstance(false, 0L);
                    break;
                case 3:
                    fragment = MeFragment.newInstance();
                    break;
                default:
                    break;
            }
            fragmentMap.put(currentTabIndex, fragment);
        }
        // Flushes earlier commits so getFragments and isAdded below see the real state, e.g. a tab
        // added or removeAllFragments committed just before.
        getSupportFragmentManager().executePendingTransactions();
        // The fragment is added only if the manager neither holds it nor has one with the same
        // tag. Otherwise this call just hides and shows.
        if (!getSupportFragmentManager().getFragments().contains(fragment) && !fragment.isAdded()) {
            if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
                try {
                    transaction.add(R.id.frameLayout_content, fragment, tag);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        // 隐藏全部显示当前的
        if(getSupportFragmentManager().getFragments().size() != 0) {
            // All attached fragments are hidden, the current one included. The show queued after
            // them runs later in the same transaction, so only the current tab ends up visible.
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                transaction.hide(getSupportFragmentManager().getFragments().get(i));
            }
        }
        // State-loss commit because a tab can be selected from onNewIntent, which may arrive after
        // state was saved.
        transaction.show(fragment).commitAllowingStateLoss();
    }


    /**
     * Removes every fragment the manager holds. It uses a plain commit, so it must run before
     * state is saved, as it does from initViews.
     */
    private void removeAllFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
            transaction.remove(getSupportFragmentManager().getFragments().get(i));
        }
        transaction.commit();
    }

    private void refreshInitialTab() {
        // "chat" forces the messages tab (index 2). Otherwise the tab in currentTabIndex is shown:
        // 0 on a fresh start, or the restored index.
        if ("chat".equals(notifyType)) //启动消息Tab
            selectTab(2);
        else
            selectTab(currentTabIndex);
    }

    /**
     * The tab icons switch tabs; more_iv starts the go-live flow through checkPermissions.
     */
    @OnClick(value = {R.id.home_lav, R.id.rank_lav, R.id.msg_lav, R.id.me_lav, R.id.more_iv})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.home_lav:
                this.selectTab(0);
                break;
            case R.id.rank_lav:
                this.selectTab(1);
                // 统计
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.HOME_RANKLIST_VIEW);
                break;
            case R.id.msg_lav:
                this.selectTab(2);
                break;
            case R.id.me_lav:
                this.selectTab(3);
                break;
            case R.id.more_iv:
                checkPermissions();
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIVE);
                break;
            default:
                break;
        }
    }

    private void checkPermissions() {
        // All four permissions are needed before a live can be prepared. If any is missing, they
        // are requested with code 300, which is answered in onRequestPermissionsResult.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE

        };
        if (PermissionUtils.hasAllPermissions(this, permissions)) {
            observeLivePrepare();
        } else {
            PermissionUtils.requestActivityPermissions(this,
                    permissions,
                    300);
        }
    }

    /**
     * 【准备直播】
     */
    private void observeLivePrepare() {
        showDefaultLoading(); // 显示Loading页面
        // Each call observes a new LiveData from prepare2. handleLivePrepareResult closes the
        // loading view or replaces it with a message.
        liveViewModel.prepare2().observe(this, r -> handleLivePrepareResult(r));
    }

    private void handleLivePrepareResult(ApiResponse result) {
        // S_OK with data opens the push screen. S_OK with null data keeps the loading view and
        // shows a retry message. F_FORBIDDEN shows the server message in a confirm dialog. Any
        // other code shows its message in the loading view.
        switch (result.getCode()) {
            case S_OK:
                LivePrepare livePrepare = (LivePrepare) result.getData();
                if (livePrepare == null) {
                    showLoadingMessageRes(R.string.loading_failed_try_again, false);
                    return;
                }
                dismissLoading();
                startActivity(LivePushActivity.createIntent(this, livePrepare)); // 启动直播页面
                break;
            case F_FORBIDDEN:
                dismissLoading();
                showConfirmDialog(result.getMessage());
                break;
            default:
                showLoadingMessage(result.getMessage(), false);
                break;
        }
    }

    private void handleMiscResult(ApiResponse result) {
        if (result.isSuccess()) {
            // 10 * 1000 = 10 s delay, posted through a view's handler. The callback checks again
            // whether the activity is still alive, because it may be gone by then.
            mHomeLav.postDelayed(() -> cacheDownloadList(result), 10 * 1000L);
        }
    }

    private void cacheDownloadList(ApiResponse result) {
        if (isDestroyed() || isFinishing())
            return;
        // The response data is taken as a raw List of resources and downloaded into the resource
        // directory.
        Download.Companion.getInstance().downloadAll((List) result.getData(), FilePaths.getResourceDir());
    }

    //显示提示对话框
    private void showConfirmDialog(String message) {
        // A new dialog is built on each call. This local shadows the confirmDialog field, so the
        // notification reminder dialog is not affected.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(false);
        confirmDialog.setContent(message);
        confirmDialog.setShowCancel(false);
        confirmDialog.setConfirmListener(v->confirmDialog.dismissAllowingStateLoss());
        confirmDialog.show(getSupportFragmentManager(),"confirmDialog");
    }

    //显示未读消息条数
    private void updateUnreadCount(int numMessages) {
        // Zero or negative counts hide the badge.
        mUnreadCountIv.setVisibility(numMessages > 0 ? View.VISIBLE : View.GONE);
    }

    private void observeVersionInfo() {
        miscViewModel.fetchVersionInfo2().observe(this, r -> handleVersionResult(r));
    }

    private void handleVersionResult(ApiResponse result) {
        // A forced or normal update marks the app launched and shows the version dialog. "Show
        // newest" with a non-empty URL marks it launched without a dialog, and anything else
        // clears the flag. A failed response leaves both versionInfo and the flag unchanged.
        if (result.isSuccess()) {
            versionInfo = (VersionInfo) result.getData();
            if (versionInfo != null) {
                if (versionInfo.isForce() || versionInfo.isUpdate()) {
                    SugarApplication.launched = true;
                    showVersionDialog();
                } else if (versionInfo.isShowNewest() && !TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
                    SugarApplication.launched = true;
                } else {
                    SugarApplication.launched = false;
                }
            }
        }
    }


    private void showVersionDialog() {
        // Built once from the versionInfo at hand. Later calls only show it again when it is not
        // already added.
        if (versionDialog == null) {
            versionDialog = VersionDialog.newInstance(versionInfo);
            versionDialog.setUpdateListener(() -> checkInstallPermissionAndUpdate());
        }
        if (!versionDialog.isAdded())
            versionDialog.show(getSupportFragmentManager(), "versionDialog");
    }

    private void checkInstallPermissionAndUpdate() {
        // Checks run in order: the store channel opens the app store; a failed DownloadChecker
        // just closes the dialog; on Android O and later, the install-sources permission decides
        // between downloading now and opening settings; below O there is no per-app install
        // permission, so the download starts directly.
        if (ChannelUtils.isSggpChannel()) {
            PermissionHelper.openAppStore(this);
        } else if (!DownloadChecker.canDownload(this)) {
            versionDialog.dismissAllowingStateLoss();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                versionDialog.dismissAllowingStateLoss();
                startApkDownload();
                showApkDownloadDialog(versionInfo.isForce());
            } else {
                // The "package:" URI limits the settings screen to this app. The result comes back
                // as request 100 while the version dialog stays up.
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 100);
            }
        } else {
            versionDialog.dismissAllowingStateLoss();
            startApkDownload();
            showApkDownloadDialog(versionInfo.isForce());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 300 comes from checkPermissions. A denial shows a dialog whose positive button runs
        // checkPermissions again.
        if (requestCode == 300) {
            if (PermissionUtils.allGranted(grantResults)) {
                observeLivePrepare();
            } else {
                showPermissionDeniedDialog(R.string.permissions_not_granted_live);
            }
        }
    }

    private void showPermissionDeniedDialog(@StringRes int message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.go_setting, (dialog, which) -> MainActivity.this.onPermissionRationaleConfirm(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void onPermissionRationaleConfirm(DialogInterface dialog, int which) {
        // Re-runs the check, which requests again or goes live if everything was granted in the
        // meantime. The dialog and button arguments are not used.
        checkPermissions();
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last one only toasts and records the time; a press
        // within 2000 ms finishes. Presses at t=0 and t=1500 exit, while t=0 then t=2500 only
        // toasts again. The activity is finished directly, not through super.onBackPressed.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showShortToast(R.string.press_again_to_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void showApkDownloadDialog(boolean required) {
        // Created once, so the required flag comes from the first call only.
        if (apkDownloadDialog == null)
            apkDownloadDialog = ApkDownloadDialog.newInstance(required);
        if (!apkDownloadDialog.isAdded())
            apkDownloadDialog.show(getSupportFragmentManager(), "apkDownloadDialog");
    }

    // 下载安装包并更新下载对话框的状态
    private void startApkDownload() {
        // Each callback touches the dialog only while it is added. onComplete sets progress to 100
        // and dismisses the dialog unless the update is forced, in which case it stays on screen.
        new ApkDownloader().download(versionInfo.getDownloadUrl(), new ApkDownloader.Callback() {
            @Override
            public void onComplete() {
                if (apkDownloadDialog != null && apkDownloadDialog.isAdded()) {
                    apkDownloadDialog.updateProgress(100);
                    if (!versionInfo.isForce())
                        apkDownloadDialog.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onStart() {
                if (apkDownloadDialog != null && apkDownloadDialog.isAdded())
                    apkDownloadDialog.showPreparingTips();
            }

            @Override
            public void onProgress(int progress) {
                if (apkDownloadDialog != null && apkDownloadDialog.isAdded()) {
                    apkDownloadDialog.showDownloadingTips();
                    apkDownloadDialog.updateProgress(progress);
                }
            }

            @Override
            public void onFailed() {
                if (apkDownloadDialog != null && apkDownloadDialog.isAdded())
                    apkDownloadDialog.showFailedTips();
            }

            @Override
            public void onPaused() {
                if (apkDownloadDialog != null && apkDownloadDialog.isAdded())
                    apkDownloadDialog.showFinishTips();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onConnectEvent(ConnectEvent event) {
        Optional<MqttException> oe = event.getException();
        // Guava Optional: both the reference and its content are checked before the reason code is
        // read.
        if (oe != null && oe.orNull() != null ) {
            int code = oe.orNull().getReasonCode();
            if (code == MqttException.REASON_CODE_FAILED_AUTHENTICATION
                    || code == MqttException.REASON_CODE_NOT_AUTHORIZED) {
                forceLogout();
                return;
            }
        }

        OperationEvent.OperationResult operationResult = event.getResult();
        // Only a first successful connect subscribes the self topic; retried connects skip it.
        if (!event.isRetry() && operationResult == OperationEvent.OperationResult.SUCCESS) {
            com.lorbevia.sugar.messaging.topic.TopicSubscriber.subscribeSelf();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown reverses initViews and initEvents: the payload listener is dropped, views are
        // unbound, EventBus is unregistered and the IM connection is released.
        super.onDestroy();
        MessageDispatcher.getInstance().removeListener(this);

        unbinder.unbind();
        EventBus.getDefault().unregister(this);

        IMClient.release();//断开IM连接
    }

    @Subscribe
    public void onIMConnState(ConnectionStateEvent event) {
        ConnectionStateEvent.ConnectionState connState = event.getState();
        switch (connState) {
            case CONNECTED:
                IMStateLiveData.getInstance().setState(IMState.CONNECT_SUCCESS);
                Logger.logInfo("MainActivity", "Connected to IM server");
                break;
            case CORRUPTED:
                IMStateLiveData.getInstance().setState(IMState.CONNECT_FAIL);
                Logger.logInfo("MainActivity", "Connection lost to IM server");
                break;
            case DISCONNECTED:
                Logger.logInfo("MainActivity", "Disconnected from IM server");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-read for an instance that is already running. A missing extra gives null, which
        // reshows the current tab.
        notifyType = intent.getStringExtra("notify_type");
        refreshInitialTab();
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onNotificationOpenRemindEvent(FlagWrapper flag) {
        // Only a true flag triggers the check.
        if (flag.getValue())
            checkNotificationRemind();
    }

    private void checkNotificationRemind() {
        NotificationOpenRemindManager openRemindManager = new NotificationOpenRemindManager();
        // The reminder needs both the manager's permission and disabled notifications. It is
        // recorded before the dialog shows.
        if(!openRemindManager.mainRemindEnabled()){
            return;
        }
        if (!AppUtil.isNotificationEnabled(this)) {
            openRemindManager.recordMainRemind();
            showNotificationRemindDialog();
        }

    }

    private void showNotificationRemindDialog(){
        // The reminder dialog is kept in the field and reused, and is only shown when it is not
        // already added.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog();
            confirmDialog.setContent(getString(R.string.open_notification_promote));
            confirmDialog.setShowCancel(false);
            confirmDialog.setConfirmListener(v -> MainActivity.this.onConfirmDialogClick(v));
        }
        if (!confirmDialog.isAdded()){
            confirmDialog.show(getSupportFragmentManager(), "confirmDialog");
        }
    }

    private void onConfirmDialogClick(View view) {
        // Dismisses and opens the system notification settings. onResume publishes the new state
        // when the user comes back.
        confirmDialog.dismissAllowingStateLoss();
        AppUtil.openNotificationSettings(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume so NotificationStateLiveData follows changes made in system
        // settings.
        boolean enabled = AppUtil.isNotificationEnabled(this);
        NotificationStateLiveData.getInstance().setNotificationState(enabled);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back by initViews when the activity is recreated.
        outState.putInt("currentIndex", currentTabIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Every trim level except UI_HIDDEN drops dialogs and cached non-current tabs. UI_HIDDEN,
        // sent when the UI just went to the background, keeps them.
        if (level != TRIM_MEMORY_UI_HIDDEN) { // 释放Fragment
            trimFragments();
        }
    }

    @Override
    public void onUserText(PayloadWrapper<ChatText> wrapper) {
        // Direct user chat payloads are saved and reposted through postChatMessage; the next four
        // handlers do the same.
        postChatMessage(wrapper);
    }

    @Override
    public void onUserImg(PayloadWrapper<ChatImg> wrapper) {
        postChatMessage(wrapper);
    }

    @Override
    public void onUserVideo(PayloadWrapper<ChatVideo> wrapper) {
        postChatMessage(wrapper);
    }

    @Override
    public void onUserAudio(PayloadWrapper<ChatAudio> wrapper) {
        postChatMessage(wrapper);
    }

    @Override
    public void onUserGift(PayloadWrapper<ChatGift> wrapper) {
        postChatMessage(wrapper);
    }

    @Override
    public void onOfficialBroadcasting(PayloadWrapper<ChatOfficalBrocasting> wrapper) {
        ChatOfficalBrocasting chatBrocasting = wrapper.getPayload();
        // The localized text replaces the payload text only when I18nRepo returns a non-empty
        // resource.
        String ts = I18nRepo.getInstance().getResource(chatBrocasting.getTextI18n()); //国际化
        if (!TextUtils.isEmpty(ts)) {
            chatBrocasting.setText(ts);
        }
        // Moved to the UI thread because the work shows a dialog.
        runOnUiThread(() -> handleBrocastingMessage(chatBrocasting, wrapper));
    }

    @Override
    public void onOfficial(PayloadWrapper<ChatOffical> wrapper) {
        ChatOffical chatOffical = wrapper.getPayload();
        // Same localization as for broadcasts, but no dialog; the message is only saved and
        // posted.
        String t = I18nRepo.getInstance().getResource(chatOffical.getTextI18n());
        if (!TextUtils.isEmpty(t)) {
            chatOffical.setText(t);
        }
        postChatMessage(wrapper);
    }

    @Override
    public void onUserLevelUp(PayloadWrapper<ChatUserLevelUp> wrapper) {
        // 发送ACK
        sendMessageAck(wrapper);

        // The ACK is sent even when no dialog follows. The dialog goes on the top activity's
        // fragment manager, so it appears over whichever screen is in front, not only this one.
        Activity activity = ActivityManager.getInstance().getTop();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        ChatUserLevelUp levelUp = wrapper.getPayload();
        runOnUiThread(() -> {
            LevelUpgradeDialog levelUpgradeDialog = LevelUpgradeDialog.newInstance(levelUp.getLevel());
            levelUpgradeDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "levelUpgradeDialog");
        });
    }

    @Override
    public void onLiveAudienceChange(PayloadWrapper wrapper) {
        // Live payloads are forwarded to PayloadHandlers with this activity as context; this and
        // every other onLive handler below work the same way.
        PayloadHandlers.onLiveAudienceChange(this, wrapper);
    }

    @Override
    public void onLiveStreamingComplete(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveStreamingComplete(this, wrapper);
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
    public void onLiveFollowTips(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveFollowTips(this, wrapper);
    }

    @Override
    public void onLivePkInvited(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkInvited(this, wrapper);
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
    public void onLivePkInviteCancel(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkInviteCancel(this, wrapper);
    }

    @Override
    public void onLivePkRush(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkRush(this, wrapper);
    }

    @Override
    public void onLiveDiamondChange(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveDiamondChange(this, wrapper);
    }

    @Override
    public void onLiveUserCar(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveUserCar(this, wrapper);
    }

    @Override
    public void onLiveRedpack(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveRedpack(this, wrapper);
    }

    @Override
    public void onLiveSysText(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveSysText(this, wrapper);
    }

    @Override
    public void onLiveWarn(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveWarn(this, wrapper);
    }

    @Override
    public void onLiveUserGift(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveUserGift(this, wrapper);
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
    public void onLiveUserChat(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveUserChat(this, wrapper);
    }

    @Override
    public void onLiveUserGiftLuck(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveUserGiftLuck(this, wrapper);
    }

    @Override
    public void onLiveRecommendCard(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveRecommendCard(this, wrapper);
    }

    @Override
    public void onLivePkBegin(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkBegin(this, wrapper);
    }

    @Override
    public void onLivePkEnd(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkEnd(this, wrapper);
    }

    @Override
    public void onLiveHuodongWorld(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveHuodongWorld(this, wrapper);
    }

    @Override
    public void onLiveRedpackNotify(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveRedpackNotify(this, wrapper);
    }

    @Override
    public void onLiveTransform(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveTransform(this, wrapper);
    }

    @Override
    public boolean accepts(PayloadWrapper wrapper) {
        // PayloadHandlers.acceptAll decides which payloads this listener takes.
        return PayloadHandlers.acceptAll(this, wrapper);
    }

    @Override
    public void onLivePkWin(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkWin(this, wrapper);
    }

    @Override
    public void onLiveAdmin(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveAdmin(this, wrapper);
    }

    @Override
    public void onLiveRedpackGlobal(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveRedpackGlobal(this, wrapper);
    }

    @Override
    public void onLiveTrumpetWorld(PayloadWrapper wrapper) {
        PayloadHandlers.onLiveTrumpetWorld(this, wrapper);
    }

    @Override
    public void onLivePkBoard(PayloadWrapper wrapper) {
        PayloadHandlers.onLivePkBoard(this, wrapper);
    }

    private void showLiveRemindDialog(ChatOfficalBrocasting obj, long anchorUid) {
        // Shown over the top activity. It is skipped when that is not a FragmentActivity, null
        // included, since instanceof is false for null.
        Activity activity = ActivityManager.getInstance().getTop();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        LiveRemindDialog dialog = LiveRemindDialog.newInstance(obj, anchorUid);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "liveRemindDialog");
    }


    private void handleBrocastingMessage(ChatOfficalBrocasting chatBrocasting, PayloadWrapper wrapper) {
        // The remind dialog is shown before the message is saved and posted.
        showLiveRemindDialog(chatBrocasting, wrapper.getUser().getId());
        postChatMessage(wrapper);
    }

    private void postChatMessage(PayloadWrapper wrapper) {
        // Payloads without a user are dropped.
        if (wrapper.getUser() == null)
            return;
        // The saved ChatInfo is posted on EventBus for any subscriber.
        ChatInfo chatInfo = chatViewModel.saveReceivedMessage(wrapper, false); //保存消息
        EventBus.getDefault().post(chatInfo);
    }

    private void sendMessageAck(PayloadWrapper wrapper) {
        // The ACK topic uses the own uid in both positions. The body is the message id as decimal
        // text, e.g. id 12345 becomes the bytes of "12345".
        final long uid = UserManager.getInstance().getUser().getUid();
        AckTopic ackTopic = new AckTopic(uid, uid);
        IMClient.send(ackTopic, String.valueOf(wrapper.getMsgId()).getBytes());
    }

}
