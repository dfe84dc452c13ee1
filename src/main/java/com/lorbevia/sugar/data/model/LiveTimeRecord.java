/*
 * Gson model of one time record: a date string, a duration, its time unit string and a validDate
 * number, each filled from the JSON key in its @SerializedName. The same four keys appear inside
 * LiveRecordData.Data, which also carries an income.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveTimeRecord {

    @SerializedName("date")
    private String mDate;
    @SerializedName("duration")
    private long mDuration;
    @SerializedName("timeUnit")
    private String mTimeUnit;
    @SerializedName("validDate")
    private long mValidDate;

    public String getDate() {
        return mDate;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getTimeUnit() {
        return mTimeUnit;
    }

    public long getValidDate() {
        return mValidDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setTimeUnit(String timeUnit) {
        mTimeUnit = timeUnit;
    }

    public void setValidDate(long validDate) {
        mValidDate = validDate;
    }
}
