/*
 * Filters and forwards incoming MQTT messages on the single background thread supplied by
 * TaskExecutor, so messages are handled one at a time in arrival order. Each message that passes
 * the filters is posted through EventPoster.
 */
package com.lorbevia.im.mqtt.manager;

import android.os.Process;

import com.google.common.base.Predicate;
import com.lorbevia.im.dispatch.EventPoster;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class MessageProcessor extends TaskExecutor {

    private final List<Predicate<String>> filters;

    MessageProcessor(List<Predicate<String>> filters) {
        this.filters = filters;
    }

    private void processMessage(MqttMessage message, String topic) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        String payload = new String(message.getPayload());

        boolean filteredOut = false;
        // A message is dropped as soon as any predicate returns true; an empty filter list lets
        // every message through.
        for (Predicate<String> filter : filters) {
            if (filter.apply(payload)) {
                filteredOut = true;
                break;
            }
        }

        if (filteredOut) {
            String.format("Apply filter to payload: %s", payload);
            return;
        }

        String.format("Process topic: %s, message: %s, qos: %d", topic, payload, message.getQos());

        // The raw payload bytes are posted, not the decoded string used for filtering.
        EventPoster.postMessage(topic, message.getPayload());
    }

    @Override
    public void onMessage(String topic, MqttMessage message) {
        runTask(() -> processMessage(message, topic));
    }
}
