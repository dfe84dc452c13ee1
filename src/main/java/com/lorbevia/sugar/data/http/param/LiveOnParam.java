/*
 * Mutable request body describing a live stream to start, filled through setters and serialized by
 * Gson using the key in each SerializedName annotation. No constructor sets anything, so the
 * strings and the tag list start null, the booleans start false and the prices start at 0. With
 * Gson's default settings the null fields are left out of the JSON, while the primitive fields are
 * always written.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveOnParam {

    @SerializedName("coverUrl")
    private String             mCoverUrl;
    /**
     * Sent as remind in the JSON; isRemindFans and setRemindFans read and write it.
     */
    @SerializedName("remind")
    private boolean            mRemindFans;
    @SerializedName("secret")
    private boolean            mSecret;
    @SerializedName("streamName")
    private String             mStreamName;
    @SerializedName("tagList")
    private List<String>       mTags;
    /**
     * The JSON key ticketPassphrase is spelled differently from this field and its accessors; only
     * the annotation decides the key, so renaming the field alone leaves the request unchanged.
     */
    @SerializedName("ticketPassphrase")
    private String             mTicketPassphase;
    @SerializedName("ticketPrice")
    private int                mTicketPrice;
    @SerializedName("ticketPriceInPeriod")
    private int                mTicketPriceInPeriod;
    @SerializedName("title")
    private String             mTitle;

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public List<String> getTags() {
        return mTags;
    }

    public String getTicketPassphase() {
        return mTicketPassphase;
    }

    public int getTicketPrice() {
        return mTicketPrice;
    }

    public int getTicketPriceInPeriod() {
        return mTicketPriceInPeriod;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isRemindFans() {
        return mRemindFans;
    }

    public boolean isSecret() {
        return mSecret;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setRemindFans(boolean remindFans) {
        mRemindFans = remindFans;
    }

    public void setSecret(boolean secret) {
        mSecret = secret;
    }

    public void setStreamName(String streamName) {
        mStreamName = streamName;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in the serialized
     * tags.
     */
    public void setTags(List<String> tags) {
        mTags = tags;
    }

    public void setTicketPassphase(String ticketPassphase) {
        mTicketPassphase = ticketPassphase;
    }

    public void setTicketPrice(int ticketPrice) {
        mTicketPrice = ticketPrice;
    }

    public void setTicketPriceInPeriod(int ticketPriceInPeriod) {
        mTicketPriceInPeriod = ticketPriceInPeriod;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
