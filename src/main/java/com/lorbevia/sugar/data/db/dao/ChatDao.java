package com.lorbevia.sugar.data.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.lorbevia.sugar.data.model.ChatInfo;
import com.lorbevia.sugar.data.model.ChatListInfo;

import java.util.List;

@Dao
public interface ChatDao {
    /**
     * The inner query sorts messages newest first, and the outer GROUP BY uid relies on SQLite
     * taking the bare columns from a row of each group, not a guaranteed choice. sum(read=0)
     * counts the unread messages for each user.
     */
    @Query("select uid, name, avatar, anchor_name, gender, labels, payload_type, text_in_list, time, sum(read=0) as unread_count from (select * from chat_user u, chat_msg m where u.id = m.uid and u.id != :excludeUid and m.owner_uid = :ownerUid order by time desc)group by uid limit :offset, :limit")
    List<ChatListInfo> getChatListPage(long excludeUid, long ownerUid, int offset, int limit);

    /**
     * Groups are sorted again by time after grouping, so the list comes out newest conversation
     * first.
     */
    @Query("select uid, name, avatar, anchor_name, gender, labels, payload_type, text_in_list, time, sum(read=0) as unread_count from (select * from chat_user u, chat_msg m where u.id = m.uid and u.id != :excludeUid and m.owner_uid = :ownerUid order by time desc)group by uid order by time desc")
    List<ChatListInfo> getChatList(long excludeUid, long ownerUid);

    /**
     * sum() over zero rows gives NULL in SQL, which has to be turned into an int for this return
     * type.
     */
    @Query("select sum(read=0) from chat_msg m where m.uid != :excludeUid and m.owner_uid = :ownerUid")
    int countUnread(long excludeUid, long ownerUid);

    /**
     * Messages from the given uid come newest first, in pages taken with offset and then limit.
     */
    @Query("select * from chat_user u, chat_msg m where u.id = m.uid and m.owner_uid = :ownerUid and m.uid = :uid order by m.time desc limit :offset, :limit")
    List<ChatInfo> getChatMessages(long ownerUid, long uid, int offset, int limit);

}
