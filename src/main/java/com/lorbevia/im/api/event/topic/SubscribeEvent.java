/*
 * Reports a subscribe outcome and keeps the requested array so listeners can match the event to
 * their request.
 */
package com.lorbevia.im.api.event.topic;

import com.lorbevia.im.model.TopicSubscription;

import java.util.Arrays;

public class SubscribeEvent extends TopicOperationEvent {
    private final TopicSubscription[] topics;

    public SubscribeEvent(TopicSubscription[] topics, OperationResult result) {
        super("op_sub_topic", result);
        this.topics = topics;
    }

    /**
     * @return 订阅主题列表是否与给定列表相同
     */
    public boolean hasSameTopics(TopicSubscription[] topics) {
        // Compares element by element in order through TopicSubscription.equals, so names match
        // ignoring case; "News"/QoS 1 equals "news"/QoS 1, and two null arrays also match.
        return Arrays.equals(this.topics, topics);
    }
}
