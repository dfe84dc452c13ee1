/*
 * Holds a client id fixed at construction and a level that starts at 127; setLevel returns the
 * same object so calls can be chained.
 */
package com.lorbevia.im.api;

public final class ClientSettings {
    private int level = 127;
    private String clientId;

    public ClientSettings(String clientId) {
        this.clientId = clientId;
    }

    public int getLevel() {
        return level;
    }

    public String getClientId() {
        return clientId;
    }

    public ClientSettings setLevel(int level) {
        this.level = level;
        return this;
    }
}
