/*
 * Gson model of a live-session record: an outer income, time and time unit, plus a nested Data
 * object. Data repeats income and time unit and adds a date string, a duration and a validDate
 * number, the same keys LiveTimeRecord uses plus income. Both levels map their fields by
 * @SerializedName, so the outer and inner "income" and "timeUnit" are filled independently from
 * their own JSON objects.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveRecordData {

    /**
     * Stays null when the JSON has no "data" key, so callers must check it before reading nested
     * values.
     */
    @SerializedName("data")
    private Data mData;
    @SerializedName("income")
    private long mIncome;
    @SerializedName("time")
    private long mTime;
    @SerializedName("timeUnit")
    private String mTimeUnit;

    /**
     * Declared static, so Gson can create it without an enclosing LiveRecordData instance.
     */
    public static class Data {
        @SerializedName("date")
        private String mDate;
        @SerializedName("duration")
        private long mDuration;
        @SerializedName("income")
        private long mIncome;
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

        public long getIncome() {
            return mIncome;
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

        public void setIncome(long income) {
            mIncome = income;
        }

        public void setTimeUnit(String timeUnit) {
            mTimeUnit = timeUnit;
        }

        public void setValidDate(long validDate) {
            mValidDate = validDate;
        }
    }

    public Data getData() {
        return mData;
    }

    public long getIncome() {
        return mIncome;
    }

    public long getTime() {
        return mTime;
    }

    public String getTimeUnit() {
        return mTimeUnit;
    }

    public void setData(Data data) {
        mData = data;
    }

    public void setIncome(long income) {
        mIncome = income;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setTimeUnit(String timeUnit) {
        mTimeUnit = timeUnit;
    }
}
