/*
 * Declares Retrofit endpoints under /user for full and simple user info, profile edits, level,
 * live statistics and account data. Each method posts a BaseParam body and returns LiveData of
 * ApiResponse; fetchLevel and fetchUserAccount send a raw BaseParam.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.LiveDataParam;
import com.lorbevia.sugar.data.http.param.ModifyUserInfoParam;
import com.lorbevia.sugar.data.http.param.UserInfoParam;
import com.lorbevia.sugar.data.model.Account;
import com.lorbevia.sugar.data.model.Level;
import com.lorbevia.sugar.data.model.LiveRecordData;
import com.lorbevia.sugar.data.model.SimpleUserInfo;
import com.lorbevia.sugar.data.model.UserInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {
    @POST("/user/get")
    LiveData<ApiResponse<UserInfo>> fetchUserInfo(@Body BaseParam<UserInfoParam> param);

    /**
     * Returns UserInfo, the same type that fetchUserInfo returns.
     */
    @POST("/user/set")
    LiveData<ApiResponse<UserInfo>> modifyUserInfo(@Body BaseParam<ModifyUserInfoParam> param);

    /**
     * Shares UserInfoParam with fetchUserInfo but yields SimpleUserInfo. LiveUserService has its
     * own fetchUserInfo, which posts to /live/user/get instead.
     */
    @POST("/user/get/in/chat")
    LiveData<ApiResponse<SimpleUserInfo>> fetchSimpleUserInfo(@Body BaseParam<UserInfoParam> param);

    @POST("/user/level")
    LiveData<ApiResponse<Level>> fetchLevel(@Body BaseParam param);

    @POST("/user/live/stat")
    LiveData<ApiResponse<LiveRecordData>> fetchLiveData(@Body BaseParam<LiveDataParam> param);

    @POST("/user/account")
    LiveData<ApiResponse<Account>> fetchUserAccount(@Body BaseParam param);

}
