/*
 * Names a receipt topic with peer before user; subscribeSelf passes uid 5 twice, giving
 * sugar/chat/5/rcpt/5.
 */
package com.lorbevia.sugar.messaging.topic.chat;

public class ReceiptTopic extends ChatTopic {
    private long userId;
    private long peerId;

    public ReceiptTopic(long userId, long peerId) {
        this.userId = userId;
        this.peerId = peerId;
    }

    @Override
    protected String suffix() {
        return peerId  + "/rcpt/" + userId;
    }
}
