package com.lorbevia.im.mqtt.manager;

import android.os.Process;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.lorbevia.im.api.SendOptions;
import com.lorbevia.im.model.PublishMessage;
import com.lorbevia.im.model.TopicSubscription;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Provides functions to execute mqtt actions async managed by an executor
 */
abstract class MqttActionHandler {

    /**
     * The handler method is chosen by the task type; UnsubscribeTask reuses the topics field and
     * overrides both outcomes.
     */
    static class SubscribeTask extends OperationTask {

        final TopicSubscription[] topics;

        SubscribeTask(MqttActionHandler owner, IMqttToken token, long timeout, TopicSubscription[] topics) {
            super(owner, token, timeout);

            this.topics = topics;
        }

        @Override
        void onFailure(Throwable t) {
            owner.onSubscribeFailed(topics, t);
        }

        @Override
        void onSuccess() {
            owner.onSubscribeSucceeded(topics);
        }

    }

    static class UnsubscribeTask extends SubscribeTask {

        UnsubscribeTask(MqttActionHandler owner, IMqttToken token, long timeout, TopicSubscription[] topics) {
            super(owner, token, timeout, topics);
        }

        @Override
        void onFailure(Throwable t) {
            owner.onUnsubscribeFailed(topics, t);
        }

        @Override
        void onSuccess() {
            owner.onUnsubscribeSucceeded(topics);
        }

    }

    static class PublishTask extends OperationTask {

        final PublishMessage message;

        PublishTask(MqttActionHandler owner, IMqttToken token, long timeout, PublishMessage message) {
            super(owner, token, timeout);

            this.message = message;
        }

        @Override
        void onFailure(Throwable t) {
            owner.onPublishFailed(message, t);
        }

        @Override
        void onSuccess() {
            owner.onPublishSucceeded(message);
        }

    }

    /**
     * Blocks a pool thread until the token completes or the timeout ends, then reports exactly one
     * outcome to the owner.
     */
    abstract static class OperationTask implements Runnable {

        private final IMqttToken token;
        private final long timeout;
        MqttActionHandler owner;

        OperationTask(MqttActionHandler owner, IMqttToken token, long timeout) {
            this.owner = owner;
            this.token = token;
            this.timeout = timeout;
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            try {
                // A timeout throws MqttException, which the catch reports as a failure.
                token.waitForCompletion(timeout);

                // Success needs both a completed token and no exception; anything else goes to
                // onFailure, possibly with a null cause.
                if (token.isComplete() && token.getException() == null) {
                    onSuccess();
                } else {
                    onFailure(token.getException());
                }
            } catch (Exception e) {
                // Handle any exception occurring while waiting for the operation to complete.
                onFailure(e);
            }
        }

        abstract void onFailure(Throwable t);

        abstract void onSuccess();
    }

    /**
     * Shared by every handler instance; at most four operations are awaited at once, and the rest
     * queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    protected final MqttManager manager;

    private final SendOptions config;

    /**
     * Instantiates a new Mqtt subscriber instance.
     *
     * @param manager the client
     * @param config  sending configuration options
     */
    MqttActionHandler(MqttManager manager, SendOptions config) {
        // config is not checked, yet each submitted task reads its timeout from it.
        if (manager == null) {
            throw new IllegalArgumentException("MQTT manager cannot be null");
        }

        this.manager = manager;
        this.config = config;
    }

    /**
     * Executes {@link com.lorbevia.im.mqtt.manager.MqttManager#publish(PublishMessage)} instruction and
     * waits the action to be completed
     *
     * @param message the publication instance
     * @see IMqttToken#waitForCompletion(long)
     */
    public void publish(PublishMessage message) {
        Optional<IMqttToken> optional = manager.publish(message);

        if (!optional.isPresent()) {
            onPublishFailed(message, null);
        } else {
            // The wait limit is the connect timeout, not the request timeout.
            executor.submit(new PublishTask(this, optional.get(), config.getConnectTimeout(), message));
        }
    }

    /**
     * Executes {@link com.lorbevia.im.mqtt.manager.MqttManager#subscribe(TopicSubscription[])} instruction and
     * waits the action to be completed.
     *
     * @param topics the topic subscribers
     * @see com.lorbevia.im.mqtt.manager.MqttManager#subscribe(TopicSubscription[])
     * @see IMqttToken#waitForCompletion(long)
     */
    public void subscribe(TopicSubscription[] topics) {
        // An empty or null array yields absent here, so it is reported as a subscribe failure with
        // a null cause.
        Optional<IMqttToken> optional = manager.subscribe(topics);

        if (!optional.isPresent()) {
            onSubscribeFailed(topics, null);
        } else {
            executor.submit(new SubscribeTask(this, optional.get(), config.getConnectTimeout(), topics));
        }
    }

    /**
     * Executes {@link com.lorbevia.im.mqtt.manager.MqttManager#unsubscribe(TopicSubscription[])} instruction and
     * waits the action to be completed
     *
     * @param topics the subscribers to unsubscribe
     * @see com.lorbevia.im.mqtt.manager.MqttManager#unsubscribe(TopicSubscription[])
     * @see IMqttToken#waitForCompletion(long)
     */
    public void unsubscribe(TopicSubscription[] topics) {
        Optional<IMqttToken> optional = manager.unsubscribe(topics);

        if (!optional.isPresent()) {
            onUnsubscribeFailed(topics, null);
        } else {
            executor.submit(new UnsubscribeTask(this, optional.get(), config.getConnectTimeout(), topics));
        }
    }

    /**
     * Unsubscribe all subscribers instructions
     *
     * @see com.lorbevia.im.mqtt.manager.MqttManager#unsubscribe(TopicSubscription[])
     */
    public void unsubscribeAll() {
        TopicSubscription[] subscriptions = manager.getSubscriptions();
        // Nothing is unsubscribed and no event is posted when there are no subscriptions.
        if (subscriptions == null || subscriptions.length == 0) {
            return;
        }

        Optional<IMqttToken> optional = manager.unsubscribe(subscriptions);

        if (!optional.isPresent()) {
            onUnsubscribeFailed(subscriptions, null);
        } else {
            executor.submit(new UnsubscribeTask(this, optional.get(), config.getConnectTimeout(), subscriptions));
        }
    }

    abstract void onPublishFailed(PublishMessage message, @Nullable Throwable cause);

    /**
     * Handles publish action completion succeeded
     *
     * @param message the mqtt publication sending to topic
     */
    abstract void onPublishSucceeded(PublishMessage message);

    /**
     * Handles subscribing topic completion failed
     *
     * @param topics the topic subscriptions
     * @param cause  raised error while trying to subscribe. Can be null.
     */
    abstract void onSubscribeFailed(TopicSubscription[] topics, @Nullable Throwable cause);

    /**
     * Handles subscribing topic completion succeeded
     *
     * @param topics the topic subscriptions
     */
    abstract void onSubscribeSucceeded(TopicSubscription[] topics);

    abstract void onUnsubscribeFailed(TopicSubscription[] topics, @Nullable Throwable cause);

    /**
     * Handles unsubscribing events
     *
     * @param topics the topic subscriptions removed
     */
    abstract void onUnsubscribeSucceeded(TopicSubscription[] topics);

}
