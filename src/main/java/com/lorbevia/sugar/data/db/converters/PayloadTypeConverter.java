/*
 * Stores PayloadType as its enum constant name for Room and parses it back; a null argument throws
 * in both directions.
 */
package com.lorbevia.sugar.data.db.converters;

import androidx.room.TypeConverter;

import com.lorbevia.sugar.data.im.payload.PayloadType;

public class PayloadTypeConverter {
    @TypeConverter
    public String fromPayloadType(PayloadType value) {
        return value.name();
    }

    @TypeConverter
    public PayloadType toPayloadType(String value) {
        return PayloadType.valueOf(value);
    }
}
