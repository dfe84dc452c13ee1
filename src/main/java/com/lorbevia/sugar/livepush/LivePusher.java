/*
 * Drives a live video push through the streaming library's pusher. The constructor builds a push
 * config from an optional video profile, or from fixed defaults when there is none. It then
 * initialises the pusher and registers this object as both its info listener and its network
 * listener. The public methods forward preview, push, pause/resume, reconnect, camera and mirror
 * requests to the pusher, and nearly all of them catch and log any exception instead of throwing
 * it. The pushing, paused and pushUrl fields decide whether pause, resume and reconnect act at
 * all. Connection callbacks publish a state to the shared LivePushStateLiveData singleton, while
 * the other callbacks only log.
 */
package com.lorbevia.sugar.livepush;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.pusher.AlivcAudioSampleRateEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcVideoEncodeGopEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.lorbevia.sugar.data.model.LivePushState;
import com.lorbevia.sugar.data.model.PushVideoProfile;
import com.lorbevia.sugar.data.model.manager.LivePushStateLiveData;
import com.lorbevia.sugar.beauty.BeautyManager;
import com.lorbevia.sugar.util.CameraUtils;
import com.lorbevia.sugar.util.Logger;

import java.io.File;

public class LivePusher implements AlivcLivePushInfoListener,
        AlivcLivePushNetworkListener {

    private final static String TAG = "LivePusher";
    private AlivcLivePushConfig config;
    private AlivcLivePusher pusher;
    private BeautyManager beautyFilter;
    /**
     * Last non-empty URL passed to startPush or setUrlAndReconnect. reconnect reuses it and does
     * nothing until one has been stored.
     */
    private String pushUrl;
    /**
     * Set only after startPushAysnc returns without throwing, and cleared by stopPush. pause and
     * resume do nothing while it is false.
     */
    private boolean pushing;
    /**
     * Set by pause and cleared by resume. resume calls resumeAsync only when this is true, so a
     * resume with no earlier pause does nothing.
     */
    private boolean paused;
    /**
     * Holds the current mirror setting because toggleMirror flips it. It starts false, so the
     * first toggle mirrors both the preview and the pushed stream.
     */
    private boolean mirrored;

    public LivePusher(Context context, PushVideoProfile profile) {
        config = new AlivcLivePushConfig();
        config.setConnectRetryCount(10);
        config.setConnectRetryInterval(1000);
        config.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);
        // The image path is built under the app's internal files directory. This class does not
        // create the file there.
        config.setPausePushImage(context.getFilesDir() + File.separator + "res/anchor_leave.png");
        config.setQualityMode(AlivcQualityModeEnum.QM_CUSTOM);
        config.setAudioSamepleRate(AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_44100);
        // Defaults when no profile is given: 540p at 20 fps, with bitrates of 600 minimum, 900
        // initial and 1200 target. The GOP is not set in this branch.
        if (profile == null) {
            config.setEnableBitrateControl(true);
            config.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
            config.setFps(AlivcFpsEnum.FPS_20);
            config.setMinVideoBitrate(600);
            config.setInitialVideoBitrate(900);
            config.setTargetVideoBitrate(1200);
        } else {
            config.setEnableBitrateControl(true);
            // getAliEnum must return the exact name of a resolution constant. Otherwise valueOf
            // throws, and since nothing here catches it, the constructor fails.
            config.setResolution(AlivcResolutionEnum.valueOf(profile.getAliEnum()));
            try {
                // The constant name is built from the profile's frame rate, so an fps of 25 looks
                // up "FPS_25". Any value with no matching constant falls back to FPS_20.
                config.setFps(AlivcFpsEnum.valueOf("FPS_" + profile.getFps()));
            } catch (Exception e) {
                config.setFps(AlivcFpsEnum.FPS_20);
            }
            // Integer division puts the GOP into whole buckets. For example, 2000 and 2999 both
            // give 2 and map to GOP_TWO. Values below 1000 or from 6000 upward give 0 or more than
            // 5 and fall back to GOP_THREE.
            switch (profile.getGop() / 1000) {
                case 1:
                    config.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_ONE);
                    break;
                case 2:
                    config.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_TWO);
                    break;
                case 3:
                    config.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_THREE);
                    break;
                case 4:
                    config.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_FOUR);
                    break;
                case 5:
                    config.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_FIVE);
                    break;
                default:
                    config.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_THREE);
                    break;
            }
            // The profile's bitrates are copied unchanged. Nothing here checks that min ≤ initial
            // ≤ target.
            config.setMinVideoBitrate(profile.getBrmin());
            config.setInitialVideoBitrate(profile.getBrinit());
            config.setTargetVideoBitrate(profile.getBrmax());
        }

        // The config is complete at this point because init receives it. Both listeners point at
        // this object, so every callback below comes back here.
        pusher = new AlivcLivePusher();
        pusher.init(context, config);
        pusher.setLivePushInfoListener(this);
        pusher.setLivePushNetworkListener(this);
    }

    /**
     * Releases the pusher and drops the reference. The other methods then reach a null pusher, and
     * those wrapped in try only log the resulting exception.
     */
    public void destroy() {
        try {
            Logger.logInfo(TAG, "destroy");
            pusher.destroy();
            pusher = null;
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    public void pause() {
        // Pausing is skipped unless a push has been started.
        if (!pushing) return;
        try {
            Logger.logInfo(TAG, "pause");
            pusher.pause();
            paused = true;
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    public void reconnect() {
        // Reconnects to the stored URL. It does nothing before startPush or setUrlAndReconnect has
        // stored a non-empty one.
        if (TextUtils.isEmpty(pushUrl)) return;
        try {
            Logger.logInfo(TAG, String.format("reconnectPushAsync: %s", pushUrl));
            pusher.reconnectPushAsync(pushUrl);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Stores the new URL before reconnecting, so later reconnect calls use it too. A null or empty
     * URL leaves the old one in place and does nothing.
     */
    public void setUrlAndReconnect(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        pushUrl = url;
        try {
            Logger.logInfo(TAG, String.format("reconnectPushAsync: %s", pushUrl));
            pusher.reconnectPushAsync(pushUrl);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    public void resume() {
        // Resumes only a push that is both started and paused, and clears paused only when
        // resumeAsync does not throw.
        if (!pushing) return;
        if (paused) {
            try {
                Logger.logInfo(TAG, "resumeAsync");
                pusher.resumeAsync();
                paused = false;
            } catch (Exception e) {
                Logger.logError(TAG, e.getMessage());
            }
        }
    }

    /**
     * Keeps the manager so switchCamera can update it, then installs a custom filter that hands
     * each frame to the manager. Unlike most methods here, this one has no try, so a null pusher
     * makes it throw.
     */
    public void attachBeauty(BeautyManager manager) {
        beautyFilter = manager;
        pusher.setCustomFilter(new AlivcLivePushCustomFilter() {

            @Override
            public void customFilterCreate() {
                Logger.logDebug(TAG, "customFilterCreate");
                // The facing is taken from the config each time the filter is created, so it
                // matches the camera that is active now.
                manager.setCameraFacing(config.getCameraType());
                manager.onResume();
            }

            // Background switches and the parameter values passed to customFilterUpdateParam are
            // ignored, so the library's own beauty parameters have no effect on the manager.
            @Override
            public void customFilterSwitch(boolean isBackground) {}

            @Override
            public void customFilterUpdateParam(float beauty,
                                                float white,
                                                float buffing,
                                                float longLeg,
                                                float bigEye,
                                                float faceLift,
                                                float ruddy) {

            }

            @Override
            public int customFilterProcess(int textureId,
                                           int textureWidth,
                                           int textureHeight,
                                           long extra) {
                // The texture id returned by the manager is what the filter returns for the frame.
                // The extra argument is not used.
                return manager.processFrame(textureId,
                        textureWidth, textureHeight);
            }

            @Override
            public void customFilterDestroy() {
                Logger.logDebug(TAG, "customFilterDestroy");
                // Pairs with onResume in customFilterCreate, so the manager is paused whenever the
                // library tears the filter down.
                manager.onPause();
            }
        });
    }

    public void bindPreviewSurface(SurfaceView surfaceView) {
        if (surfaceView == null) return;
        // Each callback tracks its own surface status. Preview starts only on the first
        // surfaceCreated. After a destroy, a new surfaceCreated only marks the status RECREATED
        // and does not start the preview again.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            private SurfaceStatus status = SurfaceStatus.UNINITED;

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (status == SurfaceStatus.UNINITED) {
                    // The status changes before the call, so if startPreviewAysnc throws, later
                    // surface events do not retry it.
                    status = SurfaceStatus.CREATED;
                    try {
                        Logger.logInfo(TAG, "startPreviewAysnc");
                        pusher.startPreviewAysnc(surfaceView);
                    } catch (Exception e) {
                        Logger.logError(TAG, e.getMessage());
                    }
                } else if (status == SurfaceStatus.DESTROYED) {
                    status = SurfaceStatus.RECREATED;
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                status = SurfaceStatus.CHANGED;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                status = SurfaceStatus.DESTROYED;
            }
        });
    }

    /**
     * The URL is stored even if the start call throws, but pushing becomes true only when the call
     * returns normally.
     */
    public void startPush(String url) {
        if (TextUtils.isEmpty(url)) return;
        pushUrl = url;
        try {
            Logger.logInfo(TAG, String.format("startPushAysnc: %s", url));
            pusher.startPushAysnc(url);
            pushing = true;
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Starts the preview at once on the given view, without waiting for the surfaceCreated
     * callback as bindPreviewSurface does.
     */
    public void startPreview(SurfaceView surfaceView) {
        try {
            Logger.logInfo(TAG, "startPreviewAysnc");
            pusher.startPreviewAysnc(surfaceView);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Clears pushing but leaves paused as it was, so a paused flag set before the stop is still
     * there after a new startPush.
     */
    public void stopPush() {
        try {
            Logger.logInfo(TAG, "stopPush");
            pusher.stopPush();
            pushing = false;
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    public void stopPreview() {
        try {
            Logger.logInfo(TAG, "stopPreview");
            pusher.stopPreview();
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Reads the camera type from config after the switch. If a beauty manager is attached, it
     * passes that type, and the orientation CameraUtils gives for it, to the manager.
     */
    public void switchCamera() {
        try {
            pusher.switchCamera();
            if (beautyFilter != null) {
                beautyFilter.setCameraFacing(config.getCameraType());
                beautyFilter.setOrientation(CameraUtils.getCameraOrientation(config.getCameraType()));
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    public void toggleMirror() {
        try {
            // Preview and push mirroring are both set to the opposite of the stored value. The
            // flag flips only after both calls return without throwing.
            pusher.setPreviewMirror(!mirrored);
            pusher.setPushMirror(!mirrored);
            mirrored = !mirrored;
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    @Override
    public void onPreviewStarted(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onPreviewStarted");
    }

    @Override
    public void onPreviewStoped(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onPreviewStoped");
    }

    @Override
    public void onFirstFramePreviewed(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onFirstFramePreviewed");
    }

    /**
     * onPushStarted and onPushRestarted both publish CONNECT_SUCCEED.
     */
    @Override
    public void onPushStarted(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onPushStarted");
        LivePushStateLiveData.getInstance().setState(LivePushState.CONNECT_SUCCEED);
    }

    @Override
    public void onPushPauesed(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onPushPauesed");
    }

    @Override
    public void onPushResumed(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onPushResumed");
    }

    @Override
    public void onPushStoped(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onPushStoped");
    }

    @Override
    public void onPushRestarted(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onPushRestarted");
        LivePushStateLiveData.getInstance().setState(LivePushState.CONNECT_SUCCEED);
    }

    @Override
    public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onFirstAVFramePushed");
    }

    /**
     * The two integer arguments are not used. This callback, like the bitrate and fps callbacks
     * below, only logs.
     */
    @Override
    public void onDropFrame(AlivcLivePusher alivcLivePusher, int i, int i1) {
        Logger.logInfo(TAG, "onDropFrame");
    }

    @Override
    public void onAdjustBitRate(AlivcLivePusher alivcLivePusher, int i, int i1) {
        Logger.logInfo(TAG, "onAdjustBitRate");
    }

    @Override
    public void onAdjustFps(AlivcLivePusher alivcLivePusher, int i, int i1) {
        Logger.logInfo(TAG, "onAdjustFps");
    }

    /**
     * Failure and loss callbacks publish their state, and connection loss is logged at info level
     * rather than as an error.
     */
    @Override
    public void onConnectFail(AlivcLivePusher alivcLivePusher) {
        Logger.logError(TAG, "onConnectFail");
        LivePushStateLiveData.getInstance().setState(LivePushState.CONNECT_FAILED);
    }

    @Override
    public void onConnectionLost(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onConnectionLost");
        LivePushStateLiveData.getInstance().setState(LivePushState.CONNECT_LOST);
    }

    @Override
    public void onNetworkPoor(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onNetworkPoor");
    }

    @Override
    public void onNetworkRecovery(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onNetworkRecovery");
    }

    @Override
    public void onReconnectStart(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onReconnectStart");
    }

    /**
     * A successful reconnect publishes RECONNECT_SUCCEED, which is separate from CONNECT_SUCCEED.
     */
    @Override
    public void onReconnectSucceed(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onReconnectSucceed");
        LivePushStateLiveData.getInstance().setState(LivePushState.RECONNECT_SUCCEED);
    }

    @Override
    public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
        Logger.logError(TAG, "onReconnectFail");
        LivePushStateLiveData.getInstance().setState(LivePushState.RECONNECT_FAILED);
    }

    @Override
    public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {
        Logger.logError(TAG, "onSendDataTimeout");
    }

    /**
     * Returns null, so no replacement push URL is given back to the library when authentication
     * expires.
     */
    @Override
    public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onPushURLAuthenticationOverdue");
        return null;
    }

    @Override
    public void onSendMessage(AlivcLivePusher alivcLivePusher) {
        Logger.logInfo(TAG, "onSendMessage");
    }

    @Override
    public void onPacketsLost(AlivcLivePusher alivcLivePusher) {
        Logger.logError(TAG, "onPacketsLost");
    }

}
