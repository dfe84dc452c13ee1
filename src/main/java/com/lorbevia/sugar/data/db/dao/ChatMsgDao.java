/*
 * Declares the chat_msg operations Room implements: writes that replace on conflict, deletes by
 * entity, by uid or of all rows, lookup by id, and bulk changes to the read and state columns.
 */
package com.lorbevia.sugar.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lorbevia.sugar.data.model.ChatMsg;

/**
 * Room DAO for the chat_msg table; queries run synchronously.
 */
@Dao
public interface ChatMsgDao {
    /**
     * Returns the row id SQLite reports for the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChatMsg chatMsg);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ChatMsg... chatMsgs);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ChatMsg... chatMsgs);

    @Delete
    void delete(ChatMsg... chatMsgs);

    @Query("DELETE FROM chat_msg")
    void deleteAll();

    /**
     * Removes every message whose uid matches, not just one.
     */
    @Query("DELETE FROM chat_msg WHERE uid = :uid")
    void deleteByUid(long uid);

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM chat_msg WHERE id = :id")
    ChatMsg getById(long id);

    /**
     * Marks every message exchanged with the given peer.
     */
    @Query("UPDATE chat_msg SET read = :read WHERE uid = :uid")
    void updateRead(long uid, boolean read);

    /**
     * A sent message is keyed by its send time (see ChatViewModel.createSentMessage).
     */
    @Query("UPDATE chat_msg SET state = :state WHERE time = :time")
    void updateState(long time, int state);
}
