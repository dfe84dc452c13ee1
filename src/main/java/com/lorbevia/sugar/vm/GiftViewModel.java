/*
 * Wraps the gift endpoints of GiftService. Each method builds its request parameter, wraps it in
 * BaseParam, creates the service through ApiClient.create2 and returns that LiveData without
 * caching, so every call is a new request. The only state is accountLiveData: other code fills it
 * with setAccount and observes it through getAccountLiveData.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.GiftParam;
import com.lorbevia.sugar.data.http.param.GiftRankParam;
import com.lorbevia.sugar.data.http.param.GiftReceivedParam;
import com.lorbevia.sugar.data.http.param.HostLiveFinishUser;
import com.lorbevia.sugar.data.http.param.SendGiftParam;
import com.lorbevia.sugar.data.http.service.GiftService;
import com.lorbevia.sugar.data.model.Account;
import com.lorbevia.sugar.data.model.GiftHourRank;
import com.lorbevia.sugar.data.model.GiftList;
import com.lorbevia.sugar.data.model.GiftRank;
import com.lorbevia.sugar.data.model.GiftReceive;
import com.lorbevia.sugar.data.model.GiftSend;
import com.lorbevia.sugar.data.model.LiveFinishUser;
import com.lorbevia.sugar.data.model.RankPeriod;

import java.util.List;

public class GiftViewModel extends ViewModel {

    private MutableLiveData<Account> accountLiveData = new MutableLiveData<>();

    public GiftViewModel() {
        new MutableLiveData<>();
    }

    public LiveData<ApiResponse<GiftList>> getBags(long uid) {
        // GiftParam carries a user id here but a room id in getGifts and getVipGifts.
        GiftParam param = new GiftParam(uid);
        return ApiClient.create2(GiftService.class).fetchBags(new BaseParam<GiftParam>(param));
    }

    public LiveData<ApiResponse<GiftList>> getGifts(long roomId) {
        GiftParam param = new GiftParam(roomId);
        return ApiClient.create2(GiftService.class).fetchGifts(new BaseParam<GiftParam>(param));
    }

    public LiveData<ApiResponse<List<LiveFinishUser>>> getLiveFinishUsers(long roomId, int currentPage, int pageSize) {
        // HostLiveFinishUser takes the room id last, after the paging values.
        HostLiveFinishUser param = new HostLiveFinishUser(currentPage, pageSize, roomId);
        return ApiClient.create2(GiftService.class).fetchLiveFinishUsers(new BaseParam<HostLiveFinishUser>(param));
    }

    public LiveData<ApiResponse<GiftHourRank>> getReceivedGiftHourRanks(long anchorId, int pageIndex, int pageSize) {
        // Fixed to the HOURLY period and sent without an access token; the id is boxed to match
        // the Long anchorId of the other rank calls.
        GiftRankParam param = new GiftRankParam(Long.valueOf(anchorId), RankPeriod.HOURLY, pageSize, pageIndex);
        return ApiClient.create2(GiftService.class).fetchReceivedGiftHourRanks(new BaseParam<GiftRankParam>(param));
    }

    public LiveData<ApiResponse<List<GiftRank>>> getReceivedGiftRanks(String accessToken, Long anchorId, RankPeriod period, int pageIndex, int pageSize) {
        // GiftRankParam takes pageSize before pageIndex, the reverse of this method's order;
        // pageIndex 2 with pageSize 20 is passed as (…, 20, 2).
        GiftRankParam param = new GiftRankParam(accessToken, anchorId, period, pageSize, pageIndex);
        return ApiClient.create2(GiftService.class).fetchReceivedGiftRanks(new BaseParam<GiftRankParam>(param));
    }

    public LiveData<ApiResponse<List<GiftReceive>>> getReceivedGifts(long anchorId, int currentPage, int pageSize) {
        // Unlike the rank calls, GiftReceivedParam takes the page number before the page size.
        GiftReceivedParam param = new GiftReceivedParam(anchorId, currentPage, pageSize);
        return ApiClient.create2(GiftService.class).fetchReceivedGifts(new BaseParam<GiftReceivedParam>(param));
    }

    public LiveData<ApiResponse<List<GiftRank>>> getSentGiftRanks(String accessToken, Long anchorId, RankPeriod period, int pageIndex, int pageSize) {
        // Same parameter shape as getReceivedGiftRanks, sent to the sent-gift rank endpoint.
        GiftRankParam param = new GiftRankParam(accessToken, anchorId, period, pageSize, pageIndex);
        return ApiClient.create2(GiftService.class).fetchSentGiftRanks(new BaseParam<GiftRankParam>(param));
    }

    public LiveData<ApiResponse<GiftList>> getVipGifts(long roomId) {
        GiftParam param = new GiftParam(roomId);
        return ApiClient.create2(GiftService.class).fetchVipGifts(new BaseParam<GiftParam>(param));
    }

    public LiveData<Account> getAccountLiveData() {
        return accountLiveData;
    }

    public LiveData<ApiResponse> sendBag2(long bid, long roomId, long count, Long toAnchorUid, long sendByPlateForm) {
        // The bag item id takes the slot that sendGift2 fills with a gift id; this call returns an
        // untyped ApiResponse with no GiftSend data.
        SendGiftParam param = new SendGiftParam(bid, roomId, count, toAnchorUid, sendByPlateForm);
        return ApiClient.create2(GiftService.class).sendBag(new BaseParam<SendGiftParam>(param));
    }

    public LiveData<ApiResponse<GiftSend>> sendGift2(long gid, long roomId, long count, Long toAnchorUid, long sendByPlateForm) {
        SendGiftParam param = new SendGiftParam(gid, roomId, count, toAnchorUid, sendByPlateForm);
        return ApiClient.create2(GiftService.class).sendGift(new BaseParam<SendGiftParam>(param));
    }

    public void setAccount(Account account) {
        // postValue lets any thread set the account; observers get it on the main thread, and two
        // quick posts may deliver only the second.
        accountLiveData.postValue(account);
    }
}
