/*
 * Names an ack topic with peer before user: user 5 and peer 9 give sugar/chat/9/ack/5.
 */
package com.lorbevia.sugar.messaging.topic.chat;

public class AckTopic extends ChatTopic {
    private long userId;
    private long peerId;
    public AckTopic(long userId, long peerId) {
        this.userId = userId;
        this.peerId = peerId;
    }

    @Override
    protected String suffix() {
        return peerId + "/ack/" + userId;
    }
}
