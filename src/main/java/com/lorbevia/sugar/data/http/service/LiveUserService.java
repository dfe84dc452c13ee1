/*
 * Declares Retrofit endpoints for one user in a live room: fetching LiveUserInfo and three
 * moderation actions. Each method posts its own param type inside BaseParam and returns LiveData
 * of ApiResponse.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.ForbidParam;
import com.lorbevia.sugar.data.http.param.KickParam;
import com.lorbevia.sugar.data.http.param.LiveUserInfoParam;
import com.lorbevia.sugar.data.http.param.SetAdminParam;
import com.lorbevia.sugar.data.model.LiveUserInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveUserService {
    @POST("/live/user/get")
    LiveData<ApiResponse<LiveUserInfo>> fetchUserInfo(@Body BaseParam<LiveUserInfoParam> param);

    /**
     * forbid, setAdmin and kick return a raw ApiResponse, so callers get only the envelope and no
     * typed data.
     */
    @POST("/live/user/forbid")
    LiveData<ApiResponse> forbid(@Body BaseParam<ForbidParam> param);

    @POST("/live/user/setadmin")
    LiveData<ApiResponse> setAdmin(@Body BaseParam<SetAdminParam> param);

    @POST("/live/user/kick")
    LiveData<ApiResponse> kick(@Body BaseParam<KickParam> param);
}
