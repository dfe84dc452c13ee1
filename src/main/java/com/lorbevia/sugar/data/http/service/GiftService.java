/*
 * Declares Retrofit endpoints for gift lists, sending gifts, gift rankings and received-gift
 * summaries. Every method posts a typed BaseParam body and returns LiveData of ApiResponse. The
 * three list calls share GiftParam and GiftList, the two send calls share SendGiftParam, and the
 * three rank calls share GiftRankParam.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.GiftParam;
import com.lorbevia.sugar.data.http.param.GiftRankParam;
import com.lorbevia.sugar.data.http.param.GiftReceivedParam;
import com.lorbevia.sugar.data.http.param.HostLiveFinishUser;
import com.lorbevia.sugar.data.http.param.SendGiftParam;
import com.lorbevia.sugar.data.model.GiftHourRank;
import com.lorbevia.sugar.data.model.GiftList;
import com.lorbevia.sugar.data.model.GiftRank;
import com.lorbevia.sugar.data.model.GiftReceive;
import com.lorbevia.sugar.data.model.GiftSend;
import com.lorbevia.sugar.data.model.LiveFinishUser;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GiftService {
    /**
     * fetchGifts, fetchVipGifts and fetchBags take the same payload and return the same GiftList
     * shape and differ only by path, so code that reads one result reads all three.
     */
    @POST("/gift/list")
    LiveData<ApiResponse<GiftList>> fetchGifts(@Body BaseParam<GiftParam> param);

    @POST("/gift/listVipExclusive")
    LiveData<ApiResponse<GiftList>> fetchVipGifts(@Body BaseParam<GiftParam> param);

    @POST("/gift/list/bag")
    LiveData<ApiResponse<GiftList>> fetchBags(@Body BaseParam<GiftParam> param);

    @POST("/gift/send")
    LiveData<ApiResponse<GiftSend>> sendGift(@Body BaseParam<SendGiftParam> param);

    /**
     * sendBag declares a raw ApiResponse, so no result data is typed, while sendGift yields
     * GiftSend.
     */
    @POST("/gift/send/bag")
    LiveData<ApiResponse> sendBag(@Body BaseParam<SendGiftParam> param);

    @POST("/gift/list/receive/rank")
    LiveData<ApiResponse<List<GiftRank>>> fetchReceivedGiftRanks(@Body BaseParam<GiftRankParam> param);

    /**
     * This call uses the same GiftRankParam as the plain received-rank list, but it returns a
     * single GiftHourRank object rather than a list.
     */
    @POST("/gift/list/receive/rank/with/self")
    LiveData<ApiResponse<GiftHourRank>> fetchReceivedGiftHourRanks(@Body BaseParam<GiftRankParam> param);

    @POST("/gift/list/send/rank")
    LiveData<ApiResponse<List<GiftRank>>> fetchSentGiftRanks(@Body BaseParam<GiftRankParam> param);

    /**
     * The HostLiveFinishUser payload comes from the param package and is a separate type from the
     * LiveFinishUser model that is returned.
     */
    @POST("/gift/list/send/rank/in/score/after/live")
    LiveData<ApiResponse<List<LiveFinishUser>>> fetchLiveFinishUsers(@Body BaseParam<HostLiveFinishUser> param);

    @POST("/gift/list/receive/summary")
    LiveData<ApiResponse<List<GiftReceive>>> fetchReceivedGifts(@Body BaseParam<GiftReceivedParam> param);
}
