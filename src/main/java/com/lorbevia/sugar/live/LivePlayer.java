/*
 * Process-wide singleton around an AliPlayer that plays one live stream URL onto whichever
 * SurfaceHolder is currently alive. Callers register holders with addSurface, and the shared
 * callback attaches the player's display when a surface is created and detaches it when that same
 * surface is destroyed. play stores the URL and prepares with auto-play. An error marks the state
 * LiveData as failed and posts a retry of the stored URL three seconds later, while the first
 * rendered frame resets the retry count, marks success and posts LivePlayStartEvent. release tears
 * down the handler and player and clears the singleton.
 */
package com.lorbevia.sugar.live;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.lorbevia.sugar.data.model.LivePlayerState;
import com.lorbevia.sugar.data.model.manager.LivePlayerStateLiveData;
import com.lorbevia.sugar.event.LivePlayStartEvent;
import com.lorbevia.sugar.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class LivePlayer implements IPlayer.OnRenderingStartListener,
        IPlayer.OnErrorListener, IPlayer.OnVideoSizeChangedListener,
        IPlayer.OnLoadingStatusListener {

    private AliPlayer player;
    private static LivePlayer instance;

    /**
     * Does nothing when no instance exists.
     */
    public static void releaseInstance() {
        if (instance != null){
            instance.release();
            instance = null;
        }
    }

    public interface VideoSizeListener {
        void onVideoSizeChanged(int width, int height);
    }

    private LivePlayer(Context context) {
        player = AliPlayerFactory.createAliPlayer(context);
        player.enableLog(false);
        //设置显示模式为全屏
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        // This class implements all four listener interfaces, so the player's callbacks arrive on
        // the methods below.
        player.setOnRenderingStartListener(this);
        player.setOnLoadingStatusListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnErrorListener(this);
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Remembered so surfaceDestroyed can tell whether the surface going away is the
                // one the player draws on.
                currentHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
                Logger.logDebug("LivePlayer", "surfaceCreated");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Logger.logDebug("surfaceChanged", "format: " + format + "  width:  " + width + "  height:  " + height);
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null && holder == currentHolder) {
                    // Detaching the display when the surface in use is destroyed stops the player from
                    // drawing onto a dead surface.
                    player.setDisplay(null);
                }
                // A stale holder destroyed after a newer one was created leaves currentHolder and
                // the display untouched.
                if (holder == currentHolder) {
                    currentHolder = null;
                }
            }
        };

    }

    public static LivePlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (LivePlayer.class) {
                if (instance == null) {
                    // Keeping the application context means the long-lived singleton does not hold
                    // on to the caller's Activity.
                    instance = new LivePlayer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static class PlayerHandler extends Handler {
        /**
         * The weak reference keeps a pending retry message from keeping the player reachable; a
         * message that arrives after the player is collected is dropped.
         */
        private final WeakReference<LivePlayer> playerRef;

        PlayerHandler(LivePlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LivePlayer player = playerRef.get();
            if (player != null) {
                player.retryPlay();
            }
        }
    }

    /**
     * Counts this attempt before replaying, so onError compares the number of retries already made
     * against RETRY_TIMES.
     */
    private void retryPlay() {
        retryCount++;
        replay();
    }

    private void replay() {
        play(url);
    }

    public void pause(){
        player.pause();
    }

    /**
     * Empty or null URLs are logged and ignored, and the stored URL is left as it was; otherwise
     * the URL is kept for retries, and prepare with auto-play starts playback without a separate
     * start call.
     */
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.logError("LivePlayer", "Url is empty.");
            return;
        }
        this.url = url;
        Logger.logInfo("LivePlayer", String.format("Url: %s", url));
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        player.setDataSource(urlSource);
        // 设置自动播放
        player.setAutoPlay(true);
        // prepare，开始缓冲
        player.prepare();
    }

    /**
     * After this the handler and player are null, so this object cannot be used again; getInstance
     * then builds a new one.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
        player.release();
        player = null;
        instance = null;
    }

    private int retryCount;
    private PlayerHandler handler = new PlayerHandler(this);
    private String url;

    public void removeSurface(SurfaceHolder surfaceHolder) {
        // The same callback object is shared by every holder, so the player follows the most
        // recently created surface.
        surfaceHolder.removeCallback(surfaceCallback);
    }

    public void addSurface(SurfaceHolder surfaceHolder) {
        surfaceHolder.addCallback(surfaceCallback);
    }

    private SurfaceHolder.Callback surfaceCallback;
    private SurfaceHolder currentHolder;

    public void stop() {
        // Resetting the count and removing pending what-0 messages cancels any queued retry before
        // the player stops.
        retryCount = 0;
        handler.removeMessages(0);
        player.stop();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        Logger.logInfo("LivePlayer", String.format("onError, code:%s, msg:%s, extra:%s",
                errorInfo.getCode().toString(), errorInfo.getMsg(), errorInfo.getExtra()));
        LivePlayerStateLiveData.getInstance().setState(LivePlayerState.PLAY_FAIL);
        // Retries stop once retryCount exceeds RETRY_TIMES. Example: starting from 0, errors at
        // counts 0 through 10 each schedule a retry, so up to 11 retries run, and an error seen at
        // count 11 returns here.
        if (retryCount > RETRY_TIMES) {
            return;
        }
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onLoadingBegin() {
        Logger.logInfo("LivePlayer", "onLoadingBegin");
    }

    @Override
    public void onLoadingEnd() {
        Logger.logInfo("LivePlayer", "onLoadingEnd");
    }

    @Override
    public void onLoadingProgress(int percent, float netSpeed) {
        Logger.logInfo("LivePlayer", String.format("onLoadingProgress, progress: %d", percent));
    }

    @Override
    public void onRenderingStart() {
        Logger.logInfo("LivePlayer", "onRenderingStart");
        // A frame on screen means the stream works, so a later failure gets the full retry budget
        // again.
        retryCount = 0;
        LivePlayerStateLiveData.getInstance().setState(LivePlayerState.PLAY_SUCCESS);
        EventBus.getDefault().post(new LivePlayStartEvent());
    }

    final static int RETRY_TIMES = 10;

    private WeakReference<VideoSizeListener> sizeListener;

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Logger.logInfo("LivePlayer", String.format("onVideoSizeChanged, width:%d, height: %d", width, height));
        // Nothing is forwarded when no listener was set or it has been garbage-collected.
        if (sizeListener != null && sizeListener.get() != null) {
            sizeListener.get().onVideoSizeChanged(width, height);
        }
    }
}
