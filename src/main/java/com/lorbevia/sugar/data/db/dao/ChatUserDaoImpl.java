/*
 * Implements ChatUserDao with Room's runtime helpers, following the same pattern as the message
 * DAO. Adapters and one reusable delete statement are prepared in the constructor, every write
 * runs in a transaction on the calling thread, and reads map cursor columns back onto ChatUser.
 * The labels list is the only converted field, and it passes through LabelsConverter as JSON text
 * on both write and read.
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
import com.lorbevia.sugar.data.model.ChatUser;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatUserDaoImpl implements ChatUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatUser> __insertionAdapterOfChatUser;

  // Shared by the write binds and both read methods, so labels are written and parsed in the same
  // JSON form.
  private final LabelsConverter __labelsConverter = new LabelsConverter();

  private final EntityDeletionOrUpdateAdapter<ChatUser> __deletionAdapterOfChatUser;

  private final EntityDeletionOrUpdateAdapter<ChatUser> __updateAdapterOfChatUser;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ChatUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatUser = new EntityInsertionAdapter<ChatUser>(__db) {
      @Override
      public String createQuery() {
        // Unlike chat_msg, id is bound as given with no nullif, so id 0 is stored as 0 rather than
        // getting a key from SQLite, and OR REPLACE overwrites any row already holding that key.
        return "INSERT OR REPLACE INTO `chat_user` (`id`,`name`,`avatar`,`gender`,`labels`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUser value) {
        // Indexes follow the column list in the SQL: id, name, avatar, gender, labels.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getGender() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGender());
        }
        final String _tmp;
        // A null labels list becomes SQL NULL, while an empty list becomes the JSON text of an
        // empty array, so the two stay distinct when read back.
        _tmp = __labelsConverter.listToString(value.getLabels());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfChatUser = new EntityDeletionOrUpdateAdapter<ChatUser>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUser value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChatUser = new EntityDeletionOrUpdateAdapter<ChatUser>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE removes any other row the new values would clash with on a unique key,
        // then applies the update.
        return "UPDATE OR REPLACE `chat_user` SET `id` = ?,`name` = ?,`avatar` = ?,`gender` = ?,`labels` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUser value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getGender() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGender());
        }
        final String _tmp;
        _tmp = __labelsConverter.listToString(value.getLabels());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // The WHERE key repeats the id bound at index 1, so the id never changes, and a user with
        // no stored row updates nothing.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_user";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ChatUser... chatUsers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array is inserted in one transaction, so a failure on any user rolls back all of
      // them.
      __insertionAdapterOfChatUser.insert(chatUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatUser... chatUsers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Users are deleted by id only, and ids with no row are skipped.
      __deletionAdapterOfChatUser.handleMultiple(chatUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatUser... chatUsers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatUser.handleMultiple(chatUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // the cached statement is freed even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public ChatUser getById(final long id) {
    final String _sql = "SELECT * FROM chat_user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal, as in every read here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfMLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final ChatUser _result;
      // At most the first row is mapped; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new ChatUser();
        final long _tmpMId;
        _tmpMId = _cursor.getLong(_cursorIndexOfMId);
        _result.setId(_tmpMId);
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfMName);
        _result.setName(_tmpMName);
        final String _tmpMAvatar;
        _tmpMAvatar = _cursor.getString(_cursorIndexOfMAvatar);
        _result.setAvatar(_tmpMAvatar);
        final String _tmpMGender;
        _tmpMGender = _cursor.getString(_cursorIndexOfMGender);
        _result.setGender(_tmpMGender);
        final List<String> _tmpMLabels;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMLabels);
        // A NULL labels column yields a null list, not an empty one.
        _tmpMLabels = __labelsConverter.stringToList(_tmp);
        _result.setLabels(_tmpMLabels);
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
  public List<ChatUser> getPage(final int page, final int size) {
    // size appears twice, once as LIMIT and once as the multiplier in OFFSET. For example, page 2
    // with size 20 binds 20, 2, 20, giving LIMIT 20 OFFSET 40, which returns rows 41 to 60 of the
    // scan.
    final String _sql = "SELECT * FROM chat_user LIMIT ? OFFSET ? * ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    _argIndex = 2;
    // A negative size lifts the row cap, since SQLite reads a negative LIMIT as no upper bound.
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfMLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      // The list is presized to the row count; a page past the end or an empty table returns an
      // empty list, never null.
      final List<ChatUser> _result = new ArrayList<ChatUser>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and builds a
      // fresh ChatUser for it.
      while(_cursor.moveToNext()) {
        final ChatUser _item;
        _item = new ChatUser();
        final long _tmpMId;
        _tmpMId = _cursor.getLong(_cursorIndexOfMId);
        _item.setId(_tmpMId);
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfMName);
        _item.setName(_tmpMName);
        final String _tmpMAvatar;
        _tmpMAvatar = _cursor.getString(_cursorIndexOfMAvatar);
        _item.setAvatar(_tmpMAvatar);
        final String _tmpMGender;
        _tmpMGender = _cursor.getString(_cursorIndexOfMGender);
        _item.setGender(_tmpMGender);
        final List<String> _tmpMLabels;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMLabels);
        _tmpMLabels = __labelsConverter.stringToList(_tmp);
        _item.setLabels(_tmpMLabels);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
