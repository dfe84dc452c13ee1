/*
 * Pairs a text, fixed at construction, with a Gift and a boolean flag that can be set afterwards.
 * Until they are set, the gift is null and the flag is false.
 */
package com.lorbevia.sugar.event;

import com.lorbevia.sugar.data.model.Gift;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class GiftMessage {

    private String text;
    private Gift gift;
    private boolean flag;

    public GiftMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setFlag(boolean flag) {

        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
