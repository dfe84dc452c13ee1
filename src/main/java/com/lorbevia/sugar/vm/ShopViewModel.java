package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.StoreCodeParam;
import com.lorbevia.sugar.data.http.param.UseCarParam;
import com.lorbevia.sugar.data.http.service.ShopService;
import com.lorbevia.sugar.data.model.CarData;
import com.lorbevia.sugar.data.model.VipData;

/**
 * Wrappers over ShopService: the car store and garage, and the VIP store and own VIP.
 */
public class ShopViewModel extends ViewModel {

    public LiveData<ApiResponse<CarData>> getStoreCars() {
        return ApiClient.create2(ShopService.class).carStore(new BaseParam<>());
    }

    public LiveData<ApiResponse<CarData>> getMyCars() {
        return ApiClient.create2(ShopService.class).myCar(new BaseParam<>());
    }

    /**
     * use true puts the car on, false takes it off.
     */
    public LiveData<ApiResponse> useCar(int code, boolean use) {
        return ApiClient.create2(ShopService.class).useCar(new BaseParam<>(new UseCarParam(code, use)));
    }

    public LiveData<ApiResponse> buy(int code, int multiple) {
        return ApiClient.create2(ShopService.class).buyCar(new BaseParam<>(new StoreCodeParam(code, multiple)));
    }

    /**
     * The VIP store listing.
     */
    public LiveData<ApiResponse<VipData>> fetchVipData() {
        return ApiClient.create2(ShopService.class).vipStore(new BaseParam<>());
    }

    /**
     * The current user's own VIP.
     */
    public LiveData<ApiResponse<VipData>> getVipData() {
        return ApiClient.create2(ShopService.class).myVip(new BaseParam<>());
    }

    public LiveData<ApiResponse> buyVip(int code) {
        return ApiClient.create2(ShopService.class).buyVip(new BaseParam<>(new StoreCodeParam(code)));
    }
}
