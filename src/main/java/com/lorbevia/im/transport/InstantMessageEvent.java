/*
 * Carries a received message's topic and payload; EventPoster.postMessage posts it.
 */
package com.lorbevia.im.transport;

/**
 * 即时消息事件
 */
public class InstantMessageEvent extends MessageEvent {
    public InstantMessageEvent(String topic, byte[] payload) {
        super("msg_instant_message", topic, payload);
    }
}
