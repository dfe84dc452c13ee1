/*
 * Shows a paged, pull-to-refresh list of users linked to one user, either the follow list or the
 * fans list as getMode picks, and lets the viewer follow someone from a row. Subclasses supply
 * only the mode and the user id. initViews creates the view model and adapter, and bindViews wires
 * up the list and status views before making the first request. Each request observes a new
 * LiveData from RelationViewModel, and handleResult turns its result into adapter updates. The
 * page and offset fields track progress and are shared by every request; a load-more moves them
 * forward before asking and moves them back if it fails.
 */
package com.lorbevia.sugar.ui.me.info.fragment;

import android.content.Context;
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Live;
import com.lorbevia.sugar.data.model.LiveUser;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.ui.base.LazyFragment;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.me.info.adapter.ContactInfoAdapter;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.widget.EmptyView;
import com.lorbevia.sugar.ui.widget.NetErrorView;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.ArrayList;
import java.util.List;

/** Description: 关注和粉丝列表基类 */
public abstract class BaseContactFragment extends LazyFragment {
  @BindView(R.id.fragment_base_contact_rv) RecyclerView contactRv;
  @BindView(R.id.fragment_base_contact_refresh) SwipeRefreshLayout contactRefresh;

  private Unbinder unbinder;
  /**
   * This is both the number of users asked for per request and the step between offsets.
   */
  private int pageSize = 30;
  /**
   * The page index, counting from zero; it is reset by refresh and moved by loadNextPage and by a
   * failed load-more.
   */
  private int page;
  private int offset;
  /**
   * Cached from getMode in initViews, so loadData switches on a value that is fixed for the
   * fragment's life.
   */
  private int mode;
  protected Context context;
  private ContactInfoAdapter adapter;
  private RelationViewModel relationViewModel;

  private NetErrorView netErrorView;
  private EmptyView emptyView;

  // 0: follow list, 1: fans list
  protected abstract int getMode();

  protected abstract long getUserId();

  class Live2 extends Live {
    protected Live2() {
      super(null);
    }
  }

  /**
   * The page advances before the request; a failed load-more rolls it back.
   */
  private void loadNextPage() {
    // For example, from page 0 this sets page 1 and offset 30; if that request fails, handleResult
    // restores page 0 and offset 0.
    page++;
    offset = page * pageSize;
    loadData(false);
  }

  private void refresh() {
    page = 0;
    offset = 0;
    loadData(true);
  }

  /**
   * The status views are created in code, so they get full width, wrapped height and centred
   * content here before being used as the adapter's empty view.
   */
  private void setupStatusLayout(LinearLayoutCompat linearLayout) {
    ViewGroup.LayoutParams lp =
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    linearLayout.setLayoutParams(lp);
    linearLayout.setGravity(Gravity.CENTER);
  }

  /**
   * The refresh flag is captured by the observer lambda, so each response is handled as a refresh
   * or an append to match the request that produced it.
   */
  private void loadData(boolean refresh) {
    switch (mode) {
      case 0:
        relationViewModel
            .fetchFollows2(getUserId(), offset, pageSize)
            .observe(this, apiResponse -> onFollowListResult(refresh, apiResponse));
        break;
      case 1:
        relationViewModel
            .fetchFans2(getUserId(), offset, pageSize)
            .observe(this, apiResponse -> onFansListResult(refresh, apiResponse));
        break;
      default:
        break;
    }
  }

  /**
   * The Relation object is passed through so that a success can update this same row's relation in
   * place.
   */
  private void followUser(Relation relation, long uid) {
    relationViewModel
        .follow2(true, uid)
        .observe(this, apiResponse -> onFollowResult(relation, apiResponse));
  }

  // 处理数据

  private void handleResult(boolean refresh, ApiResponse<List<LiveUser>> apiResponse) {
    // The spinner is stopped whether the request succeeded or failed.
    contactRefresh.setRefreshing(false);

    if (apiResponse.isSuccess()) {
      handleListResult(refresh, apiResponse);
    } else {
      // Only a load-more rolls back the page, since a refresh already set it to zero.
      if (!refresh) {
        page--;
        offset = page * pageSize;
        adapter.loadMoreFail();
      }
      netErrorView.setVisibility(View.VISIBLE);
      adapter.setEmptyView(netErrorView);

      ToastUtils.showToast(apiResponse.getMessage());
    }
  }

  private void handleListResult(boolean refresh, ApiResponse<List<LiveUser>> apiResponse) {
    // A null list is handled as an empty one, so a refresh shows the empty view and a load-more
    // ends paging.
    List<LiveUser> data = apiResponse.getData();

    if (data == null) {
      data = new ArrayList<>();
    }

    if (refresh) {
      adapter.setNewData(data);
      // Turns off load-more when the first page does not fill the list, so the adapter does not
      // request a second page straight away.
      adapter.disableLoadMoreIfNotFullPage();

      if (data.isEmpty()) {
        emptyView.setVisibility(View.VISIBLE);
        adapter.setEmptyView(emptyView);
      }
    } else {
      // Load-more stops only on an empty page; a short non-empty page is appended, and the next
      // request is what ends paging.
      if (data.isEmpty()) {
        adapter.loadMoreEnd();
      } else {
        adapter.addData(data);
        adapter.loadMoreComplete();
      }
    }
  }

  // 打开个人主页
  private void openUserInfo(long uid) {
    startActivity(UserInfoActivity.createIntent(context, uid));
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    // The adapter and context are created here because bindViews uses both of them.
    context = getContext();
    mode = getMode();
    relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    adapter = new ContactInfoAdapter();

    adapter.setOnLoadMoreListener(this::onLoadMore, contactRv);
    adapter.setOnItemChildClickListener(this::onItemChildClick);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_base_contact;
  }



  @Override
  protected void lazyLoadData() {}

  @Override
  protected void bindViews(View rootView) {
    // The returned Unbinder is kept so onDestroyView can clear the bound views.
    unbinder = ButterKnife.bind(this, rootView);

    contactRv.setLayoutManager(new LinearLayoutManager(context));
    contactRv.setHasFixedSize(true);
    adapter.bindToRecyclerView(contactRv);
    contactRefresh.setOnRefreshListener(this::onRefresh);

    netErrorView = new NetErrorView(context);

    setupStatusLayout(netErrorView);

    netErrorView.setOnRefreshListener(this::onNetRetry);

    emptyView = new EmptyView(context);

    setupStatusLayout(emptyView);

    emptyView.setOnRefreshListener(this::onEmptyRetry);

    // Views and listeners are all in place by this point, so the first page can load and its
    // result can be shown.
    refresh();
  }

  private void onItemChildClick(BaseQuickAdapter ada, View view, int position) {
    // The row's own LiveUser is read back from the adapter by position.
    LiveUser item = adapter.getItem(position);
    UserBase user = item.getUser();
    Relation relation = item.getRelation();
    long uid = user.getUid();

    switch (view.getId()) {
      case R.id.item_contact_avatar_layout:
        // A live user's avatar opens their live room, and any other user's avatar opens their
        // profile.
        if (item.getLive() == null){
          openUserInfo(uid);
        } else {
          PageRouter.openLive(context, this, uid);
        }

        break;
      case R.id.item_contact_follow:
        followUser(relation, uid);

        break;
      default:
        break;
    }
  }

  private void onLoadMore() {
    loadNextPage();
  }

  private void onRefresh() {
    refresh();
  }

  /**
   * This and onFansListResult both pass straight to handleResult, so the two lists share the same
   * result handling.
   */
  private void onFollowListResult(boolean refresh, ApiResponse apiResponse) {
    handleResult(refresh, apiResponse);
  }

  private void onFansListResult(boolean refresh, ApiResponse apiResponse) {
    handleResult(refresh, apiResponse);
  }

  private void onFollowResult(Relation relation, ApiResponse apiResponse) {
    if (apiResponse.isSuccess()) {
      // The flag is set on the Relation object held by the row, and the redraw then makes
      // ContactInfoAdapter show the button as followed and disabled.
      relation.setFollow(true);
      adapter.notifyDataSetChanged();
    } else {
      ToastUtils.showToast(apiResponse.getMessage());
    }
  }

  private void onNetRetry(View v) {
    // Both retry handlers turn the spinner back on and hide their status view before reloading
    // from the first page.
    contactRefresh.setEnabled(true);
    contactRefresh.setRefreshing(true);
    netErrorView.setVisibility(View.GONE);
    refresh();
  }

  private void onEmptyRetry(View v) {
    contactRefresh.setEnabled(true);
    contactRefresh.setRefreshing(true);
    emptyView.setVisibility(View.GONE);
    refresh();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The null check covers the case where the view was destroyed before bindViews ran.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
