/*
 * Immutable holder for a new living id, set only through the constructor.
 */
package com.lorbevia.sugar.data.im.payload.live;

/**
 * @describe live transformed
 */
public class LiveTransform {
    private long mNewLivingId;

    public LiveTransform(long newLivingId) {
        mNewLivingId = newLivingId;
    }

    public long getNewLivingId() {
        return mNewLivingId;
    }
}
