/*
 * Implements LiveForbidRecordDao over a RoomDatabase. One upsert adapter and one shared
 * cutoff-delete statement are built in the constructor and reused. The two writes each open their
 * own transaction, which commits only after the statement finishes. The lookup binds two arguments
 * to a pooled query, maps the first matching row or returns null, then closes the cursor and
 * releases the query in a finally block.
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

import com.lorbevia.sugar.data.model.LiveForbidRecord;

public final class LiveForbidRecordDaoImpl implements LiveForbidRecordDao {
  /**
   * Database against which transactions begin and end and queries run.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once; insert reuses it on every call.
   */
  private final EntityInsertionAdapter<LiveForbidRecord> __insertionAdapterOfLiveForbidRecord;

  /**
   * Shared DELETE with one placeholder for the cutoff time, rebound per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBeforeTime;

  public LiveForbidRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveForbidRecord = new EntityInsertionAdapter<LiveForbidRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so the database picks the id. A nonzero id such as 5 is
        // kept and replaces the clashing row.
        return "INSERT OR REPLACE INTO `live_forbid_record` (`id`,`uid`,`live_id`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveForbidRecord value) {
        // Bind positions 1 to 4 follow the column list id, uid, live_id, time; all four are long
        // values, so no null handling is needed.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUid());
        stmt.bindLong(3, value.getLiveId());
        stmt.bindLong(4, value.getTime());
      }
    };
    new EntityDeletionOrUpdateAdapter<LiveForbidRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `live_forbid_record` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveForbidRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<LiveForbidRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `live_forbid_record` SET `id` = ?,`uid` = ?,`live_id` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveForbidRecord value) {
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
        final String _query = "DELETE from live_forbid_record";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBeforeTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from live_forbid_record where time < ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(LiveForbidRecord liveEntryRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned long is the written row's id. When the record's id was 0, this is the only
      // place the new id is reported.
      final long _result = __insertionAdapterOfLiveForbidRecord.insertAndReturnId(liveEntryRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveForbidRecord findByUidAndLiveId(long uid, long liveId) {
    final String _sql = "SELECT * from live_forbid_record WHERE uid = ? AND live_id = ?";
    // Pool entry for two bind arguments; position 1 holds uid and position 2 holds liveId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, liveId);
    __db.assertNotSuspendingTransaction();
    // Opened without copying and without a cancellation signal; closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final LiveForbidRecord _result;
      // moveToFirst is false when nothing matches, giving null. With duplicate matches, only the
      // first row the cursor yields is used.
      if(_cursor.moveToFirst()) {
        _result = new LiveForbidRecord();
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
    // Bound before beginTransaction; the delete itself runs inside the transaction.
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      // Strictly older rows only: a cutoff of 500 deletes time 499 and keeps time 500.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared slot after the transaction ends, so the next deleteBefore can reuse
      // it.
      __preparedStmtOfDeleteBeforeTime.release(_stmt);
    }
  }
}
