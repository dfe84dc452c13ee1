/*
 * Shows newly listed anchors in a three-column grid with 8dp spacing, loading 20 per page.
 * loadData requests a page at the parent's offset and sends the result through handleAnchorResult
 * to updateAnchors, which replaces the list on refresh and otherwise appends. Every adapter item
 * here is an Anchor, so adapter positions go straight to startLivePlay.
 */
package com.lorbevia.sugar.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.ui.home.FixCrashGridLayoutManager;
import com.lorbevia.sugar.ui.home.adapter.LiveNewAdapter;
import com.lorbevia.sugar.ui.widget.GridItemDecoration2;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.ViewClickUtils;

import java.util.List;

/**
 * 新秀
 */
public class NewLiveFragment extends BaseLiveFragment {

  public NewLiveFragment() {
    // Overrides the parent's page size, and is set in the constructor so it already holds for the
    // first loadData.
    pageSize = 20;
  }

  public static NewLiveFragment newInstance() {
    return new NewLiveFragment();
  }

  @Override
  protected void bindViews(View view) {
    super.bindViews(view);
    // The spacing is 8dp, and the 3 matches the span count of the layout manager below.
    GridItemDecoration2 decoration = new GridItemDecoration2(DensityUtils.dpToPx(8), 3);
    mAnchorRv.addItemDecoration(decoration);
  }

  @Override
  protected void loadData(boolean refresh) {
    anchorViewModel.getNewAnchors(offset, pageSize)
        .observe(this, response -> onAnchorResult(refresh, response));
  }

  @Override
  protected BaseQuickAdapter createAdapter() {
    return new LiveNewAdapter();
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    return new FixCrashGridLayoutManager(context, 3);
  }

  @Override
  protected List<Anchor> getAnchors() {
    return adapter.getData();
  }

  @Override
  protected void onAnchorClick(View view, int position) {
    // Quick repeated taps are ignored, and so is a position with no item.
    if (ViewClickUtils.isFastDoubleClick(view)) return;
    Anchor data = (Anchor) adapter.getItem(position);
    if (data == null) return;
    startLivePlay(position, data);
  }

  private void onAnchorResult(boolean refresh, ApiResponse response) {
    handleAnchorResult(refresh, response);
  }

  private void handleAnchorResult(boolean refresh, ApiResponse<List<Anchor>> response){
    mRefreshSl.setRefreshing(false);
    if (response.isSuccess()) {
      List<Anchor> data = response.getData();
      updateAnchors(refresh, data);
    } else {
      handleLoadFailure(refresh);
    }
  }

  private void updateAnchors(boolean refresh, List<Anchor> data) {
    if (refresh) {
      adapter.setNewData(data);
      // On refresh the new data is set first. A null or empty result then shows the empty view;
      // otherwise load-more is switched off if the page does not fill the list.
      if (data == null || data.isEmpty()) {
        adapter.setEmptyView(emptyView);
      } else {
        adapter.disableLoadMoreIfNotFullPage();
      }
    } else {
      // An empty later page ends load-more. A non-empty one is filtered through removeExisting,
      // appended, and load-more is marked complete.
      if (data == null || data.isEmpty()) {
        adapter.loadMoreEnd();
      } else {
        removeExisting(adapter.getData(), data);
        adapter.addData(data);
        adapter.loadMoreComplete();
      }
    }
  }
}
