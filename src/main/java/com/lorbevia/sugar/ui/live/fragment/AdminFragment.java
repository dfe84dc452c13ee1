/*
 * Shows the admins of one live room in a swipe-to-refresh list and lets the user remove an admin
 * or open a profile. initViews reads the arguments that newInstance wrote and builds the adapter
 * and view models. bindViews then attaches the adapter and the two fallback views, and initEvents
 * starts the first load. Every load goes from loadAdmins to showAdmins, which fills the list or
 * swaps in the empty or network-error view, and on success posts the admin count on the default
 * EventBus. A removal goes from removeAdmin to onRemoveAdminResult, which finds the row again by
 * uid.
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
import com.lorbevia.sugar.data.model.UserRelation;
import com.lorbevia.sugar.event.IntHolder;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.live.adapter.AdminAdapter;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.widget.EmptyView;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.vm.LiveUserViewModel;
import com.lorbevia.sugar.vm.LiveViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdminFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_l) SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.admin_rv) RecyclerView mAdminRv;
    private AdminAdapter adapter;
    private NetErrorView netErrorView;
    private EmptyView emptyView;

    private Unbinder unbinder;
    private Context context;

    private LiveViewModel liveViewModel;
    private LiveUserViewModel liveUserViewModel;
    /**
     * Set from the arguments in initViews; liveId keys every request, and adminLimit is the size
     * of the single page that loadAdmins asks for.
     */
    private long liveId;
    private int adminLimit;

    /**
     * initViews reads these keys from getArguments without a null check, so the fragment must be
     * created through this method.
     */
    public static AdminFragment newInstance(boolean anchor,long liveId,int adminLimit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_anchor",anchor);
        bundle.putLong("live_id",liveId);
        bundle.putInt("admin_limit",adminLimit);
        AdminFragment adminFragment = new AdminFragment();
        adminFragment.setArguments(bundle);

        return adminFragment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        context = getContext();
        Bundle bundle = getArguments();
        boolean anchor = bundle.getBoolean("is_anchor");
        liveId = bundle.getLong("live_id");
        adminLimit = bundle.getInt("admin_limit");

        adapter = new AdminAdapter(anchor);
        // Child clicks are dispatched by view id in onItemChildClick.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));

        // Both view models are scoped to this fragment, so their state is not shared with the
        // hosting activity.
        liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        liveUserViewModel = ViewModelProviders.of(this).get(LiveUserViewModel.class);
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this,view);

        mAdminRv.setLayoutManager(new LinearLayoutManager(context));
        mAdminRv.setHasFixedSize(true);
        mAdminRv.addItemDecoration(createItemDecoration());

        // This uses the adapter built in initViews, so initViews has to run before bindViews.
        adapter.bindToRecyclerView(mAdminRv);
        mRefreshSl.setOnRefreshListener(() -> refresh());
        // Both fallback views are created once and later handed to the adapter as its empty view,
        // depending on how a load ended.
        netErrorView = new NetErrorView(context);
        netErrorView.setOnRefreshListener(v -> onNetErrorRetry(v));
        emptyView = new EmptyView(context);
        emptyView.setOnRefreshListener(v -> onEmptyRetry(v));
    }

    @Override
    protected void initEvents() {
        // Setting refreshing in code does not fire the refresh listener, so the spinner is turned
        // on here by hand; showAdmins turns it off.
        mRefreshSl.setRefreshing(true);
        loadAdmins();
    }

    private void refresh() {
        loadAdmins();
    }

    /**
     * The retry views turn the spinner on themselves, whereas pull-to-refresh already shows it
     * before refresh runs.
     */
    private void onNetErrorRetry(View v) {
        mRefreshSl.setRefreshing(true);
        refresh();
    }

    private void onEmptyRetry(View v) {
        mRefreshSl.setRefreshing(true);
        refresh();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the remove button and the avatar are handled; a click on any other child id does
        // nothing.
        UserRelation userRelation = this.adapter.getItem(position);
        long uid = userRelation.getUser().getUid();
        int id = view.getId();
        switch (id) {
            case R.id.admin_tv_remove:
                removeAdmin(uid, position);
                break;
            case R.id.admin_iv_avatar:
                openUserInfo(uid);
                break;
        }
    }

    /**
     * The row is removed by its current position, looked up by uid when the result arrives. Once
     * the last admin is gone, the empty view is shown instead of a blank list.
     */
    private void onRemoveAdminResult(int position, ApiResponse response) {
        if (response.isSuccess()) {
            // position is -1 when indexOfAdmin no longer finds the uid, for example after a
            // refresh replaced the list; the empty check still runs.
            if (position >= 0) {
                adapter.remove(position);
            }
            List<UserRelation> admins = adapter.getData();
            if (admins.isEmpty()) {
                // The empty view is set before the data is cleared, so the emptied list shows it
                // at once.
                adapter.setEmptyView(emptyView);
                adapter.setNewData(null);
            }
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    private void openUserInfo(long uid) {
        startActivity(UserInfoActivity.createIntent(getContext(),uid));
    }

    private void showAdmins(ApiResponse<List<UserRelation>> response) {
        mRefreshSl.setRefreshing(false);
        if (response.isSuccess()) {
            List<UserRelation> admins = response.getData();
            // adminNum stays 0 for a null or empty list, so the event reports 0 instead of being
            // skipped.
            int adminNum = 0;
            if (admins == null || admins.isEmpty()) {
                adapter.setEmptyView(emptyView);
                adapter.setNewData(null);
            } else {
                adapter.setNewData(admins);
                adminNum = admins.size();
            }
            IntHolder intHolder = new IntHolder(adminNum);
            // 发送当前管理员人数
            EventBus.getDefault().post(intHolder);
        } else {
            // A failed load only swaps in the retry view; no count event is posted, so listeners
            // keep the last count they received.
            adapter.setEmptyView(netErrorView);
            adapter.setNewData(null);
        }
    }

    private void removeAdmin(long uid,int position) {
        // The row index is looked up when the response arrives because rows can shift while the
        // request is pending. Example: uid 7 sits at row 0 and uid 9 at row 1, and the user
        // removes 9 and then 7. If the result for 7 lands first, 9 moves to row 0, so indexOfAdmin
        // returns 0 for it. The fragment is the lifecycle owner, so the callback stops once it is
        // destroyed.
        liveUserViewModel.setAdmin2(liveId, uid, false)
                         .observe(this, response -> onRemoveAdminResult(indexOfAdmin(uid), response));
    }

    /**
     * A linear scan that returns the first row holding the uid, or -1 if no row does; if a uid is
     * duplicated, the lowest index wins.
     */
    private int indexOfAdmin(long uid) {
        List<UserRelation> admins = adapter.getData();
        for (int i = 0; i < admins.size(); i++) {
            if (admins.get(i).getUser().getUid() == uid) {
                return i;
            }
        }
        return -1;
    }

    private void loadAdmins() {
        // Start 0 and adminLimit follow the offset and page-size shape used by fetchAudiences2, so
        // the whole list comes from one request with no load-more.
        liveViewModel.fetchAdmins2(liveId, 0, adminLimit)
                     .observe(this, response -> showAdmins(response));
    }

    private LinearItemDecoration createItemDecoration() {
        // A 30 dp margin, converted to pixels for the screen density, and the split-line color
        // give the vertical dividers.
        int margin = DensityUtils.dpToPx(30);
        int color = context.getResources().getColor(R.color.splitLineColor);
        return new LinearItemDecoration(context, LinearLayoutManager.VERTICAL, margin, color);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if bindViews never ran; unbinding clears the bound fields so the
        // destroyed view is no longer held.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_admin;
    }
}
