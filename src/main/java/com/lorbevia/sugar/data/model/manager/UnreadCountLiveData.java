/*
 * Holds one process-wide Integer LiveData for an unread count, created by its holder class on
 * first use. Any thread can post a new count, and readers get 0 instead of null before any count
 * is set.
 */
package com.lorbevia.sugar.data.model.manager;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

public class UnreadCountLiveData extends LiveData<Integer> {

    private UnreadCountLiveData() {
    }

    public static UnreadCountLiveData getInstance() {
        return SingletonFactory.sInstance;
    }

    public void setUnreadCount(int unreadCount) {
        postValue(unreadCount);
    }

    @Nullable
    @Override
    public Integer getValue() {
        // A posted value reaches the LiveData later, so a read right after setUnreadCount can
        // still return the older count.
        Integer value = super.getValue();
        return value == null ? 0 : value;
    }

    private static class SingletonFactory {
        private static UnreadCountLiveData sInstance = new UnreadCountLiveData();
    }
}
