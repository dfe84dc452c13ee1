/*
 * Forwards chat user storage to the chat user DAO. It covers varargs insert, update and delete,
 * lookup by user id, a paged list, and clearing all rows.
 */
package com.lorbevia.sugar.data.repository;

import com.lorbevia.sugar.data.db.DatabaseHolder;
import com.lorbevia.sugar.data.db.dao.ChatUserDao;
import com.lorbevia.sugar.data.model.ChatUser;

import java.util.List;

public class ChatUserRepo {

    private ChatUserDao mDao;

    public ChatUserRepo() {
        mDao = DatabaseHolder.getInstance().chatUserDao();
    }

    public void delete(ChatUser... chatUsers) {
        mDao.delete(chatUsers);
    }

    public void deleteAll() {
        mDao.clear();
    }

    public ChatUser load(long userId) {
        return mDao.getById(userId);
    }

    public List<ChatUser> loadAll(int page, int size) {
        // page and size reach the DAO unchanged, and its query decides whether page counts from 0
        // or 1.
        return mDao.getPage(page, size);
    }

    public void save(ChatUser... chatUsers) {
        mDao.insert(chatUsers);
    }

    public void update(ChatUser... chatUsers) {
        mDao.update(chatUsers);
    }
}
