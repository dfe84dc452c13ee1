/*
 * Wraps the live-room endpoints of LiveService and holds room state that several screens share.
 * Each request method packs its arguments into a param object, wraps it in a BaseParam envelope
 * and returns the LiveData from ApiClient.create2, which the caller observes for the result.
 * Separately, four MutableLiveData fields carry entry, stream-on, secret-state and flag values.
 * The post* methods write these fields, and the getters hand the same mutable objects to
 * observers.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.EntryLiveParam;
import com.lorbevia.sugar.data.http.param.EntryTicketLiveParam;
import com.lorbevia.sugar.data.http.param.ExitLiveParam;
import com.lorbevia.sugar.data.http.param.LiveOffParam;
import com.lorbevia.sugar.data.http.param.LiveOnParam;
import com.lorbevia.sugar.data.http.param.LivePageParam;
import com.lorbevia.sugar.data.http.param.SecretLiveChangeParam;
import com.lorbevia.sugar.data.http.service.LiveService;
import com.lorbevia.sugar.data.model.LiveEntryData;
import com.lorbevia.sugar.data.model.LiveOnConfig;
import com.lorbevia.sugar.data.model.LiveOnData;
import com.lorbevia.sugar.data.model.LivePrepare;
import com.lorbevia.sugar.data.model.LiveSecretState;
import com.lorbevia.sugar.data.model.SecretLiveData;
import com.lorbevia.sugar.data.model.UserRelation;

import java.util.Arrays;
import java.util.List;

public class LiveViewModel extends ViewModel {

    /**
     * The shared state fields are written only through postValue, so values may be set from
     * background threads. If several posts arrive before the main thread runs, observers see only
     * the last one.
     */
    private MutableLiveData<LiveSecretState> secretState = new MutableLiveData<>();
    private MutableLiveData<LiveOnData> liveOnData = new MutableLiveData<>();
    private MutableLiveData<LiveEntryData> entryLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> flag = new MutableLiveData<>();

    /**
     * Sends the same EntryLiveParam payload as entryTicketLive2 and firstEntryTimeChargeLive2. The
     * three differ only in the LiveService endpoint they hit, so the caller picks the entry path
     * by choosing the method.
     */
    public LiveData<ApiResponse<LiveEntryData>> entryLive(long slaveId) {
        EntryLiveParam entryLiveParam = new EntryLiveParam(slaveId);
        BaseParam<EntryLiveParam> param = new BaseParam<>(entryLiveParam);
        return ApiClient.create2(LiveService.class).entryLive(param);
    }

    /**
     * Sends the ticket alongside the room id in EntryTicketLiveParam to the entryPwdLive endpoint.
     * By contrast, entryTicketLive2 calls entryTicketLive and sends no ticket at all.
     */
    public LiveData<ApiResponse<LiveEntryData>>  entryPwdLive2(long slaveId, String ticket) {
        EntryTicketLiveParam ticketLiveParam = new EntryTicketLiveParam(slaveId, ticket);
        BaseParam<EntryTicketLiveParam> param = new BaseParam<>(ticketLiveParam);
        return ApiClient.create2(LiveService.class).entryPwdLive(param);
    }

    public LiveData<ApiResponse<LiveEntryData>> entryTicketLive2(long slaveId) {
        EntryLiveParam entryLiveParam = new EntryLiveParam(slaveId);
        BaseParam<EntryLiveParam> param = new BaseParam<>(entryLiveParam);
        return ApiClient.create2(LiveService.class).entryTicketLive(param);
    }

    /**
     * Returns a raw ApiResponse, so there is no typed payload and callers can rely only on its
     * code and message.
     */
    public LiveData<ApiResponse> exitLive(long slaveId) {
        ExitLiveParam exitLiveParam = new ExitLiveParam(slaveId);
        BaseParam<ExitLiveParam> param = new BaseParam<>(exitLiveParam);
        return ApiClient.create2(LiveService.class).exitLive(param);
    }

    /**
     * Page and pageSize are forwarded unchanged in LivePageParam. fetchAudiences2 builds the
     * identical param and differs only in the endpoint.
     */
    public LiveData<ApiResponse<List<UserRelation>>> fetchAdmins2(long slaveId, int page, int pageSize) {
        LivePageParam livePageParam = new LivePageParam(slaveId, page, pageSize);
        BaseParam<LivePageParam> param = new BaseParam<>(livePageParam);
        return ApiClient.create2(LiveService.class).fetchAdmins(param);
    }

    public LiveData<ApiResponse<List<UserRelation>>> fetchAudiences2(long slaveId, int page, int pageSize) {
        LivePageParam livePageParam = new LivePageParam(slaveId, page, pageSize);
        BaseParam<LivePageParam> param = new BaseParam<>(livePageParam);
        return ApiClient.create2(LiveService.class).fetchAudiences(param);
    }

    public LiveData<ApiResponse<LiveEntryData>> firstEntryTimeChargeLive2(long slaveId) {
        EntryLiveParam entryLiveParam = new EntryLiveParam(slaveId);
        BaseParam<EntryLiveParam> param = new BaseParam<>(entryLiveParam);
        return ApiClient.create2(LiveService.class).firstEntryTimeChargeLive(param);
    }

    /**
     * The getters return the MutableLiveData objects themselves, so any holder can also set values
     * directly instead of going through post*.
     */
    public MutableLiveData<LiveEntryData> getEntryLiveData() {
        return entryLiveData;
    }

    public MutableLiveData<LiveOnData> getLiveOnData() {
        return liveOnData;
    }

    public MutableLiveData<LiveSecretState> getSecretState() {
        return secretState;
    }

    /**
     * Reuses SecretLiveChangeParam with its second argument fixed at 0 in order to read
     * secret-room data. secretLiveChange2 sends the same param type with a caller-chosen value.
     */
    public LiveData<ApiResponse<SecretLiveData>> fetchSecretLive(long slaveId) {
        SecretLiveChangeParam param = new SecretLiveChangeParam(slaveId, 0);
        BaseParam<SecretLiveChangeParam> baseParam = new BaseParam<>(param);
        return ApiClient.create2(LiveService.class).getSecretLiveData(baseParam);
    }

    public LiveData<ApiResponse<LiveEntryData>> liveOff(long slaveId) {
        LiveOffParam liveOffParam = new LiveOffParam(slaveId);
        return ApiClient.create2(LiveService.class).liveOff(new BaseParam<>(liveOffParam));
    }

    /**
     * Copies the stream name, title, tag, cover and fan-reminder setting from config for every
     * room. getTag() is wrapped with Arrays.asList, which gives a fixed-size list.
     */
    public LiveData<ApiResponse<LiveEntryData>> liveOn2(LiveOnConfig config) {
        LiveOnParam liveOnParam = new LiveOnParam();
        liveOnParam.setStreamName(config.getStreamName());
        liveOnParam.setTitle(config.getTitle());
        liveOnParam.setTags(Arrays.asList(config.getTag()));
        liveOnParam.setCoverUrl(config.getCover());
        liveOnParam.setRemindFans(config.remindFans());
        // The secret and ticket fields are filled only for a private room. For a public room they
        // keep whatever LiveOnParam starts with, and the price, period price and passphrase in
        // config are ignored.
        if (config.isPrivate()) {
            liveOnParam.setSecret(true);
            liveOnParam.setTicketPrice(config.getPrice());
            liveOnParam.setTicketPriceInPeriod(config.getPriceInPeriod());
            liveOnParam.setTicketPassphase(config.getPwd());
        }
        BaseParam<LiveOnParam> baseParam = new BaseParam<>(liveOnParam);
        return ApiClient.create2(LiveService.class).liveOn(baseParam);
    }

    /**
     * Sends an empty BaseParam because preparation takes no arguments.
     */
    public LiveData<ApiResponse<LivePrepare>> prepare2() {
        return ApiClient.create2(LiveService.class).prepare(new BaseParam<>());
    }

    public LiveData<ApiResponse<LiveOnData>> secretLiveChange2(long slaveId, int secret) {
        SecretLiveChangeParam param = new SecretLiveChangeParam(slaveId, secret);
        BaseParam<SecretLiveChangeParam> baseParam = new BaseParam<>(param);
        return ApiClient.create2(LiveService.class).secretLiveChange(baseParam);
    }

    public void postEntryLiveData(LiveEntryData liveEntryData) {
        entryLiveData.postValue(liveEntryData);
    }

    public void postLiveOnData(LiveOnData data) {
        liveOnData.postValue(data);
    }

    public void postSecretState(LiveSecretState state) {
        secretState.postValue(state);
    }

    public void postFlag(boolean value) {
        flag.postValue(value);
    }
}
