/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Live Pusher SDK (AlivcLivePusher 4.x; from Aliyun's
 * own repository, not served here):
 * AlivcLivePushConfig, the settings a pusher is initialised with.
 */
package com.alivc.live.pusher;

/**
 * Stores each push setting in its own field, but only the camera type can be read back, through
 * getCameraType; the SDK class also offers getters for its other settings, such as resolution and
 * frame rate.
 */
public class AlivcLivePushConfig {

    /** Camera types as getCameraType() reports them. */
    static final int CAMERA_TYPE_BACK = 0;
    static final int CAMERA_TYPE_FRONT = 1;

    private int connectRetryCount;
    private int connectRetryInterval;
    private AlivcPreviewDisplayMode previewDisplayMode;
    private String pausePushImage;
    private AlivcQualityModeEnum qualityMode;
    private AlivcAudioSampleRateEnum audioSampleRate;
    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private AlivcFpsEnum fps = AlivcFpsEnum.FPS_20;
    private AlivcVideoEncodeGopEnum videoEncodeGop = AlivcVideoEncodeGopEnum.GOP_TWO;
    private boolean enableBitrateControl;
    private int minVideoBitrate;
    private int initialVideoBitrate;
    private int targetVideoBitrate;
    private int cameraType = CAMERA_TYPE_FRONT;

    public AlivcLivePushConfig() {
    }

    public void setConnectRetryCount(int connectRetryCount) {
        this.connectRetryCount = connectRetryCount;
    }

    public void setConnectRetryInterval(int connectRetryInterval) {
        this.connectRetryInterval = connectRetryInterval;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode previewDisplayMode) {
        this.previewDisplayMode = previewDisplayMode;
    }

    public void setPausePushImage(String pausePushImage) {
        this.pausePushImage = pausePushImage;
    }

    public void setQualityMode(AlivcQualityModeEnum qualityMode) {
        this.qualityMode = qualityMode;
    }

    public void setAudioSamepleRate(AlivcAudioSampleRateEnum audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public void setFps(AlivcFpsEnum fps) {
        this.fps = fps;
    }

    public void setVideoEncodeGop(AlivcVideoEncodeGopEnum videoEncodeGop) {
        this.videoEncodeGop = videoEncodeGop;
    }

    public void setEnableBitrateControl(boolean enableBitrateControl) {
        this.enableBitrateControl = enableBitrateControl;
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.minVideoBitrate = minVideoBitrate;
    }

    public void setInitialVideoBitrate(int initialVideoBitrate) {
        this.initialVideoBitrate = initialVideoBitrate;
    }

    public void setTargetVideoBitrate(int targetVideoBitrate) {
        this.targetVideoBitrate = targetVideoBitrate;
    }

    /** 1 = front camera (the start), 0 = back camera. */
    public int getCameraType() {
        return cameraType;
    }

    void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }
}
