/*
 * Recommendation card holding an icon URL, an anchor flag, a style number and a LiveUser; no field
 * has @SerializedName.
 */
package com.lorbevia.sugar.data.im.payload.live;

public class LiveRecommendCard {
    private String mIconUrl;
    /**
     * Package-private rather than private, so code in the same package can read or write it
     * directly, besides isAnchor and setIsAnchor.
     */
    boolean mIsAnchor;
    private int mStyle;
    private LiveUser mLiveUser;

    public String getIconUrl() {
        return mIconUrl;
    }

    public LiveUser getLiveUser() {
        return mLiveUser;
    }

    public int getStyle() {
        return mStyle;
    }

    public boolean isAnchor() {
        return mIsAnchor;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.mIsAnchor = isAnchor;
    }

    public void setLiveUser(LiveUser liveUser) {
        this.mLiveUser = liveUser;
    }

    public void setStyle(int style) {
        this.mStyle = style;
    }


}
