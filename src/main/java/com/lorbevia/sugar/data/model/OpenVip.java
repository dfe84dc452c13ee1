/*
 * Mutable holder with no Gson annotations; every field is set through a setter, and mSelect marks
 * the option currently picked.
 */
package com.lorbevia.sugar.data.model;

/**
 * One VIP purchase option: days and price; the selection is local to the buy dialog.
 */
public class OpenVip {
    private int mDays;
    private int mPrice;
    /**
     * Not from the server; defaults to false until setSelect is called.
     */
    private boolean mSelect;

    public int getDays() {
        return mDays;
    }

    public void setDays(int days) {
        mDays = days;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }
}
