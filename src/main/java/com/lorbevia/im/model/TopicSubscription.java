/*
 * Pairs a topic name with a QoS level for subscribe and unsubscribe calls.
 */
package com.lorbevia.im.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbevia.im.model.topic.core.TopicName;

import java.util.Objects;

public class TopicSubscription {
    private final TopicName name;
    private final QoS qos;

    public TopicSubscription(TopicName name, QoS qos) {
        this.name = name;
        this.qos = qos;
    }

    public QoS getQos() {
        return qos;
    }

    public TopicName getName() {
        return name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof TopicSubscription)) return false;

        TopicSubscription other = (TopicSubscription) obj;

        return name.getName().equalsIgnoreCase(other.name.getName()) &&
                qos.value == other.qos.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, qos);
    }

    @NonNull
    @Override
    public String toString() {
        // Renders, for example, a topic "chat" at AT_LEASE_ONCE as "Topic: chat, QoS: 1".
        return String.format("Topic: %s, QoS: %d", name.getName(), qos.value);
    }
}
