/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Player SDK (AliPlayer; from Aliyun's own
 * repository, not served here):
 * the player AliPlayerFactory makes. It decodes and draws nothing: prepare() checks the stream URL
 * (set, and a scheme a live player reads) and then goes through the states a real player reports,
 * on the main thread: loading begins and ends and, with auto-play on, rendering starts; a missing
 * or unreadable URL is reported through OnErrorListener. pause / stop / release end playback.
 */
package com.aliyun.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

import java.util.Arrays;
import java.util.List;

class StandInAliPlayer implements AliPlayer {

    private static final List<String> SCHEMES =
            Arrays.asList("rtmp", "http", "https", "artc", "rtsp", "file");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private SurfaceHolder display;
    private UrlSource source;
    private boolean autoPlay;
    private boolean logEnabled;
    private boolean released;
    /** Bumped by every prepare / pause / stop, so reports of an older prepare are dropped. */
    private int generation;

    private OnRenderingStartListener renderingStartListener;
    private OnErrorListener errorListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnLoadingStatusListener loadingStatusListener;

    StandInAliPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    @Override
    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * The holder is only kept, and nothing is ever drawn on it.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        this.display = holder;
    }

    @Override
    public void redraw() {
        // nothing is drawn
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * No stream is opened or decoded. Only the URL's presence and scheme decide the outcome, and
     * the video size listener is never called, where the SDK reports the decoded size.
     */
    @Override
    public void prepare() {
        if (released) {
            return;
        }
        final int current = ++generation;
        String uri = source == null ? null : source.getUri();
        if (uri == null || uri.isEmpty()) {
            post(current, () -> reportError(ErrorCode.ERROR_DATASOURCE_EMPTY,
                    "no data source", String.valueOf(uri)));
            return;
        }
        String scheme = Uri.parse(uri).getScheme();
        if (scheme == null || !SCHEMES.contains(scheme.toLowerCase())) {
            post(current, () -> reportError(ErrorCode.ERROR_UNSUPPORTED_PROTOCOL,
                    "unsupported protocol", uri));
            return;
        }
        post(current, () -> {
            if (loadingStatusListener != null) {
                loadingStatusListener.onLoadingBegin();
            }
        });
        post(current, () -> {
            if (loadingStatusListener != null) {
                loadingStatusListener.onLoadingEnd();
            }
        });
        if (autoPlay) {
            post(current, () -> {
                if (renderingStartListener != null) {
                    renderingStartListener.onRenderingStart();
                }
            });
        }
    }

    /**
     * Only the pending reports of the last prepare are dropped, since nothing is playing to pause.
     */
    @Override
    public void pause() {
        generation++;
    }

    @Override
    public void stop() {
        generation++;
    }

    @Override
    public void release() {
        generation++;
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        display = null;
    }

    private void post(int forGeneration, Runnable report) {
        mainHandler.post(() -> {
            if (!released && forGeneration == generation) {
                report.run();
            }
        });
    }

    private void reportError(ErrorCode code, String msg, String extra) {
        if (errorListener != null) {
            ErrorInfo info = new ErrorInfo();
            info.setCode(code);
            info.setMsg(msg);
            info.setExtra(extra);
            errorListener.onError(info);
        }
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        loadingStatusListener = listener;
    }
}
