/*
 * Shares one app-wide chat list as LiveData. setChatListInfos may be called from any thread, since
 * postValue hands the value to observers on the main thread, and only the last of quick successive
 * posts is delivered.
 */
package com.lorbevia.sugar.data.model.manager;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.data.model.ChatListInfo;

import java.util.List;

public class ChatListLiveData extends LiveData<List<ChatListInfo>> {

    private static class SingletonFactory {
        private static ChatListLiveData sInstance = new ChatListLiveData();
    }

    public static ChatListLiveData getInstance() {
        return ChatListLiveData.SingletonFactory.sInstance;
    }

    private ChatListLiveData() {
    }

    public void setChatListInfos(List<ChatListInfo> value) {
        postValue(value);
    }
}
