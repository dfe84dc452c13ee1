/*
 * Shows one paged gift ranking, senders or receivers depending on isContribution, for a country,
 * an optional topic and a period, with the top three entries in a header view above the list.
 * Loads start from lazyLoadData, a swipe refresh, the error view's retry or a country-change
 * event, and later pages come from the adapter's load-more callback. All of these go through
 * requestRanks, whose observed result reaches handleRankResult and then applyRankList or
 * showEmptyOrFail. The page, offset and pageSize fields are the shared paging state. Row clicks
 * open a live or a user profile, or send a follow and update the row.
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
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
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
import com.lorbevia.sugar.ui.rank.adapter.RankAdapter;
import com.lorbevia.sugar.ui.rank.dialog.RankDialog;
import com.lorbevia.sugar.ui.rank.widget.RankTopHeaderView;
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

public class BaseRankFragment extends LazyFragment {

    private Context mContext;
    private String country;
    private long topicId;
    private boolean isContribution;
    private RankPeriod period;
    private RankTopHeaderView headerView;
    @BindView(R.id.rv_rank)
    RecyclerView mRankRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshSl;
    private Unbinder unbinder;

    private RankAdapter adapter;
    private NetErrorView errorView;

    /**
     * Rows requested per call; loadNextPage sets offset to page * pageSize, and refresh resets
     * page and offset to 0.
     */
    private int pageSize = 30;
    private int page;
    private int offset;

    private GiftViewModel giftViewModel;
    private RelationViewModel relationViewModel;

    /**
     * Sets no arguments, so values must come from the setters below or from saved state before the
     * first load.
     */
    public static BaseRankFragment newInstance() {
        return new BaseRankFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_rank;
    }

    public void setContribution(boolean contribution) {
        isContribution = contribution;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPeriod(RankPeriod period) {
        this.period = period;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; the two calls must stay paired, since
        // EventBus throws when the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        Bundle arguments = getArguments();
        // Arguments take priority, and saved state is read only when there are none; with neither,
        // the setter values stay. The period string must be a RankPeriod constant name, or valueOf
        // throws.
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

        adapter = new RankAdapter(isContribution);
        // Keeps the header visible alongside the empty or error view, which the top-three header
        // relies on when the list below it is empty.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(this::onLoadMore, mRankRv);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRankRv.setLayoutManager(manager);
        mRankRv.addItemDecoration(createItemDecoration());
        adapter.bindToRecyclerView(mRankRv);
        mRankRv.setHasFixedSize(true);
        mRefreshSl.setOnRefreshListener(this::onRefresh);

        // Created once and reused as the empty view whenever a refresh fails.
        errorView = new NetErrorView(mContext);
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
        // The first load starts the spinner by hand because no swipe started it; handleRankResult
        // turns it off.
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
        // Same keys as the arguments, so initViews can restore from either source.
        outState.putString("country", country);
        outState.putLong("tid", topicId);
        outState.putBoolean("rank_contribution", isContribution);
        outState.putString("rank_period", period.name());
    }

    /**
     * A country change reloads as a refresh; page and offset are reset to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRankCountryChanged(RankCountryChangedEvent event) {
        country = event.getCountry();
        refresh();
    }

    private void requestRanks(boolean refresh) {
        // A topic id of 0 is sent as null. The refresh flag captured in the observer lambda
        // decides whether the result replaces the list or extends it.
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
        int dividerSize = DensityUtils.dpToPx(20);
        int dividerColor = mContext.getResources().getColor(R.color.colorDivider);
        return new LinearItemDecoration(mContext, LinearLayout.VERTICAL, dividerSize, dividerColor);
    }

    private void refresh() {
        // Back to the first page, so the result replaces the list; country keeps its current
        // value.
        page = 0;
        offset = 0;
        pageSize = 30;
        requestRanks(true);
    }

    private void onRefresh() {
        refresh();
    }

    private void onLoadMore() {
        loadNextPage();
    }

    private void loadNextPage() {
        // Example: after a refresh page is 0; the first load-more makes page 1 and offset 1 * 30 =
        // 30, and the next makes page 2 and offset 60.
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

        // The spinner stops on success and on failure alike.
        mRefreshSl.setRefreshing(false);
        // The header is added once, on the first refresh result whatever its outcome; the count
        // check stops later refreshes from stacking another header. inDialog tells the header
        // whether this list sits inside RankDialog.
        if (refresh && adapter.getHeaderLayoutCount() == 0) {
            boolean inDialog = getParentFragment() instanceof RankDialog;
            headerView = new RankTopHeaderView(mContext, inDialog);
            adapter.addHeaderView(headerView);
        }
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
                int size = data.size();
                // 前三名显示在头部
                if (size > 3) {
                    // Example: 30 rows put rows 0 to 2 in the header and rows 3 to 29, 27 in all,
                    // in the list; the next page still starts at offset 30, right after them.
                    headerView.setRanks(isContribution, data.subList(0, 3));
                    adapter.setNewData(data.subList(3, size));
                    // 不满一页时关闭 loadMore
                    adapter.disableLoadMoreIfNotFullPage();
                } else {
                    // With three or fewer rows, all of them go to the header, and the cleared list
                    // shows the no-more view.
                    headerView.setRanks(isContribution, data);
                    adapter.setEmptyView(R.layout.layout_no_more, mRankRv);
                    adapter.setNewData(null);
                }
            } else {
                adapter.setEmptyView(R.layout.layout_no_more, mRankRv);
                adapter.setNewData(null);
            }
        } else {
            // 加载下一页
            if (data != null && !data.isEmpty()) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                // An empty page ends paging: the adapter shows its end state and stops calling
                // onLoadMore.
                adapter.loadMoreEnd();
            }
        }
    }

    private void onErrorRefresh(View v) {
        // Starts the spinner itself because the retry comes from the error view, not from a swipe.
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
            // again; loadMoreFail lets the user retry from the footer.
            page--;
            adapter.loadMoreFail();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item through the field and ignores the listener's adapter argument; getItem
        // returns null for a position outside the data, which ends handling.
        GiftRank rank = this.adapter.getItem(position);
        if (rank == null) return;

        switch (view.getId()) {
            case R.id.item_rank_fl_avatar:
                // While LivePushActivity.isStreaming is set, or the entry has no live, the avatar
                // opens the user's info page; otherwise PageRouter opens the user's live.
                if (LivePushActivity.isStreaming || rank.getLive() == null) {
                    openUserInfo(rank);
                } else {
                    openProfile(rank);
                }
                break;
            case R.id.item_rank_ib_follow:
                followUser(rank);
                trackListFlow();
                break;
        }
    }

    private void trackListFlow() {
        // The logged event depends on which list is shown.
        if (isContribution) {
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIST_CONTRIBUTION_LIST_FLLOW);
        } else {
            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.LIST_PROFIT_LIST_FLLOW);
        }
    }

    private void openProfile(GiftRank rank) {
        UserBase user = rank.getUser();
        if (user != null) {
            PageRouter.openLive(mContext, this, user.getUid());
        }
    }

    private void openUserInfo(GiftRank rank) {
        UserBase user = rank.getUser();
        startActivity(UserInfoActivity.createIntent(mContext, user.getUid()));
    }

    private void followUser(GiftRank rank) {
        UserBase user = rank.getUser();
        relationViewModel.follow2(true, user.getUid())
                .observe(this, r -> handleFollowResult(rank, r));
    }

    private void handleFollowResult(GiftRank rank, ApiResponse r) {
        if (r.isSuccess()) {
            // Marks the entry as followed locally and redraws the whole list only after a
            // successful call; the toast shows the server message in both cases.
            Relation relation = rank.getRelation();
            if (relation != null) {
                relation.setFollow(true);
                adapter.notifyDataSetChanged();
            }
        }
        ToastUtils.showToast(r.getMessage());
    }
}
