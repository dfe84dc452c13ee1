/*
 * Bundles what the server returns when entering a live: the stream with its detail, a ticket, a
 * reopened anchor, and banner and game lists. Gson fills all five fields. As a Parcelable, the
 * object carries only the three nested objects, each of which must itself be Parcelable. The
 * constructor reads them, each with its own class's loader, in the order writeToParcel writes
 * them.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveEntryData implements Parcelable {

    @SerializedName("fullLive")
    private LiveFull mLiveFull;
    @SerializedName("ticket")
    private Ticket mTicket;
    @SerializedName("reopenLive")
    private Anchor mNewAnchor;
    @SerializedName("bannerList")
    private List<Banner> mBanners;
    /**
     * Game entries reuse the Banner type, so the games list has the same element shape as the
     * banner list.
     */
    @SerializedName("gameList")
    private List<Banner> mGames;

    protected LiveEntryData(Parcel in) {
        // readParcelable returns null for a field that was written as null. So a live with no
        // ticket or no reopened anchor unparcels with that field null.
        mLiveFull = in.readParcelable(LiveFull.class.getClassLoader());
        mTicket = in.readParcelable(Ticket.class.getClassLoader());
        mNewAnchor = in.readParcelable(Anchor.class.getClassLoader());
    }

    public static final Creator<LiveEntryData> CREATOR = new Creator<LiveEntryData>() {
        @Override
        public LiveEntryData createFromParcel(Parcel in) {
            return new LiveEntryData(in);
        }

        @Override
        public LiveEntryData[] newArray(int size) {
            return new LiveEntryData[size];
        }
    };

    public List<Banner> getBanners() {
        return mBanners;
    }

    public List<Banner> getGames() {
        return mGames;
    }

    public LiveFull getLiveFull() {
        return mLiveFull;
    }

    public Anchor getNewAnchor() {
        return mNewAnchor;
    }

    public Ticket getTicket() {
        return mTicket;
    }

    public void setBanners(List<Banner> banners) {
        mBanners = banners;
    }

    public void setGames(List<Banner> games) {
        mGames = games;
    }

    public void setLiveFull(LiveFull liveFull) {
        mLiveFull = liveFull;
    }

    public void setNewAnchor(Anchor newAnchor) {
        mNewAnchor = newAnchor;
    }

    public void setTicket(Ticket ticket) {
        mTicket = ticket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The banner and game lists are not written to the parcel. An object rebuilt by the Parcel
        // constructor therefore returns null from getBanners and getGames.
        dest.writeParcelable(mLiveFull, flags);
        dest.writeParcelable(mTicket, flags);
        dest.writeParcelable(mNewAnchor, flags);
    }

}
