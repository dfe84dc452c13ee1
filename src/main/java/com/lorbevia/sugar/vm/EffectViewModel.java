/*
 * Fetches the list of effect bundles from LiveService through ApiClient. Each call sends a fresh
 * request with a BaseParam built with no arguments and returns its own LiveData to observe.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.service.LiveService;
import com.lorbevia.sugar.data.model.EffectBundle;

import java.util.List;

public class EffectViewModel extends ViewModel {

    public LiveData<ApiResponse<List<EffectBundle>>> fetchEffects() {
        BaseParam parma = new BaseParam();
        return ApiClient.create2(LiveService.class).fetchEffect(parma);
    }
}
