/*
 * Gson response object holding a boolean state flag, a url, an h5_url and a result string, exposed
 * through plain getters and setters.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class DN {
    @SerializedName("state")
    private boolean mState;

    @SerializedName("url")
    private String mUrl;

    /**
     * Filled from the JSON key h5_url and kept apart from mUrl; nothing here chooses between the
     * two.
     */
    @SerializedName("h5_url")
    private String mH5Url;

    @SerializedName("result")
    private String mResult;


    public String getH5Url() {
        return mH5Url;
    }

    public String getResult() {
        return mResult;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isState() {
        return mState;
    }

    public void setH5Url(String h5Url) {
        mH5Url = h5Url;
    }

    public void setResult(String result) {
        mResult = result;
    }

    public void setState(boolean state) {
        mState = state;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
