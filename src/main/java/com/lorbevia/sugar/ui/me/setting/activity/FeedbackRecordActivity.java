/*
 * Shows a paged list of past feedback entries with pull-to-refresh and load-more. initViews
 * creates the adapter and view model, initEvents binds the views and attaches the adapter and the
 * empty and error views, and loadData starts the first load. Each page request goes out through
 * loadRecords and comes back in onResult. Paging state lives in pageIndex and offset: refresh
 * resets both to zero, loadNextPage advances them, and a failed load-more steps pageIndex back.
 * Tapping a feedback image or reply image in a row opens a photo preview.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.content.Context;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.FeedbackRecord;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.me.setting.adapter.FeedbackRecordAdapter;
import com.lorbevia.sugar.ui.msg.activity.PhotoPreviewActivity;
import com.lorbevia.sugar.ui.widget.EmptyView;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.vm.MiscViewModel;

import java.util.List;

public class FeedbackRecordActivity extends BaseActivity {
  @BindView(R.id.rv_record)
  RecyclerView mRecordRv;
  @BindView(R.id.sl_refresh)
  SwipeRefreshLayout mRefreshSl;
  @BindView(R.id.view_state_bar)
  View viewStateBar;

  private FeedbackRecordAdapter recordAdapter;
  private NetErrorView netErrorView;
  private EmptyView emptyView;

  private MiscViewModel miscViewModel;
  private Unbinder unbinder;

  /**
   * Zero-based page counter; loadNextPage derives offset from it each time it runs.
   */
  private int pageIndex;
  private int pageSize = 30;
  private int offset;

  /**
   * The refresh flag is carried through to onResult so that one handler knows whether to replace
   * the list or append to it.
   */
  private void loadRecords(final boolean refresh) {
    miscViewModel.fetchFeedbackRecords2(offset, pageSize).observe(this,
        response -> onResult(refresh, response));
  }

  private void onResult(boolean refresh, ApiResponse<List<FeedbackRecord>> response) {
    // Stops the pull-to-refresh spinner whatever the outcome, load-more results included.
    mRefreshSl.setRefreshing(false);
    if (response.isSuccess()) {
      handleRecords(refresh, response.getData());
    } else {
      handleLoadError(refresh);
    }
  }

  private void handleRecords(boolean refresh, List<FeedbackRecord> records) {
    if (refresh) {
      // A null or empty first page clears the rows so that the empty view appears in their place.
      if (records == null || records.isEmpty()) {
        recordAdapter.setEmptyView(emptyView);
        recordAdapter.setNewData(null);
      } else {
        recordAdapter.setNewData(records);
        // After a refresh, load-more is turned off when the first page does not fill the list, so
        // a short list does not at once ask for a next page.
        recordAdapter.disableLoadMoreIfNotFullPage();
      }
    } else {
      if (records != null && !records.isEmpty()) {
        recordAdapter.addData(records);
        recordAdapter.loadMoreComplete();
      } else {
        // An empty or null page on load-more marks the end of the list, so no further pages are
        // requested.
        recordAdapter.loadMoreEnd();
      }
    }
  }

  private void handleLoadError(boolean refresh) {
    if (refresh) {
      // A failed refresh clears the rows and shows the network error view, whose retry runs
      // refresh again.
      recordAdapter.setEmptyView(netErrorView);
      recordAdapter.setNewData(null);
    } else {
      // The failed page is requested again on the next load-more.
      pageIndex--;
      recordAdapter.loadMoreFail();
    }
  }

  private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // getItem gives null for a position outside the data, and the tap is then ignored.
    final FeedbackRecord record = recordAdapter.getItem(position);
    if (record == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.ai_feedback_image:
        startActivity(PhotoPreviewActivity.createIntent(this, record.getFeedbackImg()));
        break;
      case R.id.ai_reply_img:
        startActivity(PhotoPreviewActivity.createIntent(this, record.getReplyImg()));
        break;
      default:
        break;
    }
  }

  private void refresh() {
    pageIndex = 0;
    offset = 0;
    loadRecords(true);
  }

  /**
   * With pageSize 30, the first load-more moves pageIndex from 0 to 1 and requests offset 30; the
   * next one requests offset 60.
   */
  private void loadNextPage() {
    pageIndex++;
    offset = pageIndex * pageSize;
    loadRecords(false);
  }

  private void centerLayout(LinearLayoutCompat layout) {
    // The empty and error views fill the list area and center their content.
    layout.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    layout.setGravity(Gravity.CENTER);
  }

  private void onNetRetry(View view) {
    // The spinner is turned on by hand here because this refresh is started from code, not by a
    // swipe.
    mRefreshSl.setRefreshing(true);
    refresh();
  }

  private void onEmptyRetry(View view) {
    mRefreshSl.setRefreshing(true);
    refresh();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_feedback_record;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    recordAdapter = new FeedbackRecordAdapter();
    // The adapter calls loadNextPage as the list is scrolled to its end.
    recordAdapter.setOnLoadMoreListener(this::loadNextPage,
        mRecordRv);
    recordAdapter.setOnItemChildClickListener(this::onItemChildClick);

    miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
  }

  @Override
  protected void initEvents() {
    // Fields annotated with BindView are set only from this call on; onDestroy clears them again
    // through the unbinder.
    unbinder = ButterKnife.bind(this);
    StatusBarUtils.removeStatusBarPadding(this, viewStateBar);

    int space = DensityUtils.dpToPx(15);
    int lineColor = getResources().getColor(R.color.color_divider_line);
    mRecordRv.addItemDecoration(new LinearItemDecoration(this,
        1, space, lineColor));
    mRecordRv.setLayoutManager(new LinearLayoutManager(this));
    mRecordRv.setHasFixedSize(true);
    // Binding the adapter to the list lets it show the empty views and drive load-more.
    recordAdapter.bindToRecyclerView(mRecordRv);

    mRefreshSl.setOnRefreshListener(this::refresh);

    netErrorView = new NetErrorView(this);
    centerLayout(netErrorView);
    netErrorView.setOnRefreshListener(this::onNetRetry);

    emptyView = new EmptyView(this);
    centerLayout(emptyView);
    emptyView.setOnRefreshListener(this::onEmptyRetry);
  }

  @Override
  protected void loadData() {
    // The first load bypasses refresh(), so it uses whatever pageIndex and offset already hold,
    // which is zero on a new activity.
    mRefreshSl.setRefreshing(true);
    loadRecords(true);
  }

  @OnClick(R.id.feedback_record_back)
  public void onBackClick(View view) {
    finish();
  }

  @Override
  protected void onDestroy() {
    // Unbinding before the superclass call clears the bound fields and the back button listener.
    unbinder.unbind();
    super.onDestroy();
  }

  /**
   * create an intent that start {@link FeedbackRecordActivity}.
   *
   * @param context context
   * @return start intent
   */
  public static Intent newIntent(final Context context) {
    return new Intent(context, FeedbackRecordActivity.class);
  }
}
