/*
 * Reports a publish outcome with a string from getTopic; EventPoster.postPublish fills it with the
 * message id.
 */
package com.lorbevia.im.api.event.topic;

public class PublishEvent extends TopicOperationEvent {
    private final String topic;

    public PublishEvent(String topic, OperationResult result) {
        super("op_publish", result);
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }
}
