/*
 * Serializable base model with one protected LiveItems value from the JSON key "type". Subclasses
 * can read it directly.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseItemsExtraInfo implements Serializable {

    /**
     * Protected, so subclasses can use it without the getter. For the object to serialize,
     * LiveItems must also be Serializable.
     */
    @SerializedName("type")
    protected LiveItems type;

    public LiveItems getType() {
        return type;
    }

    public void setType(LiveItems type) {
        this.type = type;
    }
}
