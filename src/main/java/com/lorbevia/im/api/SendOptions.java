/*
 * Holds connection and send settings: the server URI, username and client id are fixed at
 * construction, and timeouts and keep-alive can be changed through setters that return this for
 * chaining. Defaults are a 60000 ms connect and request timeout, a 30000 ms keep-alive,
 * EXACTLY_ONCE, clean session on and auto-reconnect on.
 */
package com.lorbevia.im.api;

import com.lorbevia.im.model.QoS;
import com.lorbevia.im.model.topic.core.TopicName;

import java.util.Arrays;

public final class SendOptions {
    private final String serverUri;
    private final String username;
    private final String clientId;
    private TopicName topicName;
    private long connectTimeout = 1 * 60 * 1000;
    /**
     * Copied from connectTimeout when the object is built, so a later setConnectTimeout leaves
     * this at 60000 until setRequestTimeout changes it.
     */
    private long requestTimeout = connectTimeout;
    private long keepAliveInterval = 30 * 1000;
    private byte[] payload;
    private QoS qos = QoS.EXACTLY_ONCE;
    private boolean cleanSession = true;
    private boolean autoReconnect = true;

    public SendOptions(String serverUri, String username, String clientId) {
        this.serverUri = serverUri;
        this.username = username;
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public long getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public byte[] getPayload() {
        // Returns a fresh copy, so callers can't change the stored bytes; a null payload gives
        // null.
        return payload == null ? null : Arrays.copyOf(payload, payload.length);
    }

    public QoS getQos() {
        return qos;
    }

    public TopicName getTopicName() {
        return topicName;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public String getUsername() {
        return username;
    }

    public String getServerUri() {
        return serverUri;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public SendOptions setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
        return this;
    }

    public SendOptions setKeepAliveInterval(long keepAliveInterval) {
        this.keepAliveInterval = keepAliveInterval;
        return this;
    }

    /**
     * @param time 秒
     */
    public SendOptions setConnectTimeout(long time) {
        // Seconds become milliseconds here, so 30 stores 30000, while setRequestTimeout and
        // setKeepAliveInterval store their argument unchanged.
        this.connectTimeout = time * 1000;
        return this;
    }
}
