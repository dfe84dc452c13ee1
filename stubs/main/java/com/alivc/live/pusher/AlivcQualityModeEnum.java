/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Live Pusher SDK (AlivcLivePusher 4.x; from Aliyun's
 * own repository, not served here):
 * AlivcQualityModeEnum, how the pusher picks its bitrates (custom: the config's own).
 */
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
    QM_CUSTOM
}
