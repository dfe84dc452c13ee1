/*
 * Wraps the billing purchase DAO from DatabaseHolder, and every method is scoped to a user id.
 * Purchases can be looked up by product id and a set of statuses, or by user and statuses. They
 * can be removed by product id, by token, or when expired as of a given time. The repo adds no
 * logic of its own between callers and the DAO.
 */
package com.lorbevia.sugar.data.repository;

import com.lorbevia.sugar.data.db.DatabaseHolder;
import com.lorbevia.sugar.data.db.dao.BillingPurchaseDao;
import com.lorbevia.sugar.data.model.BillingPurchase;

import java.util.List;

public class BillingPurchaseRepo {

    private final BillingPurchaseDao mDao;

    public BillingPurchaseRepo() {
        mDao = DatabaseHolder.getInstance().billingPurchaseDao();
    }

    public void delete(long uid, long productId) {
        mDao.deleteById(uid, productId);
    }

    public void deleteExpires(long uid, long now) {
        mDao.deleteExpiredPurchases(uid, now);
    }

    /**
     * statuses is a varargs array; calling with none passes an empty array to the DAO.
     */
    public BillingPurchase load(long uid, long productId, BillingPurchase.Status... statuses) {
        return mDao.getByIdAndStatuses(uid, productId, statuses);
    }

    public List<BillingPurchase> loadAll(long uid, BillingPurchase.Status... statuses) {
        return mDao.getByUidAndStatuses(uid, statuses);
    }

    public List<BillingPurchase> loadAllCompact(long uid) {
        return mDao.getTokenWithoutStatus(uid);
    }

    public long save(BillingPurchase purchase) {
        return mDao.insert(purchase);
    }

    /**
     * This overload also replaces the purchase token; the one below changes only the status.
     */
    public void update(long uid, long productId, String token, BillingPurchase.Status status) {
        mDao.updateTokenAndStatus(uid, productId, token, status);
    }

    public void delete(long uid, String token) {
        mDao.deleteByToken(uid, token);
    }

    public void update(long uid, long productId, BillingPurchase.Status status) {
        mDao.updateStatus(uid, productId, status);
    }
}
