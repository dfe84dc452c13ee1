/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Live Pusher SDK (AlivcLivePusher 4.x; from Aliyun's
 * own repository, not served here): AlivcLivePushCustomFilter, an app-supplied filter the pusher
 * runs each camera texture through (the stand-in pusher has no camera frames to give it).
 */
package com.alivc.component.custom;

public interface AlivcLivePushCustomFilter {
    void customFilterCreate();

    void customFilterSwitch(boolean isBackground);

    void customFilterUpdateParam(float beauty, float white, float buffing, float longLeg,
            float bigEye, float faceLift, float ruddy);

    int customFilterProcess(int textureId, int textureWidth, int textureHeight, long extra);

    void customFilterDestroy();
}
