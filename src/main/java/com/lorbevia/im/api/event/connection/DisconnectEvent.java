/*
 * Outcome of a disconnect attempt; EventPoster.postDisconnectFailed posts one carrying FAIL.
 */
package com.lorbevia.im.api.event.connection;

import com.lorbevia.im.api.event.OperationEvent;

public final class DisconnectEvent extends OperationEvent {
    public DisconnectEvent(OperationResult result) {
        super("op_disconnect_server", result);
    }
}
