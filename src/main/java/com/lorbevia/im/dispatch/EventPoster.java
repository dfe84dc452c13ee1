/*
 * Static helpers that build the event objects for connection state, connect and disconnect
 * results, publish, subscribe and unsubscribe outcomes, and received or traced messages, and hand
 * them to the default EventBus so listeners registered there receive them. No helper keeps state
 * between calls. Connection state changes and connect outcomes are separate event types, so a
 * successful connect can be reported both as a ConnectEvent result and as a CONNECTED state.
 */
package com.lorbevia.im.dispatch;

import com.lorbevia.im.api.event.OperationEvent;
import com.lorbevia.im.api.event.connection.ConnectEvent;
import com.lorbevia.im.api.event.connection.ConnectionStateEvent;
import com.lorbevia.im.api.event.connection.DisconnectEvent;
import com.lorbevia.im.api.event.topic.PublishEvent;
import com.lorbevia.im.api.event.topic.SubscribeEvent;
import com.lorbevia.im.api.event.topic.UnsubscribeEvent;
import com.lorbevia.im.model.PublishMessage;
import com.lorbevia.im.model.TopicSubscription;
import com.lorbevia.im.transport.InstantMessageEvent;
import com.lorbevia.im.transport.TraceableInstantMessageEvent;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;

/**
 * 用以投放IM事件
 */
public final class EventPoster {
    /**
     * Every method posts one event through EventBus.getDefault().post.
     */
    public static void postCorrupted() {
        // Marks the connection as CORRUPTED, a state distinct from a plain disconnect.
        EventBus.getDefault().post(new ConnectionStateEvent(ConnectionStateEvent.ConnectionState.CORRUPTED));
    }

    /**
     * Posts FAIL without an exception; IMService.init calls this when the settings fetch fails.
     */
    public static void postConnectFailed() {
        EventBus.getDefault().post(
                new ConnectEvent(OperationEvent.OperationResult.FAIL));
    }

    /**
     * Same FAIL result as postConnectFailed, but listeners can read the MqttException through
     * getException.
     */
    public static void postConnectError(MqttException e) {
        ConnectEvent event = new ConnectEvent(OperationEvent.OperationResult.FAIL);
        event.setException(e);

        EventBus.getDefault().post(event);
    }

    /**
     * isReconnect becomes ConnectEvent.isRetry, letting listeners tell a first connect from a
     * reconnect.
     */
    public static void postConnectSuccess(boolean isReconnect) {
        EventBus.getDefault().post(new ConnectEvent(OperationEvent.OperationResult.SUCCESS, isReconnect));
    }

    /**
     * A state event, posted apart from the ConnectEvent result.
     */
    public static void postConnected() {
        EventBus.getDefault().post(
                new ConnectionStateEvent(ConnectionStateEvent.ConnectionState.CONNECTED));
    }

    public static void postDisconnectFailed() {
        EventBus.getDefault().post(
                new DisconnectEvent(OperationEvent.OperationResult.FAIL));
    }

    public static void postDisconnected() {
        EventBus.getDefault().post(
                new ConnectionStateEvent(ConnectionStateEvent.ConnectionState.DISCONNECTED));
    }

    /**
     * Wraps a received topic and payload; MessageEvent keeps this same array rather than a copy.
     */
    public static void postMessage(String topic, byte[] payload) {
        EventBus.getDefault().post(new InstantMessageEvent(topic, payload));
    }

    /**
     * The PublishEvent receives the message id as its topic string.
     */
    public static void postPublish(PublishMessage message, OperationEvent.OperationResult result) {
        EventBus.getDefault().post(new PublishEvent(message.getMessageId(), result));
    }

    /**
     * Passes the array on as is, so hasSameTopics can later compare it with the caller's request.
     */
    public static void postSubscribe(TopicSubscription[] topics, OperationEvent.OperationResult result) {
        EventBus.getDefault().post(new SubscribeEvent(topics, result));
    }

    /**
     * IMService.publish calls this before sending when trace is true, passing the message id,
     * topic name and MqttMessage payload.
     */
    public static void postTraceableMessage(String messageId, String topic, byte[] payload) {
        EventBus.getDefault().post(new TraceableInstantMessageEvent(messageId, topic, payload));
    }

    /**
     * The topics are passed in, but UnsubscribeEvent exposes only the result.
     */
    public static void postUnsubscribe(TopicSubscription[] topics, OperationEvent.OperationResult result) {
        EventBus.getDefault().post(new UnsubscribeEvent(topics, result));
    }
}
