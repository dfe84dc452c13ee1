/*
 * Holds one process-wide Boolean LiveData for a notification enabled flag, created by the holder
 * class on first use. setNotificationState posts the value, so it can be called off the main
 * thread.
 */
package com.lorbevia.sugar.data.model.manager;

import androidx.lifecycle.LiveData;

public class NotificationStateLiveData extends LiveData<Boolean> {

    private NotificationStateLiveData() {
    }

    public static NotificationStateLiveData getInstance() {
        return SingletonFactory.sInstance;
    }

    public void setNotificationState(boolean enabled) {
        postValue(enabled);
    }

    private static class SingletonFactory {
        private static NotificationStateLiveData sInstance = new NotificationStateLiveData();
    }
}
