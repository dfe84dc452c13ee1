/*
 * Immutable event: both flags are fixed in the constructor and only read afterwards, so
 * subscribers see them exactly as the poster set them.
 */
package com.lorbevia.sugar.event;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 * Posted when the wallet screen closes.
 */
public class RechargeEvent {

    private boolean processing;

    private boolean recharged;

    public RechargeEvent(boolean processing, boolean recharged) {
        this.processing = processing;
        this.recharged = recharged;
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean isRecharged() {
        return recharged;
    }
}
