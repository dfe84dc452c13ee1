/*
 * Picks the concrete extra-info subtype for Gson from the JSON "type" field. It reads that string,
 * maps it to a LiveItems constant, and re-parses the whole object as TrumpExtraInfo or
 * HappyTimeExtraInfo. Any other constant yields an empty BaseItemsExtraInfo.
 */
package com.lorbevia.sugar.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lorbevia.sugar.data.model.BaseItemsExtraInfo;
import com.lorbevia.sugar.data.model.HappyTimeExtraInfo;
import com.lorbevia.sugar.data.model.LiveItems;
import com.lorbevia.sugar.data.model.TrumpExtraInfo;

import java.lang.reflect.Type;

/**
 * BaseItems 自定义Json解析类
 */
public class BaseItemsExtraInfoDeserializer implements JsonDeserializer<BaseItemsExtraInfo> {
    @Override
    public BaseItemsExtraInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        String typeStr = jsonObject.get("type").getAsString();
        // valueOf throws IllegalArgumentException when the string matches no LiveItems constant,
        // and that exception leaves this method unhandled.
        LiveItems type = LiveItems.valueOf(typeStr);
        switch (type) {
            case TRUMP:
                // The fresh Gson has no adapters registered here, so the subtype's fields are
                // bound by reflection and the parse does not come back through this deserializer.
                return new Gson().fromJson(json, TrumpExtraInfo.class);
            case RED_PACKET:
                return new Gson().fromJson(json, HappyTimeExtraInfo.class);
            default:
                return new BaseItemsExtraInfo();
        }
    }
}
