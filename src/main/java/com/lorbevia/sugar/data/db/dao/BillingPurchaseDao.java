/*
 * Declares the Room queries on the billing_purchase table. Every query except insert is limited to
 * one uid; insert writes whatever uid the purchase carries. Status arguments and columns pass
 * through BillingStatusConverter, so they are stored as enum names. Reads select rows by a set of
 * statuses, or rows that have a token but no status. Writes replace, update or delete rows by id,
 * token or age.
 */
package com.lorbevia.sugar.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.TypeConverters;

import com.lorbevia.sugar.data.db.converters.BillingStatusConverter;
import com.lorbevia.sugar.data.model.BillingPurchase;

import java.util.List;

@Dao
@TypeConverters({BillingStatusConverter.class})
public interface BillingPurchaseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(BillingPurchase purchase);

    @Query("DELETE FROM billing_purchase WHERE uid = :uid AND time < :validTime")
    void deleteExpiredPurchases(long uid, long validTime);

    @Query("UPDATE billing_purchase SET token = :token, status = :status WHERE uid = :uid AND id = :id")
    void updateTokenAndStatus(long uid, long id, String token, BillingPurchase.Status status);

    @Query("DELETE FROM billing_purchase WHERE uid = :uid AND id = :id")
    void deleteById(long uid, long id);

    // An empty statuses array matches no row, and so does a null element, because IN never matches
    // NULL; rows with no status are reached through getTokenWithoutStatus.
    @Query("SELECT * from billing_purchase WHERE uid = :uid AND status IN (:statuses)")
    List<BillingPurchase> getByUidAndStatuses(long uid, BillingPurchase.Status... statuses);

    @Query("DELETE FROM billing_purchase WHERE uid = :uid AND token = :token")
    void deleteByToken(long uid, String token);

    @Query("SELECT * from billing_purchase WHERE uid = :uid AND id = :id AND status IN (:statuses)")
    BillingPurchase getByIdAndStatuses(long uid, long id, BillingPurchase.Status... statuses);

    @Query("SELECT * FROM billing_purchase WHERE uid = :uid AND token IS NOT NULL AND status IS NULL")
    List<BillingPurchase> getTokenWithoutStatus(long uid);

    @Query("UPDATE billing_purchase SET status = :status WHERE uid = :uid AND id = :id")
    void updateStatus(long uid, long id, BillingPurchase.Status status);
}
