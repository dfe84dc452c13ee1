/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Player SDK (AliPlayer; from Aliyun's own
 * repository, not served here):
 * ErrorCode, why playback failed (only the cases the stand-in player can tell).
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    /** No stream URL was set before prepare(). */
    ERROR_DATASOURCE_EMPTY,
    /** The stream URL's scheme is not one a live player reads. */
    ERROR_UNSUPPORTED_PROTOCOL
}
