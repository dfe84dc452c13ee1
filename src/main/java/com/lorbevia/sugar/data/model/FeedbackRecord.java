/*
 * Holds one feedback entry together with the reply to it, as parsed by Gson: the user's text and
 * image URL with a time, and the reply's text and image URL with its own time. Both times are
 * longs copied as sent, and this class does not interpret their unit.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class FeedbackRecord {

    @SerializedName("imageUrl")
    private String mFeedbackImg;

    @SerializedName("text")
    private String mFeedbackText;

    @SerializedName("feedbackTime")
    private long mFeedbackTime;

    @SerializedName("replyImageUrl")
    private String mReplyImg;

    @SerializedName("replyText")
    private String mReplyText;

    @SerializedName("replyTime")
    private long mReplyTime;

    public String getFeedbackImg() {
        return mFeedbackImg;
    }

    public String getFeedbackText() {
        return mFeedbackText;
    }

    public long getFeedbackTime() {
        return mFeedbackTime;
    }

    public String getReplyImg() {
        return mReplyImg;
    }

    public String getReplyText() {
        return mReplyText;
    }

    /**
     * Stays 0 when the JSON has no replyTime key, so 0 cannot be told apart from a missing value.
     */
    public long getReplyTime() {
        return mReplyTime;
    }

    public void setFeedbackImg(String feedbackImg) {
        mFeedbackImg = feedbackImg;
    }

    public void setFeedbackText(String feedbackText) {
        mFeedbackText = feedbackText;
    }

    public void setFeedbackTime(long feedbackTime) {
        mFeedbackTime = feedbackTime;
    }

    public void setReplyImg(String replyImg) {
        mReplyImg = replyImg;
    }

    public void setReplyText(String replyText) {
        mReplyText = replyText;
    }

    public void setReplyTime(long replyTime) {
        mReplyTime = replyTime;
    }
}
