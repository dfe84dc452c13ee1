/*
 * Shares one app-wide LiveData for the IM state. setState may post from any thread, observers
 * receive the value on the main thread, and rapid posts collapse to the last value.
 */
package com.lorbevia.sugar.data.model.manager;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.data.model.IMState;

public class IMStateLiveData extends LiveData<IMState> {

    private static class SingletonFactory {
        private static IMStateLiveData sInstance = new IMStateLiveData();
    }

    public static IMStateLiveData getInstance() {
        return IMStateLiveData.SingletonFactory.sInstance;
    }

    private IMStateLiveData() {
    }

    public void setState(IMState value) {
        postValue(value);
    }
}
