/*
 * Records, with a timestamp, each user and live id pair that was forbidden, and answers whether
 * such a record exists. Saves and expiry cleanup run in order on this instance's own single-thread
 * executor. hadForbidden reads the repository directly on the caller's thread, so a save that is
 * still queued may not be visible yet.
 */
package com.lorbevia.sugar.data.model.manager;

import com.lorbevia.sugar.data.model.LiveForbidRecord;
import com.lorbevia.sugar.data.repository.LiveForbidRecordRepo;
import com.lorbevia.sugar.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveForbidRecordManager {

    private static final String TAG = "LiveForbidRecordManager";

    private LiveForbidRecordRepo mRepo;
    private ExecutorService mExecutorService;

    public LiveForbidRecordManager() {
        mRepo = new LiveForbidRecordRepo();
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
        LiveForbidRecord record = new LiveForbidRecord();
        record.setUid(uid);
        record.setLiveId(liveId);
        long now = System.currentTimeMillis();
        record.setTime(now);
        mRepo.save(record);
    }

    public boolean hadForbidden(long uid, long liveId) {
        LiveForbidRecord record = mRepo.load(uid, liveId);
        // True for any stored record of the pair, whatever its age, until deleteExpire has removed
        // it.
        return record != null;
    }
}
