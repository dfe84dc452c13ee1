/*
 * Sends follow, block, dislike and contact-list requests through RelationService, and logs
 * analytics for follows. The toggle methods share OnoffParam, which carries a boolean and a user
 * id. Several method names are aliases that forward to one implementation. The list methods page
 * with PageParam or ContactPageParam, and no state is kept between calls.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.ContactPageParam;
import com.lorbevia.sugar.data.http.param.FollowNewRecommendHostParam;
import com.lorbevia.sugar.data.http.param.OnoffParam;
import com.lorbevia.sugar.data.http.param.PageParam;
import com.lorbevia.sugar.data.http.service.RelationService;
import com.lorbevia.sugar.data.model.LiveUser;

import java.util.ArrayList;
import java.util.List;

public class RelationViewModel extends ViewModel {

    /**
     * block and setBlocked both forward here, so all three names send the same request.
     */
    public LiveData<ApiResponse> blockUser(boolean active, long usrId) {
        OnoffParam onoff = new OnoffParam(active, usrId);
        BaseParam<OnoffParam> params = new BaseParam<>(onoff);
        return ApiClient.create2(RelationService.class).black(params);
    }

    public LiveData<ApiResponse> block(boolean active, long usrId) {
        return blockUser(active, usrId);
    }

    public LiveData<ApiResponse> setBlocked(boolean active, long usrId) {
        return blockUser(active, usrId);
    }

    /**
     * Uses the same OnoffParam shape as blocking and following but calls the dislike endpoint, and
     * logs no analytics.
     */
    public LiveData<ApiResponse> dislikeUser(boolean isSetting, long usrId) {
        OnoffParam onoff = new OnoffParam(isSetting, usrId);
        BaseParam<OnoffParam> params = new BaseParam<>(onoff);
        return ApiClient.create2(RelationService.class).dislike(params);
    }

    /**
     * Sends only page and size, with no user id. fetchFans2 and fetchFollows2, by contrast, page
     * the contacts of a given user id.
     */
    public LiveData<ApiResponse<List<LiveUser>>> getBlacklist(int page, int size) {
        PageParam pageParam = new PageParam(page, size);
        BaseParam<PageParam> param = new BaseParam<>(pageParam);
        return ApiClient.create2(RelationService.class).fetchBlacklist(param);
    }

    public LiveData<ApiResponse<List<LiveUser>>> fetchFans2(long usrId, int page, int size) {
        ContactPageParam contactPageParam = new ContactPageParam(usrId, page, size);
        BaseParam<ContactPageParam> params = new BaseParam<>(contactPageParam);
        return ApiClient.create2(RelationService.class).fetchFans(params);
    }

    public LiveData<ApiResponse<List<LiveUser>>> fetchFollows2(long usrId, int page, int size) {
        ContactPageParam contactPageParam = new ContactPageParam(usrId, page, size);
        BaseParam<ContactPageParam> param = new BaseParam<>(contactPageParam);
        return ApiClient.create2(RelationService.class).fetchFollows(param);
    }

    public LiveData<ApiResponse> follow2(boolean isSetting, long usrId) {
        // Analytics fire only when isSetting is true, and they fire before the request is sent, so
        // they are logged even if the request later fails. The single id is placed in a
        // one-element list because trackFollowAnchors takes a list.
        if (isSetting) {
            List<Long> targets = new ArrayList<>(1);
            targets.add(usrId);
            AnalyticsTracker.getInstance().trackFollowAnchors(targets);
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.FOLLOW_CLICK);
        }
        OnoffParam onoff = new OnoffParam(isSetting, usrId);
        BaseParam<OnoffParam> params = new BaseParam<>(onoff);
        return ApiClient.create2(RelationService.class).follow(params);
    }

    /**
     * follow and updateFollow are aliases of follow2, so they also produce its analytics.
     */
    public LiveData<ApiResponse> follow(boolean isSetting, long usrId) {
        return follow2(isSetting, usrId);
    }

    public LiveData<ApiResponse> updateFollow(boolean isSetting, long usrId) {
        return follow2(isSetting, usrId);
    }

    public LiveData<ApiResponse<Object>> followRecommendHosts(List<Long> ids, boolean followAll) {
        // The whole ids list is tracked only when followAll is true. Otherwise the request goes
        // out with no analytics.
        if (followAll) {
            AnalyticsTracker.getInstance().trackFollowAnchors(ids);
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.FOLLOW_CLICK);
        }
        FollowNewRecommendHostParam param = new FollowNewRecommendHostParam(ids, followAll);
        BaseParam<FollowNewRecommendHostParam> baseParam = new BaseParam<>(param);
        return ApiClient.create2(RelationService.class).followNewRecommendAnchors(baseParam);
    }
}
