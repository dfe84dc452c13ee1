/*
 * Sends user info and room moderation requests through LiveUserService. Each method builds a
 * parameter from the room id and target uid, wraps it in BaseParam and returns a fresh LiveData
 * from ApiClient.create2. Only fetchUserInfo2 returns typed data; the forbid, kick and admin calls
 * return a plain ApiResponse.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.ForbidParam;
import com.lorbevia.sugar.data.http.param.KickParam;
import com.lorbevia.sugar.data.http.param.LiveUserInfoParam;
import com.lorbevia.sugar.data.http.param.SetAdminParam;
import com.lorbevia.sugar.data.http.service.LiveUserService;
import com.lorbevia.sugar.data.model.LiveUserInfo;

public class LiveUserViewModel extends ViewModel {

    public LiveData<ApiResponse<LiveUserInfo>> fetchUserInfo2(long roomId, long uid) {
        LiveUserInfoParam param = new LiveUserInfoParam(roomId, uid);
        return ApiClient.create2(LiveUserService.class).fetchUserInfo(new BaseParam<LiveUserInfoParam>(param));
    }

    public LiveData<ApiResponse> forbidUser(long roomId, long uid) {
        // Forbid and kick keep the same (roomId, uid) order as the info request.
        ForbidParam param = new ForbidParam(roomId, uid);
        return ApiClient.create2(LiveUserService.class).forbid(new BaseParam<ForbidParam>(param));
    }

    public LiveData<ApiResponse> kickUser(long roomId, long uid) {
        KickParam param = new KickParam(roomId, uid);
        return ApiClient.create2(LiveUserService.class).kick(new BaseParam<KickParam>(param));
    }

    public LiveData<ApiResponse> setAdmin2(long roomId, long uid, boolean isAdmin) {
        // Both values of isAdmin go to the same setAdmin endpoint.
        SetAdminParam param = new SetAdminParam(roomId, uid, isAdmin);
        return ApiClient.create2(LiveUserService.class).setAdmin(new BaseParam<SetAdminParam>(param));
    }

}
