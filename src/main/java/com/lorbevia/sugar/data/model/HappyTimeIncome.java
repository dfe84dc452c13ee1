/*
 * Holds four values that Gson fills from a JSON object by the keys in the @SerializedName
 * annotations. The getters and setters only read and write the fields, with no checks and no
 * derived values.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class HappyTimeIncome {

    @SerializedName("income")
    private int income;
    @SerializedName("reward")
    private int reward;
    /**
     * Gson leaves a key that is missing from the JSON at the Java default. So when the server
     * omits them, showExtraIncome reads false and extraIncome reads 0.
     */
    @SerializedName("showExtraIncome")
    private boolean showExtraIncome;
    @SerializedName("extraIncome")
    private int extraIncome;

    public int getExtraIncome() {
        return extraIncome;
    }

    public int getIncome() {
        return income;
    }

    public int getReward() {
        return reward;
    }

    public boolean isShowExtraIncome() {
        return showExtraIncome;
    }

    public void setExtraIncome(int extraIncome) {
        this.extraIncome = extraIncome;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setShowExtraIncome(boolean showExtraIncome) {
        this.showExtraIncome = showExtraIncome;
    }
}
