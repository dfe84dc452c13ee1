/*
 * Lists blocked users in pages of 30 with pull-to-refresh, load-more and an unblock button on each
 * row. reloadList and loadNextPage set page and offset, and requestList subscribes to
 * RelationViewModel.getBlacklist. onListLoaded then either shows the network-error view or passes
 * the data to applyListData, which replaces or appends rows and tells the adapter whether more
 * pages may follow. The empty and network-error views are built once in initEvents, and their
 * retry actions restart from the first page. Unblocking calls setBlocked(false, uid) and removes
 * the row only when that succeeds.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.lorbevia.sugar.data.model.LiveUser;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.me.setting.adapter.BlackListAdapter;
import com.lorbevia.sugar.ui.widget.EmptyView;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    AppCompatTextView titleTv;
    @BindView(R.id.contact_rv)
    RecyclerView contactRv;
    @BindView(R.id.contact_refresh)
    SwipeRefreshLayout contactRefresh;
    @BindView(R.id.view_status)
    View viewStateBar;

    private BlackListAdapter adapter;
    private EmptyView emptyView;
    private NetErrorView netErrorView;
    private Unbinder unbinder;
    private RelationViewModel viewModel;

    /**
     * page counts pages requested after the first; offset is the item index sent with the request.
     * reloadList and loadNextPage set both so that offset equals page * pageSize at request time.
     */
    private int pageSize = 30;
    private int page;
    private int offset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        adapter = new BlackListAdapter();
        // Load-more calls loadNextPage when contactRv reaches the end of the list; the adapter
        // itself is attached to contactRv later, in initEvents.
        adapter.setOnLoadMoreListener(this::loadNextPage, contactRv);
        adapter.setOnItemChildClickListener(this::onChildClicked);
    }

    @Override
    protected void initEvents() {
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
        titleTv.setText(getString(R.string.blacklist));
        contactRv.setLayoutManager(new LinearLayoutManager(this));
        contactRv.setHasFixedSize(true);
        // The adapter is created in initViews, so that must run before this line.
        adapter.bindToRecyclerView(contactRv);
        contactRefresh.setOnRefreshListener(this::reloadList);

        // Both status views are created once and reused; each is shown by handing it to
        // setEmptyView when its case occurs.
        emptyView = new EmptyView(this);
        centerStatusView(emptyView);
        emptyView.setOnRefreshListener(this::onEmptyRefresh);
        netErrorView = new NetErrorView(this);
        centerStatusView(netErrorView);
        netErrorView.setOnRefreshListener(this::onNetErrorRefresh);
    }

    @Override
    protected void loadData() {
        reloadList();
    }

    private void reloadList() {
        page = 0;
        offset = 0;
        requestList(true);
    }

    private void loadNextPage() {
        // Pre-increment, then multiply: from page 0 the first call sets page 1 and offset 30, the
        // next sets page 2 and offset 60.
        offset = ++page * pageSize;
        requestList(false);
    }

    private void requestList(boolean refresh) {
        // Each request observes a new LiveData, and the captured refresh flag decides whether the
        // result replaces the rows or appends to them.
        viewModel.getBlacklist(offset, pageSize).observe(this,
                response -> onPageLoaded(refresh, response));
    }

    /**
     * Accepts LinearLayoutCompat because gravity is set on the view itself; it makes the status
     * view fill the available area with its content centred.
     */
    private void centerStatusView(LinearLayoutCompat wrapView) {
        wrapView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wrapView.setGravity(Gravity.CENTER);
    }

    private void onPageLoaded(boolean refresh, ApiResponse response) {
        onListLoaded(refresh, response);
    }

    /**
     * Retry from the empty state: shows the refresh spinner, hides this view and starts again from
     * page 0.
     */
    private void onEmptyRefresh(View view) {
        contactRefresh.setEnabled(true);
        contactRefresh.setRefreshing(true);
        emptyView.setVisibility(View.GONE);
        reloadList();
    }

    /**
     * Same retry path as the empty view, started from the network-error view.
     */
    private void onNetErrorRefresh(View view) {
        contactRefresh.setEnabled(true);
        contactRefresh.setRefreshing(true);
        netErrorView.setVisibility(View.GONE);
        reloadList();
    }

    private void onChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // The uid is read when the row is tapped because the list may change before the unblock
        // result arrives; the row is found again by uid then.
        long uid = this.adapter.getItem(position).getUser().getUid();
        switch (view.getId()) {
            case R.id.item_operation:
                unblockUser(position, uid);
                break;
        }
    }

    private void onListLoaded(boolean refresh, ApiResponse<List<LiveUser>> response) {
        // The spinner stops for every result, success or failure, including load-more results.
        contactRefresh.setRefreshing(false);

        if (!response.isSuccessful()) {
            // A failed next page rolls page back so the following load-more asks for the same page
            // again: after page 2 fails, page is 1 and the next loadNextPage requests offset 60
            // again.
            if (!refresh) {
                page--;
                adapter.loadMoreFail();
            }
            // The error view becomes the adapter's empty view, and the server message is shown as
            // a toast in every failure case.
            netErrorView.setVisibility(View.VISIBLE);
            adapter.setEmptyView(netErrorView);
            ToastUtils.showToast(response.getMessage());
        } else {
            applyListData(refresh, response);
        }
    }

    private void applyListData(boolean refresh, ApiResponse<List<LiveUser>> response) {
        List<LiveUser> data = response.getData();
        // Null data is treated as an empty page so the size checks below never dereference null.
        if (data == null) {
            data = new ArrayList<>();
        }

        if (refresh) {
            // setNewData replaces all rows; disableLoadMoreIfNotFullPage turns load-more off when
            // the first page does not fill the screen.
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();
            // The empty view is shown only for a refresh that returned no rows; an empty later
            // page just ends paging below.
            if (data.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else if (!data.isEmpty()) {
            adapter.addData(data);
            adapter.notifyDataSetChanged();
        }

        // A full page means more may follow: 30 rows leaves load-more on, while 12 rows makes
        // loadMoreEnd mark the list as finished.
        if (data.size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void unblockUser(int position, long uid) {
        viewModel.setBlocked(false, uid).observe(this,
                response -> onUnblockResult(indexOfUser(uid), response));
    }

    /**
     * Linear search by uid over the current rows; it returns -1 when the row is gone, for example
     * after a refresh, and then nothing is removed.
     */
    private int indexOfUser(long uid) {
        List<LiveUser> users = adapter.getData();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUser().getUid() == uid) {
                return i;
            }
        }
        return -1;
    }

    private void onUnblockResult(int position, ApiResponse response) {
        if (response.isSuccessful()) {
            // The row is removed locally only after a successful response, at the position the
            // user has when it arrives.
            if (position >= 0) {
                adapter.remove(position);
            }
            adapter.notifyDataSetChanged();
        } else {
            // On failure the row stays and only the server message is shown.
            ToastUtils.showToast(response.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the fields bound in initEvents; they are null afterwards.
        unbinder.unbind();
        super.onDestroy();
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
