/*
 * Declares Retrofit endpoints under /live/pk for listing idle grades and records, fetching a PK,
 * sending and answering invitations, and quitting or giving up. touch returns a plain Call and
 * every other method returns LiveData of ApiResponse. fetchPk, invite and acceptInvitation return
 * PkData.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.CancelInvitationParam;
import com.lorbevia.sugar.data.http.param.PkPageParam;
import com.lorbevia.sugar.data.http.param.PkParam;
import com.lorbevia.sugar.data.http.param.PkTargetUserParam;
import com.lorbevia.sugar.data.model.PkData;
import com.lorbevia.sugar.data.model.PkGrade;
import com.lorbevia.sugar.data.model.PkRecord;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PkService {
    /**
     * The request goes out only when the caller executes or enqueues the Call, and each Call
     * instance runs once, so repeated sends need clone() or a fresh call from this interface.
     */
    @POST("/live/pk/touch")
    Call<ApiResponse> touch(@Body BaseParam<PkParam> param);

    /**
     * fetchPkGrades and fetchPkRecords page with PkPageParam.
     */
    @POST("/live/pk/list/idle")
    LiveData<ApiResponse<List<PkGrade>>> fetchPkGrades(@Body BaseParam<PkPageParam> param);

    @POST("/live/pk/list/record")
    LiveData<ApiResponse<List<PkRecord>>> fetchPkRecords(@Body BaseParam<PkPageParam> param);

    @POST("/live/pk/get")
    LiveData<ApiResponse<PkData>> fetchPk(@Body BaseParam<PkTargetUserParam> param);

    @POST("/live/pk/invite")
    LiveData<ApiResponse<PkData>> invite(@Body BaseParam<PkTargetUserParam> param);

    @POST("/live/pk/invite/accept")
    LiveData<ApiResponse<PkData>> acceptInvitation(@Body BaseParam<PkTargetUserParam> param);

    @POST("/live/pk/invite/reject")
    LiveData<ApiResponse> rejectInvitation(@Body BaseParam<PkTargetUserParam> param);

    /**
     * cancelInvitation takes CancelInvitationParam, whereas the invite, accept and reject calls
     * take PkTargetUserParam.
     */
    @POST("/live/pk/invite/cancel")
    LiveData<ApiResponse> cancelInvitation(@Body BaseParam<CancelInvitationParam> param);

    /**
     * quitPk and giveUpPk share PkParam with touch and return a raw ApiResponse.
     */
    @POST("/live/pk/quit")
    LiveData<ApiResponse> quitPk(@Body BaseParam<PkParam> param);

    @POST("/live/pk/giveup")
    LiveData<ApiResponse> giveUpPk(@Body BaseParam<PkParam> param);
}
