/*
 * Gives read-only access to chat list entries, chat messages and unread counts through the chat
 * DAO, with each query keyed by a chat id and a user id. The paged methods pass start and count
 * straight to the DAO, whose queries decide how they map to rows.
 */
package com.lorbevia.sugar.data.repository;

import com.lorbevia.sugar.data.db.DatabaseHolder;
import com.lorbevia.sugar.data.db.dao.ChatDao;
import com.lorbevia.sugar.data.model.ChatInfo;
import com.lorbevia.sugar.data.model.ChatListInfo;

import java.util.List;

public class ChatInfoRepo {
    private ChatDao mDao;
    public ChatInfoRepo() {
        mDao = DatabaseHolder.getInstance().chatDao();
    }
    public List<ChatListInfo> loadAllChatListInfos(long chatId, long uid) {
        return mDao.getChatList(chatId, uid);
    }

    public List<ChatListInfo> loadChatListInfos(long chatId, long uid, int start, int count) {
        return mDao.getChatListPage(chatId, uid, start, count);
    }

    public List<ChatInfo> loadChatInfos(long chatId, long uid, int start, int count) {
        return mDao.getChatMessages(chatId, uid, start, count);
    }

    public int loadUnreadCount(long chatId, long uid) {
        return mDao.countUnread(chatId, uid);
    }
}
