/*
 * Immutable holder of one boolean, set by the constructor and returned by getValue.
 */
package com.lorbevia.sugar.event;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class FlagHolder {

    private boolean value;

    public FlagHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

}
