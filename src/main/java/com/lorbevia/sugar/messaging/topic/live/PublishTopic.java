/*
 * Names a live publish topic with peer before room: room 42 and peer 7 give sugar/live/7/pub/42.
 */
package com.lorbevia.sugar.messaging.topic.live;

public class PublishTopic extends LiveTopic {
    private long roomId;
    private long peerId;

    public PublishTopic(long roomId, long peerId) {
        this.roomId = roomId;
        this.peerId = peerId;
    }

    @Override
    protected String suffix() {
        return peerId + "/pub/" + roomId;
    }
}
