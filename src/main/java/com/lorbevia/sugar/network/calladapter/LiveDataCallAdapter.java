/*
 * Adapts a Retrofit Call into a CallLiveData without starting it; the request is sent only once
 * the LiveData is observed.
 */
package com.lorbevia.sugar.network.calladapter;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class LiveDataCallAdapter<T> implements CallAdapter<T, LiveData<ApiResponse<T>>> {

    private final Type type;

    public LiveDataCallAdapter(Type type) {
        this.type = type;
    }

    /**
     * Retrofit converts the body into this type, which is the LiveData's type argument, for
     * example ApiResponse<Foo>.
     */
    @Override
    public Type responseType() {
        return type;
    }

    @Override
    public LiveData<ApiResponse<T>> adapt(Call<T> call) {
        return new CallLiveData<>(this, call);
    }
}
