/*
 * Declares Retrofit endpoints for listing a user's live items, reading item extra info, using
 * items, and opening or querying the HappyTime item. Each method posts a BaseParam envelope and
 * returns LiveData of ApiResponse, and the three use calls return a raw ApiResponse with no typed
 * data.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.HappyTimeParam;
import com.lorbevia.sugar.data.http.param.UseHappyTimeItemParam;
import com.lorbevia.sugar.data.http.param.UseItemParam;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTime;
import com.lorbevia.sugar.data.model.BaseItemsExtraInfo;
import com.lorbevia.sugar.data.model.HappyTimeIncome;
import com.lorbevia.sugar.data.model.UserLiveItems;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveItemsService {
    /**
     * Declared with a raw BaseParam, so the compiler checks no payload type; the result is
     * UserLiveItems.
     */
    @POST("/prop/listV2")
    LiveData<ApiResponse<UserLiveItems>> fetchLiveItems(@Body BaseParam param);

    @POST("/prop/getExtraInfo")
    LiveData<ApiResponse<BaseItemsExtraInfo>> fetchLiveItemsExtraInfo(@Body BaseParam<UseItemParam> param);

    @POST("/prop/useTrump")
    LiveData<ApiResponse> useTrumpItem(@Body BaseParam<UseItemParam> param);

    @POST("/prop/useRecommendCard")
    LiveData<ApiResponse> useRecommendCardItem(@Body BaseParam<UseItemParam> param);

    /**
     * Unlike the other use calls, this one takes UseHappyTimeItemParam rather than UseItemParam.
     */
    @POST("/prop/useRedpack")
    LiveData<ApiResponse> useHappyTimeItem(@Body BaseParam<UseHappyTimeItemParam> param);

    /**
     * openHappyTime and getHappyTimeIncome share HappyTimeParam and both return HappyTimeIncome.
     */
    @POST("/prop/openRedpack")
    LiveData<ApiResponse<HappyTimeIncome>> openHappyTime(@Body BaseParam<HappyTimeParam> param);

    @POST("/prop/getRedpackIncome")
    LiveData<ApiResponse<HappyTimeIncome>> getHappyTimeIncome(@Body BaseParam<HappyTimeParam> param);

    /**
     * Reuses LiveHappyTime from the im.payload.live package as its result type, with the same
     * HappyTimeParam payload.
     */
    @POST("/prop/getRedpackInfo")
    LiveData<ApiResponse<LiveHappyTime>> getHappyTimeInfo(@Body BaseParam<HappyTimeParam> param);
}
