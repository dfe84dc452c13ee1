/*
 * Carries the topic and payload of a message published with tracing; the message id is passed in
 * but not kept.
 */
package com.lorbevia.im.transport;

public class TraceableInstantMessageEvent extends MessageEvent {
    public TraceableInstantMessageEvent(String messageId, String topic, byte[] payload) {
        super("msg_traceable_instant_message", topic, payload);
    }
}
