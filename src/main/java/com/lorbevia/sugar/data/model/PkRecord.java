/*
 * Result of one finished match as seen from the local user: both users, both scores, and whether
 * either side gave up. Gson fills it from JSON, and the setters let code build or change a record
 * directly.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class PkRecord {
    /**
     * The JSON calls the opponent "match" and the local user "self"; the score and give-up keys
     * below use the same pairing.
     */
    @SerializedName("match")
    private UserBase mOpponent;
    @SerializedName("matchScore")
    private long mOpponentScore;
    @SerializedName("self")
    private UserBase mSelf;
    @SerializedName("selfScore")
    private long mSelfScore;
    @SerializedName("selfGiveup")
    private boolean mSelfGiveup;
    @SerializedName("matchGiveup")
    private boolean mOpponentGiveup;

    public UserBase getOpponent() {
        return mOpponent;
    }

    public long getOpponentScore() {
        return mOpponentScore;
    }

    public UserBase getSelf() {
        return mSelf;
    }

    public long getSelfScore() {
        return mSelfScore;
    }

    /**
     * Returns the stored flag as-is; a missing key in the JSON leaves it false.
     */
    public boolean opponentGiveup() {
        return mOpponentGiveup;
    }

    public boolean selfGiveup() {
        return mSelfGiveup;
    }

    public void setOpponent(UserBase opponent) {
        mOpponent = opponent;
    }

    public void setOpponentGiveup(boolean opponentGiveup) {
        mOpponentGiveup = opponentGiveup;
    }

    public void setOpponentScore(long opponentScore) {
        mOpponentScore = opponentScore;
    }

    public void setSelf(UserBase self) {
        mSelf = self;
    }

    public void setSelfGiveup(boolean selfGiveup) {
        mSelfGiveup = selfGiveup;
    }

    public void setSelfScore(long selfScore) {
        mSelfScore = selfScore;
    }
}
