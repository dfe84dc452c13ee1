/*
 * Records, with a timestamp, which live ids a user has entered, and answers whether a given pair
 * was entered. Saves and expiry cleanup run in order on this instance's own single-thread
 * executor. hadEntered reads the repository directly on the caller's thread, so it may not yet see
 * a save that is still queued.
 */
package com.lorbevia.sugar.data.model.manager;

import com.lorbevia.sugar.data.model.LiveEntryRecord;
import com.lorbevia.sugar.data.repository.LiveEntryRecordRepo;
import com.lorbevia.sugar.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveEntryRecordManager {
    private static final String TAG = "LiveEntryRecordManager";

    private LiveEntryRecordRepo mRepo;
    private ExecutorService mExecutorService;

    public LiveEntryRecordManager() {
        mRepo = new LiveEntryRecordRepo();
        mExecutorService = Executors.newFixedThreadPool(1);
    }

    public void deleteExpire() {
        mExecutorService.submit(this::deleteExpiredRecords);
    }

    private void deleteExpiredRecords() {
        try {
            long now = System.currentTimeMillis();
            // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, small enough for int arithmetic.
            long invalidTime = now - 3 * 24 * 60 * 60 * 1000; // 3天前的数据无效，删除
            mRepo.deleteExpires(invalidTime);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    public void save(long uid, long liveId) {
        mExecutorService.submit(() -> saveRecord(uid, liveId));
    }

    private void saveRecord(long uid, long liveId) {
        LiveEntryRecord record = new LiveEntryRecord();
        record.setUid(uid);
        record.setLiveId(liveId);
        long now = System.currentTimeMillis();
        record.setTime(now);
        mRepo.save(record);
    }

    public boolean hadEntered(long uid, long liveId) {
        LiveEntryRecord record = mRepo.load(uid, liveId);
        // True for any stored record of the pair, whatever its age, until deleteExpire has removed
        // it.
        return record != null;
    }
}
