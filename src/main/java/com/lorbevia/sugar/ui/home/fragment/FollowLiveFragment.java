/*
 * Lists the anchors the user follows in a two-column grid with 5dp side padding. When a refresh
 * returns no followed anchors, it falls back to ten recommended anchors shown under a header view;
 * only if that list is also empty does the empty view appear. Paging appends further followed
 * anchors after dropping duplicates, and failures go to the base class handler.
 */
package com.lorbevia.sugar.ui.home.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.ViewClickUtils;
import com.lorbevia.sugar.ui.home.FixCrashGridLayoutManager;
import com.lorbevia.sugar.ui.home.adapter.LiveAdapter;

import java.util.List;

public class FollowLiveFragment extends BaseLiveFragment {
    private View headerView;

    public static FollowLiveFragment newInstance() {
        return new FollowLiveFragment();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        mAnchorRv.setPadding(DensityUtils.dpToPx(5), mAnchorRv.getPaddingTop(), DensityUtils.dpToPx(5), mAnchorRv.getPaddingBottom());
        // The header view is created once per view binding and reused each time it is added or
        // removed.
        headerView = createHeaderView();
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Each call observes a new LiveData tied to this fragment's lifecycle, so every load
        // delivers its own result to onLoadResult.
        anchorViewModel.getFollowingAnchors(offset, pageSize)
                .observe(this, response -> onLoadResult(isRefresh, response));
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LiveAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new FixCrashGridLayoutManager(context, 2);
    }

    @Override
    protected List<Anchor> getAnchors() {
        return adapter.getData();
    }

    private void onLoadResult(boolean isRemoveData, ApiResponse<List<Anchor>> response) {
        handleLoadResult(isRemoveData, response);
    }

    private void handleLoadResult(boolean isRefresh, ApiResponse<List<Anchor>> response) {
        mRefreshSl.setRefreshing(false);
        if (response.isSuccess()) {
            List<Anchor> anchors = response.getData();
            if (isRefresh) {
                if (anchors != null && !anchors.isEmpty()) {
                    // Followed anchors replace any recommendation list, so the header from the
                    // fallback is removed first.
                    adapter.removeHeaderView(headerView);
                    adapter.setNewData(anchors);
                    adapter.disableLoadMoreIfNotFullPage();
                } else {
                    // A successful refresh with no followed anchors switches to the recommendation
                    // fallback.
                    loadInitialData();
                }
            } else if (anchors != null && !anchors.isEmpty()) {
                // Anchors that repeat the tail of the current data are dropped before appending.
                removeExisting(adapter.getData(), anchors);
                adapter.addData(anchors);
                adapter.loadMoreComplete();
            } else {
                // An empty page marks the end of the list.
                adapter.loadMoreEnd();
            }
        } else {
            handleLoadFailure(isRefresh);
        }
    }

    private View createHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.header_follow_live, null);
        return headerView;
    }

    private void loadInitialData() {
        // Fallback query for the first ten recommended anchors; it has no paging of its own.
        anchorViewModel.getRecommendedAnchors(0, 10)
                .observe(this, this::handleInitialResult);
    }

    private void handleInitialResult(ApiResponse<List<Anchor>> response) {
        if (response.isSuccess()) {
            List<Anchor> initialAnchors = response.getData();
            if (initialAnchors != null && !initialAnchors.isEmpty()) {
                // The header is added only when none is present, even though the fallback can run
                // on every refresh.
                if (adapter.getHeaderLayoutCount() == 0) {
                    adapter.addHeaderView(headerView);
                }
                adapter.setNewData(initialAnchors);
                adapter.disableLoadMoreIfNotFullPage();
            } else {
                // With neither followed nor recommended anchors, the header is removed and the
                // empty view takes its place.
                adapter.removeHeaderView(headerView);
                adapter.setEmptyView(emptyView);
                adapter.setNewData(null);
            }
        } else {
            handleLoadFailure(true);
        }
    }

    @Override
    protected void onAnchorClick(View view, int position) {
        // Rapid repeated taps are ignored, so one tap opens the live room only once.
        if (ViewClickUtils.isFastDoubleClick(view)) {
            return;
        }
        Anchor anchor = (Anchor) adapter.getItem(position);
        if (anchor == null) {
            return;
        }
        startLivePlay(position, anchor);
    }
}
