/*
 * Declares Retrofit endpoints for IP-to-country lookup, app configuration, bulletins, version
 * info, feedback, reports, charge feedback and webp resource lists. Every method except
 * fetchAppConfs returns LiveData of ApiResponse, and fetchAppConfs returns a plain Retrofit Call.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.ChargeFeedbackParam;
import com.lorbevia.sugar.data.http.param.FeedbackParam;
import com.lorbevia.sugar.data.http.param.PageParam;
import com.lorbevia.sugar.data.http.param.ReportParam;
import com.lorbevia.sugar.data.model.AppConfs;
import com.lorbevia.sugar.data.model.Bulletin;
import com.lorbevia.sugar.data.model.FeedbackRecord;
import com.lorbevia.sugar.data.model.IpToCountry;
import com.lorbevia.sugar.data.model.VersionInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MiscService {
    @POST("/country")
    LiveData<ApiResponse<IpToCountry>> ipToCountry(@Body BaseParam param);

    /**
     * Because this returns a Call, nothing is sent until the caller runs execute() or enqueue(),
     * and execute() blocks the calling thread. A Call instance runs only once, so a retry needs
     * clone().
     */
    @POST("/splash/get/conf")
    Call<ApiResponse<AppConfs>> fetchAppConfs(@Body BaseParam param);

    @POST("/announcement")
    LiveData<ApiResponse<List<Bulletin>>> fetchBulletins(@Body BaseParam param);

    @POST("/version")
    LiveData<ApiResponse<VersionInfo>> fetchVersionInfo(@Body BaseParam param);

    @POST("/feedback")
    LiveData<ApiResponse> addFeedback(@Body BaseParam<FeedbackParam> param);

    /**
     * Feedback records are paged with the shared PageParam.
     */
    @POST("/feedback/list")
    LiveData<ApiResponse<List<FeedbackRecord>>> fetchFeedbackRecords(@Body BaseParam<PageParam> param);

    @POST("/report")
    LiveData<ApiResponse> report(@Body BaseParam<ReportParam> param);

    @POST("/chargefeedback")
    LiveData<ApiResponse> chargefeedback(@Body BaseParam<ChargeFeedbackParam> param);

    /**
     * The data is a list of plain strings rather than model objects.
     */
    @POST("/res/webp")
    LiveData<ApiResponse<List<String>>> fetchWebpRes(@Body BaseParam param);
}
