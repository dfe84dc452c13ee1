/*
 * One income entry with a date string, a remark and an amount, parsed by Gson. The date stays a
 * raw string and is not parsed here.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveIncomeRecord {

    @SerializedName("date")
    private String mDate;
    @SerializedName("remark")
    private String mRemark;
    /**
     * The amount is a long, matching the long total held in LiveIncome.
     */
    @SerializedName("income")
    private long mIncome;

    public String getDate() {
        return mDate;
    }

    public long getIncome() {
        return mIncome;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setIncome(long income) {
        mIncome = income;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }
}
