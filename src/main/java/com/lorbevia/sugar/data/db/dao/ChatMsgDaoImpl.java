/*
 * Implements ChatMsgDao on top of Room's runtime helpers. The constructor prepares one adapter or
 * reusable statement per write operation. Each public method first checks that it is not inside a
 * suspending transaction, then runs its statement in a transaction on the calling thread and ends
 * that transaction in a finally block. Entity writes bind ChatMsg fields to the fifteen chat_msg
 * columns in a fixed order, turning the payload type into text and booleans into 0 or 1. getById
 * reverses the same mapping when it reads a row back.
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
import com.lorbevia.sugar.data.db.converters.PayloadTypeConverter;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.model.ChatMsg;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMsgDaoImpl implements ChatMsgDao {
  // Every adapter, statement and transaction in this class runs against this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatMsg> __insertionAdapterOfChatMsg;

  // One converter serves both the write binds and getById, so payload_type text is produced and
  // parsed by the same mapping.
  private final PayloadTypeConverter __payloadTypeConverter = new PayloadTypeConverter();

  private final EntityDeletionOrUpdateAdapter<ChatMsg> __deletionAdapterOfChatMsg;

  private final EntityDeletionOrUpdateAdapter<ChatMsg> __updateAdapterOfChatMsg;

  // The four shared statements below are compiled once and reused: acquire hands out the cached
  // statement, and if release is skipped, later calls compile a new one instead.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  public ChatMsgDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMsg = new EntityInsertionAdapter<ChatMsg>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a message not yet stored gets its key from SQLite,
        // while any other id replaces the row already holding it; example: id 0 binds NULL, and id
        // 5 binds 5 and overwrites row 5.
        return "INSERT OR REPLACE INTO `chat_msg` (`id`,`owner_uid`,`uid`,`payload_type`,`is_me`,`state`,`time`,`read`,`show_time`,`text`,`text_in_list`,`img_url`,`jump_url`,`anchor_avatar`,`anchor_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsg value) {
        // Placeholder indexes follow the column list in createQuery, so a new column must be added
        // to both and every later index shifted.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOwnerUid());
        stmt.bindLong(3, value.getUid());
        final String _tmp;
        // A null result from the converter is bound as SQL NULL.
        _tmp = __payloadTypeConverter.fromPayloadType(value.getPayloadType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0, and getById reads any nonzero value back as true.
        _tmp_1 = value.isMe() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getState());
        // Rewriting time here changes which rows a later updateState call reaches.
        stmt.bindLong(7, value.getTime());
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isShowTime() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        if (value.getText() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getText());
        }
        if (value.getTextInList() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTextInList());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImgUrl());
        }
        if (value.getJumpUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJumpUrl());
        }
        if (value.getAnchorAvatar() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAnchorAvatar());
        }
        if (value.getAnchorName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAnchorName());
        }
      }
    };
    this.__deletionAdapterOfChatMsg = new EntityDeletionOrUpdateAdapter<ChatMsg>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_msg` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsg value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChatMsg = new EntityDeletionOrUpdateAdapter<ChatMsg>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, if the new values collide with another row's unique key, SQLite
        // deletes that row so this update still goes through.
        return "UPDATE OR REPLACE `chat_msg` SET `id` = ?,`owner_uid` = ?,`uid` = ?,`payload_type` = ?,`is_me` = ?,`state` = ?,`time` = ?,`read` = ?,`show_time` = ?,`text` = ?,`text_in_list` = ?,`img_url` = ?,`jump_url` = ?,`anchor_avatar` = ?,`anchor_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsg value) {
        // id is bound both in the SET list here and again at index 16 for WHERE, so an update
        // never changes the key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOwnerUid());
        stmt.bindLong(3, value.getUid());
        final String _tmp;
        _tmp = __payloadTypeConverter.fromPayloadType(value.getPayloadType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isMe() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getState());
        stmt.bindLong(7, value.getTime());
        final int _tmp_2;
        _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isShowTime() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        if (value.getText() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getText());
        }
        if (value.getTextInList() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTextInList());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImgUrl());
        }
        if (value.getJumpUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJumpUrl());
        }
        if (value.getAnchorAvatar() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAnchorAvatar());
        }
        if (value.getAnchorName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAnchorName());
        }
        // A message whose id has no row updates nothing and raises no error.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_msg";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_msg WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chat_msg SET read = ? WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chat_msg SET state = ? WHERE time = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ChatMsg chatMsg) {
    // This is Room's check that the blocking call is not made inside a suspending transaction, and
    // it runs before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the row id; for a message inserted with id 0 this is the new key,
      // which update and delete need because both match on id.
      long _result = __insertionAdapterOfChatMsg.insertAndReturnId(chatMsg);
      // Marking success before return lets endTransaction commit; an exception skips this step, so
      // the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ChatMsg... chatMsgs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All messages go in one transaction, so an exception on any of them rolls back the whole
      // batch; for example, three messages where the second fails leave none stored.
      __insertionAdapterOfChatMsg.insert(chatMsgs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatMsg... chatMsgs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each message is deleted by id alone, other fields are ignored, and ids with no row are
      // skipped quietly.
      __deletionAdapterOfChatMsg.handleMultiple(chatMsgs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatMsg... chatMsgs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates share one transaction and follow the same all-or-nothing rule as insertAll.
      __updateAdapterOfChatMsg.handleMultiple(chatMsgs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the cache even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByUid(final long uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
    int _argIndex = 1;
    // uid is the only argument, and every row carrying it is removed by one statement.
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUid.release(_stmt);
    }
  }

  @Override
  public void updateRead(final long uid, final boolean read) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRead.acquire();
    int _argIndex = 1;
    final int _tmp;
    // read is stored as 1 or 0, the same form the entity binds write.
    _tmp = read ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Index 1 is the SET value and index 2 the WHERE uid, in the order they appear in the SQL.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRead.release(_stmt);
    }
  }

  @Override
  public void updateState(final long time, final int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    // state fills the SET placeholder first and time the WHERE placeholder second. Every row with
    // exactly this time changes, so two messages both sent at 1000 ms would both take the new
    // state.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public ChatMsg getById(final long id) {
    final String _sql = "SELECT * FROM chat_msg WHERE id = ?";
    // Takes a pooled query sized for one argument; the finally block releases it back to the pool
    // after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Passing false and null means the cursor is not copied and the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, and a missing one throws, so a schema mismatch fails here
      // instead of reading the wrong column.
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_uid");
      final int _cursorIndexOfMUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMPayloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "payload_type");
      final int _cursorIndexOfMMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfMShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfMText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfMTextInList = CursorUtil.getColumnIndexOrThrow(_cursor, "text_in_list");
      final int _cursorIndexOfMImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfMJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfMAnchorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_avatar");
      final int _cursorIndexOfMAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_name");
      final ChatMsg _result;
      // Only the first row is read; with no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = new ChatMsg();
        final long _tmpMId;
        _tmpMId = _cursor.getLong(_cursorIndexOfMId);
        _result.setId(_tmpMId);
        final long _tmpMOwnerUid;
        _tmpMOwnerUid = _cursor.getLong(_cursorIndexOfMOwnerUid);
        _result.setOwnerUid(_tmpMOwnerUid);
        final long _tmpMUid;
        _tmpMUid = _cursor.getLong(_cursorIndexOfMUid);
        _result.setUid(_tmpMUid);
        final PayloadType _tmpMPayloadType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMPayloadType);
        // Stored payload text goes back through the same converter that wrote it, including a NULL
        // column.
        _tmpMPayloadType = __payloadTypeConverter.toPayloadType(_tmp);
        _result.setPayloadType(_tmpMPayloadType);
        final boolean _tmpMMe;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMMe);
        _tmpMMe = _tmp_1 != 0;
        _result.setMe(_tmpMMe);
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        _result.setState(_tmpMState);
        final long _tmpMTime;
        _tmpMTime = _cursor.getLong(_cursorIndexOfMTime);
        _result.setTime(_tmpMTime);
        final boolean _tmpMRead;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMRead);
        _tmpMRead = _tmp_2 != 0;
        _result.setRead(_tmpMRead);
        final boolean _tmpMShowTime;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMShowTime);
        _tmpMShowTime = _tmp_3 != 0;
        _result.setShowTime(_tmpMShowTime);
        final String _tmpMText;
        _tmpMText = _cursor.getString(_cursorIndexOfMText);
        _result.setText(_tmpMText);
        final String _tmpMTextInList;
        _tmpMTextInList = _cursor.getString(_cursorIndexOfMTextInList);
        _result.setTextInList(_tmpMTextInList);
        final String _tmpMImgUrl;
        _tmpMImgUrl = _cursor.getString(_cursorIndexOfMImgUrl);
        _result.setImgUrl(_tmpMImgUrl);
        final String _tmpMJumpUrl;
        _tmpMJumpUrl = _cursor.getString(_cursorIndexOfMJumpUrl);
        _result.setJumpUrl(_tmpMJumpUrl);
        final String _tmpMAnchorAvatar;
        _tmpMAnchorAvatar = _cursor.getString(_cursorIndexOfMAnchorAvatar);
        _result.setAnchorAvatar(_tmpMAnchorAvatar);
        final String _tmpMAnchorName;
        _tmpMAnchorName = _cursor.getString(_cursorIndexOfMAnchorName);
        _result.setAnchorName(_tmpMAnchorName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled query are released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
