/*
 * Both download overloads start a download into the apk directory, turn byte counts into a
 * percent, post every callback to the main looper through mainHandler, and on success open the
 * installer on the file. Callback adds an onStart posted before the download; DownloadListener2
 * adds onInstall right before the installer opens. The library's listener may run off the main
 * thread, so posting lets callbacks touch views.
 */
package com.lorbevia.sugar.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.en.download.core.Download;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.util.FileUriUtils;

import java.io.File;

/**
 * Downloads the update APK into filesDir/apk with the app's download library, then opens the
 * installer on it. Callbacks run on the main thread.
 */
public class ApkDownloader {

    /**
     * Bound to the main looper; one per downloader instance.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Rebuilt on each call from the application's files dir, giving <filesDir>/apk.
     */
    private static String getApkDir() {
        return SugarApplication.getInstance().getFilesDir() + File.separator + "apk";
    }

    public void download(String url, Callback callback) {
        // Posted before the download starts, so onStart is queued on the main looper ahead of any
        // progress posted later.
        mainHandler.post(callback::onStart);
        Download.Companion.getInstance().download(url, getApkDir(), new com.en.download.DownloadListener2() {
            @Override
            public void onProgress(String u, long startByteSize, long allByteSize) {
                // Computed on the library's thread and captured into the posted lambda as an
                // effectively final value.
                int progress = toPercent(startByteSize, allByteSize);
                mainHandler.post(() -> callback.onProgress(progress));
            }

            @Override
            public void onSuccess(String u, Uri uri, String filePath) {
                // onComplete and install run in the same main-thread message, onComplete first.
                mainHandler.post(() -> {
                    callback.onComplete();
                    install(filePath);
                });
            }

            @Override
            public void onFailure2(String u, String msg) {
                mainHandler.post(callback::onFailed);
            }
        });
    }

    public void download(String url, DownloadListener2 listener) {
        Download.Companion.getInstance().download(url, getApkDir(), new com.en.download.DownloadListener2() {
            @Override
            public void onProgress(String u, long startByteSize, long allByteSize) {
                int progress = toPercent(startByteSize, allByteSize);
                mainHandler.post(() -> listener.onProgress(progress));
            }

            @Override
            public void onSuccess(String u, Uri uri, String filePath) {
                mainHandler.post(() -> {
                    listener.onComplete();
                    // onInstall fires even when install then returns early for a null path or
                    // finds no installer.
                    listener.onInstall();
                    install(filePath);
                });
            }

            @Override
            public void onFailure2(String u, String msg) {
                // The failure message is dropped; listeners only learn that it failed.
                mainHandler.post(listener::onFailed);
            }
        });
    }

    /**
     * A download resumed at 300 of 1000 bytes reports 30; an unknown length reports 0.
     */
    private static int toPercent(long done, long total) {
        // A zero or negative total would divide by zero or give a meaningless percent.
        if (total <= 0) {
            return 0;
        }
        // Multiplies before dividing so integer division keeps precision: 999 of 1000 gives 99900
        // / 1000 = 99, not 0.
        return (int) (done * 100 / total);
    }

    private static void install(String filePath) {
        // Nothing to open without a path; the callbacks have already run by now.
        if (filePath == null) {
            return;
        }
        Context context = SugarApplication.getInstance();
        Uri uri = FileUriUtils.getUriForFile(context, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, InstallUtil.APK_MIME);
        // NEW_TASK is needed because the context is the application, not an activity; the read
        // grant lets the installer open the uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Without a matching activity startActivity would throw ActivityNotFoundException, so the
        // intent is dropped instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public interface Callback {
        void onStart();

        void onProgress(int progress);

        void onComplete();

        void onFailed();

        void onPaused();
    }

    public interface DownloadListener2 {
        void onProgress(int progress);

        void onComplete();

        void onInstall();

        void onPaused();

        void onFailed();
    }
}
