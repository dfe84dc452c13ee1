package com.lorbevia.sugar.data.model;

/**
 * Mutable trio of an on/off flag, a URL and a LiveRoomType. The constructor sets all three
 * together, and the setters change them one at a time.
 */
public class LiveSecretState {

    private boolean mOn;
    private String mUrl;
    private LiveRoomType mLiveRoomType;

    public LiveSecretState(boolean on, String url, LiveRoomType ticketType) {
        mOn = on;
        mUrl = url;
        mLiveRoomType = ticketType;
    }

    /**
     * Returns the LiveRoomType passed in as the constructor's ticketType argument.
     */
    public LiveRoomType getTicketType() {
        return mLiveRoomType;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean on() {
        return mOn;
    }

    public void setOn(boolean on) {
        mOn = on;
    }

    public void setTicketType(LiveRoomType ticketType) {
        mLiveRoomType = ticketType;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
