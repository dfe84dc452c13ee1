/*
 * Exposes live-room item requests from LiveItemsService: reading the user's items and their
 * details, querying and opening happy time, and using items. Each method wraps its parameter in
 * BaseParam, creates the service with ApiClient.create2 and returns a new LiveData per call;
 * nothing is cached.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.HappyTimeParam;
import com.lorbevia.sugar.data.http.param.UseHappyTimeItemParam;
import com.lorbevia.sugar.data.http.param.UseItemParam;
import com.lorbevia.sugar.data.http.service.LiveItemsService;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTime;
import com.lorbevia.sugar.data.model.BaseItemsExtraInfo;
import com.lorbevia.sugar.data.model.HappyTimeIncome;
import com.lorbevia.sugar.data.model.UserLiveItems;

public class LiveItemsViewModel extends ViewModel {

    public LiveData<ApiResponse<UserLiveItems>> getLiveItems() {
        // Sends a BaseParam built with no payload.
        return ApiClient.create2(LiveItemsService.class).fetchLiveItems(new BaseParam());
    }

    public LiveData<ApiResponse<BaseItemsExtraInfo>> getLiveItemsExtraInfo(String pid) {
        UseItemParam param = new UseItemParam();
        // Only pid is set; the other UseItemParam fields keep their defaults.
        param.setPid(pid);
        return ApiClient.create2(LiveItemsService.class).fetchLiveItemsExtraInfo(new BaseParam<UseItemParam>(param));
    }

    public LiveData<ApiResponse<HappyTimeIncome>> getHappyTimeIncome2(long uid, long anchorUid) {
        // HappyTimeParam's second value is the anchor uid here.
        HappyTimeParam param = new HappyTimeParam(uid, anchorUid);
        return ApiClient.create2(LiveItemsService.class).getHappyTimeIncome(new BaseParam<HappyTimeParam>(param));
    }

    public LiveData<ApiResponse<LiveHappyTime>> getHappyTimeInfo2(long anchorUid) {
        // The anchor uid goes first here, and 0L fills the second slot that getHappyTimeIncome2
        // uses for the anchor uid.
        HappyTimeParam param = new HappyTimeParam(anchorUid, 0L);
        return ApiClient.create2(LiveItemsService.class).getHappyTimeInfo(new BaseParam<HappyTimeParam>(param));
    }

    public LiveData<ApiResponse<HappyTimeIncome>> openHappyTime2(long uid, long roomId) {
        // Same parameter class, but its second value is a room id.
        HappyTimeParam param = new HappyTimeParam(uid, roomId);
        return ApiClient.create2(LiveItemsService.class).openHappyTime(new BaseParam<HappyTimeParam>(param));
    }

    /**
     * The use calls take a parameter the caller builds and return an untyped ApiResponse, so no
     * typed data comes back.
     */
    public LiveData<ApiResponse> useHappyTimeItem2(UseHappyTimeItemParam itemParam) {
        return ApiClient.create2(LiveItemsService.class).useHappyTimeItem(new BaseParam<UseHappyTimeItemParam>(itemParam));
    }

    public LiveData<ApiResponse> useRecommendCardItem2(UseItemParam itemParam) {
        return ApiClient.create2(LiveItemsService.class).useRecommendCardItem(new BaseParam<UseItemParam>(itemParam));
    }

    public LiveData<ApiResponse> useTrumpItem2(UseItemParam itemParam) {
        return ApiClient.create2(LiveItemsService.class).useTrumpItem(new BaseParam<UseItemParam>(itemParam));
    }
}
