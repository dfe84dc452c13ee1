/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Live Pusher SDK (AlivcLivePusher 4.x; from Aliyun's
 * own repository, not served here):
 * AlivcVideoEncodeGopEnum, the key-frame interval in seconds.
 */
package com.alivc.live.pusher;

public enum AlivcVideoEncodeGopEnum {
    GOP_ONE,
    GOP_TWO,
    GOP_THREE,
    GOP_FOUR,
    GOP_FIVE
}
