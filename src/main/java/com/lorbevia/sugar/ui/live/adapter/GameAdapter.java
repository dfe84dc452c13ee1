/*
 * Shows game banners as a title over a cover image loaded from the banner's URL with rounded
 * corners.
 */
package com.lorbevia.sugar.ui.live.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Banner;
import com.lorbevia.sugar.loader.GlideHelper;

public class GameAdapter extends BaseQuickAdapter<Banner, BaseViewHolder> {

  public GameAdapter() {
    super(R.layout.item_game);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, Banner item) {
    helper.setText(R.id.game_title, item.getTitle());
    AppCompatImageView ivGame = helper.getView(R.id.game_cover);
    // 16 is the corner value handed to the helper, and the same banner placeholder serves for both
    // drawables.
    GlideHelper.loadRoundedCornersAll(mContext, item.getImgUrl(), 16, R.drawable.ic_banner_place_holder, R.drawable.ic_banner_place_holder, ivGame);
  }
}
