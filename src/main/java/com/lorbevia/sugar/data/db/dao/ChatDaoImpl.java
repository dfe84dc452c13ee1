package com.lorbevia.sugar.data.db.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.lorbevia.sugar.data.db.converters.LabelsConverter;
import com.lorbevia.sugar.data.db.converters.PayloadTypeConverter;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.model.ChatInfo;
import com.lorbevia.sugar.data.model.ChatListInfo;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDaoImpl implements ChatDao {
  private final RoomDatabase __db;

  private final LabelsConverter __labelsConverter = new LabelsConverter();

  private final PayloadTypeConverter __payloadTypeConverter = new PayloadTypeConverter();

  public ChatDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<ChatListInfo> getChatListPage(final long excludeUid, final long ownerUid,
      final int offset, final int limit) {
    final String _sql = "select uid, name, avatar, anchor_name, gender, labels, payload_type, text_in_list, time, sum(read=0) as unread_count from (select * from chat_user u, chat_msg m where u.id = m.uid and u.id != ? and m.owner_uid = ? order by time desc)group by uid limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, excludeUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ownerUid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_name");
      final int _cursorIndexOfMGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfMLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfMPayloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "payload_type");
      final int _cursorIndexOfMTextInList = CursorUtil.getColumnIndexOrThrow(_cursor, "text_in_list");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final List<ChatListInfo> _result = new ArrayList<ChatListInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatListInfo _item;
        _item = new ChatListInfo();
        final long _tmpMUid;
        _tmpMUid = _cursor.getLong(_cursorIndexOfMUid);
        _item.setUid(_tmpMUid);
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfMName);
        _item.setName(_tmpMName);
        final String _tmpMAvatar;
        _tmpMAvatar = _cursor.getString(_cursorIndexOfMAvatar);
        _item.setAvatar(_tmpMAvatar);
        final String _tmpMAnchorName;
        _tmpMAnchorName = _cursor.getString(_cursorIndexOfMAnchorName);
        _item.setAnchorName(_tmpMAnchorName);
        final String _tmpMGender;
        _tmpMGender = _cursor.getString(_cursorIndexOfMGender);
        _item.setGender(_tmpMGender);
        final List<String> _tmpMLabels;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMLabels);
        _tmpMLabels = __labelsConverter.stringToList(_tmp);
        _item.setLabels(_tmpMLabels);
        final PayloadType _tmpMPayloadType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMPayloadType);
        _tmpMPayloadType = __payloadTypeConverter.toPayloadType(_tmp_1);
        _item.setPayloadType(_tmpMPayloadType);
        final String _tmpMTextInList;
        _tmpMTextInList = _cursor.getString(_cursorIndexOfMTextInList);
        _item.setTextInList(_tmpMTextInList);
        final long _tmpMTime;
        _tmpMTime = _cursor.getLong(_cursorIndexOfMTime);
        _item.setTime(_tmpMTime);
        final long _tmpMUnreadCount;
        _tmpMUnreadCount = _cursor.getLong(_cursorIndexOfMUnreadCount);
        _item.setUnreadCount(_tmpMUnreadCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatListInfo> getChatList(final long excludeUid, final long ownerUid) {
    final String _sql = "select uid, name, avatar, anchor_name, gender, labels, payload_type, text_in_list, time, sum(read=0) as unread_count from (select * from chat_user u, chat_msg m where u.id = m.uid and u.id != ? and m.owner_uid = ? order by time desc)group by uid order by time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, excludeUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ownerUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_name");
      final int _cursorIndexOfMGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfMLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfMPayloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "payload_type");
      final int _cursorIndexOfMTextInList = CursorUtil.getColumnIndexOrThrow(_cursor, "text_in_list");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final List<ChatListInfo> _result = new ArrayList<ChatListInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatListInfo _item;
        _item = new ChatListInfo();
        final long _tmpMUid;
        _tmpMUid = _cursor.getLong(_cursorIndexOfMUid);
        _item.setUid(_tmpMUid);
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfMName);
        _item.setName(_tmpMName);
        final String _tmpMAvatar;
        _tmpMAvatar = _cursor.getString(_cursorIndexOfMAvatar);
        _item.setAvatar(_tmpMAvatar);
        final String _tmpMAnchorName;
        _tmpMAnchorName = _cursor.getString(_cursorIndexOfMAnchorName);
        _item.setAnchorName(_tmpMAnchorName);
        final String _tmpMGender;
        _tmpMGender = _cursor.getString(_cursorIndexOfMGender);
        _item.setGender(_tmpMGender);
        final List<String> _tmpMLabels;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMLabels);
        _tmpMLabels = __labelsConverter.stringToList(_tmp);
        _item.setLabels(_tmpMLabels);
        final PayloadType _tmpMPayloadType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMPayloadType);
        _tmpMPayloadType = __payloadTypeConverter.toPayloadType(_tmp_1);
        _item.setPayloadType(_tmpMPayloadType);
        final String _tmpMTextInList;
        _tmpMTextInList = _cursor.getString(_cursorIndexOfMTextInList);
        _item.setTextInList(_tmpMTextInList);
        final long _tmpMTime;
        _tmpMTime = _cursor.getLong(_cursorIndexOfMTime);
        _item.setTime(_tmpMTime);
        final long _tmpMUnreadCount;
        _tmpMUnreadCount = _cursor.getLong(_cursorIndexOfMUnreadCount);
        _item.setUnreadCount(_tmpMUnreadCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countUnread(final long excludeUid, final long ownerUid) {
    final String _sql = "select sum(read=0) from chat_msg m where m.uid != ? and m.owner_uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, excludeUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ownerUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatInfo> getChatMessages(final long ownerUid, final long uid, final int offset,
      final int limit) {
    final String _sql = "select * from chat_user u, chat_msg m where u.id = m.uid and m.owner_uid = ? and m.uid = ? order by m.time desc limit ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfMGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfMLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      final int _cursorIndexOfMId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMPayloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "payload_type");
      final int _cursorIndexOfMMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_me");
      final int _cursorIndexOfMState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfMText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfMTextInList = CursorUtil.getColumnIndexOrThrow(_cursor, "text_in_list");
      final int _cursorIndexOfMImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfMJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfMAnchorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_avatar");
      final int _cursorIndexOfMAnchorName = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_name");
      final List<ChatInfo> _result = new ArrayList<ChatInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatInfo _item;
        _item = new ChatInfo();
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
        final long _tmpMId_1;
        _tmpMId_1 = _cursor.getLong(_cursorIndexOfMId_1);
        _item.setId(_tmpMId_1);
        final long _tmpMUid;
        _tmpMUid = _cursor.getLong(_cursorIndexOfMUid);
        _item.setUid(_tmpMUid);
        final PayloadType _tmpMPayloadType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMPayloadType);
        _tmpMPayloadType = __payloadTypeConverter.toPayloadType(_tmp_1);
        _item.setPayloadType(_tmpMPayloadType);
        final boolean _tmpMMe;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMMe);
        _tmpMMe = _tmp_2 != 0;
        _item.setMe(_tmpMMe);
        final int _tmpMState;
        _tmpMState = _cursor.getInt(_cursorIndexOfMState);
        _item.setState(_tmpMState);
        final long _tmpMTime;
        _tmpMTime = _cursor.getLong(_cursorIndexOfMTime);
        _item.setTime(_tmpMTime);
        final boolean _tmpMShowTime;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMShowTime);
        _tmpMShowTime = _tmp_3 != 0;
        _item.setShowTime(_tmpMShowTime);
        final String _tmpMText;
        _tmpMText = _cursor.getString(_cursorIndexOfMText);
        _item.setText(_tmpMText);
        final String _tmpMTextInList;
        _tmpMTextInList = _cursor.getString(_cursorIndexOfMTextInList);
        _item.setTextInList(_tmpMTextInList);
        final String _tmpMImgUrl;
        _tmpMImgUrl = _cursor.getString(_cursorIndexOfMImgUrl);
        _item.setImgUrl(_tmpMImgUrl);
        final String _tmpMJumpUrl;
        _tmpMJumpUrl = _cursor.getString(_cursorIndexOfMJumpUrl);
        _item.setJumpUrl(_tmpMJumpUrl);
        final String _tmpMAnchorAvatar;
        _tmpMAnchorAvatar = _cursor.getString(_cursorIndexOfMAnchorAvatar);
        _item.setAnchorAvatar(_tmpMAnchorAvatar);
        final String _tmpMAnchorName;
        _tmpMAnchorName = _cursor.getString(_cursorIndexOfMAnchorName);
        _item.setAnchorName(_tmpMAnchorName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
