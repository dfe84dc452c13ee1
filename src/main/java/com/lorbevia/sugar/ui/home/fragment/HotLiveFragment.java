/*
 * Shows the hot live list as a two-column grid. The first-page response carries both anchors and
 * banners; the banner image URLs are merged into one HotBanner item inserted into the list. A
 * bulletin header appears above the grid only while bulletins exist. bindViews builds the header
 * once, and each loadData result passes through handleHotResult to updateAnchors, which either
 * replaces the list on refresh or appends a page. The banners field is shared by the result path
 * and by banner clicks, so clicks always use the list from the latest refresh.
 */
package com.lorbevia.sugar.ui.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.Banner;
import com.lorbevia.sugar.data.model.Bulletin;
import com.lorbevia.sugar.data.model.HotBanner;
import com.lorbevia.sugar.data.model.LiveHotData;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.home.FixCrashGridLayoutManager;
import com.lorbevia.sugar.ui.home.adapter.HotLiveAdapter;
import com.lorbevia.sugar.ui.widget.bulletinview.BulletinView;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public class HotLiveFragment extends BaseLiveFragment {
  private BulletinView bulletinView;
  private View       headerView;
  private List<Banner> banners;

  public static HotLiveFragment newInstance() {
    return new HotLiveFragment();
  }

  @Override
  protected void bindViews(View view) {
    super.bindViews(view);
    // Sets 5dp of horizontal padding on both sides and keeps the existing top and bottom padding.
    mAnchorRv.setPadding(DensityUtils.dpToPx(5),
        mAnchorRv.getPaddingTop(),
        DensityUtils.dpToPx(5),
        mAnchorRv.getPaddingBottom());

    // The header is inflated here but is added to the adapter only when bulletins arrive.
    headerView = createBulletinHeader();
    ((HotLiveAdapter) adapter).setBannerListener(position -> onBannerClicked(position));
  }

  @Override
  protected void lazyLoadData() {
    observeHotData();
    super.lazyLoadData();
  }

  private void observeHotData() {
    miscViewModel.getBulletins().observe(this, response -> onBulletinDataLoaded(response));
  }

  @Override
  protected void loadData(boolean refresh) {
    anchorViewModel.getHotData(offset, pageSize)
        .observe(this, response -> onHotResult(refresh, response));
  }

  @Override
  protected BaseQuickAdapter createAdapter() {
    return new HotLiveAdapter(null);
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    return new FixCrashGridLayoutManager(context, 2);
  }

  @Override
  protected List<Anchor> getAnchors() {
    return ((HotLiveAdapter) adapter).getAnchors();
  }

  @Override
  public void onDestroyView() {
    // The null check covers the case where createBulletinHeader never ran.
    if (bulletinView != null) {
      bulletinView.stop();
    }
    super.onDestroyView();
  }

  @Override
  protected void onAnchorClick(View view, int position) {
    handleItemClick(view, position);
  }

  /**
   * A failed response leaves the header as it is. A non-empty list replaces the bulletins and adds
   * the header only when no header is attached yet, so repeated loads never add it twice. A null
   * or empty list removes it. getHeaderLayoutCount counts any header, so this relies on headerView
   * being the only one.
   */
  private void onBulletinDataLoaded(ApiResponse response) {
    if (response.isSuccess()) {
      List<Bulletin> data = (List<Bulletin>) response.getData();
      if (data != null && !data.isEmpty()) {
        bulletinView.clear();
        bulletinView.addBulletins(data);
        if (adapter.getHeaderLayoutCount() == 0) {
          adapter.addHeaderView(headerView);
        }
      } else {
        if (adapter.getHeaderLayoutCount() > 0) {
          adapter.removeHeaderView(headerView);
        }
      }
    }
  }

  private void onHotResult(boolean refresh, ApiResponse response) {
    handleHotResult(refresh, response);
  }

  private void handleHotResult(boolean refresh, ApiResponse<LiveHotData> response) {
    // The refresh spinner is stopped on both success and failure.
    mRefreshSl.setRefreshing(false);
    if (response.isSuccess()) {
      LiveHotData data = response.getData();
      // Banners are taken only from a refresh response, and later pages keep the previous list. A
      // null list becomes empty, so later checks see an empty list rather than null.
      if (refresh) {
        banners = data.getBanners();
        if (banners == null) {
          banners = new ArrayList<>();
        }
      }
      updateAnchors(refresh, data.getAnchors());
    } else {
      handleLoadFailure(refresh);
    }
  }

  private void updateAnchors(boolean refresh, List<Anchor> data) {
    if (refresh) {
      // The empty view is used only when both anchors and banners are empty. A refresh with no
      // anchors but some banners still sets the list and inserts the banner item.
      if ((data == null || data.isEmpty()) && (banners == null || banners.isEmpty())) {
        adapter.setEmptyView(emptyView);
        adapter.setNewData(null);
      } else {
        // clear the empty view before showing the new data
        if (adapter.getEmptyView() != null) {
          ((ViewGroup) adapter.getEmptyView()).removeAllViews();
        }
        adapter.setNewData(data);
        if (banners != null && !banners.isEmpty()) {
          List<String> urls = new ArrayList<>();
          for (Banner banner : banners) {
            urls.add(banner.getImgUrl());
          }
          ((HotLiveAdapter) adapter).addItem(6, new HotBanner(urls));
        }
        adapter.disableLoadMoreIfNotFullPage();
      }
    } else {
      // An empty later page ends load-more. A non-empty page is passed through removeExisting
      // against the current list, then appended, and load-more is marked complete.
      if (data == null || data.isEmpty()) {
        adapter.loadMoreEnd();
      } else {
        removeExisting(adapter.getData(), data);
        adapter.addData(data);
        adapter.loadMoreComplete();
      }
    }
  }

  private View createBulletinHeader() {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_hot_live_header, null);
    bulletinView = view.findViewById(R.id.bulletin_view);
    bulletinView.setOnBulletinClickListener(bulletin -> onBulletinClicked(bulletin));
    return view;
  }

  private void onBulletinClicked(Bulletin bulletin) {
    int type = bulletin.getType();
    // Types 0 to 3 all open the bulletin's jump URL; any other type is ignored.
    switch (type) {
      case 0:
        PageRouter.openPage(this, bulletin.getJumpUrl());
        break;
      case 1:
        PageRouter.openPage(this, bulletin.getJumpUrl());
        break;
      case 2:
        PageRouter.openPage(this, bulletin.getJumpUrl());
        break;
      case 3:
        PageRouter.openPage(this, bulletin.getJumpUrl());
        break;
      default:
        break;
    }
  }

  private void onBannerClicked(int position) {
    // The position must fall inside the banner list from the last refresh; other positions are
    // ignored.
    if (banners != null && !banners.isEmpty() && position < banners.size()) {
      PageRouter.openPage(this, banners.get(position).getJumpUrl());
    }
  }

  private void handleItemClick(View view, int position) {
    if (ViewClickUtils.isFastDoubleClick(view)) return;
    // Adapter items are of mixed types, and only type 1 is cast to Anchor and played, so a tap on
    // the banner item does nothing here.
    MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
    if (entity == null) return;
    if (entity.getItemType() == 1) {
      // The adapter position is converted by getAnchorPosition before playback, because the list
      // also holds the banner item.
      position = ((HotLiveAdapter) adapter).getAnchorPosition(position);
      startLivePlay(position, (Anchor) entity);
    }
  }
}
