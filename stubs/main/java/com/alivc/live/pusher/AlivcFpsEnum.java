/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Live Pusher SDK (AlivcLivePusher 4.x; from Aliyun's
 * own repository, not served here):
 * AlivcFpsEnum, the pushed video's frame rate (the app picks one by name, FPS_<n>).
 */
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_8,
    FPS_10,
    FPS_12,
    FPS_15,
    FPS_20,
    FPS_25,
    FPS_30
}
