/*
 * Declares the wallet and charge HTTP endpoints for Retrofit, each a POST whose JSON body is
 * wrapped in a BaseParam. Five calls return LiveData of an ApiResponse, so callers observe the
 * result. The Google Play acknowledgement instead returns a plain Call, so nothing is sent until
 * the caller executes or enqueues it.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.BillingPurchaseAckParam;
import com.lorbevia.sugar.data.http.param.CountryCodeParam;
import com.lorbevia.sugar.data.http.param.CreateChargeOrderParam;
import com.lorbevia.sugar.data.http.param.PageParam;
import com.lorbevia.sugar.data.model.ChargeList;
import com.lorbevia.sugar.data.model.ChargeOrderInfo;
import com.lorbevia.sugar.data.model.ChargeRecord;
import com.lorbevia.sugar.data.model.ChargeSupportedCountry;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 钱包/充值相关
 **/
public interface WalletService {

    // 充值列表
    @POST("/user/charge/list")
    LiveData<ApiResponse<ChargeList>> listChargeMethods(@Body BaseParam param);

    /**
     * Same result type as listChargeMethods, but the body carries a CountryCodeParam so the server
     * can filter methods by area.
     */
    @POST("/user/charge/listByArea")
    LiveData<ApiResponse<ChargeList>> listChargeMethodsByCountry(@Body BaseParam<CountryCodeParam> param);

    // 充值记录
    @POST("/user/charge/record")
    LiveData<ApiResponse<List<ChargeRecord>>> listChargeRecords(@Body BaseParam<PageParam> param);

    // 支持充值的国家
    @POST("/user/charge/list/area")
    LiveData<ApiResponse<List<ChargeSupportedCountry>>> listSupportedCountry(@Body BaseParam param);

    // 创建充值订单
    @POST("/user/charge")
    LiveData<ApiResponse<ChargeOrderInfo>> createCharge(@Body BaseParam<CreateChargeOrderParam> param);

    // Ack 谷歌支付
    @POST("/user/charge/gplay/ack")
    Call<ApiResponse> ackBillingPurchase(@Body BaseParam<BillingPurchaseAckParam> param);
}
