/*
 * Status update for a happy-time round, carrying living and round ids like LiveHappyTime, plus two
 * text strings, the amounts and a completed flag. No field has @SerializedName, so it shares none
 * of LiveHappyTime's key mappings; for instance, its round id is not tied to "redpackId".
 */
package com.lorbevia.sugar.data.im.payload.live;

public class LiveHappyTimeNotify {
    private long livingId;

    private long happyTimeId;

    private String text;

    private String textIn;

    private int amount;

    private int amountBeLeft;

    /**
     * Stays false unless setCompleted(true) is called or a mapper sets it.
     */
    private boolean completed;

    public int getAmount() {
        return amount;
    }

    public int getAmountBeLeft() {
        return amountBeLeft;
    }

    public long getHappyTimeId() {
        return happyTimeId;
    }

    public long getLivingId() {
        return livingId;
    }

    public String getText() {
        return text;
    }

    public String getTextIn() {
        return textIn;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountBeLeft(int amountBeLeft) {
        this.amountBeLeft = amountBeLeft;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setHappyTimeId(long happyTimeId) {
        this.happyTimeId = happyTimeId;
    }

    public void setLivingId(long livingId) {
        this.livingId = livingId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextIn(String textIn) {
        this.textIn = textIn;
    }
}
