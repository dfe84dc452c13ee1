/*
 * Turns the outcome of each publish, subscribe and unsubscribe started through MqttActionHandler
 * into a FAIL or SUCCESS event posted with EventPoster, one per operation. Failures are also
 * written to the error log with their cause, which is null when MqttManager returned no token for
 * the request.
 */
package com.lorbevia.im.mqtt.manager;

import android.util.Log;

import androidx.annotation.Nullable;

import com.lorbevia.im.api.SendOptions;
import com.lorbevia.im.api.event.OperationEvent.OperationResult;
import com.lorbevia.im.model.PublishMessage;
import com.lorbevia.im.model.TopicSubscription;
import com.lorbevia.im.dispatch.EventPoster;

import java.util.Arrays;

/**
 * Posts the results of mqtt actions as events.
 */
public class ActionResultHandler extends MqttActionHandler {

    private static final String tag = ActionResultHandler.class.getName();

    /**
     * The superclass rejects a null manager with IllegalArgumentException, and config supplies the
     * timeout used when waiting on tokens.
     */
    public ActionResultHandler(MqttManager manager, SendOptions config) {
        super(manager, config);
    }

    @Override
    void onPublishFailed(PublishMessage message, @Nullable Throwable cause) {
        // The payload bytes are decoded with the platform default charset only for the log text;
        // the posted event still carries the original message.
        Log.e(tag, String.format("Publish failed, topic: %s, message: %s", message.getTopic().getName(), new String(message.getMqttMessage().getPayload())), cause);

        EventPoster.postPublish(message, OperationResult.FAIL);
    }

    @Override
    void onPublishSucceeded(PublishMessage message) {
        String.format("Publish succeeded, topic: %s, message: %s", message.getTopic().getName(), new String(message.getMqttMessage().getPayload()));

        EventPoster.postPublish(message, OperationResult.SUCCESS);
    }

    @Override
    void onSubscribeFailed(TopicSubscription[] topics, @Nullable Throwable cause) {
        // The topic list in the log relies on each TopicSubscription's own toString.
        Log.e(tag, String.format("Subscribe failed, topics: %s", Arrays.toString(topics)), cause);

        EventPoster.postSubscribe(topics, OperationResult.FAIL);
    }

    @Override
    void onSubscribeSucceeded(TopicSubscription[] topics) {
        String.format("Subscribe succeeded, topics: %s", Arrays.toString(topics));

        EventPoster.postSubscribe(topics, OperationResult.SUCCESS);
    }

    @Override
    void onUnsubscribeFailed(TopicSubscription[] topics, @Nullable Throwable cause) {
        Log.e(tag, String.format("Unsubscribe failed, topics: %s", Arrays.toString(topics)), cause);

        EventPoster.postUnsubscribe(topics, OperationResult.FAIL);
    }

    @Override
    void onUnsubscribeSucceeded(TopicSubscription[] topics) {
        String.format("Unsubscribe succeeded, topics: %s", Arrays.toString(topics));

        EventPoster.postUnsubscribe(topics, OperationResult.SUCCESS);
    }

}
