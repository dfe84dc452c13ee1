/*
 * Process-wide singleton holding a bounded background thread pool and a main-thread Handler.
 * execute and removeCallbacks act on the pool, while postDelayed and runOnUiThread act on the main
 * looper. The holder class builds the instance lazily on the first getInstance, and class
 * initialization makes that thread-safe.
 */
package com.lorbevia.sugar.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadManager {
    private final ThreadPoolExecutor executor;

    private Handler handler;


    private static class SingletonHolder {
        private static final ThreadManager instance = new ThreadManager();
    }

    public static ThreadManager getInstance() {
        return SingletonHolder.instance;
    }

    public void execute(Runnable command) {
        // Null commands are ignored; when every thread is busy and the 128-slot queue is full, the
        // default policy throws RejectedExecutionException.
        if (command != null) {
            executor.execute(command);
        }
    }

    /**
     * Removes the runnable where it still waits: posted to the main thread handler, or queued
     * in the pool by execute.
     */
    public void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
            executor.remove(runnable);
        }
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            return mainHandler.postDelayed(runnable, delayMillis);
        }
        return false;
    }


    /**
     * Bound to the main looper when the instance is built, so it can be used from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; from any other
        // thread it is queued and runs later.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    private ThreadManager() {
        ThreadFactory mThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        };
        int processors = Runtime.getRuntime().availableProcessors();
        // Core size is processors minus one clamped to 2..4, e.g. 8 cores give 4 and 2 cores give
        // 2; the maximum is 2×processors+1, 17 for 8 cores, and extra threads start only once the
        // 128-slot queue is full.
        int corePoolSize = Math.max(2, Math.min(processors - 1, 4));
        int maximumPoolSize = processors * 2 + 1;
        LinkedBlockingQueue<Runnable> mPoolWorkQueue = new LinkedBlockingQueue<>(128);
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 30, TimeUnit.SECONDS, mPoolWorkQueue, mThreadFactory);
        // Idle threads, core ones included, end after 30 seconds, so an idle pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }
}
