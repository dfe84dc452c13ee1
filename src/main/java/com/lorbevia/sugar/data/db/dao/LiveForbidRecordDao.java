/*
 * Declares access to live_forbid_record: an insert that replaces on conflict and returns a row id,
 * a lookup by uid and live id, and removal of rows older than a cutoff time.
 */
package com.lorbevia.sugar.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorbevia.sugar.data.model.LiveForbidRecord;

@Dao
public interface LiveForbidRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(LiveForbidRecord liveEntryRecord);

    @Query("SELECT * from live_forbid_record WHERE uid = :uid AND live_id = :liveId")
    LiveForbidRecord findByUidAndLiveId(long uid, long liveId);

    @Query("DELETE from live_forbid_record where time < :time")
    void deleteBefore(long time);
}
