/*
 * Declares Retrofit endpoints that return Anchor lists, a LiveHotData object, recommendation lists
 * and a single Anchor. Each method posts its BaseParam envelope as the request body and hands back
 * the parsed ApiResponse wrapped in LiveData. The Retrofit instance that builds this interface
 * therefore needs a LiveData call adapter registered.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.AnchorParam;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.PageParam;
import com.lorbevia.sugar.data.http.param.SearchParam;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.LiveHotData;
import com.lorbevia.sugar.data.model.RecommendAnchor;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnchorService {
    /**
     * The leading slash makes every path resolve from the host of the base URL, so any path
     * segment in the base URL is dropped.
     */
    @POST("/main/list/new")
    LiveData<ApiResponse<List<Anchor>>> fetchNewAnchors(@Body BaseParam<PageParam> param);

    /**
     * This call takes the same PageParam payload as the other list calls, but its result is one
     * LiveHotData object rather than a List<Anchor>.
     */
    @POST("/main/list/hot")
    LiveData<ApiResponse<LiveHotData>> fetchHotAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/list/follow")
    LiveData<ApiResponse<List<Anchor>>> fetchFollowAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/recommend/user/liveoff")
    LiveData<ApiResponse<List<Anchor>>> fetchLiveFinishAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/recommend/user/follow")
    LiveData<ApiResponse<List<Anchor>>> fetchFollowRecommendAnchors(@Body BaseParam<PageParam> param);

    @POST("/main/recommend/user/search")
    LiveData<ApiResponse<List<Anchor>>> fetchSearchRecommendAnchors(@Body BaseParam<PageParam> param);

    /**
     * Only this recommendation call yields RecommendAnchor items instead of Anchor.
     */
    @POST("/main/recommend/user/register")
    LiveData<ApiResponse<List<RecommendAnchor>>> fetchNewRecommendAnchors(@Body BaseParam<PageParam> param);

    /**
     * Search sends a SearchParam payload in place of the PageParam used by the list calls.
     */
    @POST("/main/search/user")
    LiveData<ApiResponse<List<Anchor>>> searchAnchors(@Body BaseParam<SearchParam> param);

    @POST("/main/get")
    LiveData<ApiResponse<Anchor>> fetchAnchor(@Body BaseParam<AnchorParam> param);
}
