/*
 * Turns Retrofit's two callbacks into onSucceed or onFailed. A call counts as a success only when
 * the HTTP status is 2xx and a body was parsed; the body's own result code is not checked here.
 */
package com.lorbevia.sugar.core.data;

import androidx.annotation.NonNull;

import com.lorbevia.sugar.core.data.resource.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T extends ApiResponse> implements Callback<T> {
    @Override
    public void onFailure(@NonNull Call<T> call, Throwable t) {
        onFailed(t.getMessage());
    }

    @Override
    public void onResponse(@NonNull Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSucceed(response.body());
        } else {
            // A non-2xx status or an empty body reports the HTTP status text, not the server's
            // message field.
            onFailed(response.message());
        }
    }

   public abstract void onSucceed(T response);

   public abstract void onFailed(String error);
}
