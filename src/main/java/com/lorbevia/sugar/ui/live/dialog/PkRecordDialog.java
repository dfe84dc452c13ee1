/*
 * Shows a bottom-sheet dialog that lists the PK records of one live room and loads them in
 * offset-based pages. onCreate runs initData to capture the context, the live id from the
 * arguments, the view model and the adapter. onCreateDialog then inflates and binds the layout,
 * runs initViews, and starts the first load. reload and loadNextPage set page and offset before
 * calling loadData. handleRecords then either replaces the list or appends to it. A failed page
 * load rolls page back so that the same page is requested again.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.lorbevia.sugar.data.model.PkRecord;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.live.adapter.PkRecordAdapter;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.vm.PkViewModel;

import java.util.List;

public class PkRecordDialog extends AppCompatDialogFragment {
  @BindView(R.id.mRecordRv) RecyclerView mRecordRv;
  @BindView(R.id.mRefreshSl) SwipeRefreshLayout mRefreshSl;
  private Unbinder unbinder;
  private Context context;
  private long liveId;
  private PkRecordAdapter adapter;
  private PkViewModel viewModel;
  private NetErrorView netErrorView;
  /**
   * Zero-based page counter; the first page is 0.
   */
  private int page;
  /**
   * Derived as page * pageSize, so page 2 with 30 rows asks for offset 60.
   */
  private int offset;
  private int pageSize = 30;

  public static PkRecordDialog newInstance(long liveId) {
    Bundle bundle = new Bundle();
    bundle.putLong("live_id", liveId);
    PkRecordDialog dialog = new PkRecordDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
  }

  @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // context was captured in onCreate, which runs before onCreateDialog, so it is already set
    // here.
    View view = View.inflate(context, R.layout.dialog_pk_records, null);
    unbinder = ButterKnife.bind(this, view);
    Dialog dialog = new Dialog(context, R.style.BottomSheetDialogTheme);
    dialog.setContentView(view);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    // Full width and a fixed 280dp height, pinned to the bottom edge.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(280));
    window.setGravity(Gravity.BOTTOM);

    initViews();
    // Shows the refresh spinner and requests the first page.
    refresh();

    return dialog;
  }

  private void initData() {
    context = getContext();
    liveId = getArguments().getLong("live_id");
    viewModel = ViewModelProviders.of(this).get(PkViewModel.class);

    adapter = new PkRecordAdapter();
    // Scrolling to the end of the list calls loadNextPage.
    adapter.setOnLoadMoreListener(this::loadNextPage, mRecordRv);
  }

  private void initViews() {
    int divider = DensityUtils.dpToPx(20);
    int dividerColor = getResources().getColor(R.color.transparent);
    LinearItemDecoration decoration = new LinearItemDecoration(context,
        LinearLayoutManager.VERTICAL, divider, dividerColor);
    mRecordRv.addItemDecoration(decoration);
    mRecordRv.setLayoutManager(new LinearLayoutManager(context));
    // Binding the adapter after the layout manager is set lets it manage the empty view and the
    // load-more footer on this list.
    adapter.bindToRecyclerView(mRecordRv);

    mRefreshSl.setOnRefreshListener(this::reload);
    netErrorView = new NetErrorView(context);
    // The error view's retry goes through the same reset as a pull-to-refresh, but it shows the
    // spinner first.
    netErrorView.setOnRefreshListener(this::onNetErrorRetry);
  }

  /**
   * The binding class wires this method to the close view.
   */
  @OnClick public void onCloseClick(View view) {
    dismissAllowingStateLoss();
  }

  private void refresh() {
    mRefreshSl.setRefreshing(true);
    reload();
  }

  private void reload() {
    // Resetting page, offset and pageSize makes a refresh always start again from the first 30
    // rows.
    page = 0;
    offset = 0;
    pageSize = 30;

    loadData(true);
  }

  private void onNetErrorRetry(View errorView) {
    mRefreshSl.setRefreshing(true);
    reload();
  }

  private void loadNextPage() {
    // For example, after page 0, page becomes 1 and offset becomes 1 * 30 = 30.
    page++;
    offset = page * pageSize;

    loadData(false);
  }

  private void loadData(final boolean isRefresh) {
    // Each call observes a new result tied to this fragment's lifecycle, and isRefresh is captured
    // so the reply is handled as a replace or an append.
    viewModel.fetchPkRecords2(liveId, offset, pageSize).observe(this, response -> {
      onRecordsResult(isRefresh, response);
    });
  }

  private void onRecordsResult(boolean isRefresh, ApiResponse<List<PkRecord>> response) {
    handleRecords(isRefresh, response);
  }

  // A refresh replaces the list (or shows an empty/error view); a page load appends to it.
  private void handleRecords(final boolean isRefresh, ApiResponse<List<PkRecord>> response) {
    // Stops the spinner for every outcome, whether success or failure.
    mRefreshSl.setRefreshing(false);
    if (response.isSuccess()) {
      List<PkRecord> records = response.getData();
      if (isRefresh) {
        if (records != null && !records.isEmpty()) {
          adapter.setNewData(records);
          // Turns off load-more when the first page does not fill the list, so no further page is
          // requested.
          adapter.disableLoadMoreIfNotFullPage();
        } else {
          // An empty or null first page shows the empty layout instead of rows.
          adapter.setEmptyView(R.layout.trib_empty_view, mRecordRv);
          adapter.setNewData(null);
        }
      } else {
        if (records != null && !records.isEmpty()) {
          adapter.addData(records);
          adapter.loadMoreComplete();
        } else {
          // An empty later page marks the end of the data, so no more pages are loaded.
          adapter.loadMoreEnd();
        }
      }
    } else {
      if (isRefresh) {
        // A failed refresh shows the network error view, whose retry starts a new refresh.
        adapter.setEmptyView(netErrorView);
        adapter.setNewData(null);
      } else {
        // Undoes the increment from loadNextPage, so the retry asks for the same offset. For
        // example, a failure on page 1 returns to page 0, and the next load again requests offset
        // 30.
        page--;
        adapter.loadMoreFail();
      }
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // unbinder is null if the dialog view was never created.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  // Commits allowing state loss so showing after the host saved its state does not crash.
  @Override public void show(FragmentManager manager, String tag) {
    try {
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
    } catch (IllegalStateException e) {
      // If the transaction throws, the error is only logged and the dialog is not shown.
      Logger.logError("PkRecordDialog", e.getLocalizedMessage());
    }
  }
}
