/*
 * Connection events of a live stream push, including loss and reconnect results.
 */
package com.lorbevia.sugar.data.model;

public enum LivePushState {
    CONNECT_SUCCEED,
    CONNECT_FAILED,
    CONNECT_LOST,
    RECONNECT_FAILED,
    RECONNECT_SUCCEED
}
