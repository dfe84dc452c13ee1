/*
 * Common base of the publish, subscribe and unsubscribe outcomes; the package-private constructor
 * keeps subclasses in this package.
 */
package com.lorbevia.im.api.event.topic;

import com.lorbevia.im.api.event.OperationEvent;

public abstract class TopicOperationEvent extends OperationEvent {
    TopicOperationEvent(String prefix, OperationResult result) {
        super(prefix, result);
    }
}
