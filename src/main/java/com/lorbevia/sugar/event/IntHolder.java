/*
 * Immutable holder of one int, set in the constructor and read through getValue.
 */
package com.lorbevia.sugar.event;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class IntHolder {

    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
