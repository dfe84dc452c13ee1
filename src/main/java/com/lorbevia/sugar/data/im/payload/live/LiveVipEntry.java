/*
 * Gson model for a live chat entry that adds one string field, read from the JSON key "svgaUrl",
 * on top of the fields it inherits from LiveChat.
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveVipEntry extends LiveChat {

    /**
     * Gson fills this from "svgaUrl", even though the accessors call it the car.
     */
    @SerializedName("svgaUrl")
    private String mCar;

    public String getCar() {
        return mCar;
    }

    public void setCar(String car) {
        mCar = car;
    }
}
