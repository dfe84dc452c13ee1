package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.LiveDataParam;
import com.lorbevia.sugar.data.http.param.ModifyUserInfoParam;
import com.lorbevia.sugar.data.http.param.UserInfoParam;
import com.lorbevia.sugar.data.http.service.UserService;
import com.lorbevia.sugar.data.model.Account;
import com.lorbevia.sugar.data.model.Level;
import com.lorbevia.sugar.data.model.LiveRecordData;
import com.lorbevia.sugar.data.model.SimpleUserInfo;
import com.lorbevia.sugar.data.model.UserInfo;
import com.lorbevia.sugar.data.model.UserInfoEdit;

/**
 * Wrappers over UserService: profile, profile edits, level, live statistics and account balance.
 */
public class UserViewModel extends ViewModel {

    public LiveData<ApiResponse<UserInfo>> getUserInfo(long uid) {
        BaseParam<UserInfoParam> param = new BaseParam<>(new UserInfoParam(uid));
        return ApiClient.create2(UserService.class).fetchUserInfo(param);
    }

    /**
     * The shorter profile shown in a private chat.
     */
    public LiveData<ApiResponse<SimpleUserInfo>> loadUserInfo(long uid) {
        BaseParam<UserInfoParam> param = new BaseParam<>(new UserInfoParam(uid));
        return ApiClient.create2(UserService.class).fetchSimpleUserInfo(param);
    }

    /**
     * Only the fields set on the edit are sent; an unset birthday stays out of the request.
     */
    public LiveData<ApiResponse<UserInfo>> updateUserInfo(UserInfoEdit edit) {
        ModifyUserInfoParam modify = new ModifyUserInfoParam();
        modify.setAvatar(edit.getAvatar());
        modify.setBio(edit.getBio());
        if (edit.getBirthday() != null) {
            modify.setBirthday(edit.getBirthday());
        }
        modify.setCountry(edit.getCountry());
        modify.setCovers(edit.getCovers());
        modify.setUsername(edit.getUsername());
        return ApiClient.create2(UserService.class).modifyUserInfo(new BaseParam<>(modify));
    }

    public LiveData<ApiResponse<Level>> fetchLevel() {
        return ApiClient.create2(UserService.class).fetchLevel(new BaseParam<>());
    }

    public LiveData<ApiResponse<LiveRecordData>> getLiveRecordData(String date, boolean monthly) {
        BaseParam<LiveDataParam> param = new BaseParam<>(new LiveDataParam(date, monthly));
        return ApiClient.create2(UserService.class).fetchLiveData(param);
    }

    public LiveData<ApiResponse<Account>> getAccount() {
        return ApiClient.create2(UserService.class).fetchUserAccount(new BaseParam<>());
    }
}
