/*
 * Thin wrapper over LiveEntryRecordDao for records keyed by user id and live id. It looks one
 * record up, inserts one and returns the DAO's long result, or deletes records by a time cutoff.
 */
package com.lorbevia.sugar.data.repository;

import com.lorbevia.sugar.data.db.DatabaseHolder;
import com.lorbevia.sugar.data.db.dao.LiveEntryRecordDao;
import com.lorbevia.sugar.data.model.LiveEntryRecord;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.data.repository
 */
public class LiveEntryRecordRepo {

    private LiveEntryRecordDao mDao = DatabaseHolder.getDatabase().liveEntryRecordDao();

    public void deleteExpires(long time) {
        mDao.deleteBefore(time);
    }

    public LiveEntryRecord load(long uid, long liveId) {
        return mDao.findByUidAndLiveId(uid, liveId);
    }

    public long save(LiveEntryRecord record) {
        return mDao.insert(record);
    }

}
