/*
 * Shared base for anchor lists that load page by page, refresh by pull or after a five-minute
 * timeout, and let the user open a live room or follow an anchor. Subclasses supply the adapter,
 * layout manager, data source and click handling. bindViews attaches the adapter built in
 * initViews, so initViews must run first. loadData reads the page position from the shared offset
 * and pageSize fields; refreshData, lazyLoadData and loadNextPage set those fields, and
 * handleLoadFailure rolls them back. While the fragment is visible to the user, it subscribes to
 * EventBus to keep each anchor's live status current.
 */
package com.lorbevia.sugar.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.ui.base.LazyFragment;
import com.lorbevia.sugar.ui.home.adapter.BaseLiveAdapter;
import com.lorbevia.sugar.ui.live.activity.LivePlayActivity;
import com.lorbevia.sugar.ui.widget.EmptyView;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.vm.AnchorViewModel;
import com.lorbevia.sugar.vm.MiscViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLiveFragment extends LazyFragment {
    /**
     * Zero until the first load, so the first isRefreshExpired check always passes.
     */
    private long lastRefreshTime;
    protected Context context;
    /**
     * Items per page; offset is kept equal to page * pageSize.
     */
    protected int pageSize = 15;
    protected int offset;
    protected BaseQuickAdapter adapter;
    protected EmptyView emptyView;
    private NetErrorView errorView;
    /**
     * Zero-based index of the last requested page, from which offset is derived.
     */
    private int page;

    private Unbinder unbinder;

    @BindView(R.id.sl_refresh)
    protected SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.rv_anchors)
    protected RecyclerView mAnchorRv;

    protected AnchorViewModel anchorViewModel;
    protected MiscViewModel miscViewModel;
    protected RelationViewModel relationViewModel;

    protected abstract void loadData(boolean isRefresh);

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract List<Anchor> getAnchors();

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        context = getContext();
        adapter = createAdapter();
        adapter.setHeaderAndEmpty(true);
        // Load-more calls loadNextPage when the list reaches its end.
        adapter.setOnLoadMoreListener(this::loadNextPage, mAnchorRv);
        adapter.setOnItemClickListener(this::onItemClick);

        anchorViewModel = ViewModelProviders.of(this).get(AnchorViewModel.class);
        miscViewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        mAnchorRv.setLayoutManager(createLayoutManager());
        adapter.bindToRecyclerView(mAnchorRv);
        mAnchorRv.setHasFixedSize(true);

        mRefreshSl.setOnRefreshListener(this::refreshData);

        errorView = new NetErrorView(context);
        // Both placeholder views fill the list area and centre their content.
        configureLinearLayout(errorView);
        errorView.setOnRefreshListener(this::onNetErrorRefresh);

        emptyView = new EmptyView(context);
        configureLinearLayout(emptyView);
        emptyView.setOnRefreshListener(this::onEmptyRefresh);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void configureLinearLayout(LinearLayoutCompat layout) {
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onAnchorClick(view, position);
    }

    protected abstract void onAnchorClick(View view, int position);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_live;
    }

    protected void startLivePlay(int position, Anchor anchor) {
        EventBus.getDefault().postSticky(getAnchors());
        startActivity(LivePlayActivity.createIntentWithIndex(context, position, anchor));
    }

    @Override
    protected boolean requiresDataCheck() {
        return true;
    }

    @Override
    protected void lazyLoadData() {
        // lazyLoadData can run before bindViews; a null refresh layout marks that case.
        if (mRefreshSl == null) {
            // the view has not been inited
            return;
        }
        // Reloads only when the last refresh is more than five minutes old, so becoming visible
        // again does not always trigger a reload.
        if (isRefreshExpired()) {
            mRefreshSl.setRefreshing(true);
            page = 0;
            offset = 0;
            loadData(true);
            updateRefreshTime();
        }
    }

    protected boolean isRefreshExpired() {
        // 300000 ms is five minutes: after a refresh at time t, a check at t+299999 returns false
        // and a check at t+300001 returns true.
        return System.currentTimeMillis() - lastRefreshTime > 300000L;
    }

    private void updateRefreshTime() {
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Advances to the next page before loading. For example, from page 1 with pageSize 15, the
     * request uses page 2 and offset 30; if it fails, handleLoadFailure steps back.
     */
    private void loadNextPage() {
        page++;
        offset = page * pageSize;
        loadData(false);
    }

    /**
     * Removes from newAnchors every anchor equal to one in the last pageSize entries of the
     * existing list, so items repeated between adjacent pages are not shown twice. Only that tail
     * is compared: with 40 existing items and pageSize 15, items 25 to 39 are checked. newAnchors
     * must support Iterator.remove; the existing list is not modified.
     */
    protected void removeExisting(List<? extends Anchor> emptyList, List<? extends Anchor> newAnchors) {
        if (emptyList.size() > pageSize) {
            // Reassigning the parameter to a subList view only narrows which items are compared.
            emptyList = emptyList.subList(emptyList.size() - pageSize, emptyList.size());
        }
        Iterator<? extends Anchor> newAnchorIterator = newAnchors.iterator();
        while (newAnchorIterator.hasNext()) {
            Anchor newAnchor = newAnchorIterator.next();
            if (emptyList.contains(newAnchor)) {
                newAnchorIterator.remove();
            }
        }
    }

    /**
     * Follows the anchor at position while a loading indicator is shown, and removes the item from
     * the adapter on success. The position is captured here, so it must still refer to the same
     * item when the response arrives.
     */
    protected void followAnchor(int position, BaseLiveAdapter adapter) {
        showDefaultLoading();
        List<Anchor> data = adapter.getData();
        Anchor anchor = data.get(position);
        long uid = anchor.getUserBase().getUid();
        relationViewModel.follow(true, uid)
                .observe(this, response -> handleRelationResult(adapter, position, response));
    }

    private void handleRelationResult(BaseLiveAdapter adapter, int position,
            ApiResponse response) {
        if (response.isSuccess()) {
            hideLoading();
            adapter.remove(position);
        } else {
            // On failure, the server message replaces the loading indicator and the item stays in
            // the list.
            showTimedLoading(response.getMessage(), false);
        }
    }

    private void onNetErrorRefresh(View v) {
        mRefreshSl.setRefreshing(true);
        refreshData();
    }

    private void onEmptyRefresh(View v) {
        refreshData();
    }

    /**
     * A failed refresh clears the list and shows the network error view. A failed page load steps
     * the page counter back by one, so the next load-more retries the same page; for example, page
     * 2 (offset 30) returns to page 1 (offset 15). The page > 0 check keeps the counter from going
     * negative.
     */
    protected void handleLoadFailure(boolean isRefresh) {
        if (isRefresh) {
            adapter.setEmptyView(errorView);
            adapter.setNewData(null);
        } else {
            if (page > 0) {
                page--;
                offset = page * pageSize;
            }
            adapter.loadMoreFail();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        dispatchChildClick((BaseLiveAdapter) adapter, view, position);
    }

    @Override
    public void onDestroyView() {
        // The subscription ends with the view, because refreshAnchor works on the list data.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void refreshAnchor(Anchor event) {
        if (event == null) {
            return;
        }
        List<Anchor> anchors = getAnchors();
        for (int i = 0; i < anchors.size(); i++) {
            if (anchors.get(i).getUserBase().getUid() == event.getUserBase().getUid()) {
                anchors.get(i).setLive(event.getLive());
                return;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        } else if (!isVisibleToUser && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Routes child clicks by view id: layout_live selects the item, fl_cover deselects it, and
     * ll_info follows the anchor; any other id is ignored.
     */
    protected void dispatchChildClick(BaseLiveAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.layout_live:
                adapter.onItemSelected(position);
                break;
            case R.id.fl_cover:
                adapter.onItemDeselected(position);
                break;
            case R.id.ll_info:
                followAnchor(position, adapter);
                break;
        }
    }

    /**
     * Full reload from the first page: clears the adapter selection to -1, shows the spinner,
     * resets paging and stamps the refresh time. The cast requires the subclass adapter to be a
     * BaseLiveAdapter.
     */
    protected void refreshData() {
        ((BaseLiveAdapter) adapter).selectedPosition = -1;
        mRefreshSl.setRefreshing(true);
        page = 0;
        offset = 0;
        updateRefreshTime();
        loadData(true);
    }
}
