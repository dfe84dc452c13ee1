/*
 * Issues PK requests through PkService: inviting, accepting, rejecting and cancelling invitations,
 * reading a PK with its grade and record pages, and quitting or giving up. Each method wraps one
 * param in BaseParam and returns the service's LiveData. The class keeps no state, so the order of
 * invite, accept and quit calls is up to the caller and the server.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.CancelInvitationParam;
import com.lorbevia.sugar.data.http.param.PkPageParam;
import com.lorbevia.sugar.data.http.param.PkParam;
import com.lorbevia.sugar.data.http.param.PkTargetUserParam;
import com.lorbevia.sugar.data.http.service.PkService;
import com.lorbevia.sugar.data.model.PkData;
import com.lorbevia.sugar.data.model.PkGrade;
import com.lorbevia.sugar.data.model.PkRecord;

import java.util.List;

public class PkViewModel extends ViewModel {

    /**
     * PkTargetUserParam pairs a pk id with a user id. invite2 and rejectPkInvite pass a slaveId
     * in the first position of the same parameter.
     */
    public LiveData<ApiResponse<PkData>> acceptPkInvite(long pkId, long usrId) {
        PkTargetUserParam param = new PkTargetUserParam(pkId, usrId);
        return ApiClient.create2(PkService.class).acceptInvitation(new BaseParam<>(param));
    }

    /**
     * Cancels using the user id alone. cancelPkInvite is an alias that forwards here.
     */
    public LiveData<ApiResponse> cancelInvitation2(long userId) {
        CancelInvitationParam cancelInvitationParam = new CancelInvitationParam(userId);
        return ApiClient.create2(PkService.class).cancelInvitation(new BaseParam<>(cancelInvitationParam));
    }

    public LiveData<ApiResponse> cancelPkInvite(long userId) {
        return cancelInvitation2(userId);
    }

    /**
     * Uses the same PkTargetUserParam shape as acceptPkInvite, with the pk id first and the user
     * id second.
     */
    public LiveData<ApiResponse<PkData>> fetchPk2(long pkId, long userId) {
        PkTargetUserParam param = new PkTargetUserParam(pkId, userId);
        return ApiClient.create2(PkService.class).fetchPk(new BaseParam<>(param));
    }

    /**
     * Grades and records share PkPageParam(user id, page, size) and differ only in the endpoint.
     */
    public LiveData<ApiResponse<List<PkGrade>>> fetchPkGrades2(long usrId, int page, int size) {
        PkPageParam pkPageParam = new PkPageParam(usrId, page, size);
        return ApiClient.create2(PkService.class).fetchPkGrades(new BaseParam<>(pkPageParam));
    }

    public LiveData<ApiResponse<List<PkRecord>>> fetchPkRecords2(long usrId, int page, int size) {
        PkPageParam param = new PkPageParam(usrId, page, size);
        return ApiClient.create2(PkService.class).fetchPkRecords(new BaseParam<>(param));
    }

    /**
     * giveUpPk2 and quitPk2 send an identical PkParam(pkId) and differ only in the endpoint.
     */
    public LiveData<ApiResponse> giveUpPk2(long pkId) {
        PkParam param = new PkParam(pkId);
        return ApiClient.create2(PkService.class).giveUpPk(new BaseParam<>(param));
    }

    public LiveData<ApiResponse<PkData>> invite2(long slaveId, long userId) {
        PkTargetUserParam param = new PkTargetUserParam(slaveId, userId);
        return ApiClient.create2(PkService.class).invite(new BaseParam<>(param));
    }

    /**
     * An alias of invite2, sending the same request.
     */
    public LiveData<ApiResponse<PkData>> invitePk(long slaveId, long userId) {
        return invite2(slaveId, userId);
    }

    public LiveData<ApiResponse> quitPk2(long pkId) {
        PkParam pkParam = new PkParam(pkId);
        return ApiClient.create2(PkService.class).quitPk(new BaseParam<>(pkParam));
    }

    public LiveData<ApiResponse> rejectPkInvite(long slaveId, long userId) {
        PkTargetUserParam targetUserParam = new PkTargetUserParam(slaveId, userId);
        return ApiClient.create2(PkService.class).rejectInvitation(new BaseParam<>(targetUserParam));
    }
}
