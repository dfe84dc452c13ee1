/*
 * Screen that searches anchors as the user types and lists results in pages, with a horizontal
 * header of recommended anchors. Typing schedules a search 600 ms after the last keystroke. Each
 * search replaces the observed LiveData, drops the old observer and restarts paging at offset 0.
 * Pull-to-refresh and the network error view also restart the search, while reaching the list end
 * asks for the next page of 30 at offset pageIndex times pageSize. Rows and header items open the
 * live room when the anchor has a live entry and the user page otherwise.
 */
package com.lorbevia.sugar.ui.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.home.adapter.SearchAdapter;
import com.lorbevia.sugar.ui.home.adapter.SearchHeaderAdapter;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.DrawableTouchHelper;
import com.lorbevia.sugar.util.KeyboardUtil;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.RelationViewModel;
import com.lorbevia.sugar.vm.SearchViewModel;

import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_keyword)
    AppCompatEditText mKeywordEdt;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.rv_search)
    RecyclerView mSearchRv;
    @BindView(R.id.view_state_bar)
    View viewStateBar;

    /**
     * Used as the empty view after a failed refresh; built in initEvents.
     */
    private NetErrorView netErrorView;

    /**
     * Last non-empty text of the search box, read by each search request.
     */
    private String keyword;
    private Handler handler;
    /**
     * Debounce task: each keystroke removes it and posts it again, so only the last change within
     * 600 ms runs a search.
     */
    private Runnable searchRunnable;

    // Header item click open anchor live room when it's online
    private SearchHeaderAdapter headerAdapter;
    private View headerView;

    private SearchAdapter searchAdapter;

    private SearchViewModel searchViewModel;
    private RelationViewModel relationViewModel;
    /**
     * Observer and LiveData of the most recent search, kept so a new search can detach the old
     * observer before its result arrives.
     */
    private Observer<ApiResponse<List<Anchor>>> searchObserver;
    private LiveData<ApiResponse<List<Anchor>>> searchLiveData;

    private Unbinder unbinder;

    /**
     * Paging state where offset equals pageIndex * pageSize; refreshSearch resets both indices to
     * 0.
     */
    private int offset;
    private int pageIndex;
    private int pageSize = 30;

    private void onNetErrorRetry(View view) {
        mRefreshSl.setRefreshing(true);
        refreshSearch();
    }

    /**
     * Removing the previous observer stops a slow earlier search from overwriting the list with
     * results for an older keyword.
     */
    private void performDebouncedSearch() {
        if (searchLiveData != null && searchObserver != null) {
            searchLiveData.removeObserver(searchObserver);
            mRefreshSl.setRefreshing(false);
        }
        refreshSearch();
    }

    private void onSearchResult(boolean isRefresh, ApiResponse<List<Anchor>> result) {
        renderSearchResult(isRefresh, result);
    }

    /**
     * On success the relation is marked followed in place and the whole list is redrawn; the
     * server message is shown as a toast either way.
     */
    private void onFollowResult(Relation relation, ApiResponse result) {
        if (result.isSuccess()) {
            relation.setFollow(true);
            searchAdapter.notifyDataSetChanged();
        }
        ToastUtils.showToast(result.getMessage());
    }

    private RecyclerView.ItemDecoration createHeaderDecoration() {
        int leftGap = DensityUtils.dpToPx(20);
        int background = getResources().getColor(R.color.white);
        return new LinearItemDecoration(this, RecyclerView.HORIZONTAL, leftGap, background);
    }

    private void openUserInfo(long uid) {
        startActivity(UserInfoActivity.createIntent(this, uid));
    }

    private void followUser(Relation relation, long uid) {
        // Each tap creates a new LiveData and observer, tied to this activity's lifecycle.
        relationViewModel.follow(true, uid).observe(this, apiResponse -> onFollowResult(relation, apiResponse));
    }

    private View createHeaderView() {
        // Inflated without a parent because the adapter adds it as a header later, and only once
        // recommendations arrive.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_search, null);
        RecyclerView headerRv = headerView.findViewById(R.id.rv_live_title);
        headerRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        headerRv.addItemDecoration(createHeaderDecoration());
        headerRv.setAdapter(headerAdapter);
        return headerView;
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        int horizontalPadding = DensityUtils.dpToPx(30);
        int backgroundColor = getResources().getColor(R.color.white);
        return new LinearItemDecoration(this, RecyclerView.VERTICAL, horizontalPadding, backgroundColor);
    }

    private void requestSearch(boolean isRefresh) {
        // Each call gets a new LiveData from the view model and replaces both fields, so only the
        // newest request can be detached.
        searchLiveData = searchViewModel.searchAnchors(offset, pageSize, keyword);
        searchObserver = result -> onSearchResult(isRefresh, result);
        searchLiveData.observe(this, searchObserver);
    }

    private void refreshSearch() {
        // Example: after three pages, pageIndex is 2 and offset is 60. This resets both to 0, so
        // the next load-more asks for offset 30.
        offset = pageIndex = 0;
        pageSize = 30;
        mRefreshSl.setRefreshing(true);
        requestSearch(true);
    }

    private void loadMore() {
        ++pageIndex;
        // The page index rises before the request; a failed page rolls it back, so a retry
        // asks for the same offset.
        offset = pageIndex * pageSize;
        requestSearch(false);
    }

    /**
     * A refresh replaces the list, and an empty success shows the empty layout. A page load
     * appends its rows, or ends paging when it comes back empty. A failed refresh shows the retry
     * view, while a failed page steps pageIndex back.
     */
    private void renderSearchResult(boolean isRefresh, ApiResponse<List<Anchor>> result) {
        mRefreshSl.setRefreshing(false);
        if (result.isSuccess()) {
            List<Anchor> data = result.getData();
            if (isRefresh) {
                if (data == null || data.isEmpty()) {
                    searchAdapter.setEmptyView(R.layout.layout_search_empty, mSearchRv);
                    searchAdapter.setNewData(null);
                } else {
                    searchAdapter.setNewData(data);
                    // Turns off load-more when the first page does not fill the list.
                    searchAdapter.disableLoadMoreIfNotFullPage();
                }
            } else {
                if (data == null || data.isEmpty()) {
                    searchAdapter.loadMoreEnd();
                } else {
                    searchAdapter.addData(data);
                    searchAdapter.loadMoreComplete();
                }
            }
        } else {
            if (isRefresh) {
                searchAdapter.setEmptyView(netErrorView);
                searchAdapter.setNewData(null);
            } else {
                pageIndex--;
                searchAdapter.loadMoreFail();
            }
        }
        headerAdapter.notifyDataSetChanged();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The uid is read for every child click, before the clicked view id is checked.
        Anchor anchor = searchAdapter.getItem(position);
        UserBase user = anchor.getUserBase();
        Relation relation = anchor.getRelation();
        long uid = user.getUid();
        switch (view.getId()) {
            default:
                break;
            case R.id.ll_search_user:
                if (anchor.getLive() == null) {
                    openUserInfo(uid);
                } else {
                    PageRouter.openLive(this, this, uid);
                }
                break;
            case R.id.text_follow:
                followUser(relation, uid);
                break;
        }
    }

    private void onHeaderItemClick(BaseQuickAdapter adapter, View view, int position) {
        Anchor anchor = headerAdapter.getItem(position);
        // A null item ends the click without any navigation.
        if (anchor == null) {
            return;
        }
        long uid = anchor.getUserBase().getUid();
        if (anchor.getLive() == null) {
            openUserInfo(uid);
        } else {
            PageRouter.openLive(this, this, uid);
        }
    }

    private void configureHeaderLayout(LinearLayoutCompat headerLayout) {
        // Makes the error view fill the list area and center its content when it is used as the
        // empty view.
        headerLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerLayout.setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        searchAdapter = new SearchAdapter();
        // Shows the header together with the empty view, so recommendations stay on screen when a
        // search finds nothing.
        searchAdapter.setHeaderAndEmpty(true);
        searchAdapter.setOnLoadMoreListener(this::loadMore, mSearchRv);
        searchAdapter.setOnItemChildClickListener(this::onItemChildClick);

        headerAdapter = new SearchHeaderAdapter();
        headerAdapter.setOnItemClickListener(this::onHeaderItemClick);

        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);

        handler = new Handler();
        searchRunnable = this::performDebouncedSearch;
    }

    @Override
    protected void initEvents() {
        // Views are bound here, and the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);

        headerView = createHeaderView();

        mSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mSearchRv.setHasFixedSize(true);
        mSearchRv.addItemDecoration(createItemDecoration());
        searchAdapter.bindToRecyclerView(mSearchRv);

        mRefreshSl.setOnRefreshListener(this::refreshSearch);

        netErrorView = new NetErrorView(this);
        configureHeaderLayout(netErrorView);
        netErrorView.setOnRefreshListener(this::onNetErrorRetry);

        new DrawableTouchHelper(mKeywordEdt, new DrawableTouchHelper.DrawableClickListener() {
            @Override
            public void onRightDrawableClick(View target, Drawable drawable) {
                // Clearing the text lets onWordChanged put back the search-only icon.
                mKeywordEdt.setText("");
            }

            @Override
            public void onLeftDrawableClick(View target, Drawable drawable) {
            }
        });

        // Posted to the edit text's queue with a 50 ms delay; the null check in the target method
        // covers an unbind that happens first.
        mKeywordEdt.postDelayed(this::focusAndShowKeyboard, 50);
    }

    private void focusAndShowKeyboard() {
        if (mKeywordEdt != null) {
            mKeywordEdt.requestFocus();
            KeyboardUtil.showKeyboard(this, mKeywordEdt);
        }
    }

    private void observeSearchResults() {
        // Loads the header recommendations with the current offset and pageSize, which are 0 and
        // 30 when loadData runs at the end of onCreate.
        searchViewModel.fetchRecommendAnchors(offset, pageSize).observe(this, this::updateHeaderData);
    }

    private void updateHeaderData(ApiResponse<List<Anchor>> scroll) {
        if (!scroll.isSuccess()) {
            return;
        }
        List<Anchor> data = scroll.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        // Adds the header only once, the first time recommendations arrive non-empty.
        if (searchAdapter.getHeaderLayoutCount() == 0) {
            searchAdapter.addHeaderView(headerView);
        }
        headerAdapter.setNewData(data);
    }

    @OnClick
    void onCancel(View view) {
        finish();
    }

    @OnTextChanged
    void onWordChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        // Clearing the text only resets the icon and returns; keyword and any pending search stay
        // as they were.
        if (length == 0) {
            mKeywordEdt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
            return;
        }

        // add the clear icon on the right once text is entered
        Drawable[] compoundDrawables = mKeywordEdt.getCompoundDrawables();
        // Index 2 is the right drawable. It is set only when missing, so the drawables are not
        // reset on every keystroke.
        if (compoundDrawables[2] == null) {
            mKeywordEdt.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_search, 0, R.drawable.ic_clear, 0);
        }
        keyword = s.toString();
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 600);
    }

    @Override
    protected void loadData() {
        observeSearchResults();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound views, and the pending search is removed so it cannot run
        // after destroy.
        unbinder.unbind();
        handler.removeCallbacks(searchRunnable);
        handler = null;
        super.onDestroy();
    }
}
