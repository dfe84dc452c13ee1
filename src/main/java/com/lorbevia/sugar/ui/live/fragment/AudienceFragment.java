/*
 * Lists the audience of one live room in pages of 30, with pull-to-refresh, load-more, profile
 * opening and following. Paging state lives in page, offset and pageSize. reload resets that state
 * and requests the first page, while loadMore advances it; both call loadAudience, whose flag
 * tells showAudience whether to replace the list or append to it. An error on the first page shows
 * a retry view, while a failed later page rolls page back and lets the adapter offer a retry. A
 * follow tap calls the relation view model and, on success, marks the row's relation as followed.
 */
package com.lorbevia.sugar.ui.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.UserRelation;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.live.adapter.AudienceAdapter;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.widget.EmptyView;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.vm.LiveViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.List;

public class AudienceFragment extends BaseFragment {

    @BindView(R.id.refresh_sl) SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.audience_rv) RecyclerView mAudienceRv;
    private AudienceAdapter adapter;
    private NetErrorView netErrorView;
    private EmptyView emptyView;

    private Unbinder unbinder;
    private Context context;

    private LiveViewModel liveViewModel;
    private RelationViewModel relationViewModel;
    private long liveId;
    /**
     * page counts the pages requested after the first one; loadMore derives offset from it, and
     * reload resets both.
     */
    private int page;
    private int offset;
    private int pageSize = 30;

    public static AudienceFragment newInstance(long liveId) {
        Bundle bundle = new Bundle();
        bundle.putLong("live_id",liveId);
        AudienceFragment audienceFragment = new AudienceFragment();
        audienceFragment.setArguments(bundle);

        return audienceFragment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        context = getContext();
        Bundle bundle = getArguments();
        liveId = bundle.getLong("live_id");

        adapter = new AudienceAdapter();
        // Reaching the end of the list calls loadNextPage through the adapter's load-more
        // listener.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), mAudienceRv);
        adapter.setOnItemChildClickListener((adapter1, view, position) ->
                onItemChildClick(adapter1, view, position));

        liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        // Both view models are scoped to this fragment, not shared with the activity.
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this,view);

        mAudienceRv.setLayoutManager(new LinearLayoutManager(context));
        mAudienceRv.setHasFixedSize(true);
        mAudienceRv.addItemDecoration(createItemDecoration());

        adapter.bindToRecyclerView(mAudienceRv);
        mRefreshSl.setOnRefreshListener(() -> onRefresh());
        netErrorView = new NetErrorView(context);
        netErrorView.setOnRefreshListener(v -> onNetErrorRetry(v));
        emptyView = new EmptyView(context);
        emptyView.setOnRefreshListener(v -> onEmptyRetry(v));
    }

    @Override
    protected void initEvents() {
        mRefreshSl.setRefreshing(true);
        // The first load passes true so the result replaces the list; offset is still 0 at this
        // point.
        loadAudience(true);
    }

    private void onRefresh() {
        reload();
    }

    private void onNetErrorRetry(View v) {
        mRefreshSl.setRefreshing(true);
        reload();
    }

    private void onEmptyRetry(View v) {
        mRefreshSl.setRefreshing(true);
        reload();
    }

    private void loadNextPage() {
        loadMore();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserRelation userRelation = this.adapter.getItem(position);
        UserBase user = userRelation.getUser();
        Relation relation = userRelation.getRelation();
        long uid = user.getUid();
        int id = view.getId();
        switch (id) {
            case R.id.audience_iv_avatar:
                openUserInfo(uid);
                break;
            case R.id.tv_follow:
                // onFollowResult sets follow on this relation when the request succeeds and then
                // redraws the list.
                followUser(relation, uid);
                break;
        }
    }

    private void onFollowResult(Relation relation, ApiResponse response) {
        if (response.isSuccess()) {
            // Only a success sets follow; the server message is shown as a toast in both cases.
            relation.setFollow(true);
            adapter.notifyDataSetChanged();
        }
        ToastUtils.showToast(response.getMessage());
    }

    private void onAudienceResult(boolean refresh, ApiResponse<List<UserRelation>> response) {
        showAudience(refresh, response);
    }

    private void openUserInfo(long uid) {
        startActivity(UserInfoActivity.createIntent(getContext(),uid));
    }

    private void showAudience(boolean refresh, ApiResponse<List<UserRelation>> response) {
        mRefreshSl.setRefreshing(false);
        if (response.isSuccess()) {
            List<UserRelation> data = response.getData();
            if (refresh) {
                // An empty first page clears the list and shows the empty view instead of rows.
                if (data == null || data.isEmpty()) {
                    adapter.setEmptyView(emptyView);
                    adapter.setNewData(null);
                } else {
                    adapter.setNewData(data);
                    // This keeps a first page too short to fill the list from triggering a request
                    // for the next page.
                    adapter.disableLoadMoreIfNotFullPage();
                }
            }else {
                if (data == null || data.isEmpty()) {
                    // 没有更多数据
                    adapter.loadMoreEnd();
                } else {
                    // 加载更多成功
                    adapter.addData(data);
                    // Ends the loading footer so the next scroll to the end can request another
                    // page.
                    adapter.loadMoreComplete();
                }
            }
        } else {
            if (refresh) {
                // A failed refresh clears the list and shows the retry view.
                adapter.setEmptyView(netErrorView);
                adapter.setNewData(null);
            }else {
                // Undoing the increment makes a retry ask for the same page: after page 1 at
                // offset 30 fails, page drops back to 0, and the next loadMore sets page 1 and
                // offset 30 again.
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    private void followUser(Relation relation, long uid) {
        // The result is observed with this fragment as the lifecycle owner, so it is dropped once
        // the fragment is destroyed.
        relationViewModel.follow2(true, uid).observe(this, response -> onFollowResult(relation,response));
    }

    private void loadAudience(boolean refresh) {
        // offset must be set by reload or loadMore before this is called; pageSize is passed as
        // the count.
        liveViewModel.fetchAudiences2(liveId, offset, pageSize)
                     .observe(this, response -> onAudienceResult(refresh, response));
    }

    private void reload() {
        // Resetting all three fields makes every reload start at offset 0 with pages of 30,
        // whatever paging happened before.
        page = 0;
        offset = 0;
        pageSize = 30;
        loadAudience(true);
    }

    private void loadMore() {
        // Starting from a reload, the first call gives page 1 and offset 30, and the second gives
        // page 2 and offset 60.
        page++;
        offset = page * pageSize;
        loadAudience(false);
    }

    private LinearItemDecoration createItemDecoration() {
        // The dividers use the same 30 dp margin and split-line color as the admin list.
        int margin = DensityUtils.dpToPx(30);
        int color = context.getResources().getColor(R.color.splitLineColor);
        return new LinearItemDecoration(context, LinearLayoutManager.VERTICAL, margin, color);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if bindViews never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audience;
    }
}
