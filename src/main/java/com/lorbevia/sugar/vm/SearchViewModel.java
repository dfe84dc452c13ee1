/*
 * Backs anchor search through AnchorService. One method pages recommended anchors and the other
 * pages anchors matching a keyword; both return the result as LiveData.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.PageParam;
import com.lorbevia.sugar.data.http.param.SearchParam;
import com.lorbevia.sugar.data.http.service.AnchorService;
import com.lorbevia.sugar.data.model.Anchor;

import java.util.List;

public class SearchViewModel extends ViewModel {

    public LiveData<ApiResponse<List<Anchor>>> fetchRecommendAnchors(int page, int size) {
        PageParam pageParam = new PageParam(page, size);
        BaseParam<PageParam> param = new BaseParam<>(pageParam);
        return ApiClient.create2(AnchorService.class).fetchSearchRecommendAnchors(param);
    }

    /**
     * The keyword is forwarded in SearchParam after page and size, with no checks here.
     */
    public LiveData<ApiResponse<List<Anchor>>> searchAnchors(int page, int size, String keyword) {
        SearchParam searchParam = new SearchParam(page, size, keyword);
        BaseParam<SearchParam> param = new BaseParam<>(searchParam);
        return ApiClient.create2(AnchorService.class).searchAnchors(param);
    }
}
