/*
 * Immutable carrier of one Gift, given to the constructor and returned unchanged by getGift.
 */
package com.lorbevia.sugar.event;

import com.lorbevia.sugar.data.model.Gift;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class GiftWrapper {

    private Gift gift;

    public GiftWrapper(Gift gift) {
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }
}
