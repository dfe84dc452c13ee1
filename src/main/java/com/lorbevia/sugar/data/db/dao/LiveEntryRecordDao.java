/*
 * Declares access to live_entry_record: an insert that replaces on conflict and returns a row id,
 * a lookup by uid plus live id, and a purge of rows older than a time.
 */
package com.lorbevia.sugar.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorbevia.sugar.data.model.LiveEntryRecord;

@Dao
public interface LiveEntryRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(LiveEntryRecord liveEntryRecord);

    @Query("SELECT * from live_entry_record WHERE uid = :uid AND live_id = :liveId")
    LiveEntryRecord findByUidAndLiveId(long uid, long liveId);

    @Query("DELETE from live_entry_record where time < :time")
    void deleteBefore(long time);
}
