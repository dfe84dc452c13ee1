/*
 * Abstract root of the event types; subclasses pass a prefix string.
 */
package com.lorbevia.im.api.event;

public abstract class Event {
    protected Event(String prefix) {
    }
}
