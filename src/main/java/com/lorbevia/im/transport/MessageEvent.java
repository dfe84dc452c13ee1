/*
 * Base of the message events, holding a topic string and payload bytes. getPayload returns the
 * stored array itself, so a change made by one listener is seen by the others.
 */
package com.lorbevia.im.transport;

import com.lorbevia.im.api.event.Event;

public abstract class MessageEvent extends Event {
    private String topic;
    private final byte[] payload;

    protected MessageEvent(String prefix, String topic, byte[] payload) {
        super(prefix);
        this.topic = topic;
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTopic() {
        return topic;
    }
}
