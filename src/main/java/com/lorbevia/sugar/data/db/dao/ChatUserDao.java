/*
 * Declares the chat_user operations Room implements: insert and update that replace on conflict,
 * delete by entity or of all rows, lookup by id, and fixed-size paging.
 */
package com.lorbevia.sugar.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lorbevia.sugar.data.model.ChatUser;

import java.util.List;

/**
 * Room DAO for the chat_user table; queries run synchronously.
 */
@Dao
public interface ChatUserDao {
    /**
     * A user that collides with an existing row's key replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChatUser... chatUsers);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ChatUser... chatUsers);

    @Delete
    void delete(ChatUser... chatUsers);

    @Query("DELETE FROM chat_user")
    void clear();

    /**
     * Null when no user has this id.
     */
    @Query("SELECT * FROM chat_user WHERE id = :id")
    ChatUser getById(long id);

    /**
     * page counts from 0.
     */
    @Query("SELECT * FROM chat_user LIMIT :size OFFSET :page * :size")
    List<ChatUser> getPage(int page, int size);
}
