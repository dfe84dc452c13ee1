/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Live Pusher SDK (AlivcLivePusher 4.x; from Aliyun's
 * own repository, not served here):
 * AlivcResolutionEnum, the pushed video's resolution (the app picks one by name from its push profile).
 */
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_180P,
    RESOLUTION_240P,
    RESOLUTION_360P,
    RESOLUTION_480P,
    RESOLUTION_540P,
    RESOLUTION_720P,
    RESOLUTION_1080P
}
