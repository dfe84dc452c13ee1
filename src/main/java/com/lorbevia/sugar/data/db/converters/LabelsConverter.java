/*
 * Room type converters that turn a string list into Gson JSON text and back, passing null through
 * unchanged in both directions.
 */
package com.lorbevia.sugar.data.db.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a list of strings (label or cover urls) as one JSON text column.
 */
public class LabelsConverter {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public String listToString(List<String> value) {
        return value == null ? null : GSON.toJson(value);
    }

    @TypeConverter
    public List<String> stringToList(String value) {
        // The TypeToken carries List<String> to runtime, so Gson builds a string list.
        return value == null ? null : GSON.fromJson(value, new TypeToken<List<String>>() {}.getType());
    }
}
