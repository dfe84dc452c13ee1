package com.lorbevia.im.mqtt.manager;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Listener to receive message from subscribed topics
 */
interface MessageListener {


    /**
     * Invoked when message received from topic
     * @param topic mqtt topic that emit the message
     * @param payload received message
     */
    void onMessage(String topic, MqttMessage payload);

}
