/*
 * Declares Retrofit endpoints under /relation for relation counts, the follow, black and dislike
 * actions, follow, fan and blacklist listings, and a batch follow. Each method posts a BaseParam
 * body and returns LiveData of ApiResponse.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.ContactPageParam;
import com.lorbevia.sugar.data.http.param.FollowNewRecommendHostParam;
import com.lorbevia.sugar.data.http.param.OnoffParam;
import com.lorbevia.sugar.data.http.param.PageParam;
import com.lorbevia.sugar.data.model.LiveUser;
import com.lorbevia.sugar.data.model.RelationCount;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RelationService {
    @POST("/relation/count")
    LiveData<ApiResponse<RelationCount>> count(@Body BaseParam param);

    /**
     * follow, black and dislike share OnoffParam and return a raw ApiResponse, so a single payload
     * class serves all three actions.
     */
    @POST("/relation/follow")
    LiveData<ApiResponse> follow(@Body BaseParam<OnoffParam> param);

    @POST("/relation/black")
    LiveData<ApiResponse> black(@Body BaseParam<OnoffParam> param);

    @POST("/relation/dislike")
    LiveData<ApiResponse> dislike(@Body BaseParam<OnoffParam> param);

    @POST("/relation/list/follow")
    LiveData<ApiResponse<List<LiveUser>>> fetchFollows(@Body BaseParam<ContactPageParam> param);

    @POST("/relation/list/fans")
    LiveData<ApiResponse<List<LiveUser>>> fetchFans(@Body BaseParam<ContactPageParam> param);

    /**
     * follows and fans page with ContactPageParam, but the blacklist uses PageParam.
     */
    @POST("/relation/list/black")
    LiveData<ApiResponse<List<LiveUser>>> fetchBlacklist(@Body BaseParam<PageParam> param);

    /**
     * The data is typed as Object, so no model class is declared for this response.
     */
    @POST("/relation/follow/batch")
    LiveData<ApiResponse<Object>> followNewRecommendAnchors(@Body BaseParam<FollowNewRecommendHostParam> param);
}
