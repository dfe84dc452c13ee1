package com.lorbevia.sugar.event;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class LongHolder {

    /**
     * Public and mutable, unlike the other holders.
     */
    public long value;

    public LongHolder(long value) {
        this.value = value;
    }
}
