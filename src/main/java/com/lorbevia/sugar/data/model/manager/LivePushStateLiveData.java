/*
 * Holds one process-wide LiveData of LivePushState. The holder class creates it on the first
 * getInstance call. Any thread can update it through setState, and observers then see the new
 * state.
 */
package com.lorbevia.sugar.data.model.manager;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.data.model.LivePushState;

public class LivePushStateLiveData extends LiveData<LivePushState> {

    private LivePushStateLiveData() {
    }

    public static LivePushStateLiveData getInstance() {
        return SingletonFactory.sInstance;
    }

    public void setState(LivePushState state) {
        postValue(state);
    }

    private static class SingletonFactory {
        private static LivePushStateLiveData sInstance = new LivePushStateLiveData();
    }
}
