/*
 * Pairs a topic name with a Paho MqttMessage and an id string. IMService.publish returns that id,
 * so callers can use it to match later events to the message.
 */
package com.lorbevia.im.model;

import com.lorbevia.im.model.topic.core.TopicName;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class PublishMessage {
    private final TopicName topic;
    private final MqttMessage mqttMessage;
    private final String messageId;

    public PublishMessage(TopicName topic, MqttMessage message) {
        // Without an explicit id, one is generated from RandomStringUtils.randomAlphanumeric(15).
        this(topic, message, org.apache.commons.lang3.RandomStringUtils.randomAlphanumeric(15));
    }

    /**
     * Stores all three references as given, so the MqttMessage stays shared with the caller.
     */
    public PublishMessage(TopicName topic, MqttMessage mqttMessage, String messageId) {
        this.topic = topic;
        this.mqttMessage = mqttMessage;
        this.messageId = messageId;
    }

    public MqttMessage getMqttMessage() {
        return mqttMessage;
    }

    public TopicName getTopic() {
        return topic;
    }

    public String getMessageId() {
        return messageId;
    }
}
