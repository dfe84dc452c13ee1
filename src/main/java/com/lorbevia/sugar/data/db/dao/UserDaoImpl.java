/*
 * Persists User objects in the user table through Room and reads them back. Insert and update bind
 * the same fifteen columns in the same order, and both turn the covers list into one string with
 * LabelsConverter. getAll uses the same converter to turn each row back into a User. Every write
 * runs in its own transaction on the shared RoomDatabase and first checks that it is not inside a
 * suspending transaction. The prepared statements are built once in the constructor and reused for
 * the life of the object.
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

import com.lorbevia.sugar.data.db.converters.LabelsConverter;
import com.lorbevia.sugar.data.model.User;

import java.util.ArrayList;
import java.util.List;

public final class UserDaoImpl implements UserDao {
  /**
   * One converter serves both writing and reading covers, so a list stored by insert or update is
   * read back by getAll in the same format.
   */
  private final LabelsConverter converter = new LabelsConverter();

  /**
   * Passed in by the caller; every adapter and statement below is bound to this database.
   */
  private final RoomDatabase __db;

  /**
   * Runs INSERT OR REPLACE, so an insert that hits a constraint conflict replaces the old row
   * instead of failing.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * Compiled once and handed out by acquire; each deleteAll must release it so the next call can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The fifteen placeholders are filled by index in bind below. Adding a column means
        // changing the column list, the placeholder count and every bind index together.
        return "INSERT OR REPLACE INTO `user` (`uid`,`short_id`,`token`,`name`,`country`,`gender`,`avatar`,`level`,`level_icon`,`age`,`bio`,`covers`,`birthday`,`vip_level`,`vip_level_icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getShortId());
        // Each nullable string is bound as NULL explicitly, because bindString does not accept a
        // null value.
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        stmt.bindLong(8, value.getLevel());
        if (value.getLevelIcon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLevelIcon());
        }
        stmt.bindLong(10, value.getAge());
        if (value.getBio() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBio());
        }
        final String _tmp;
        // Covers are flattened to one string by the converter; if it returns null, the column is
        // stored as NULL.
        _tmp = converter.listToString(value.getCovers());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        stmt.bindLong(13, value.getBirthday());
        if (value.getVipLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVipLevel());
        }
        if (value.getVipLevelIcon() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVipLevelIcon());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // Binds sixteen values: the fifteen SET columns in table order, then the uid again for the
    // WHERE clause.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values clash with a constraint on another row,
        // that other row is removed so this update can go through.
        return "UPDATE OR REPLACE `user` SET `uid` = ?,`short_id` = ?,`token` = ?,`name` = ?,`country` = ?,`gender` = ?,`avatar` = ?,`level` = ?,`level_icon` = ?,`age` = ?,`bio` = ?,`covers` = ?,`birthday` = ?,`vip_level` = ?,`vip_level_icon` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getShortId());
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        stmt.bindLong(8, value.getLevel());
        if (value.getLevelIcon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLevelIcon());
        }
        stmt.bindLong(10, value.getAge());
        if (value.getBio() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBio());
        }
        final String _tmp;
        _tmp = converter.listToString(value.getCovers());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        stmt.bindLong(13, value.getBirthday());
        if (value.getVipLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVipLevel());
        }
        if (value.getVipLevelIcon() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVipLevelIcon());
        }
        // The WHERE key comes from the same getUid as the SET. For a user with uid 42 the
        // statement reads SET uid = 42 ... WHERE uid = 42, so the row is found by uid and the uid
        // itself does not change.
        stmt.bindLong(16, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of user is removed.
        final String _query = "DELETE from user";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room throws here if the call is made inside a suspending transaction, instead of blocking
    // that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction is what commits. If executeUpdateDelete throws, this
      // line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the delete fails.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<User> getAll() {
    final String _sql = "SELECT * FROM user";
    // The query has no placeholders, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws here
      // rather than partway through reading.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfShortId = CursorUtil.getColumnIndexOrThrow(_cursor, "short_id");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfLevelIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "level_icon");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
      final int _cursorIndexOfCovers = CursorUtil.getColumnIndexOrThrow(_cursor, "covers");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_level");
      final int _cursorIndexOfVipLevelIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_level_icon");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpShortId;
        _tmpShortId = _cursor.getLong(_cursorIndexOfShortId);
        _item.setShortId(_tmpShortId);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpLevelIcon;
        _tmpLevelIcon = _cursor.getString(_cursorIndexOfLevelIcon);
        _item.setLevelIcon(_tmpLevelIcon);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        _item.setAge(_tmpAge);
        final String _tmpBio;
        _tmpBio = _cursor.getString(_cursorIndexOfBio);
        _item.setBio(_tmpBio);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCovers);
        final List<String> _tmpCovers;
        // The stored string goes back through the converter that wrote it, giving the covers list.
        _tmpCovers = converter.stringToList(_tmp);
        _item.setCovers(_tmpCovers);
        final long _tmpBirthday;
        _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
        _item.setBirthday(_tmpBirthday);
        final String _tmpVipLevel;
        _tmpVipLevel = _cursor.getString(_cursorIndexOfVipLevel);
        _item.setVipLevel(_tmpVipLevel);
        final String _tmpVipLevelIcon;
        _tmpVipLevelIcon = _cursor.getString(_cursorIndexOfVipLevelIcon);
        _item.setVipLevelIcon(_tmpVipLevelIcon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(User... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All users passed in are written in this one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every row, so insert(a,
      // b) with b failing keeps neither.
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is matched by uid; if none matches, nothing changes, and the affected-row count
      // from handle is dropped.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
