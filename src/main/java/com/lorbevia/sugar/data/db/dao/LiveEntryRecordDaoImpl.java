/*
 * Implements LiveEntryRecordDao over a RoomDatabase. The constructor builds the upsert adapter and
 * the time-cutoff delete statement once. insert and deleteBefore each run one statement in their
 * own transaction, which commits only if that statement completes. findByUidAndLiveId runs a
 * pooled two-argument query, maps at most one row, and always closes its cursor and releases the
 * query in a finally block.
 */
package com.lorbevia.sugar.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorbevia.sugar.data.model.LiveEntryRecord;

public final class LiveEntryRecordDaoImpl implements LiveEntryRecordDao {
  /**
   * Database used for every transaction and query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter reused by each insert call.
   */
  private final EntityInsertionAdapter<LiveEntryRecord> __insertionAdapterOfLiveEntryRecord;

  /**
   * Shared compiled DELETE whose single placeholder is rebound with the cutoff on each
   * deleteBefore call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBeforeTime;

  public LiveEntryRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveEntryRecord = new EntityInsertionAdapter<LiveEntryRecord>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 binds as NULL through nullif, so a new record gets a database-assigned id. A
        // record with id 12 targets row 12 and replaces it on conflict.
        return "INSERT OR REPLACE INTO `live_entry_record` (`id`,`uid`,`live_id`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveEntryRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUid());
        stmt.bindLong(3, value.getLiveId());
        stmt.bindLong(4, value.getTime());
      }
    };
    new EntityDeletionOrUpdateAdapter<LiveEntryRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `live_entry_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveEntryRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<LiveEntryRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `live_entry_record` SET `id` = ?,`uid` = ?,`live_id` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveEntryRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUid());
        stmt.bindLong(3, value.getLiveId());
        stmt.bindLong(4, value.getTime());
        stmt.bindLong(5, value.getId());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from live_entry_record";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBeforeTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from live_entry_record where time < ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(LiveEntryRecord liveEntryRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row, which for a record built with id 0 is the newly
      // assigned id.
      final long _result = __insertionAdapterOfLiveEntryRecord.insertAndReturnId(liveEntryRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveEntryRecord findByUidAndLiveId(long uid, long liveId) {
    final String _sql = "SELECT * from live_entry_record WHERE uid = ? AND live_id = ?";
    // Acquired from a pool sized for two arguments; bind indexes start at 1, so uid is bound first
    // and liveId second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, liveId);
    __db.assertNotSuspendingTransaction();
    // Cursor is read directly, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final LiveEntryRecord _result;
      // Only the first row is mapped, so if several rows share the uid and live id, later ones are
      // ignored. No match returns null.
      if(_cursor.moveToFirst()) {
        _result = new LiveEntryRecord();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setLiveId(_cursor.getLong(_cursorIndexOfLiveId));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBefore(long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBeforeTime.acquire();
    int _argIndex = 1;
    // The cutoff is bound before the transaction opens; the statement runs inside it.
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      // The comparison is strict: a cutoff of 1000 removes rows with time 999 and keeps rows with
      // time 1000.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement goes back to the shared slot only once the
      // delete is finished.
      __preparedStmtOfDeleteBeforeTime.release(_stmt);
    }
  }
}
