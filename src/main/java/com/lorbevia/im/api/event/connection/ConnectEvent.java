/*
 * Reports the result of a connect attempt, with a retry flag and an optional MqttException.
 */
package com.lorbevia.im.api.event.connection;

import com.google.common.base.Optional;

import com.lorbevia.im.api.event.OperationEvent;

import org.eclipse.paho.client.mqttv3.MqttException;

public final class ConnectEvent extends OperationEvent {
    private MqttException exception;
    private final boolean retry;

    /**
     * Here retry is always false; EventPoster.postConnectSuccess uses the other constructor to
     * pass its isReconnect flag.
     */
    public ConnectEvent(OperationResult result) {
        super("op_connect_server", result);
        this.retry = false;
    }

    public ConnectEvent(OperationResult result, boolean retry) {
        super("op_connect_server", result);
        this.retry = retry;
    }

    public Optional<MqttException> getException() {
        return Optional.fromNullable(exception);
    }

    public boolean isRetry() {
        return retry;
    }

    /**
     * Set after construction; postConnectError sets it, postConnectFailed leaves getException
     * absent through Optional.fromNullable.
     */
    public void setException(MqttException exception) {
        this.exception = exception;
    }
}
