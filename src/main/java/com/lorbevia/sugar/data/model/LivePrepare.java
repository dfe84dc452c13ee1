/*
 * Parcelable bundle of what is needed before going live: stream names and push URLs (normal, retry
 * and RTC), cover, title, tags, ticket prices and passphrase, two integer option lists and a video
 * profile. Gson fills it from JSON by each field's @SerializedName key, and those keys can differ
 * from the field names: "optionPriceList" lands in mTickets and "agoraPublishStreamUrl" in
 * mRtcPushStreamUrl. writeToParcel and the Parcel constructor move all sixteen fields in one fixed
 * order, so they must always be changed together.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LivePrepare implements Parcelable {

    @SerializedName("coverUrl")
    private String mCoverUrl;
    @SerializedName("optionPriceInPeriodList")
    private List<Integer> mPriceInPeriods;
    @SerializedName("optionTagList")
    private List<String> mOptionTags;
    @SerializedName("publishStreamUrl")
    private String mPushStreamUrl;
    @SerializedName("videoProfile")
    private PushVideoProfile mPushVideoProfile;
    @SerializedName("retry")
    private boolean mRetry;
    @SerializedName("retryPublishStreamUrl")
    private String mRetryPushStreamUrl;
    @SerializedName("retryStreamName")
    private String mRetryStreamName;
    @SerializedName("agoraPublishStreamUrl")
    private String mRtcPushStreamUrl;
    @SerializedName("streamName")
    private String mStreamName;
    @SerializedName("tagList")
    private List<String> mTags;
    @SerializedName("ticketPassphrase")
    private String mTicketPassphase;
    @SerializedName("ticketPrice")
    private int mTicketPrice;
    @SerializedName("ticketPriceInPeriod")
    private int mTicketPriceInPeriod;
    @SerializedName("optionPriceList")
    private List<Integer> mTickets;
    @SerializedName("title")
    private String mTitle;

    /**
     * Public no-argument constructor, which Gson uses when building instances from JSON; any field
     * whose key is absent stays null, zero or false.
     */
    public LivePrepare() {
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public List<String> getOptionTags() {
        return mOptionTags;
    }

    public List<Integer> getPriceInPeriods() {
        return mPriceInPeriods;
    }

    public String getPushStreamUrl() {
        return mPushStreamUrl;
    }

    public PushVideoProfile getPushVideoProfile() {
        return mPushVideoProfile;
    }

    public String getRetryPushStreamUrl() {
        return mRetryPushStreamUrl;
    }

    public String getRetryStreamName() {
        return mRetryStreamName;
    }

    public String getRtcPushStreamUrl() {
        return mRtcPushStreamUrl;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public List<String> getTags() {
        return mTags;
    }

    /**
     * The getter keeps the field's spelling "Passphase", while the JSON key it is filled from is
     * "ticketPassphrase".
     */
    public String getTicketPassphase() {
        return mTicketPassphase;
    }

    public int getTicketPrice() {
        return mTicketPrice;
    }

    public int getTicketPriceInPeriod() {
        return mTicketPriceInPeriod;
    }

    public List<Integer> getTickets() {
        return mTickets;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean retry() {
        return mRetry;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setOptionTags(List<String> optionTags) {
        mOptionTags = optionTags;
    }

    public void setPriceInPeriods(List<Integer> priceInPeriods) {
        mPriceInPeriods = priceInPeriods;
    }

    public void setPushStreamUrl(String pushStreamUrl) {
        mPushStreamUrl = pushStreamUrl;
    }

    public void setPushVideoProfile(PushVideoProfile pushVideoProfile) {
        mPushVideoProfile = pushVideoProfile;
    }

    public void setRetry(boolean retry) {
        mRetry = retry;
    }

    public void setRetryPushStreamUrl(String retryPushStreamUrl) {
        mRetryPushStreamUrl = retryPushStreamUrl;
    }

    public void setRetryStreamName(String retryStreamName) {
        mRetryStreamName = retryStreamName;
    }

    public void setRtcPushStreamUrl(String rtcPushStreamUrl) {
        mRtcPushStreamUrl = rtcPushStreamUrl;
    }

    public void setStreamName(String streamName) {
        mStreamName = streamName;
    }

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

    public void setTickets(List<Integer> tickets) {
        mTickets = tickets;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in this exact sequence, and the Parcel constructor reads them back step
        // for step. Adding, removing or reordering a write without the matching read shifts every
        // later value.
        dest.writeString(mStreamName);
        dest.writeString(mPushStreamUrl);
        dest.writeString(mCoverUrl);
        dest.writeString(mTicketPassphase);
        dest.writeInt(mTicketPrice);
        dest.writeInt(mTicketPriceInPeriod);
        dest.writeString(mTitle);
        // writeStringList records a null list as a negative length, which createStringArrayList
        // turns back into null.
        dest.writeStringList(mOptionTags);
        dest.writeStringList(mTags);
        // The flag is written as one byte, 1 for true and 0 for false, to match the readByte() !=
        // 0 test on the way in.
        dest.writeByte(mRetry ? (byte) 1 : (byte) 0);
        dest.writeString(mRetryStreamName);
        dest.writeString(mRetryPushStreamUrl);
        dest.writeString(mRtcPushStreamUrl);
        // writeParcelable stores the profile's class name with its data, so PushVideoProfile must
        // be Parcelable; a null profile comes back as null.
        dest.writeParcelable(mPushVideoProfile, flags);
        // writeList tags each element with its type, so Integer values come back as Integer. The
        // two lists are the last items in the parcel.
        dest.writeList(mPriceInPeriods);
        dest.writeList(mTickets);
    }

    protected LivePrepare(Parcel in) {
        mStreamName = in.readString();
        mPushStreamUrl = in.readString();
        mCoverUrl = in.readString();
        mTicketPassphase = in.readString();
        mTicketPrice = in.readInt();
        mTicketPriceInPeriod = in.readInt();
        mTitle = in.readString();
        // Mirrors the write order: these two string lists come after the title and before the
        // retry byte.
        mOptionTags = in.createStringArrayList();
        mTags = in.createStringArrayList();
        // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
        mRetry = in.readByte() != 0;
        mRetryStreamName = in.readString();
        mRetryPushStreamUrl = in.readString();
        mRtcPushStreamUrl = in.readString();
        mPushVideoProfile = in.readParcelable(PushVideoProfile.class.getClassLoader());
        // Both lists are created fresh before readList fills them, so these fields are never null
        // after unparceling. A list that was null when written has a negative length, and readList
        // then adds nothing, so it comes back empty.
        mPriceInPeriods = new ArrayList();
        in.readList(mPriceInPeriods, Long.class.getClassLoader());
        mTickets = new ArrayList();
        in.readList(mTickets, Long.class.getClassLoader());
    }

    public static final Creator<LivePrepare> CREATOR = new Creator<LivePrepare>() {
        @Override
        public LivePrepare createFromParcel(Parcel in) {
            return new LivePrepare(in);
        }

        @Override
        public LivePrepare[] newArray(int size) {
            return new LivePrepare[size];
        }
    };
}
