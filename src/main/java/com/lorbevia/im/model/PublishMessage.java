package com.lorbevia.im.model;

import com.lorbevia.im.model.topic.core.TopicName;

import org.eclipse.paho.client.mqttv3.o;

public class PublishMessage {
    private final TopicName topic;
    private final o mqttMessage;
    private final String messageId;

    public PublishMessage(TopicName topic, o message) {
        // Without an explicit id, one is generated from a_2.d(15).
        this(topic, message, org.apache.commons.lang3.a_2.d(15));
    }

    public PublishMessage(TopicName topic, o mqttMessage, String messageId) {
        this.topic = topic;
        this.mqttMessage = mqttMessage;
        this.messageId = messageId;
    }

    public o getMqttMessage() {
        return mqttMessage;
    }

    public TopicName getTopic() {
        return topic;
    }

    public String getMessageId() {
        return messageId;
    }
}
