/*
 * Carries out each billing purchase query on the Room database through SQLite statements. Each
 * write runs a reusable statement for its query inside a transaction of its own. Each read binds a
 * pooled query, opens a cursor, and builds one BillingPurchase per row by looking up columns by
 * name. Status crosses in both directions through one BillingStatusConverter, which stores the
 * enum constant name and keeps null as SQL NULL. Every query except insert also filters on uid.
 */
package com.lorbevia.sugar.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorbevia.sugar.data.db.converters.BillingStatusConverter;
import com.lorbevia.sugar.data.model.BillingPurchase;
import com.lorbevia.sugar.data.model.BillingPurchase.Status;

import java.util.ArrayList;
import java.util.List;

public final class BillingPurchaseDaoImpl implements BillingPurchaseDao {
  /**
   * Database that every statement and query runs on; each write opens and ends a transaction on it
   * per call.
   */
  private final RoomDatabase database;

  /**
   * Builds, binds and runs the INSERT OR REPLACE used by insert.
   */
  private final EntityInsertionAdapter<BillingPurchase> insertionAdapter;

  /**
   * One converter shared by every bind and read, turning Status into its enum name and back with
   * null kept as null.
   */
  private final BillingStatusConverter statusConverter = new BillingStatusConverter();

  /**
   * The shared statements below each hold one fixed SQL text and are reused across calls, which is
   * why every method releases its statement in a finally block after binding and running it.
   */
  private final SharedSQLiteStatement updateTokenStatement;

  private final SharedSQLiteStatement updateStatusStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement deleteByTokenStatement;

  private final SharedSQLiteStatement deleteExpiredStatement;

  /**
   * Only supplies the SQL text for each statement; Room compiles a statement when it is first
   * acquired, not here.
   */
  public BillingPurchaseDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<BillingPurchase>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an unsaved purchase does not store 0 as its
        // id; OR REPLACE makes an insert that conflicts on a unique or primary key replace the
        // existing row instead of failing.
        return "INSERT OR REPLACE INTO `billing_purchase` (`id`,`uid`,`sku`,`token`,`currency`,`price`,`price_micros`,`status`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillingPurchase value) {
        // Indices 1 to 9 follow the column order in createQuery; changing one without the other
        // writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUid());
        // Nullable text fields bind NULL explicitly because bindString does not accept a null
        // value.
        if (value.getSku() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSku());
        }
        if (value.getPurchaseToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPurchaseToken());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrency());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrice());
        }
        stmt.bindLong(7, value.getPriceMicros());
        // A null status is stored as SQL NULL, which is the state that getTokenWithoutStatus looks
        // for.
        final String _tmp = statusConverter.fromStatus(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, value.getTime());
      }
    };
    this.updateTokenStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE billing_purchase SET token = ?, status = ? WHERE uid = ? AND id = ?";
        return _query;
      }
    };
    this.updateStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE billing_purchase SET status = ? WHERE uid = ? AND id = ?";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM billing_purchase WHERE uid = ? AND id = ?";
        return _query;
      }
    };
    this.deleteByTokenStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM billing_purchase WHERE uid = ? AND token = ?";
        return _query;
      }
    };
    this.deleteExpiredStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM billing_purchase WHERE uid = ? AND time < ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BillingPurchase purchase) {
    database.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the insert back.
    database.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the inserted row; the adapter acquires and releases
      // its own statement.
      final long _result = insertionAdapter.insertAndReturnId(purchase);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes the uid's rows older than validTime. The comparison is strict: with validTime 1000, a
   * row at time 999 is deleted and a row at 1000 is kept.
   */
  @Override
  public void deleteExpiredPurchases(final long uid, final long validTime) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteExpiredStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, validTime);
    // If executeUpdateDelete throws, the transaction ends without being marked successful and is
    // rolled back.
    database.beginTransaction();
    try {
      // The count of deleted rows is discarded, so callers cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement is free for
      // the next call.
      deleteExpiredStatement.release(_stmt);
    }
  }

  /**
   * Sets both token and status on the uid's row with this id. A null status writes NULL, after
   * which the row is listed by getTokenWithoutStatus if its token is not null.
   */
  @Override
  public void updateTokenAndStatus(final long uid, final long id, final String token,
      final Status status) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateTokenStatement.acquire();
    // Bind order follows the SQL placeholders (token, status, uid, id), not the method's parameter
    // order.
    int _argIndex = 1;
    // A null token is bound as NULL and clears the stored token.
    if (token == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, token);
    }
    _argIndex = 2;
    final String _tmp = statusConverter.fromStatus(status);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTokenStatement.release(_stmt);
    }
  }

  /**
   * Removes the row only if both uid and id match; an id held by another uid is left in place.
   */
  @Override
  public void deleteById(final long uid, final long id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Builds the IN list at run time from the varargs. Example: two statuses give "... WHERE uid = ?
   * AND status IN (?,?)" with 3 arguments, the uid at index 1 and the status names at indices 2
   * and 3.
   */
  @Override
  public List<BillingPurchase> getByUidAndStatuses(final long uid, final Status... statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from billing_purchase WHERE uid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    final int _inputSize = statuses.length;
    // With no statuses this emits an empty IN list, which SQLite accepts and which matches no row,
    // so the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    for (Status _item : statuses) {
      final String _tmp = statusConverter.fromStatus(_item);
      // A null element binds NULL, but status IN (NULL) never matches any row, including rows
      // whose status is NULL.
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the order of the SELECT * columns does not
      // matter; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPriceMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "price_micros");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized from the cursor's row count so the list does not have to regrow.
      final List<BillingPurchase> _result = new ArrayList<BillingPurchase>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillingPurchase _item_1;
        _item_1 = new BillingPurchase();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item_1.setUid(_tmpUid);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        _item_1.setSku(_tmpSku);
        final String _tmpPurchaseToken;
        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        _item_1.setPurchaseToken(_tmpPurchaseToken);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item_1.setCurrency(_tmpCurrency);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final long _tmpPriceMicros;
        _tmpPriceMicros = _cursor.getLong(_cursorIndexOfPriceMicros);
        _item_1.setPriceMicros(_tmpPriceMicros);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        final Status _tmpStatus;
        // The stored text is parsed with Enum.valueOf, so a status name that no longer exists in
        // the enum makes the whole read throw.
        _tmpStatus = statusConverter.toStatus(_tmp_1);
        _item_1.setStatus(_tmpStatus);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item_1.setTime(_tmpTime);
        _result.add(_item_1);
      }
      // Returns an empty list, never null, when no row matches.
      return _result;
    } finally {
      // Closes the cursor before returning the query object to Room's pool; both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A null token is bound as NULL, and token = NULL matches nothing, so the call then deletes no
   * rows.
   */
  @Override
  public void deleteByToken(final long uid, final String token) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByTokenStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (token == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, token);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByTokenStatement.release(_stmt);
    }
  }

  /**
   * Uses the same run-time IN list as getByUidAndStatuses, placed after two fixed arguments.
   * Example: one status gives "... uid = ? AND id = ? AND status IN (?)" with 3 arguments, the
   * status name at index 3.
   */
  @Override
  public BillingPurchase getByIdAndStatuses(final long uid, final long id,
      final Status... statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from billing_purchase WHERE uid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    final int _inputSize = statuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    _argIndex = 3;
    for (Status _item : statuses) {
      final String _tmp = statusConverter.fromStatus(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPriceMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "price_micros");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final BillingPurchase _result;
      // Reads only the first row. Returns null when the id is absent, belongs to another uid, or
      // has a status outside the list.
      if (_cursor.moveToFirst()) {
        _result = new BillingPurchase();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        _result.setSku(_tmpSku);
        final String _tmpPurchaseToken;
        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        _result.setPurchaseToken(_tmpPurchaseToken);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _result.setCurrency(_tmpCurrency);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final long _tmpPriceMicros;
        _tmpPriceMicros = _cursor.getLong(_cursorIndexOfPriceMicros);
        _result.setPriceMicros(_tmpPriceMicros);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        final Status _tmpStatus;
        _tmpStatus = statusConverter.toStatus(_tmp_1);
        _result.setStatus(_tmpStatus);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the uid's rows that have a token but no status, such as rows left by
   * updateTokenAndStatus with a null status. getByUidAndStatuses cannot return these rows, because
   * IN never matches NULL.
   */
  @Override
  public List<BillingPurchase> getTokenWithoutStatus(final long uid) {
    final String _sql = "SELECT * FROM billing_purchase WHERE uid = ? AND token IS NOT NULL AND status IS NULL";
    // Fixed SQL with only the uid to bind, so no placeholder list is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPriceMicros = CursorUtil.getColumnIndexOrThrow(_cursor, "price_micros");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<BillingPurchase> _result = new ArrayList<BillingPurchase>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillingPurchase _item;
        _item = new BillingPurchase();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpSku;
        _tmpSku = _cursor.getString(_cursorIndexOfSku);
        _item.setSku(_tmpSku);
        final String _tmpPurchaseToken;
        _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        _item.setPurchaseToken(_tmpPurchaseToken);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final long _tmpPriceMicros;
        _tmpPriceMicros = _cursor.getLong(_cursorIndexOfPriceMicros);
        _item.setPriceMicros(_tmpPriceMicros);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStatus);
        final Status _tmpStatus;
        _tmpStatus = statusConverter.toStatus(_tmp);
        _item.setStatus(_tmpStatus);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets only the status; a null status writes NULL and leaves the token as it was.
   */
  @Override
  public void updateStatus(final long uid, final long id, final Status status) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
    // Status is bound first because it is the first placeholder in the SQL, ahead of uid and id.
    int _argIndex = 1;
    final String _tmp = statusConverter.fromStatus(status);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Returned to the shared statement even when the update throws.
      updateStatusStatement.release(_stmt);
    }
  }
}
