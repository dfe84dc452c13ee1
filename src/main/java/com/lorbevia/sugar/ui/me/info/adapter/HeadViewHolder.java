/*
 * Holds direct references to every view in the user info header, such as the photo banner, avatar,
 * name, live marker, uid, location, badges, counts, bio and empty-gift views. The fields are
 * public so the code that binds the header can set them without getters. The constructor fills
 * them all at once through ButterKnife.
 */
package com.lorbevia.sugar.ui.me.info.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.LabelView;
import com.lorbevia.sugar.ui.widget.SugarAvatarView;
import com.youth.banner.Banner;

public class HeadViewHolder extends RecyclerView.ViewHolder {
  /**
   * Each annotation pairs a field with a layout id, and HeadViewHolder_ViewBinding assigns each
   * one from that id.
   */
  @BindView(R.id.view_head_photo_album) public Banner photoAlbum;
  @BindView(R.id.view_head_head_img) public SugarAvatarView headImg;
  @BindView(R.id.view_head_name_tv) public AppCompatTextView nameTv;
  @BindView(R.id.view_head_live_state_siv) public SVGAImageView liveStateSiv;
  @BindView(R.id.view_user_info_uid) public AppCompatTextView uidTv;
  @BindView(R.id.view_head_location_tv) public AppCompatTextView locationTv;
  @BindView(R.id.view_head_label) public LabelView labelView;
  @BindView(R.id.view_head_fan_tv) public AppCompatTextView fansCountTv;
  @BindView(R.id.view_head_follow_tv) public AppCompatTextView followCountTv;
  @BindView(R.id.view_head_beans_tv) public AppCompatTextView beansCountTv;
  @BindView(R.id.view_head_send_tv) public AppCompatTextView sendCountTv;
  @BindView(R.id.view_head_bio_tv) public AppCompatTextView bioTv;
  @BindView(R.id.view_head_empty_gift_tv) public AppCompatTextView emptyGiftTv;
  @BindView(R.id.view_head_empty_view) public View emptyView;
  @BindView(R.id.view_head_content_root_ll) public LinearLayout contentRootLl;

  public HeadViewHolder(View itemView) {
    super(itemView);
    // ButterKnife locates the matching HeadViewHolder_ViewBinding class and runs its constructor.
    // A required view that is missing from itemView makes the lookup throw here, not later when
    // the field is first used.
    ButterKnife.bind(this,itemView);
  }
}
