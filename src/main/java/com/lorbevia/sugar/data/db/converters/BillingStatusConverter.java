/*
 * Lets Room store BillingPurchase.Status as its enum constant name and read it back; null passes
 * through both ways, and an unknown stored name makes valueOf throw.
 */
package com.lorbevia.sugar.data.db.converters;

import androidx.room.TypeConverter;

import com.lorbevia.sugar.data.model.BillingPurchase;

public class BillingStatusConverter {
    @TypeConverter
    public String fromStatus(BillingPurchase.Status value) {
        return value == null ? null : value.name();
    }

    @TypeConverter
    public BillingPurchase.Status toStatus(String value) {
        return value == null ? null : BillingPurchase.Status.valueOf(value);
    }
}
