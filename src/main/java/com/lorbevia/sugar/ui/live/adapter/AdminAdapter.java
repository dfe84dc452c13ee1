/*
 * Fills admin list rows from UserRelation items, showing the user's short id, name, a gender icon,
 * a level icon and the avatar. A remove button is shown or hidden on every row according to the
 * flag given at construction. Taps on the avatar and on the remove button are reported through
 * BaseQuickAdapter's child-click callback, so the screen decides what each tap does.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.UserRelation;
import com.lorbevia.sugar.loader.GlideHelper;

public class AdminAdapter extends BaseQuickAdapter<UserRelation, BaseViewHolder> {
  /**
   * Fixed for the adapter's lifetime; every row uses the same value.
   */
  private boolean showRemove;

  public AdminAdapter(boolean showRemove) {
    super(R.layout.item_admin);
    this.showRemove = showRemove;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, UserRelation item) {
    AppCompatTextView tvRemove = helper.getView(R.id.admin_tv_remove);
    // Set on every bind because recycled rows keep whatever visibility they had before.
    tvRemove.setVisibility(showRemove ? View.VISIBLE : View.GONE);
    helper.addOnClickListener(R.id.admin_iv_avatar, R.id.admin_tv_remove);
    UserBase userBase = item.getUser();
    // The short id is inserted into the id_formatter string resource.
    helper.setText(R.id.admin_tv_id, String.format(mContext.getString(R.string.id_formatter), userBase.getShortId()));
    helper.setText(R.id.admin_tv_name, userBase.getName());
    // Any gender string other than the female constant's name, including an unknown one, gets the
    // male icon.
    boolean female = userBase.getGender().equals(Gender.female.name());
    AppCompatImageView ivGender = helper.getView(R.id.iv_gender);
    ivGender.setImageResource(female ? R.drawable.ic_sex_female : R.drawable.ic_sex_male);
    AppCompatImageView ivLevel = helper.getView(R.id.iv_level);
    GlideHelper.loadImage(mContext, userBase.getLevelIcon(), ivLevel);
    AppCompatImageView ivAvatar = helper.getView(R.id.admin_iv_avatar);
    // The two drawables are passed to the helper alongside the avatar URL.
    GlideHelper.loadWithCustomTransform(mContext, userBase.getAvatar(), R.drawable.ic_avatar_place_holder, R.drawable.ic_cover_place_holder, ivAvatar);
  }
}
