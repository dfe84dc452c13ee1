/*
 * Declares Retrofit endpoints for a live room: preparing, starting and ending a broadcast,
 * entering and exiting a room including the priced and passphrase variants, listing audiences and
 * administrators, switching to privacy mode, and fetching stickers. Each method posts a BaseParam
 * body and returns LiveData of ApiResponse. liveOn, liveOff, entryLive, entryTicketLive,
 * entryPwdLive and firstEntryTimeChargeLive all produce LiveEntryData, so a single handler can
 * read any of them.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.EntryLiveParam;
import com.lorbevia.sugar.data.http.param.EntryTicketLiveParam;
import com.lorbevia.sugar.data.http.param.ExitLiveParam;
import com.lorbevia.sugar.data.http.param.LiveOffParam;
import com.lorbevia.sugar.data.http.param.LiveOnParam;
import com.lorbevia.sugar.data.http.param.LivePageParam;
import com.lorbevia.sugar.data.http.param.SecretLiveChangeParam;
import com.lorbevia.sugar.data.model.EffectBundle;
import com.lorbevia.sugar.data.model.LiveEntryData;
import com.lorbevia.sugar.data.model.LiveOnData;
import com.lorbevia.sugar.data.model.LivePrepare;
import com.lorbevia.sugar.data.model.PayPriceMinuteData;
import com.lorbevia.sugar.data.model.SecretLiveData;
import com.lorbevia.sugar.data.model.UserRelation;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveService {
    /**
     * Declared with a raw BaseParam, so the compiler checks no payload type.
     */
    @POST("/live/prepare")
    LiveData<ApiResponse<LivePrepare>> prepare(@Body BaseParam params);

    @POST("/live/on")
    LiveData<ApiResponse<LiveEntryData>> liveOn(@Body BaseParam<LiveOnParam> params);

    @POST("/live/off")
    LiveData<ApiResponse<LiveEntryData>> liveOff(@Body BaseParam<LiveOffParam> params);

    @POST("/live/entry")
    LiveData<ApiResponse<LiveEntryData>> entryLive(@Body BaseParam<EntryLiveParam> params);

    /**
     * Returns a raw ApiResponse, which carries no typed data.
     */
    @POST("/live/exit")
    LiveData<ApiResponse> exitLive(@Body BaseParam<ExitLiveParam> params);

    /**
     * entryTicketLive posts EntryLiveParam, while entryPwdLive below posts EntryTicketLiveParam.
     * The declared parameter type, not the method name, decides the shape of the body.
     */
    @POST("/live/pay/price")
    LiveData<ApiResponse<LiveEntryData>> entryTicketLive(@Body BaseParam<EntryLiveParam> params);

    @POST("/live/pay/passphrase")
    LiveData<ApiResponse<LiveEntryData>> entryPwdLive(@Body BaseParam<EntryTicketLiveParam> params);

    /**
     * This call and the /first variant below share EntryLiveParam, but only this one returns
     * PayPriceMinuteData; the /first call returns LiveEntryData.
     */
    @POST("/live/pay/price/minute")
    LiveData<ApiResponse<PayPriceMinuteData>> entryTimeChargeLive(@Body BaseParam<EntryLiveParam> params);

    @POST("/live/pay/price/minute/first")
    LiveData<ApiResponse<LiveEntryData>> firstEntryTimeChargeLive(@Body BaseParam<EntryLiveParam> params);

    /**
     * fetchAudiences and fetchAdmins share LivePageParam and both return UserRelation lists.
     */
    @POST("/live/audiences")
    LiveData<ApiResponse<List<UserRelation>>> fetchAudiences(@Body BaseParam<LivePageParam> params);

    @POST("/live/administers")
    LiveData<ApiResponse<List<UserRelation>>> fetchAdmins(@Body BaseParam<LivePageParam> params);

    /**
     * Both privacy calls take SecretLiveChangeParam; the switch returns LiveOnData and the income
     * query returns SecretLiveData.
     */
    @POST("/live/trans2privacy")
    LiveData<ApiResponse<LiveOnData>> secretLiveChange(@Body BaseParam<SecretLiveChangeParam> params);

    @POST("/live/getPrivacyIncome")
    LiveData<ApiResponse<SecretLiveData>> getSecretLiveData(@Body BaseParam<SecretLiveChangeParam> params);

    /**
     * This path sits under /stickers rather than /live and takes a raw BaseParam.
     */
    @POST("/stickers/getList")
    LiveData<ApiResponse<List<EffectBundle>>> fetchEffect(@Body BaseParam baseParam);
}
