package com.lorbevia.sugar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorbevia.sugar.data.model.UserFull;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.UserRepo;
import com.lorbevia.sugar.standin.StandInBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Plays the host's part for tests and the start example: one stand-in backend per run, a device
 * whose saved setting points the app at it, and the system's part of starting the activities
 * the app asks for.
 */
public final class AppHost {
    private static StandInBackend backend;
    /** Activities started for the current test's process. */
    private static final List<Activity> started = new java.util.ArrayList<>();
    private static io.moquette.broker.Server broker;

    private AppHost() {
    }

    public static synchronized StandInBackend backend() {
        if (backend == null) {
            try {
                backend = StandInBackend.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    /**
     * The app as installed on a device that saved base_url / base_h5_url earlier. As the system
     * does, it creates the manifest's content providers (the Facebook SDK starts in one) before
     * the application's onCreate.
     */
    public static class Device extends SugarApplication {
        @Override
        @SuppressWarnings("unchecked")
        public void onCreate() {
            endPreviousProcess();
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
                for (ProviderInfo provider : info.providers) {
                    Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
                }
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Paho's MqttService, bound as the system binds it for every start of the app.
            org.eclipse.paho.android.service.MqttService service = Robolectric.setupService(org.eclipse.paho.android.service.MqttService.class);
            shadowOf(this).setComponentNameAndServiceForBindService(
                    new android.content.ComponentName(this, org.eclipse.paho.android.service.MqttService.class),
                    service.onBind(new Intent(this, org.eclipse.paho.android.service.MqttService.class)));
            getSharedPreferences("app_confs", Context.MODE_PRIVATE).edit()
                    .putString("base_url", backend().baseUrl())
                    .putString("base_h5_url", backend().baseUrl())
                    .commit();
            super.onCreate();
        }
    }

    /**
     * Robolectric runs every test in one JVM: what the previous test's app left in static state
     * (its screens, IM connection, IM / push / player states, EventBus subscribers, dispatcher
     * listeners, FileProvider paths)
     * ends here, as it would with the process.
     */
    private static void endPreviousProcess() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isDestroyed()) {
                try {
                    org.robolectric.util.ReflectionHelpers.callInstanceMethod(started.get(i), "performDestroy");
                } catch (RuntimeException e) {
                    // a screen the test already took apart
                }
            }
        }
        started.clear();
        com.lorbevia.sugar.im.IMClient.release();
        com.lorbevia.sugar.im.MessageDispatcher.getInstance().clearListeners();
        try {
            for (Class<?> holder : new Class<?>[] {com.lorbevia.sugar.data.model.manager.IMStateLiveData.class,
                    com.lorbevia.sugar.data.model.manager.LivePushStateLiveData.class,
                    com.lorbevia.sugar.data.model.manager.LivePlayerStateLiveData.class}) {
                java.lang.reflect.Constructor<?> fresh = holder.getDeclaredConstructor();
                fresh.setAccessible(true);
                java.lang.reflect.Field instance = Class.forName(holder.getName() + "$SingletonFactory").getDeclaredField("sInstance");
                instance.setAccessible(true);
                instance.set(null, fresh.newInstance());
            }
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device's saved session: none (token null), or the account the backend made for that
     * token, saved as the app saves a login.
     */
    public static void savedSession(String token) {
        UserRepo repo = new UserRepo();
        repo.deleteAll();
        new com.lorbevia.sugar.data.repository.IMSettingsRepo().deleteAll();
        UserManager.getInstance().reset();
        if (token != null) {
            String json = "{\"user\":{\"uid\":" + backend().uidOf(token) + ",\"name\":\"saved\"},\"detail\":{},\"privacy\":{}}";
            repo.save(token, new Gson().fromJson(json, UserFull.class));
        }
    }

    /**
     * The IM side of a saved session: an MQTT broker on loopback (one per run; /im/get/url points
     * at it) and the token's im_settings row saved
     * as a login saves it, so the app's IMClient.init connects. Call after savedSession(token).
     */
    public static void imOnline(String token) {
        synchronized (AppHost.class) {
            if (broker == null) {
                try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
                    java.util.Properties props = new java.util.Properties();
                    props.setProperty("host", "127.0.0.1");
                    props.setProperty("port", String.valueOf(s.getLocalPort()));
                    s.close();
                    props.setProperty("websocket_port", "disabled");
                    props.setProperty("persistence_enabled", "false");
                    props.setProperty("allow_anonymous", "true");
                    broker = new io.moquette.broker.Server();
                    broker.startServer(new io.moquette.broker.config.MemoryConfig(props));
                    backend().setImUrl("tcp://127.0.0.1:" + props.getProperty("port") + "/");
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        long uid = backend().uidOf(token);
        com.lorbevia.sugar.data.model.IMSettings settings = new Gson().fromJson("{\"username\":\"u" + uid
                + "\",\"pwd\":\"" + token + "\",\"clientId\":\"c" + uid + "_" + System.nanoTime() + "\"}",
                com.lorbevia.sugar.data.model.IMSettings.class);
        new com.lorbevia.sugar.data.repository.IMSettingsRepo().save(settings);
    }

    /**
     * Starts the activity, then settles (see settle). Returns the activity on top.
     */
    public static Activity launch(Class<? extends Activity> first, long quietMillis) {
        tapsEnabled();
        Activity activity = Robolectric.buildActivity(first).setup().get();
        started.add(activity);
        return settle(activity, quietMillis);
    }

    /**
     * Keeps running the main looper, its clock moving as time passes (so delayed work runs, and
     * the app's network threads get time), and starting each activity the app asks for, until
     * nothing new is asked for during quietMillis. Returns the activity on top (top if none was
     * started).
     */
    public static Activity settle(Activity top, long quietMillis) {
        long quietSince = System.currentTimeMillis();
        long last = quietSince;
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = startIntent(next, top);
                quietSince = System.currentTimeMillis();
            } else {
                sleep(50);
            }
        }
        return top;
    }

    /**
     * ButterKnife's click debouncing is one static switch, turned back on by a message on the main
     * looper; a test that ended before that message ran would leave every later tap ignored.
     */
    private static void tapsEnabled() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As the system does, a singleTop activity on top (not finishing) gets the intent through onNewIntent. */
    @SuppressWarnings("unchecked")
    private static Activity startIntent(Intent intent, Activity top) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (top != null && top.getClass() == cls && !top.isFinishing() && top.getPackageManager()
                    .getActivityInfo(top.getComponentName(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP) {
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(top, intent);
                return top;
            }
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            started.add(activity);
            return activity;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Texts a person would see on the activity's window. */
    public static void visibleTexts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
