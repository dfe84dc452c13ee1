/*
 * Stores and reads IMSettings rows in the im_settings table through a RoomDatabase. The
 * constructor builds the upsert adapter and a shared delete-all statement once. insert and clear
 * each wrap one write in a transaction that commits only if the statement completes. getAll maps
 * every row of a full table scan into a new list. Cursors, pooled queries and shared statements
 * are handed back in finally blocks, so an exception during execution does not leak them.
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

import com.lorbevia.sugar.data.model.IMSettings;

import java.util.ArrayList;
import java.util.List;

public final class IMSettingsDaoImpl implements IMSettingsDao {
  /**
   * Database that every method runs against; its transaction calls must pair up, begin with end,
   * on the same thread.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once here and reused by every insert call.
   */
  private final EntityInsertionAdapter<IMSettings> insertionAdapter;

  /**
   * Reusable compiled statement: acquire hands out one instance and release returns it for the
   * next clear call.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public IMSettingsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<IMSettings>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so the database assigns the key: id 0 is bound as
        // NULL, while id 7 stays 7. OR REPLACE then overwrites any existing row that clashes on a
        // key instead of failing.
        return "INSERT OR REPLACE INTO `im_settings` (`mId`,`client_id`,`server_url`,`username`,`pwd`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMSettings value) {
        // Placeholders bind in column-list order: id, client_id, server_url, username, pwd. A null
        // string field becomes SQL NULL through bindNull.
        stmt.bindLong(1, value.getId());
        if (value.getClientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientId());
        }
        if (value.getServerUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServerUrl());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getPwd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPwd());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<IMSettings>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `im_settings` WHERE `mId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMSettings value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<IMSettings>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `im_settings` SET `mId` = ?,`client_id` = ?,`server_url` = ?,`username` = ?,`pwd` = ? WHERE `mId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMSettings value) {
        stmt.bindLong(1, value.getId());
        if (value.getClientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientId());
        }
        if (value.getServerUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServerUrl());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getPwd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPwd());
        }
        stmt.bindLong(6, value.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from im_settings";
        return _query;
      }
    };
  }

  @Override
  public void insert(IMSettings... imSettings) {
    // Checked before the transaction opens, so a blocking transaction is never started inside a
    // suspending one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs rows share this single transaction, so a failure on any row rolls back every
      // row. An empty array writes nothing and still commits.
      insertionAdapter.insert(imSettings);
      // Without this mark, endTransaction rolls back, so the mark must come after the work and
      // before the finally block.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, so no other caller
    // reuses the statement while it is still running.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<IMSettings> getAll() {
    final String _sql = "SELECT * FROM im_settings";
    // Zero bind arguments; the pooled query object is returned to its pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing, so a schema without any of these five columns fails here,
      // not while reading rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<IMSettings> _result = new ArrayList<IMSettings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMSettings _item;
        _item = new IMSettings();
        // getLong reads a NULL column as 0, while getString returns null, so null text fields
        // round-trip as null.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
        _item.setServerUrl(_cursor.getString(_cursorIndexOfServerUrl));
        _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _item.setPwd(_cursor.getString(_cursorIndexOfPwd));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
