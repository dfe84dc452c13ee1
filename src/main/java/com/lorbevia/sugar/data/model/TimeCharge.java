/*
 * Pairs a price with a checked flag. The int constructor boxes the price, setPrice can store null,
 * and checked starts false.
 */
package com.lorbevia.sugar.data.model;

public class TimeCharge {
    private Integer mPrice;
    private boolean mChecked;

    public TimeCharge(int price) {
        mPrice = price;
    }

    public boolean checked() {
        return mChecked;
    }

    public Integer getPrice() {
        return mPrice;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setPrice(Integer price) {
        mPrice = price;
    }
}
