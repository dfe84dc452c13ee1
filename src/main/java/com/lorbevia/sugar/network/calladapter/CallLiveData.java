/*
 * LiveData that runs one Retrofit call the first time it gains an active observer, then publishes
 * the outcome through ResponseCallback.
 */
package com.lorbevia.sugar.network.calladapter;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

class CallLiveData<T> extends LiveData<ApiResponse<T>> {

    final Call<T> call;
    AtomicBoolean started = new AtomicBoolean(false);

    CallLiveData(LiveDataCallAdapter liveDataCallAdapter, Call<T> call) {
        this.call = call;
    }

    // Widened to this package so ResponseCallback can post the result.
    @Override
    protected void postValue(ApiResponse<T> value) {
        super.postValue(value);
    }

    private void enqueueCall() {
        call.enqueue(new ResponseCallback<>(this));
    }

    @Override
    protected void onActive() {
        super.onActive();
        // compareAndSet lets only the first activation enqueue the call; later observers or
        // re-activations reuse whatever value was posted and send no second request.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        enqueueCall();
    }
}
