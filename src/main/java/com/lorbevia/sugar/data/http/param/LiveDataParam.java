/*
 * Body with a date string sent unchanged and a monthly flag; the constructor takes the date first.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveDataParam {

    @SerializedName("monthly")
    private boolean mMonthly;

    @SerializedName("date")
    private String mDate;

    public LiveDataParam(String date, boolean monthly) {
        mMonthly = monthly;
        mDate = date;
    }
}
