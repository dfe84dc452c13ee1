/*
 * Bottom dialog, 280 dp tall, listing PK grades of anchors for a live room in pages of 30, with
 * pull-to-refresh, load-more and tap-to-invite. Every request goes through requestAnchors, which
 * fetches with the current offset and pageSize; reloadAnchors resets paging to the start, and
 * loadMoreAnchors derives the offset from pageIndex. handleAnchorList routes each result by its
 * refresh flag: a refresh replaces the list or shows the empty or network-error view, while a
 * load-more appends and advances the page, or ends or fails the footer. Tapping an item child
 * closes the dialog and opens PkInviteDialog for that anchor in the parent fragment's child
 * manager.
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
import androidx.fragment.app.Fragment;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.im.payload.pk.PkUser;
import com.lorbevia.sugar.data.model.PkGrade;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.live.adapter.PkAnchorAdapter;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.vm.PkViewModel;

import java.util.List;

/**
 * 我要PK——选择
 */

public class PkChooseDialog extends AppCompatDialogFragment {
    @BindView(R.id.rvAnchor)
    RecyclerView mAnchorRv;
    @BindView(R.id.refreshSl)
    SwipeRefreshLayout mRefreshSl;

    private Context context;
    private Unbinder unbinder;

    private NetErrorView netErrorView;
    private PkViewModel pkViewModel;

    /**
     * Room id from the "live_id" argument.
     */
    private long liveId;
    /**
     * Index of the last page loaded: 0 after a reload, and raised by one only by a non-empty
     * load-more.
     */
    private int pageIndex;
    private int pageSize = 30;
    /**
     * Start position sent with the next request: 0 on reload and (pageIndex + 1) * pageSize on
     * load-more.
     */
    private int offset;

    private PkAnchorAdapter anchorAdapter;

    /**
     * 处理请求列表结果
     *
     * @param refresh  是否需要刷新
     * @param response 请求结果
     */
    private void handleAnchorList(boolean refresh, ApiResponse<List<PkGrade>> response) {
        RecyclerView rv = mAnchorRv;
        SwipeRefreshLayout refreshLayout = mRefreshSl;
        PkAnchorAdapter adapter = anchorAdapter;
        List<PkGrade> data;

        // The spinner stops on every outcome, success or failure.
        refreshLayout.setRefreshing(false);

        if (response.isSuccess()) {
            data = response.getData();
            if (refresh) {
                if (data == null || data.isEmpty()) {
                    adapter.setEmptyView(R.layout.layout_empty_view, rv);
                    // A null list clears the items so the empty view just set becomes visible.
                    adapter.setNewData(null);
                } else {
                    adapter.setNewData(data);
                    // When the first page does not fill the list, load-more is turned off so it
                    // does not fire at once.
                    adapter.disableLoadMoreIfNotFullPage();
                }
            } else {
                if (data == null || data.isEmpty()) {
                    // An empty page means there is no more data, and the footer shows its end
                    // state.
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(data);
                    // pageIndex advances only on a non-empty page, so a retried load-more asks for
                    // the same offset.
                    pageIndex += 1;
                    adapter.loadMoreComplete();
                }
            }
        } else {
            if (refresh) {
                // On refresh failure the error view replaces the list; its retry goes to
                // onErrorRetry.
                adapter.setEmptyView(netErrorView);
                adapter.setNewData(null);
            } else {
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * Runs in onCreate, before any view is bound, and sets context, liveId, the fragment-scoped
     * view model and the adapter with its listeners.
     */
    private void initData() {
        context = getContext();
        liveId = getArguments().getLong("live_id");

        pkViewModel = ViewModelProviders.of(this).get(PkViewModel.class);

        anchorAdapter = new PkAnchorAdapter();
        anchorAdapter.setOnLoadMoreListener(this::loadMoreAnchors, mAnchorRv);
        anchorAdapter.setOnItemChildClickListener(this::onAnchorClick);
    }

    /**
     * Runs in onCreateDialog after binding, since it needs mAnchorRv and mRefreshSl.
     */
    private void initViews() {
        mAnchorRv.setLayoutManager(new LinearLayoutManager(context));
        anchorAdapter.bindToRecyclerView(mAnchorRv);

        mRefreshSl.setOnRefreshListener(this::reloadAnchors);

        // Created once per dialog and reused as the empty view whenever a refresh fails.
        netErrorView = new NetErrorView(context);
        netErrorView.setOnRefreshListener(this::onErrorRetry);
    }

    /**
     * 请求列表结果回调
     *
     * @param refresh  是否需要刷新
     * @param response 请求结果
     */
    private void onAnchorsLoaded(boolean refresh, ApiResponse response) {
        handleAnchorList(refresh, response);
    }

    /**
     * 点击item事件响应函数
     *
     * @param adapter  列表控制器
     * @param view     点击控件
     * @param position 点击位置
     */
    private void onAnchorClick(BaseQuickAdapter adapter, View view, int position) {
        PkUser user;
        UserBase ubase;

        // The dialog dismisses itself before the invite opens in the parent's manager.
        dismissAllowingStateLoss();
        ubase = anchorAdapter.getItem(position).getUser();

        user = new PkUser();
        user.setId(ubase.getUid());
        user.setShortId(ubase.getShortId());
        user.setUsername(ubase.getName());
        user.setAvatar(ubase.getAvatar());

        showInviteDialog(user);
    }

    /**
     * 点击网络出错重试
     *
     * @param view 触发控件
     */
    private void onErrorRetry(View view) {
        // Shows the spinner and reloads from the first page, the same path a pull-to-refresh
        // takes.
        SwipeRefreshLayout layout = mRefreshSl;

        layout.setRefreshing(true);
        reloadAnchors();
    }

    /**
     * 开始刷新列表
     */
    private void startRefresh() {
        SwipeRefreshLayout refreshLayout = mRefreshSl;

        refreshLayout.setRefreshing(true);
        reloadAnchors();
    }

    /**
     * 加载更多主播
     */
    private void loadMoreAnchors() {
        // Requests the page after the last loaded one: the first load-more asks from offset 30, the next from 60.
        offset = (pageIndex + 1) * pageSize;

        requestAnchors(false);
    }

    /**
     * The "live_id" key here is the one initData reads.
     */
    public static PkChooseDialog newInstance(long liveId) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);

        PkChooseDialog dialog = new PkChooseDialog();
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * 重新加载主播列表
     */
    private void reloadAnchors() {
        // Resetting offset to 0 makes a refresh always fetch the first page of 30.
        pageIndex = 0;
        offset = 0;
        pageSize = 30;
        requestAnchors(true);
    }

    /**
     * 展示邀请弹窗
     */
    private void showInviteDialog(PkUser user) {
        // Without a parent fragment the invite dialog is not shown, though this dialog has already
        // been dismissed.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            long liveId = this.liveId;
            PkInviteDialog targetDialog;
            targetDialog = PkInviteDialog.newInstance(liveId, user);

            FragmentManager fm = parentFragment.getChildFragmentManager();
            targetDialog.show(fm, "pkInviteDialog");
        }
    }

    /**
     * 请求主播列表
     *
     * @param refresh true，刷新列表；false，加载更多
     */
    private void requestAnchors(boolean refresh) {
        // Each call observes a new LiveData owned by this dialog, and the lambda carries the
        // refresh flag through to handleAnchorList.
        pkViewModel.fetchPkGrades2(liveId, offset, pageSize).observe(this, response -> onAnchorsLoaded(refresh, response));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.dialog_pk_choose, null);
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();

        // Unlike the other dialogs, the height is fixed at 280 dp so the list scrolls inside it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(280));
        window.setGravity(Gravity.BOTTOM);

        initViews();
        // Must follow initViews, which sets the refresh layout's listener and binds the adapter.
        startRefresh();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }

    /**
     * State loss is allowed here, and an IllegalStateException is logged with the dialog left
     * unshown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("PkChooseDialog", e.getLocalizedMessage());
        }
    }
}
