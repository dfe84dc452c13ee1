/*
 * Carries one Gift, read through getGift. The no-argument constructor leaves it null, and nothing
 * can set it afterwards.
 */
package com.lorbevia.sugar.event;

import com.lorbevia.sugar.data.model.Gift;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class GiftHolder {

    private Gift gift;

    public GiftHolder() {
    }

    public Gift getGift() {
        return gift;
    }

    public GiftHolder(Gift gift) {
        this.gift = gift;
    }
}
