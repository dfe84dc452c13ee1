/*
 * Names a live room's broadcast topic, so room 42 gives sugar/live/42/bcast.
 */
package com.lorbevia.sugar.messaging.topic.live;

public class BroadcastTopic extends LiveTopic {
    private long roomId;

    public BroadcastTopic(long roomId) {
        this.roomId = roomId;
    }

    @Override
    protected String suffix() {
        return roomId + "/bcast";
    }
}
