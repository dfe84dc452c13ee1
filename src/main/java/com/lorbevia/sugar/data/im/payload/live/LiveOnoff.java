/*
 * Single on/off switch read from the "onoff" key; a missing key leaves it false.
 */
package com.lorbevia.sugar.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveOnoff {
    @SerializedName("onoff")
    private boolean mOn;

    public boolean isOn() {
        return mOn;
    }

    public void setOn(boolean on) {
        mOn = on;
    }
}
