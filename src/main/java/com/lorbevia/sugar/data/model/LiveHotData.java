/*
 * Holds the banner list and the anchor list from one JSON response. The getters return the stored
 * lists unchanged, so a key missing from the JSON gives null rather than an empty list.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveHotData {

    @SerializedName("bannerList")
    private List<Banner> mBanners;
    @SerializedName("liveList")
    private List<Anchor> mAnchors;

    public List<Anchor> getAnchors() {
        return mAnchors;
    }

    public List<Banner> getBanners() {
        return mBanners;
    }

    public void setAnchors(List<Anchor> anchors) {
        mAnchors = anchors;
    }

    public void setBanners(List<Banner> banners) {
        mBanners = banners;
    }
}
