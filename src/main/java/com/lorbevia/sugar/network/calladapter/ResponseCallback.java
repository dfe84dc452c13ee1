/*
 * Turns the outcome of a LiveData-backed call into one ApiResponse posted to the CallLiveData.
 * Auth and ban replies are the exception: they open LoginActivity over the top activity and post
 * nothing. Transport errors and non-2xx statuses both become an F_UNKNOWN response carrying the
 * localised network_error string, so observers get a non-null value in those cases.
 */
package com.lorbevia.sugar.network.calladapter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.core.data.resource.ResultCode;
import com.lorbevia.sugar.data.model.Ban;
import com.lorbevia.sugar.data.model.LogoutInfo;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.data.repository.I18nRepo;
import com.lorbevia.sugar.ui.login.activity.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResponseCallback<T> implements Callback<T> {
    final CallLiveData<T> callLiveData;

    ResponseCallback(CallLiveData<T> callLiveData) {
        this.callLiveData = callLiveData;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ApiResponse<T> broadcast = new ApiResponse<>();
        broadcast.setCode(ResultCode.F_UNKNOWN);
        broadcast.setMessage(SugarApplication.getInstance().getString(R.string.network_error));
        callLiveData.postValue(broadcast);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // The cast holds because the adapter's response type is the LiveData's argument,
            // ApiResponse<...>, so Retrofit parsed the body as that envelope.
            ApiResponse<T> payload = (ApiResponse<T>) response.body();
            // A non-empty localised text for messageI18n replaces the server's message before
            // anything reads it.
            String msg = I18nRepo.getInstance().getResource(payload.getMessageI18n());
            if (!TextUtils.isEmpty(msg)) {
                payload.setMessage(msg);
            }
            // A null code, whether absent or unrecognised by Gson, is posted as F_UNKNOWN before
            // the switch, since switching on a null enum throws.
            if (payload.getCode() == null) {
                payload.setCode(ResultCode.F_UNKNOWN);
                callLiveData.postValue(payload);
                return;
            }
            Activity top = ActivityManager.getInstance().getTop();
            LogoutInfo logoutInfo;
            switch (payload.getCode()) {
                // Auth and ban replies never reach observers; if no activity is on top, they are
                // dropped without any further action.
                case F_AUTH:
                    if (top != null) {
                        logoutInfo = new LogoutInfo();
                        logoutInfo.setType(LogoutInfo.Type.AUTH.name());
                        logoutInfo.setContent(payload.getMessage());
                        top.startActivity(LoginActivity.getStartIntent(top, logoutInfo));
                    }
                    break;
                case F_BAN:
                    if (top != null) {
                        Gson gson = new Gson();
                        // Round-trips data through JSON so that whatever type it was parsed into
                        // is read as a Ban; its time is handed on as the expiry.
                        Ban ban = gson.fromJson(gson.toJson(payload.getData()), Ban.class);
                        logoutInfo = new LogoutInfo();
                        logoutInfo.setType(LogoutInfo.Type.BAN.name());
                        logoutInfo.setContent(payload.getMessage());
                        logoutInfo.setExpirtTime(ban.getTime());
                        top.startActivity(LoginActivity.getStartIntent(top, logoutInfo));
                    }
                    break;
                default:
                    callLiveData.postValue(payload);
                    break;
            }

        } else {
            ApiResponse<T> broadcast = new ApiResponse<>();
            broadcast.setCode(ResultCode.F_UNKNOWN);
            broadcast.setMessage(SugarApplication.getInstance().getString(R.string.network_error));
            callLiveData.postValue(broadcast);
        }
    }
}
