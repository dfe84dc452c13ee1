/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Live Pusher SDK (AlivcLivePusher 4.x; from Aliyun's
 * own repository, not served here):
 * AlivcLivePushInfoListener, told how preview and push go.
 */
package com.alivc.live.pusher;

public interface AlivcLivePushInfoListener {
    void onPreviewStarted(AlivcLivePusher pusher);

    void onPreviewStoped(AlivcLivePusher pusher);

    void onFirstFramePreviewed(AlivcLivePusher pusher);

    void onPushStarted(AlivcLivePusher pusher);

    void onPushPauesed(AlivcLivePusher pusher);

    void onPushResumed(AlivcLivePusher pusher);

    void onPushStoped(AlivcLivePusher pusher);

    void onPushRestarted(AlivcLivePusher pusher);

    void onFirstAVFramePushed(AlivcLivePusher pusher);

    void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter);

    void onAdjustBitRate(AlivcLivePusher pusher, int currentBitrate, int targetBitrate);

    void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps);
}
