/*
 * Names a send topic with peer before user: user 5 and peer 9 give sugar/chat/9/send/5.
 */
package com.lorbevia.sugar.messaging.topic.chat;

public class SendTopic extends ChatTopic {
    private long userId;
    private long peerId;

    public SendTopic(long userId, long peerId) {
        this.userId = userId;
        this.peerId = peerId;
    }

    @Override
    protected String suffix() {
        return peerId + "/send/" + userId;
    }
}
