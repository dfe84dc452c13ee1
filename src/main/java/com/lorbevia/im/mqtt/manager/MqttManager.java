/*
 * Wraps a Paho MqttAndroidClient. connect builds the client and its options from SendOptions, and
 * publish, subscribe, unsubscribe and disconnect forward to it, returning the Paho token as an
 * Optional that is absent when the call could not be started. connect must run first, because
 * publish, subscribe and unsubscribe throw IllegalStateException while the client is null. A local
 * set of subscriptions is filled when the broker confirms a subscribe and emptied before an
 * unsubscribe, and ConnectionCallback replays it after an automatic reconnect. Connection and
 * publish outcomes are reported as events through EventPoster.
 */
package com.lorbevia.im.mqtt.manager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.lorbevia.im.api.SendOptions;
import com.lorbevia.im.api.TopicFilters;
import com.lorbevia.im.api.event.OperationEvent;
import com.lorbevia.im.model.PublishMessage;
import com.lorbevia.im.model.TopicSubscription;
import com.lorbevia.im.dispatch.EventPoster;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * A wrapper class for paho mqtt client
 */
public class MqttManager {

    private static final String tag = MqttManager.class.getName();

    /**
     * Null until connect runs; every connect call replaces it with a new client.
     */
    private MqttAndroidClient client;

    private SendOptions config;

    private String serverUri;

    /**
     * Copy-on-write set: duplicate subscriptions collapse by equals, and getSubscriptions copies a
     * snapshot while Paho callback threads may be adding or removing entries.
     */
    private CopyOnWriteArraySet<TopicSubscription> subscriptions = new CopyOnWriteArraySet<>();

    public MqttManager(String serverUri, @NonNull SendOptions config) {
        this.serverUri = serverUri;
        this.config = config;
    }

    private void addSubscriptions(TopicSubscription[] subscriptions) {

        this.subscriptions.addAll(Arrays.asList(subscriptions));
    }

    private void removeSubscriptions(TopicSubscription[] subscriptions) {
        this.subscriptions.removeAll(Arrays.asList(subscriptions));
    }

    /**
     * <p>
     * Connect to mqtt server
     * </p>
     */
    public Optional<IMqttToken> connect(Context context, TopicFilters filters) {

        client = new MqttAndroidClient(context, serverUri, config.getClientId());

        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setUserName(config.getServerUri());
        mqttConnectOptions.setPassword(config.getUsername().toCharArray());
        // With a clean session the broker keeps no subscriptions across connections, which is why
        // connectComplete resubscribes after a reconnect.
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setAutomaticReconnect(config.isAutoReconnect());
        // Converts milliseconds to the seconds Paho expects: 60000 becomes 60, and anything under
        // 1000 becomes 0.
        mqttConnectOptions.setKeepAliveInterval((int) config.getKeepAliveInterval() / 1000);
        mqttConnectOptions.setConnectionTimeout((int) (config.getRequestTimeout() / 1000));

        // A will message is registered only when both a topic and a payload are configured.
        if (config.getTopicName() != null && config.getPayload() != null) {
            // register will.
            mqttConnectOptions.setWill(config.getTopicName().getName(), config.getPayload(), config.getQos().value, config.isCleanSession());
        }

        // The callback is set before connecting so that connectComplete and messageArrived are
        // received from the first connection on.
        client.setCallback(new ConnectionCallback(this, filters.getPredicates()));

        IMqttToken token = null;
        try {
            // Returns at once; the outcome arrives later on a Paho thread, through this listener
            // or through ConnectionCallback.
            token = client.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onFailure(IMqttToken action, Throwable exception) {
                    if (exception instanceof MqttException) {
                        MqttException ex = (MqttException) exception;
                        // these reason codes are ignored without reporting a failure
                        if (ex.getReasonCode() == 32110 || ex.getReasonCode() == 32100) {
                            exception.getMessage();
                            return;
                        }
                    }

                    // Every other failure posts a corrupted event, then a connect error carrying
                    // the MqttException, or a plain connect-failed event for any other throwable.
                    Log.e(tag, "Fail to connect to IM server", exception);
                    EventPoster.postCorrupted();
                    if (exception instanceof MqttException) {
                        EventPoster.postConnectError((MqttException) exception);
                    } else {
                        EventPoster.postConnectFailed();
                    }
                }

                // Success is reported from ConnectionCallback.connectComplete instead, which also
                // covers automatic reconnects.
                @Override
                public void onSuccess(IMqttToken action) {
                }
            });
        } catch (MqttException ex) {
            // A synchronous failure leaves token null, so the caller gets an absent Optional.
            Log.e(tag, "Connection error", ex);
            EventPoster.postConnectError(ex);
        }

        return Optional.fromNullable(token);
    }

    /**
     * <p>
     * Disconnect broker iff it's connected, otherwise does nothing.
     * </p>
     *
     * @return {@link IMqttToken} instance
     */
    public Optional<IMqttToken> disconnect() {

        // A client that was never created or is already disconnected yields an absent Optional
        // without posting any event.
        if (client == null) {

            return Optional.absent();
        }

        if (!client.isConnected()) {

            return Optional.absent();
        }

        IMqttToken token = null;
        try {
            token = client.disconnect();
        } catch (MqttException e) {
            Log.e(tag, "Disconnection error", e);

            // Only a synchronous failure posts disconnect-failed; the token, if any, reports the
            // asynchronous outcome.
            EventPoster.postDisconnectFailed();
        }

        return Optional.fromNullable(token);
    }

    public TopicSubscription[] getSubscriptions() {
        // Returns a copy, so callers cannot change the stored set; it is empty, not null, when
        // nothing is subscribed.
        return this.subscriptions.toArray(new TopicSubscription[0]);
    }

    /**
     * <p>
     * Publish message to topic
     * </p>
     *
     * @param message message to be published
     */
    public Optional<IMqttToken> publish(PublishMessage message) {

        // These checks throw before anything is sent, so callers must connect first and pass a
        // message.
        if (client == null) {

            Log.e(tag, "publish failed, mqtt client is not initialized");

            throw new IllegalStateException("MQTT client not initialized");

        }

        if (message == null) {

            Log.e(tag, "publish failed, publication is empty");

            throw new IllegalArgumentException("MQTT publication is empty");
        }

        IMqttDeliveryToken token = null;
        try {
            // The listener posts the publish result itself, whether or not a caller also waits on
            // the returned token.
            token = client.publish(message.getTopic().getName(), message.getMqttMessage(), null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    String.format("Publish message successfully, topic: %s", message.getTopic().getName());

                    EventPoster.postPublish(message, OperationEvent.OperationResult.SUCCESS);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    Log.e(tag, "Fail to publish message to topic: " + message.getTopic().getName(), exception);

                    EventPoster.postPublish(message, OperationEvent.OperationResult.FAIL);
                }
            });
        } catch (MqttException ex) {
            // No event is posted here; the absent result lets MqttActionHandler.publish report the
            // failure with a null cause.
            Log.e(tag, "Publish message error: " + ex.toString(), ex);
        }

        return Optional.fromNullable(token);
    }

    /**
     * <p>
     * Subscribe topics with specified QoSs
     * </p>
     *
     * @param topics topic subscriptions
     * @return {@link IMqttToken} instance
     */
    public Optional<IMqttToken> subscribe(final TopicSubscription[] topics) {

        if (client == null) {

            Log.e(tag, "Subscribe failed, mqtt client is not initialized");

            throw new IllegalStateException("MQTT client not initialized");
        }

        // Empty or null input returns absent without an exception, unlike unsubscribe, so a
        // reconnect with no saved subscriptions does nothing.
        if (topics == null || topics.length <= 0) {
            return Optional.absent();
        }

        // Builds parallel arrays so that topicNames[i] and qoss[i] both describe topics[i], as
        // Paho's array subscribe requires.
        final String[] topicNames = new String[topics.length];
        final int[] qoss = new int[topics.length];
        for (int i = 0; i < topics.length; i++) {
            TopicSubscription subscription = topics[i];
            topicNames[i] = subscription.getName().getName();
            qoss[i] = subscription.getQos().value;
        }

        IMqttToken token = null;
        try {
            token = client.subscribe(topicNames, qoss, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    String.format("Subscribe topics successfully, topics: %s qos: %s",
                            Arrays.toString(topicNames), Arrays.toString(qoss));

                    // Topics are recorded only after the broker acknowledges them, so failed
                    // subscriptions are not replayed on reconnect.
                    addSubscriptions(topics);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    Log.e(tag, "Fail to subscribe topics", exception);
                }
            });
        } catch (MqttException ex) {
            Log.e(tag, "Subscribe topics error: " + ex.toString(), ex);
        }

        return Optional.fromNullable(token);
    }

    /**
     * <p>
     * Unsubscribe specified topics
     * </p>
     *
     * @param topics to be unsubscribed
     * @return {@link IMqttToken}
     */
    public Optional<IMqttToken> unsubscribe(final TopicSubscription[] topics) {

        if (client == null) {

            Log.e(tag, "Unsubscribe failed, mqtt client is not initialized");

            throw new IllegalStateException("MQTT client not initialized");
        }

        // An empty array throws here; MqttActionHandler.unsubscribeAll checks for an empty set
        // before calling.
        if (topics == null || topics.length <= 0) {
            Log.e(tag, "Unsubscribe failed, subscriptions is empty.");

            throw new IllegalArgumentException("MQTT subscriptions is empty");
        }

        // Topics leave the local set before the broker call, so they are no longer replayed on
        // reconnect even if this unsubscribe then fails.
        removeSubscriptions(topics);

        final String[] topicNames = new String[topics.length];
        for (int i = 0; i < topics.length; i++) {
            TopicSubscription subscription = topics[i];
            topicNames[i] = subscription.getName().getName();
        }

        IMqttToken token = null;
        try {
            token = client.unsubscribe(topicNames, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    String.format("Unsubscribe topics successfully, topics: %s", Arrays.toString(topicNames));
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    Log.e(tag, "Fail to unsubscribe topics", exception);
                }
            });
        } catch (MqttException ex) {
            Log.e(tag, "Unsubscribe topics error: " + ex.toString(), ex);
        } catch (Exception e) {
            Log.e(tag, "Unsubscribe topics error: " + e.toString(), e);
        }

        return Optional.fromNullable(token);
    }

    /**
     * Receives Paho connection and message callbacks for the client created in connect, and turns
     * them into events or message dispatch.
     */
    private static class ConnectionCallback implements MqttCallbackExtended {

        private final MqttManager manager;
        private final List<Predicate<String>> filters;

        ConnectionCallback(MqttManager manager, List<Predicate<String>> filters) {
            this.manager = manager;
            this.filters = filters;
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The receiver is a singleton, so filters passed on a later connect are ignored once
            // an instance exists.
            MessageReceiver receiver = MessageReceiver.getInstance(filters);

            receiver.dispatchMessage(topic, message);
        }

        @Override
        public void connectionLost(Throwable cause) {
            // A non-null cause means an unexpected loss and posts a corrupted event; a null cause
            // posts a plain disconnected event.
            if (cause != null) {
                String.format("Connection lost %s", cause.toString());

                EventPoster.postCorrupted();
            } else {
                EventPoster.postDisconnected();
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            if (reconnect) {
                String.format("Re-connected to server: %s", serverURI);

                // Replays the saved subscriptions because the clean session drops them; the set
                // dedupes re-added entries, and an empty set makes subscribe return absent.
                manager.subscribe(manager.getSubscriptions());
            } else {
                String.format("Connected to server: %s", serverURI);
            }

            // Both events are posted after every connection, first or reconnect; the flag tells
            // listeners which it was.
            EventPoster.postConnectSuccess(reconnect);
            EventPoster.postConnected();
        }

    }

}
