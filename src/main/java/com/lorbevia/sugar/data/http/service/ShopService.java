/*
 * Declares Retrofit endpoints under /shop for cars and VIP: store listings, the user's own items,
 * using a car, and buying either kind. The store and mine calls take a raw BaseParam and return
 * CarData or VipData; the use and buy calls return a raw ApiResponse.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.StoreCodeParam;
import com.lorbevia.sugar.data.http.param.UseCarParam;
import com.lorbevia.sugar.data.model.CarData;
import com.lorbevia.sugar.data.model.VipData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShopService {
    @POST("/shop/car/store")
    LiveData<ApiResponse<CarData>> carStore(@Body BaseParam param);

    @POST("/shop/car/mine")
    LiveData<ApiResponse<CarData>> myCar(@Body BaseParam params);

    @POST("/shop/car/use")
    LiveData<ApiResponse> useCar(@Body BaseParam<UseCarParam> params);

    /**
     * buyCar and buyVip share StoreCodeParam, and only the path tells them apart.
     */
    @POST("/shop/car/buy")
    LiveData<ApiResponse> buyCar(@Body BaseParam<StoreCodeParam> params);

    @POST("/shop/vip/store")
    LiveData<ApiResponse<VipData>> vipStore(@Body BaseParam params);

    @POST("/shop/vip/mine")
    LiveData<ApiResponse<VipData>> myVip(@Body BaseParam params);

    @POST("/shop/vip/buy")
    LiveData<ApiResponse> buyVip(@Body BaseParam<StoreCodeParam> params);
}
