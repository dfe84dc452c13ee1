/*
 * Entry event for a live room: the LiveChat fields plus a highlight number and an animation URL,
 * read from "svgaUrl" into the field named mCar.
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

/**
 * @describe enter the live
 */
public class LiveEntry extends LiveChat {
    @SerializedName("highlight")
    private int mHighlight;

    @SerializedName("svgaUrl")
    private String mCar;

    public String getCar() {
        return mCar;
    }

    public int getHighlight() {
        return mHighlight;
    }

    public void setCar(String car) {
        mCar = car;
    }

    public void setHighlight(int highlight) {
        mHighlight = highlight;
    }
}
