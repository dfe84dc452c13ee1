/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Live Pusher SDK (AlivcLivePusher 4.x; from Aliyun's
 * own repository, not served here):
 * AlivcLivePusher. The stand-in has no camera, encoder or network: it keeps the pusher's state
 * (initialised, previewing, pushing, paused, destroyed) and reports each change to the listeners
 * on the main thread as the real pusher does; switchCamera flips the config's camera type. A call
 * in a state the pusher cannot take it in throws IllegalStateException, and a push URL that is
 * not rtmp:// or artc:// is reported through onConnectFail.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class AlivcLivePusher {

    private enum State { IDLE, INIT, PREVIEWED, PUSHED, PAUSED, DESTROYED }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private boolean previewing;
    private AlivcLivePushConfig config;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushCustomFilter customFilter;
    private SurfaceView previewView;
    private String pushUrl;
    private boolean previewMirror;
    private boolean pushMirror;

    public AlivcLivePusher() {
    }

    public void init(Context context, AlivcLivePushConfig config) {
        if (state != State.IDLE) {
            throw new IllegalStateException("init in state " + state);
        }
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        this.config = config;
        state = State.INIT;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    /**
     * The filter is only stored here, and no frame is ever passed to it.
     */
    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        customFilter = filter;
    }

    /**
     * Only the surface is kept and nothing is captured or drawn. Preview start and first frame are
     * posted at once, where the SDK reports them once the camera delivers frames.
     */
    public void startPreviewAysnc(SurfaceView surfaceView) {
        requireState(State.INIT);
        previewView = surfaceView;
        previewing = true;
        state = State.PREVIEWED;
        info(l -> l.onPreviewStarted(this));
        info(l -> l.onFirstFramePreviewed(this));
    }

    public void stopPreview() {
        requireState(State.PREVIEWED);
        previewing = false;
        previewView = null;
        state = State.INIT;
        info(l -> l.onPreviewStoped(this));
    }

    /**
     * No connection is made. Any rtmp or artc URL counts as connected, and push start and first
     * frame are posted right away.
     */
    public void startPushAysnc(String url) {
        requireState(State.PREVIEWED);
        if (!isPushUrl(url)) {
            network(l -> l.onConnectFail(this));
            return;
        }
        pushUrl = url;
        state = State.PUSHED;
        info(l -> l.onPushStarted(this));
        info(l -> l.onFirstAVFramePushed(this));
    }

    public void stopPush() {
        if (state != State.PUSHED && state != State.PAUSED) {
            throw new IllegalStateException("stopPush in state " + state);
        }
        state = State.PREVIEWED;
        info(l -> l.onPushStoped(this));
    }

    public void pause() {
        requireState(State.PUSHED);
        state = State.PAUSED;
        info(l -> l.onPushPauesed(this));
    }

    public void resumeAsync() {
        requireState(State.PAUSED);
        state = State.PUSHED;
        info(l -> l.onPushResumed(this));
    }

    public void reconnectPushAsync(String url) {
        if (state != State.PUSHED && state != State.PAUSED) {
            throw new IllegalStateException("reconnectPushAsync in state " + state);
        }
        String target = url != null ? url : pushUrl;
        network(l -> l.onReconnectStart(this));
        if (isPushUrl(target)) {
            pushUrl = target;
            network(l -> l.onReconnectSucceed(this));
        } else {
            network(l -> l.onReconnectFail(this));
        }
    }

    /**
     * Only the config's camera type flips here, and no camera is touched, where the SDK switches
     * the live camera.
     */
    public void switchCamera() {
        if (!previewing) {
            throw new IllegalStateException("switchCamera without preview");
        }
        config.setCameraType(config.getCameraType() == AlivcLivePushConfig.CAMERA_TYPE_FRONT
                ? AlivcLivePushConfig.CAMERA_TYPE_BACK : AlivcLivePushConfig.CAMERA_TYPE_FRONT);
    }

    public void setPreviewMirror(boolean mirror) {
        requireNotDestroyed();
        previewMirror = mirror;
    }

    public void setPushMirror(boolean mirror) {
        requireNotDestroyed();
        pushMirror = mirror;
    }

    public void destroy() {
        state = State.DESTROYED;
        previewing = false;
        previewView = null;
        customFilter = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static boolean isPushUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "rtmp".equalsIgnoreCase(scheme) || "artc".equalsIgnoreCase(scheme);
    }

    private void requireState(State expected) {
        if (state != expected) {
            throw new IllegalStateException("expected state " + expected + ", is " + state);
        }
    }

    private void requireNotDestroyed() {
        if (state == State.DESTROYED || state == State.IDLE) {
            throw new IllegalStateException("pusher is " + state);
        }
    }

    private interface Report<L> {
        void to(L listener);
    }

    private void info(Report<AlivcLivePushInfoListener> report) {
        mainHandler.post(() -> {
            if (state != State.DESTROYED && infoListener != null) {
                report.to(infoListener);
            }
        });
    }

    private void network(Report<AlivcLivePushNetworkListener> report) {
        mainHandler.post(() -> {
            if (state != State.DESTROYED && networkListener != null) {
                report.to(networkListener);
            }
        });
    }
}
