package com.lorbevia.sugar.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "live_entry_record")
public class LiveEntryRecord {

    /**
     * With autoGenerate, inserting a record whose id is 0 lets Room assign the next id. No unique
     * index is declared, so the same uid and live id pair can be stored many times.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long mId;

    @ColumnInfo(name = "uid")
    private long mUid;

    @ColumnInfo(name = "live_id")
    private long mLiveId;

    @ColumnInfo(name = "time")
    private long mTime;

    public long getId() {
        return mId;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public long getTime() {
        return mTime;
    }

    public long getUid() {
        return mUid;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setUid(long uid) {
        mUid = uid;
    }
}
