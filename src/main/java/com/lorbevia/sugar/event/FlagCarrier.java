/*
 * Immutable holder of one boolean, set by the constructor and returned by getValue.
 */
package com.lorbevia.sugar.event;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class FlagCarrier {

    private boolean value;

    public FlagCarrier(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

}
