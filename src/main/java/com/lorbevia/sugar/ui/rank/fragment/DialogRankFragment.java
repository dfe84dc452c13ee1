/*
 * Shows one paged gift ranking inside RankDialog's pager, senders or receivers by isContribution,
 * for an optional topic and one period, with every entry in the list and no top-three header.
 * newInstance stores arguments that initViews reads back. lazyLoadData, swipe refresh, the error
 * view's retry and a country-change event start a fresh load, and the adapter's load-more callback
 * fetches the next page. All requests go through requestRanks, whose observed result passes to
 * handleRankResult and then applyRankList or showEmptyOrFail, sharing the page, offset and
 * pageSize fields.
 */
package com.lorbevia.sugar.ui.rank.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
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
import com.lorbevia.sugar.data.model.GiftRank;
import com.lorbevia.sugar.data.model.RankCountryChangedEvent;
import com.lorbevia.sugar.data.model.RankPeriod;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.base.LazyFragment;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.rank.adapter.DialogRankAdapter;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.GiftViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogRankFragment extends LazyFragment {

    private Context context;
    private String country;
    private long topicId;
    private boolean isContribution;
    private RankPeriod period;
    @BindView(R.id.rv_rank)
    RecyclerView mRankRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshSl;
    private Unbinder unbinder;

    private DialogRankAdapter adapter;
    private NetErrorView errorView;

    /**
     * Rows per request; loadNextPage sets offset to page * pageSize, and refresh resets page and
     * offset to 0.
     */
    private int pageSize = 30;
    private int page;
    private int offset;

    private GiftViewModel giftViewModel;
    private RelationViewModel relationViewModel;


    public static DialogRankFragment newInstance(long tid, boolean contribution, RankPeriod rankPeriod) {
        // Country is stored as null, so requests carry no country until a RankCountryChangedEvent
        // supplies one.
        return createWithCountry(null, tid, contribution, rankPeriod);
    }

    private static DialogRankFragment createWithCountry(String country, long tid, boolean contribution, RankPeriod rankPeriod) {
        Bundle args = new Bundle();
        args.putString("country", country);
        args.putLong("tid", tid);
        args.putBoolean("rank_contribution", contribution);
        // Stored by name; initViews turns it back into a RankPeriod with valueOf.
        args.putString("rank_period", rankPeriod.name());
        DialogRankFragment fragment = new DialogRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_rank;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        context = getActivity();
        Bundle arguments = getArguments();
        // Arguments win over saved state; newInstance always sets arguments, so the saved-state
        // branch is used only for an instance created without them.
        if (arguments != null) {
            country = arguments.getString("country");
            topicId = arguments.getLong("tid");
            isContribution = arguments.getBoolean("rank_contribution");
            period = RankPeriod.valueOf(arguments.getString("rank_period"));
        } else if (savedInstanceState != null) {
            country = savedInstanceState.getString("country");
            topicId = savedInstanceState.getLong("tid");
            isContribution = savedInstanceState.getBoolean("rank_contribution");
            period = RankPeriod.valueOf(savedInstanceState.getString("rank_period"));
        }

        adapter = new DialogRankAdapter();
        // Lets the empty or error view show together with any header the adapter holds.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(this::onLoadMore, mRankRv);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRankRv.setLayoutManager(manager);
        mRankRv.setHasFixedSize(true);
        mRankRv.addItemDecoration(createItemDecoration());
        adapter.bindToRecyclerView(mRankRv);
        mRefreshSl.setOnRefreshListener(this::onRefresh);

        // Built once and reused as the empty view for each failed refresh.
        errorView = new NetErrorView(context);
        errorView.setBackgroundColor(Color.WHITE);
        styleErrorView(errorView);
        errorView.setOnRefreshListener(this::onErrorRefresh);
    }

    private void styleErrorView(LinearLayoutCompat errorView) {
        errorView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        errorView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void lazyLoadData() {
        // The spinner is started by hand for the first load; handleRankResult stops it.
        mRefreshSl.setRefreshing(true);
        requestRanks(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as the arguments, so initViews can read either source.
        outState.putString("country", country);
        outState.putLong("tid", topicId);
        outState.putBoolean("rank_contribution", isContribution);
        outState.putString("rank_period", period.name());
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRankCountryChanged(RankCountryChangedEvent event) {
        // Every registered subscriber of this event type receives it, so every live rank page
        // reloads for the new country from offset 0.
        country = event.getCountry();
        refresh();
    }

    private void requestRanks(boolean refresh) {
        // A topic id of 0 is sent as null. The refresh flag captured in the observer decides
        // whether the result replaces the list or extends it.
        Long tid = topicId == 0 ? null : topicId;
        if (isContribution) {
            giftViewModel.getSentGiftRanks(country, tid, period, offset, pageSize)
                    .observe(this, r -> onContributionResult(refresh, r));
        } else {
            giftViewModel.getReceivedGiftRanks(country, tid, period, offset, pageSize)
                    .observe(this, r -> onProfitResult(refresh, r));
        }
    }

    private LinearItemDecoration createItemDecoration() {
        // Dividers are 10dp here, half the 20dp that BaseRankFragment uses.
        int dividerSize = DensityUtils.dpToPx(10);
        int dividerColor = context.getResources().getColor(R.color.colorDivider);
        return new LinearItemDecoration(context, LinearLayout.VERTICAL, dividerSize, dividerColor);
    }

    private void refresh() {
        // Back to the first page, so the request's result replaces the list.
        page = 0;
        offset = 0;
        this.pageSize = 30;
        requestRanks(true);
    }

    private void onRefresh() {
        refresh();
    }

    private void onLoadMore() {
        loadNextPage();
    }

    private void loadNextPage() {
        // Example: the first load-more after a refresh makes page 1 and offset 1 * 30 = 30; a
        // failed load sets page back, so the same offset is retried.
        page++;
        offset = page * pageSize;
        requestRanks(false);
    }

    private void onContributionResult(boolean refresh, ApiResponse r) {
        handleRankResult(refresh, r);
    }

    private void onProfitResult(boolean refresh, ApiResponse r) {
        handleRankResult(refresh, r);
    }

    private void handleRankResult(boolean refresh, ApiResponse<List<GiftRank>> r) {
        // The spinner stops whatever the outcome; unlike BaseRankFragment, no header is added.
        mRefreshSl.setRefreshing(false);
        if (r.isSuccess()) {
            applyRankList(refresh, r);
        } else {
            showEmptyOrFail(refresh);
        }
    }

    private void applyRankList(boolean refresh, ApiResponse<List<GiftRank>> r) {
        List<GiftRank> data = r.getData();
        if (refresh) {
            if (data != null && !data.isEmpty()) {
                // All rows go to the list, the first three included.
                adapter.setNewData(data);
                // 不满一页时关闭 loadMore
                adapter.disableLoadMoreIfNotFullPage();
            } else {
                // An empty or null first page shows the no-more view in place of rows.
                adapter.setEmptyView(R.layout.layout_no_more, mRankRv);
                adapter.setNewData(null);
            }
        } else {
            // 加载下一页
            if (data != null && !data.isEmpty()) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                // No more rows: the adapter shows its end state and stops asking for pages.
                adapter.loadMoreEnd();
            }
        }
    }

    private void onErrorRefresh(View v) {
        // Started by hand because the retry comes from the error view, not from a swipe.
        mRefreshSl.setRefreshing(true);
        refresh();
    }

    private void showEmptyOrFail(boolean refresh) {
        if (refresh) {
            // error view
            adapter.setEmptyView(errorView);
            adapter.setNewData(null);
        } else {
            // Undoes loadNextPage's increment, so the next load-more asks for the same offset
            // again.
            page--;
            adapter.loadMoreFail();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item through the field, not the listener's adapter argument; a null item ends
        // handling.
        GiftRank rank = this.adapter.getItem(position);
        if (rank == null) return;

        switch (view.getId()) {
            case R.id.item_rank_fl_avatar:
                // While LivePushActivity.isStreaming is set, or the entry has no live, the avatar
                // opens user info; otherwise PageRouter opens the user's live.
                if (LivePushActivity.isStreaming || rank.getLive() == null) {
                    openUserInfo(rank);
                } else {
                    openProfile(rank);
                }
                break;
            // The follow button id here differs from the full-page layout's item_rank_ib_follow, and no
            // analytics event is logged.
            case R.id.item_rank_tv_follow:
                followUser(rank);
                break;
        }
    }

    private void openProfile(GiftRank rank) {
        UserBase user = rank.getUser();
        if (user != null) {
            PageRouter.openLive(context, this, user.getUid());
        }
    }

    private void openUserInfo(GiftRank rank) {
        UserBase user = rank.getUser();
        startActivity(UserInfoActivity.createIntent(context, user.getUid()));
    }

    private void followUser(GiftRank rank) {
        UserBase user = rank.getUser();
        relationViewModel.follow2(true, user.getUid())
                .observe(this, r -> handleFollowResult(rank, r));
    }

    private void handleFollowResult(GiftRank rank, ApiResponse r) {
        if (r.isSuccess()) {
            Relation relation = rank.getRelation();
            if (relation != null) {
                // The row is marked followed locally and the list redrawn only after a successful
                // call; the server message is shown as a toast either way.
                relation.setFollow(true);
                adapter.notifyDataSetChanged();
            }
        }
        ToastUtils.showToast(r.getMessage());
    }
}
