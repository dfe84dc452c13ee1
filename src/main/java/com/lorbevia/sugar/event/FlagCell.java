/*
 * Immutable holder of one boolean, fixed at construction and read through getValue.
 */
package com.lorbevia.sugar.event;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class FlagCell {

    private boolean value;

    public FlagCell(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

}
