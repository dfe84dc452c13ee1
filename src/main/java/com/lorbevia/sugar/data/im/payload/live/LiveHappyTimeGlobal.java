/*
 * Plain holder with no Gson annotations, so any JSON mapping goes by the field names name and
 * jumpUrl.
 */
package com.lorbevia.sugar.data.im.payload.live;

/**
 * Room-wide notice that a happy time (red packet) started in another room: the host's name and
 * the link into that room.
 */
public class LiveHappyTimeGlobal {
    private String name;

    /**
     * Kept as received; nothing here checks or parses the link.
     */
    private String jumpUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
