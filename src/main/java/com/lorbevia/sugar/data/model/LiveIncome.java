/*
 * Carries a total income and its per-entry records from JSON. The total is taken as sent, not
 * summed from the list, so the two can differ.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveIncome {

    @SerializedName("income")
    private long mIncome;
    /**
     * Unlike the other fields, this one lacks the m prefix. Gson still maps it by the liveIncomes
     * key, not by the field name.
     */
    @SerializedName("liveIncomes")
    private List<LiveIncomeRecord> liveIncomeRecordList;

    public long getIncome() {
        return mIncome;
    }

    public List<LiveIncomeRecord> getLiveIncomeRecordList() {
        return liveIncomeRecordList;
    }

    public void setIncome(long income) {
        mIncome = income;
    }

    public void setLiveIncomeRecordList(List<LiveIncomeRecord> liveIncomeRecordList) {
        this.liveIncomeRecordList = liveIncomeRecordList;
    }
}
