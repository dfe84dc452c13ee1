/*
 * Two results a live player reports: playback succeeded or failed.
 */
package com.lorbevia.sugar.data.model;

public enum LivePlayerState {
    PLAY_SUCCESS,
    PLAY_FAIL
}
