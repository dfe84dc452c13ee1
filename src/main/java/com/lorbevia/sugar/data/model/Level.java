/*
 * Carries experience and level numbers parsed by Gson from the annotated keys. Nothing here
 * computes from them or checks that they agree, for example that nextLevel is above currentLevel.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class Level {

    /**
     * A key missing from the JSON leaves the matching int at 0.
     */
    @SerializedName("currentExp")
    private int mCurrentExp;
    @SerializedName("currentLevel")
    private int mCurrentLevel;
    @SerializedName("currentLevelExp")
    private int mCurrentLevelExp;
    @SerializedName("nextLevel")
    private int mNextLevel;
    @SerializedName("nextLevelExp")
    private int mNextLevelExp;

    public int getCurrentExp() {
        return mCurrentExp;
    }

    public int getCurrentLevel() {
        return mCurrentLevel;
    }

    public int getCurrentLevelExp() {
        return mCurrentLevelExp;
    }

    public int getNextLevel() {
        return mNextLevel;
    }

    public int getNextLevelExp() {
        return mNextLevelExp;
    }

    public void setCurrentExp(int currentExp) {
        mCurrentExp = currentExp;
    }

    public void setCurrentLevel(int level) {
        mCurrentLevel = level;
    }

    public void setCurrentLevelExp(int currentLevelExp) {
        mCurrentLevelExp = currentLevelExp;
    }

    public void setNextLevel(int nextLevel) {
        mNextLevel = nextLevel;
    }

    public void setNextLevelExp(int nextLevelExp) {
        mNextLevelExp = nextLevelExp;
    }
}
