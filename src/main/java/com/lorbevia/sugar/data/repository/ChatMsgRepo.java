/*
 * Forwards chat message storage to the chat message DAO. It covers insert, update, delete, lookup
 * by message id, and single-field updates of the read flag and the state.
 */
package com.lorbevia.sugar.data.repository;

import com.lorbevia.sugar.data.db.DatabaseHolder;
import com.lorbevia.sugar.data.db.dao.ChatMsgDao;
import com.lorbevia.sugar.data.model.ChatMsg;

public class ChatMsgRepo {

    private ChatMsgDao mDao;

    public ChatMsgRepo() {
        mDao = DatabaseHolder.getInstance().chatMsgDao();
    }

    public void delete(ChatMsg... chatMsgs) {
        mDao.delete(chatMsgs);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

    public ChatMsg load(long cmid) {
        return mDao.getById(cmid);
    }

    /**
     * The single-message save returns the DAO's insert result, while the varargs save below
     * returns nothing.
     */
    public long save(ChatMsg chatMsg) {
        return mDao.insert(chatMsg);
    }

    public void save(ChatMsg... chatMsgs) {
        mDao.insertAll(chatMsgs);
    }

    public void update(ChatMsg... chatMsgs) {
        mDao.update(chatMsgs);
    }

    public void updateRead(long cmid, boolean read) {
        mDao.updateRead(cmid, read);
    }

    public void updateState(long cmid, int state) {
        mDao.updateState(cmid, state);
    }

    /**
     * Unlike the no-argument deleteAll, this one passes its argument to the DAO's deleteByUid, so
     * it removes only the rows that query matches.
     */
    public void deleteAll(long cmid) {
        mDao.deleteByUid(cmid);
    }
}
