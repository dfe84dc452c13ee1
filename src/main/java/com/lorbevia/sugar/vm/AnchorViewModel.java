/*
 * Stateless ViewModel mapping each home list to an AnchorService call. Every call builds the same
 * request body from page and size and returns that call's LiveData. The class holds no fields, so
 * a repeated call is never served from here.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.PageParam;
import com.lorbevia.sugar.data.http.service.AnchorService;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.LiveHotData;
import com.lorbevia.sugar.data.model.RecommendAnchor;

import java.util.List;

/**
 * Wrappers over AnchorService for the home lists and the recommendations. page and size are sent
 * unchanged.
 */
public class AnchorViewModel extends ViewModel {

    public LiveData<ApiResponse<LiveHotData>> getHotData(int page, int size) {
        // The caller observes whatever LiveData the service method returns. Nothing here caches or
        // merges pages.
        return ApiClient.create2(AnchorService.class).fetchHotAnchors(pageParam(page, size));
    }

    public LiveData<ApiResponse<List<Anchor>>> getNewAnchors(int page, int size) {
        return ApiClient.create2(AnchorService.class).fetchNewAnchors(pageParam(page, size));
    }

    public LiveData<ApiResponse<List<Anchor>>> getFollowingAnchors(int page, int size) {
        return ApiClient.create2(AnchorService.class).fetchFollowAnchors(pageParam(page, size));
    }

    /**
     * Suggested hosts for a user who follows nobody yet.
     */
    public LiveData<ApiResponse<List<Anchor>>> getRecommendedAnchors(int page, int size) {
        // This and getRecommendAnchors below have near-identical names but hit different
        // endpoints, and they return Anchor and RecommendAnchor lists respectively.
        return ApiClient.create2(AnchorService.class).fetchFollowRecommendAnchors(pageParam(page, size));
    }

    /**
     * Suggested hosts right after registration.
     */
    public LiveData<ApiResponse<List<RecommendAnchor>>> getRecommendAnchors(int page, int size) {
        return ApiClient.create2(AnchorService.class).fetchNewRecommendAnchors(pageParam(page, size));
    }

    /**
     * Hosts suggested to a viewer when the watched live ends.
     */
    public LiveData<ApiResponse<List<Anchor>>> getLiveFinishAnchors(int page, int size) {
        return ApiClient.create2(AnchorService.class).fetchLiveFinishAnchors(pageParam(page, size));
    }

    private static BaseParam<PageParam> pageParam(int page, int size) {
        // Every list shares this wrapper: a PageParam inside a BaseParam, with no bounds check on
        // page or size.
        return new BaseParam<>(new PageParam(page, size));
    }
}
