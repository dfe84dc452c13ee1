/*
 * Thin wrapper over LiveForbidRecordDao for records keyed by user id and live id. It looks one
 * record up, inserts one and returns the DAO's long result, or deletes records by a time cutoff.
 */
package com.lorbevia.sugar.data.repository;

import com.lorbevia.sugar.data.db.DatabaseHolder;
import com.lorbevia.sugar.data.db.dao.LiveForbidRecordDao;
import com.lorbevia.sugar.data.model.LiveForbidRecord;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.data.repository
 */
public class LiveForbidRecordRepo {

    private LiveForbidRecordDao mDao = DatabaseHolder.getDatabase().liveForbidRecordDao();

    public void deleteExpires(long time) {
        mDao.deleteBefore(time);
    }

    public LiveForbidRecord load(long uid, long liveId) {
        return mDao.findByUidAndLiveId(uid, liveId);
    }

    public long save(LiveForbidRecord record) {
        return mDao.insert(record);
    }

}
