/*
 * Fills rows of a gift ranking, where the row's layout position is its rank. Each row shows either
 * the first-seat label or how many coins it trails the row above. The avatar, name, and gender and
 * level labels come from the ranked user. Users with a live value also get an animated avatar
 * frame decoded from an asset. Taps on the avatar frame go through BaseQuickAdapter's child-click
 * callback.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.GiftRank;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.LabelView;
import com.lorbevia.sugar.util.NumberFormatter;

import java.util.LinkedList;

/**
 * 本时贡献时榜
 */
public class HourRankAdapter extends BaseQuickAdapter<GiftRank, BaseViewHolder> {
  /**
   * Shared by every row and cleared before each bind; it holds the gender icon, then the level
   * icon.
   */
  private final LinkedList<Object> labels = new LinkedList<>();

  public HourRankAdapter() {
    super(R.layout.item_hour_rank);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, final GiftRank item) {
    final AppCompatTextView rankTv = helper.getView(R.id.tv_rank);
    final AppCompatTextView nameTv = helper.getView(R.id.hour_rank_tv_name);
    final AppCompatTextView leftTv = helper.getView(R.id.tv_left);
    final AppCompatTextView diamondsTv = helper.getView(R.id.tv_diamonds);
    final AppCompatImageView avatarTv = helper.getView(R.id.hour_rank_iv_avatar);
    final LabelView labelView = helper.getView(R.id.lv_identity);
    // 动态头像框
    final SVGAImageView svgLoading = helper.getView(R.id.hour_rank_svg_iv_loading);
    helper.addOnClickListener(R.id.frame_rank_avatar);

    // Rank is zero-based; the first row shows "1".
    int rank = helper.getLayoutPosition();
    rankTv.setText(String.valueOf(rank + 1));
    // The top row shows the first-seat text with a diamond icon and hides the gap label.
    if (rank == 0) {
      diamondsTv.setText(R.string.first_seat);
      diamondsTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_diamond, 0, 0, 0);
      leftTv.setVisibility(View.GONE);
    } else {
      diamondsTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin, 0, 0, 0);
      leftTv.setText(R.string.behind_left);
      leftTv.setVisibility(View.VISIBLE);
      // The gap is the previous row's count minus this row's count. For example, 1200 above and
      // 900 here gives 300, formatted by formatCappedCount.
      diamondsTv.setText(NumberFormatter.formatCappedCount(mData.get(rank - 1).getCount() - item.getCount()));
    }

    // Clearing the tag also stops a parse started for an earlier item from showing its frame on
    // this recycled row.
    if (item.getLive() == null) {
      svgLoading.setTag(null);
      svgLoading.setVisibility(View.GONE);
      svgLoading.stopAnimation();
    } else {
      // The parse finishes asynchronously, so the frame is shown only while the row is still
      // tagged with this user.
      svgLoading.setTag(item);
      // The asset is decoded on every bind through the shared parser, and the result arrives in
      // the callback.
      SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_living_avatar.svga", new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
          if (svgLoading.getTag() != item) {
            return;
          }
          // The drawable wraps the decoded animation and is started only after it is visible.
          SVGADrawable drawable = new SVGADrawable(videoItem);
          svgLoading.setVisibility(View.VISIBLE);
          svgLoading.setImageDrawable(drawable);
          svgLoading.startAnimation();
        }

        @Override
        public void onError() {

        }
      });
    }

    UserBase user = item.getUser();
    nameTv.setText(user.getName());
    GlideHelper.loadWithCustomTransform(
        mContext, user.getAvatar(),
        R.drawable.ic_avatar_place_holder,
        R.drawable.ic_cover_place_holder,
        avatarTv);
    // Any gender string other than the female constant's name shows the male icon.
    boolean female = user.getGender().equals(Gender.female.name());
    labels.clear();
    labels.add(female ? R.drawable.ic_sex_female : R.drawable.ic_sex_male);
    labels.add(user.getLevelIcon());
    labelView.setData(labels);
  }
}
