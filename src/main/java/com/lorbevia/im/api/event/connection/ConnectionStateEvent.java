/*
 * Reports the connection state as CONNECTED, DISCONNECTED or CORRUPTED, which EventPoster posts
 * through postConnected, postDisconnected and postCorrupted.
 */
package com.lorbevia.im.api.event.connection;

import com.lorbevia.im.api.event.Event;

public class ConnectionStateEvent extends Event {
    private final ConnectionState state;

    public ConnectionStateEvent(ConnectionState state) {
        super("state_server_connection");
        this.state = state;
    }

    public ConnectionState getState() {
        return state;
    }

    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED,
        CORRUPTED,
    }
}
