/*
 * Shows the user's charge records as a paged list with pull-to-refresh and load-more. Each load
 * asks WalletViewModel for one page at the current offset and observes the result. The result then
 * goes to one of two branches: a refresh replaces the list or shows an empty or network-error
 * state view, and a load-more appends a page or ends or fails the paging. pageIndex and offset are
 * the shared paging state between refresh(), loadMore() and the failure handler.
 */
package com.lorbevia.sugar.ui.me.wallet.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.ChargeRecord;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.me.wallet.adapter.ChargeRecordAdapter;
import com.lorbevia.sugar.ui.widget.EmptyView;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.vm.WalletViewModel;

import java.util.List;

public class ChargeRecordActivity extends BaseActivity {

  @BindView(R.id.refresh_sl) SwipeRefreshLayout mRefreshSl;
  @BindView(R.id.rv_charge_record) RecyclerView chargeRecordRv;
  @BindView(R.id.view_status_bar) View viewStateBar;

  private NetErrorView netErrorView;
  private EmptyView emptyView;
  private ChargeRecordAdapter adapter;
  private WalletViewModel walletViewModel;
  private Unbinder unbinder;

  //分页加载
  private int pageIndex;
  /**
   * Page size sent with every request, and the number of records that counts as a full page for
   * the adapter's load-more check.
   */
  private int pageSize = 30;
  /**
   * Offset is set to pageIndex * pageSize, and only refresh() and loadMore() change it.
   */
  private int offset;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_charge_record;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    // The adapter is created before the views are bound, and initEvents attaches it to the list.
    adapter = new ChargeRecordAdapter();
    // The load-more listener is set here but bound in initEvents, because chargeRecordRv is only
    // non-null after ButterKnife.bind.
    adapter.setOnLoadMoreListener(this::loadMore, chargeRecordRv);
    walletViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
  }

  @Override
  protected void initEvents() {
    unbinder = ButterKnife.bind(this);
    StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
    chargeRecordRv.setLayoutManager(new LinearLayoutManager(this));
    chargeRecordRv.setHasFixedSize(true);
    // Attaching the adapter here is what connects the load-more listener set in initViews to the
    // bound list.
    adapter.bindToRecyclerView(chargeRecordRv);
    mRefreshSl.setOnRefreshListener(this::refresh);
    netErrorView = new NetErrorView(this);
    // Both state views are sized and centered once here, and the adapter swaps between them as its
    // empty view.
    centerStateView(netErrorView);
    netErrorView.setOnRefreshListener(this::onNetRetry);
    emptyView = new EmptyView(this);
    centerStateView(emptyView);
    emptyView.setOnRefreshListener(this::onEmptyRetry);
  }

  @Override
  protected void loadData() {
    // The first load starts from pageIndex and offset at their default of zero, so it requests the
    // first page as a refresh.
    mRefreshSl.setRefreshing(true);
    loadRecords(true);
  }

  @OnClick
  public void onBackClick(View v) {
    finish();
  }

  private void onEmptyRetry(View view) {
    // refresh() does not show the spinner itself, so both retry paths turn it on first, as
    // pull-to-refresh does through the layout.
    mRefreshSl.setRefreshing(true);
    refresh();
  }

  private void onNetRetry(View view) {
    mRefreshSl.setRefreshing(true);
    refresh();
  }

  private void refresh() {
    // Resetting both values makes the next request start from the first page, whatever earlier
    // load-more calls had reached.
    pageIndex = 0;
    offset = 0;
    loadRecords(true);
  }

  private void loadMore() {
    pageIndex++;
    // Example: the second call gives pageIndex 2 and offset 60 with pageSize 30. The index is
    // rolled back when a load fails.
    offset = pageIndex * pageSize;
    loadRecords(false);
  }

  private void loadRecords(final boolean refresh) {
    // The refresh flag is captured by the lambda, so the result is handled as a replace or an
    // append according to the call that started it, not according to later state.
    walletViewModel.getChargeRecords(offset, pageSize).observe(this, result -> onRecordsResult(refresh, result));
  }

  private void onRecordsResult(boolean refresh, ApiResponse<List<ChargeRecord>> result) {
    handleRecordsResult(refresh, result);
  }

  private void handleRecordsResult(boolean refresh, ApiResponse<List<ChargeRecord>> result) {
    // The spinner is stopped for every result, success or failure, because a refresh and a retry
    // both turn it on.
    mRefreshSl.setRefreshing(false);
    if (result.isSuccess()) {
      List<ChargeRecord> records = result.getData();
      applyRecords(refresh, records);
    }else {
      showEmptyOrError(refresh);
    }
  }

  private void applyRecords(boolean refresh, List<ChargeRecord> records) {
    if (refresh) {
      // An empty first page swaps in the empty-state view and clears the data so that view shows.
      if (records == null || records.isEmpty()) {
        adapter.setEmptyView(emptyView);
        adapter.setNewData(null);
      } else {
        adapter.setNewData(records);
        // disable load more if not full page data
        adapter.disableLoadMoreIfNotFullPage();
      }
    } else {
      if (records == null || records.isEmpty()) {
        // An empty extra page marks the end of paging, so the list stops asking for more.
        adapter.loadMoreEnd();
      } else {
        adapter.addData(records);
        adapter.loadMoreComplete();
      }
    }
  }

  private void showEmptyOrError(boolean refresh) {
    if (refresh) {
      // A failed refresh clears the list and shows the network-error view, whose retry calls
      // refresh().
      adapter.setEmptyView(netErrorView);
      adapter.setNewData(null);
    } else {
      // Undoing the increment means the next loadMore() asks for the same page again instead of
      // skipping it.
      pageIndex--;
      adapter.loadMoreFail();
    }
  }

  private void centerStateView(LinearLayoutCompat stateView) {
    // Full size plus centered gravity makes the state view fill the list area with its content in
    // the middle.
    stateView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    stateView.setGravity(Gravity.CENTER);
  }

  @Override
  protected void onDestroy() {
    // Fields are released before the superclass tears the activity down.
    unbinder.unbind();
    super.onDestroy();
  }
}
