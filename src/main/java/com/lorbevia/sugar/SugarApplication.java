/*
 * Process-wide Application subclass that starts the app's shared services in onCreate, keeps a
 * static handle to itself for code that has no Context, and reacts to memory pressure. onCreate
 * publishes the instance first because later steps, such as AnalyticsTracker.init, read it through
 * getInstance. Activity creation and destruction are mirrored into ActivityManager, and IM events
 * posted on the default EventBus are forwarded to MessageDispatcher. The advertising ID is cached
 * in a static field; requestAdvertisingId either fills it on a worker thread or returns the cached
 * value directly.
 */
package com.lorbevia.sugar;

import android.app.Activity;
import android.app.Application;
import android.content.ServiceConnection;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.hjq.permissions.XXPermissions;
import com.opensource.svgaplayer.SVGAParser;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.lorbevia.im.transport.InstantMessageEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.im.MessageDispatcher;
import com.lorbevia.sugar.data.model.BaseItemsExtraInfo;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.data.model.manager.UrlManager;
import com.lorbevia.sugar.live.LivePlayer;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.msg.ChatState;
import com.lorbevia.sugar.util.BaseItemsExtraInfoDeserializer;
import com.lorbevia.sugar.util.CrashHandler;
import com.lorbevia.sugar.util.PermissionHelper;
import com.lorbevia.sugar.util.ThreadManager;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SugarApplication extends Application {

    public static boolean launched = false;
    /**
     * Cached advertising ID. An empty string means it has not been fetched, permission is missing,
     * or the lookup failed; requestAdvertisingId starts a fetch only while it is empty.
     */
    public static String advertisingId = "";
    /**
     * Keeps ActivityManager in step with the framework: each created activity is added and each
     * destroyed one is removed, while the other callbacks do nothing.
     */
    private final ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            ActivityManager.getInstance().add(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {}

        @Override
        public void onActivityResumed(@NonNull Activity activity) {}

        @Override
        public void onActivityPaused(@NonNull Activity activity) {}

        @Override
        public void onActivityStopped(@NonNull Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            ActivityManager.getInstance().remove(activity);
        }
    };
    /**
     * Assigned in onCreate, so getInstance returns null to anything that runs before
     * Application.onCreate.
     */
    private static SugarApplication instance;

    public static SugarApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any initializer below, because AnalyticsTracker.init and its AppsFlyer and
        // Firebase setup pass getInstance() as their Context.
        instance = this;

        UrlManager.getInstance().downloadDN();
        // Registered before any activity is created, so ActivityManager sees every activity from
        // the first one.
        registerActivityLifecycleCallbacks(activityCallbacks);
        configureStrictMode();

        installHttpCache();

        AnalyticsTracker.getInstance().init();

        Fresco.initialize(this);

        CrashHandler.install();

        // A null callback only warms the cache: with permission the ID is fetched in the
        // background, and nothing is reported back.
        requestAdvertisingId(null);
        SVGAParser.Companion.shareParser().init(this);
        configureTwitter();
        // Registered at startup so that any ApiClient response containing BaseItemsExtraInfo is
        // parsed through this deserializer.
        ApiClient.registerTypeAdapter(BaseItemsExtraInfo.class, new BaseItemsExtraInfoDeserializer());
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        XXPermissions.setScopedStorage(true);
    }

    /**
     * Installs a platform HTTP response cache of 10 * 1024 * 1024 = 10,485,760 bytes under
     * cacheDir/http. If the cache cannot be created, the error is only printed and the app runs
     * without it.
     */
    private void installHttpCache() {
        try {
            File httpCacheDir = new File(getCacheDir(), "http");
            long httpCacheSize = 10 * 1024 * 1024;
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes Twitter Kit with a DefaultLogger at level 4 (android.util.Log.INFO) and debug
     * mode off.
     */
    private void configureTwitter() {
        TwitterConfig.Builder builder = new TwitterConfig.Builder(this);
        builder.logger(new DefaultLogger(4));
        builder.twitterAuthConfig(new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET"));
        builder.debug(false);
        Twitter.initialize(builder.build());
    }

    private void configureStrictMode() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Replaces the VM policy with one that has no detections enabled
            StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
            vmPolicyBuilder.detectFileUriExposure();
        }
    }

    /**
     * Without permission, clears the cache and reports an empty string at once on the caller's
     * thread. With permission, a cached non-empty ID is reported synchronously; otherwise the
     * lookup runs on ThreadManager and the callback fires on that worker thread. A null callback
     * is allowed.
     */
    public void requestAdvertisingId(@Nullable AdIdCallback callback) {
        if (PermissionHelper.isGranted(this)) {
            if (TextUtils.isEmpty(advertisingId)) {
                ThreadManager.getInstance().execute(() -> fetchAdvertisingId(callback));
            } else {
                if (callback != null) {
                    callback.onAdIdReceived(advertisingId);
                }
            }
        } else {
            advertisingId = "";
            if (callback != null) {
                callback.onAdIdReceived(advertisingId);
            }
        }
    }

    /**
     * Runs off the main thread because AdvertisingIdClient.getAdvertisingIdInfo blocks. Any
     * exception resets the cache to empty, and a non-null callback is still answered.
     */
    private void fetchAdvertisingId(@Nullable AdIdCallback callback) {
        // Lowers the priority of the current pool thread for this blocking lookup; the priority
        // stays set on that thread afterwards.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this);
            advertisingId = info.getId();
            if (callback != null) {
                callback.onAdIdReceived(advertisingId);
            }
        } catch (Exception e) {
            advertisingId = "";
            if (callback != null) {
                callback.onAdIdReceived(advertisingId);
            }
        }
    }

    /**
     * POSTING mode calls dispatch on whichever thread posted the event, so MessageDispatcher
     * receives it with no thread handoff.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onIMMessageReceived(InstantMessageEvent event) {
        MessageDispatcher.getInstance().dispatch(event);
    }

    /**
     * UI_HIDDEN clears Glide's image cache. RUNNING_LOW and COMPLETE release LivePlayer unless
     * ChatState.active is set. Every other level, for example TRIM_MEMORY_BACKGROUND, is passed to
     * GlideHelper.setMemoryLevel.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            GlideHelper.clearImageCache(this);
        } else if (level == TRIM_MEMORY_RUNNING_LOW
                || level == TRIM_MEMORY_COMPLETE) {
            if (!ChatState.active) {
                LivePlayer.releaseInstance();
            }
        } else {
            GlideHelper.setMemoryLevel(this, level);
        }
    }

    /**
     * Android calls onTerminate only in emulated processes, not on real devices, so this cleanup
     * does not run on devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        MessageDispatcher.getInstance().clearListeners();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideHelper.clearImageCache(this);
        if (!ChatState.active) {
            LivePlayer.releaseInstance();
        }
    }

    /**
     * Applies to unbind calls made through this Application context, so unbinding a connection
     * twice there does not crash.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        try {
            super.unbindService(conn);
        } catch (IllegalArgumentException e) {
            // Ignored when the connection is not bound
        }
    }

    /**
     * Receives the advertising ID, or an empty string when it is unavailable; it may be called on
     * a worker thread.
     */
    public interface AdIdCallback {
        void onAdIdReceived(String advertisingId);
    }
}
