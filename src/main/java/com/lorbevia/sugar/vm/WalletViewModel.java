package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.CountryCodeParam;
import com.lorbevia.sugar.data.http.param.CreateChargeOrderParam;
import com.lorbevia.sugar.data.http.param.PageParam;
import com.lorbevia.sugar.data.http.service.WalletService;
import com.lorbevia.sugar.data.model.ChargeList;
import com.lorbevia.sugar.data.model.ChargeOrderInfo;
import com.lorbevia.sugar.data.model.ChargeRecord;
import com.lorbevia.sugar.data.model.ChargeSupportedCountry;

import java.util.List;

/**
 * Wrappers over WalletService: charge methods (all, or for one country), supported countries,
 * charge orders and the charge record.
 */
public class WalletViewModel extends ViewModel {

    /**
     * The country of the last by-country list; charge orders are created for it. Null until a
     * country is picked, and then the server uses its default.
     */
    private String countryCode;

    public LiveData<ApiResponse<ChargeList>> getChargeList() {
        return ApiClient.create2(WalletService.class).listChargeMethods(new BaseParam<>());
    }

    public LiveData<ApiResponse<ChargeList>> getChargeListByCountry(String countryCode) {
        this.countryCode = countryCode;
        BaseParam<CountryCodeParam> param = new BaseParam<>(new CountryCodeParam(countryCode));
        return ApiClient.create2(WalletService.class).listChargeMethodsByCountry(param);
    }

    public LiveData<ApiResponse<List<ChargeSupportedCountry>>> getSupportedCountries() {
        return ApiClient.create2(WalletService.class).listSupportedCountry(new BaseParam<>());
    }

    public LiveData<ApiResponse<ChargeOrderInfo>> getChargeOrder(String catalogCode) {
        BaseParam<CreateChargeOrderParam> param = new BaseParam<>(new CreateChargeOrderParam(catalogCode, countryCode));
        return ApiClient.create2(WalletService.class).createCharge(param);
    }

    public LiveData<ApiResponse<List<ChargeRecord>>> getChargeRecords(int page, int size) {
        BaseParam<PageParam> param = new BaseParam<>(new PageParam(page, size));
        return ApiClient.create2(WalletService.class).listChargeRecords(param);
    }
}
