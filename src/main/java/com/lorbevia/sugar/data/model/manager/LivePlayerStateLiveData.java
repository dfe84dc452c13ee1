/*
 * Shares one app-wide LiveData for the live player's state. setState may be called from any
 * thread, since postValue delivers on the main thread and keeps only the last of quick successive
 * posts.
 */
package com.lorbevia.sugar.data.model.manager;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.data.model.LivePlayerState;

public class LivePlayerStateLiveData extends LiveData<LivePlayerState> {

    private static class SingletonFactory {
        private static LivePlayerStateLiveData sInstance = new LivePlayerStateLiveData();
    }

    public static LivePlayerStateLiveData getInstance() {
        return LivePlayerStateLiveData.SingletonFactory.sInstance;
    }

    private LivePlayerStateLiveData() {
    }

    public void setState(LivePlayerState state) {
        postValue(state);
    }
}
