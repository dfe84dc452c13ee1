/*
 * Process-wide singleton that passes each message from the MQTT callback to a MessageProcessor and
 * logs, rather than rethrows, any exception the processor raises.
 */
package com.lorbevia.im.mqtt.manager;

import android.util.Log;

import com.google.common.base.Predicate;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class MessageReceiver {

    private static final String tag = MessageReceiver.class.getName();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile MessageReceiver instance;

    private final MessageListener processor;

    private MessageReceiver(List<Predicate<String>> filters) {
        processor = new MessageProcessor(filters);
    }

    /**
     * Only the first call's filters take effect; later calls return the existing instance and
     * ignore their argument.
     */
    static MessageReceiver getInstance(List<Predicate<String>> filters) {
        if (instance == null) {
            synchronized (MessageReceiver.class) {
                if (instance == null) {
                    instance = new MessageReceiver(filters);
                }
            }
        }

        return instance;
    }


    void dispatchMessage(String topic, MqttMessage message) {
        String.format("Receive message, topic: %s, message: %s, qos: %d", topic, new String(message.getPayload()), message.getQos());

        try {
            // onMessage only queues the work, so errors inside the queued task do not reach this
            // catch.
            processor.onMessage(topic, message);
        } catch (Exception e) {
            Log.e(tag, String.format("Processor raised error while processing topic: %s, payload: %s", topic, new String(message.getPayload())), e);
        }
    }

}
