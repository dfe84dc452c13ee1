/*
 * Exposes the MiscService endpoints for feedback, bulletins, version and resource checks, IP-based
 * country lookup and reports. Each method builds its payload, wraps it in BaseParam (left empty
 * when the endpoint takes no arguments) and returns LiveData from ApiClient.create2 for the caller
 * to observe. The class keeps no state between calls.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.ChargeFeedbackParam;
import com.lorbevia.sugar.data.http.param.FeedbackParam;
import com.lorbevia.sugar.data.http.param.PageParam;
import com.lorbevia.sugar.data.http.param.ReportParam;
import com.lorbevia.sugar.data.http.service.MiscService;
import com.lorbevia.sugar.data.model.Bulletin;
import com.lorbevia.sugar.data.model.FeedbackRecord;
import com.lorbevia.sugar.data.model.IpToCountry;
import com.lorbevia.sugar.data.model.ReportType;
import com.lorbevia.sugar.data.model.VersionInfo;

import java.util.List;

public class MiscViewModel extends ViewModel {

    public LiveData<ApiResponse> submitFeedback(String type, String message) {
        FeedbackParam feedback = new FeedbackParam(type, message);
        BaseParam<FeedbackParam> param = new BaseParam<>(feedback);
        return ApiClient.create2(MiscService.class).addFeedback(param);
    }

    /**
     * Sends the ReportType, message and phone number together. The result is a raw ApiResponse
     * with no typed data.
     */
    public LiveData<ApiResponse> chargeFeedback(ReportType chargeType, String message, String phoneNumber) {
        ChargeFeedbackParam paramJSON = new ChargeFeedbackParam(chargeType, message, phoneNumber);
        BaseParam<ChargeFeedbackParam> params = new BaseParam<>(paramJSON);
        return ApiClient.create2(MiscService.class).chargefeedback(params);
    }

    public LiveData<ApiResponse<List<Bulletin>>> getBulletins() {
        return ApiClient.create2(MiscService.class).fetchBulletins(new BaseParam<>());
    }

    /**
     * Page and size pass through unchanged in PageParam.
     */
    public LiveData<ApiResponse<List<FeedbackRecord>>> fetchFeedbackRecords2(int page, int size) {
        PageParam pageParam = new PageParam(page, size);
        BaseParam<PageParam> param = new BaseParam<>(pageParam);
        return ApiClient.create2(MiscService.class).fetchFeedbackRecords(param);
    }

    public LiveData<ApiResponse<VersionInfo>> fetchVersionInfo2() {
        return ApiClient.create2(MiscService.class).fetchVersionInfo(new BaseParam<>());
    }

    public LiveData<ApiResponse<List<String>>> fetchWebpRes2() {
        BaseParam<Void> params = new BaseParam<>();
        return ApiClient.create2(MiscService.class).fetchWebpRes(params);
    }

    /**
     * Takes no arguments, so the request carries an empty BaseParam.
     */
    public LiveData<ApiResponse<IpToCountry>> fetchIpToCountry() {
        BaseParam<Void> param = new BaseParam<>();
        return ApiClient.create2(MiscService.class).ipToCountry(param);
    }

    /**
     * Forwards the object id, type, channel and content together in ReportParam without validating
     * any of them here.
     */
    public LiveData<ApiResponse> report2(long mObjectId, ReportType chargeType, String channel, String content) {
        ReportParam report = new ReportParam(mObjectId, chargeType, channel, content);
        BaseParam<ReportParam> param = new BaseParam<>(report);
        return ApiClient.create2(MiscService.class).report(param);
    }
}
