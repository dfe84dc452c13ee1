/*
 * Names a live unicast topic; subscribeLive passes the channel as peer, so user 5 on channel 42
 * gives sugar/live/42/ucast/5.
 */
package com.lorbevia.sugar.messaging.topic.live;

public class UnicastTopic extends LiveTopic {
    private long userId;
    private long peerId;

    public UnicastTopic(long userId, long peerId) {
        this.userId = userId;
        this.peerId = peerId;
    }

    @Override
    protected String suffix() {
        return peerId + "/ucast/" + userId;
    }
}
