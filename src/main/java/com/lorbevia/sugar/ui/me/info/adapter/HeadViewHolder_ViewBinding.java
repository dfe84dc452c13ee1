/*
 * Looks up each header view by id in the given source view, casts it, and stores it in the
 * matching HeadViewHolder field. It also clears those fields again on unbind. ButterKnife runs the
 * constructor when HeadViewHolder calls ButterKnife.bind. Any new @BindView field in
 * HeadViewHolder needs a matching assignment here and a matching null in unbind, or it stays
 * unset.
 */
package com.lorbevia.sugar.ui.me.info.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.widget.LabelView;
import com.lorbevia.sugar.ui.widget.SugarAvatarView;
import com.youth.banner.Banner;

public class HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; it is set to null after the first unbind, which
   * marks these bindings as cleared.
   */
  private HeadViewHolder target;

  @UiThread
  public HeadViewHolder_ViewBinding(HeadViewHolder target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is missing from
    // source or the view has a different type.
    target.photoAlbum = Utils.findRequiredViewAsType(source,R.id.view_head_photo_album, "field 'photoAlbum'", Banner.class);
    target.headImg = Utils.findRequiredViewAsType(source,R.id.view_head_head_img, "field 'headImg'", SugarAvatarView.class);
    target.nameTv = Utils.findRequiredViewAsType(source,R.id.view_head_name_tv, "field 'nameTv'", AppCompatTextView.class);
    target.liveStateSiv = Utils.findRequiredViewAsType(source,R.id.view_head_live_state_siv, "field 'liveStateSiv'", SVGAImageView.class);
    target.uidTv = Utils.findRequiredViewAsType(source,R.id.view_user_info_uid, "field 'uidTv'", AppCompatTextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source,R.id.view_head_location_tv, "field 'locationTv'", AppCompatTextView.class);
    target.labelView = Utils.findRequiredViewAsType(source,R.id.view_head_label, "field 'labelView'", LabelView.class);
    target.fansCountTv = Utils.findRequiredViewAsType(source,R.id.view_head_fan_tv, "field 'fansCountTv'", AppCompatTextView.class);
    target.followCountTv = Utils.findRequiredViewAsType(source,R.id.view_head_follow_tv, "field 'followCountTv'", AppCompatTextView.class);
    target.beansCountTv = Utils.findRequiredViewAsType(source,R.id.view_head_beans_tv, "field 'beansCountTv'", AppCompatTextView.class);
    target.sendCountTv = Utils.findRequiredViewAsType(source,R.id.view_head_send_tv, "field 'sendCountTv'", AppCompatTextView.class);
    target.bioTv = Utils.findRequiredViewAsType(source,R.id.view_head_bio_tv, "field 'bioTv'", AppCompatTextView.class);
    target.emptyGiftTv = Utils.findRequiredViewAsType(source,R.id.view_head_empty_gift_tv, "field 'emptyGiftTv'", AppCompatTextView.class);
    // Uses the untyped lookup because emptyView is declared as a plain View, so no cast is needed.
    target.emptyView = Utils.findRequiredView(source,R.id.view_head_empty_view, "field 'emptyView'");
    target.contentRootLl = Utils.findRequiredViewAsType(source,R.id.view_head_content_root_ll, "field 'contentRootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the member is cleared before the fields are nulled, so a
    // second unbind reaches the exception instead of clearing the fields twice.
    HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the header views, so they are not kept
    // alive by the holder once unbound.
    target.photoAlbum = null;
    target.headImg = null;
    target.nameTv = null;
    target.liveStateSiv = null;
    target.uidTv = null;
    target.locationTv = null;
    target.labelView = null;
    target.fansCountTv = null;
    target.followCountTv = null;
    target.beansCountTv = null;
    target.sendCountTv = null;
    target.bioTv = null;
    target.emptyGiftTv = null;
    target.emptyView = null;
    target.contentRootLl = null;
  }
}
