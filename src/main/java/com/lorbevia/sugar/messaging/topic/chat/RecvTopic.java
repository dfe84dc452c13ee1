/*
 * Names a receive topic with peer before user; subscribeSelf passes uid 5 twice, giving
 * sugar/chat/5/recv/5.
 */
package com.lorbevia.sugar.messaging.topic.chat;

public class RecvTopic extends ChatTopic {
    private long userId;
    private long peerId;

    public RecvTopic(long userId, long peerId) {
        this.userId = userId;
        this.peerId = peerId;
    }

    @Override
    protected String suffix() {
        return peerId + "/recv/" + userId;
    }
}
