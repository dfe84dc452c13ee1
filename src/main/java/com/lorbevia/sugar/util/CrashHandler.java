/*
 * Process-wide uncaught-exception handler. Once installed, it closes the activities tracked by
 * ActivityManager and releases the LivePlayer singleton. It then passes the error to whichever
 * handler was installed before it, and finally kills the process.
 */
package com.lorbevia.sugar.util;

import androidx.annotation.Nullable;

import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.live.LivePlayer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Nullable private static CrashHandler instance;
    @Nullable private final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 拦截异常
     */
    private CrashHandler(@Nullable Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    /**
     * 安装未捕获异常拦截器
     */
    public synchronized static void install() {
        // A second install is ignored. Otherwise the previous handler would be this same instance,
        // and uncaughtException would recurse into itself.
        if (instance != null) {
            return;
        }
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        instance = new CrashHandler(handler);
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Activities are finished and the player released before delegating, so this cleanup runs
        // even when the chained handler does not return.
        ActivityManager.getInstance().finishAll();
        //释放LivePlayer
        LivePlayer.releaseInstance();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
        //直接结束进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
