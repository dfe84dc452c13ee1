package com.lorbevia.sugar.event;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class StubHolder {

    /**
     * Always throws NullPointerException.
     */
    public boolean check() {
        throw null;
    }
}
