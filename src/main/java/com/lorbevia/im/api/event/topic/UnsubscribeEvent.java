/*
 * Outcome of an unsubscribe request, posted by EventPoster.postUnsubscribe; it exposes only
 * getResult.
 */
package com.lorbevia.im.api.event.topic;

import com.lorbevia.im.model.TopicSubscription;

public class UnsubscribeEvent extends TopicOperationEvent {
    public UnsubscribeEvent(TopicSubscription[] topics, OperationResult result) {
        super("op_unsub_topic", result);
    }
}
