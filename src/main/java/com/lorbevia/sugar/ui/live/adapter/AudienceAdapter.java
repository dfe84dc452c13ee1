/*
 * Fills audience list rows with a user's short id, name, gender and level labels, avatar, and a
 * follow button. The follow button depends on the current user from UserManager. It is hidden on
 * the viewer's own row. On other rows it reflects the relation state. Taps on the avatar and the
 * follow button go to the screen through BaseQuickAdapter's child-click callback.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.UserRelation;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.LabelView;

import java.util.LinkedList;

public class AudienceAdapter extends BaseQuickAdapter<UserRelation, BaseViewHolder> {
  /**
   * One list is shared by all rows and refilled on each bind, so every bind first clears it and
   * then adds the gender icon followed by the level icon.
   */
  private final LinkedList<Object> labels = new LinkedList<>();

  public AudienceAdapter() {
    super(R.layout.item_audience);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, UserRelation item) {
    LabelView labelView = helper.getView(R.id.lv_name_and_level);
    AppCompatImageView ivAvatar = helper.getView(R.id.audience_iv_avatar);
    AppCompatTextView tvFollow = helper.getView(R.id.tv_follow);
    SVGAImageView svgIvLoading = helper.getView(R.id.audience_svg_iv_loading);
    helper.addOnClickListener(R.id.audience_iv_avatar, R.id.tv_follow);
    UserBase userBase = item.getUser();
    helper.setText(R.id.audience_tv_id, String.format(mContext.getString(R.string.id_formatter), userBase.getShortId()));
    helper.setText(R.id.audience_tv_name, userBase.getName());
    // Only an exact match with the female constant's name picks the female icon; anything else
    // shows male.
    boolean female = userBase.getGender().equals(Gender.female.name());
    labels.clear();
    labels.add(female ? R.drawable.ic_sex_female : R.drawable.ic_sex_male);
    labels.add(userBase.getLevelIcon());
    labelView.setData(labels);
    GlideHelper.loadWithCustomTransform(mContext, userBase.getAvatar(), R.drawable.ic_avatar_place_holder, R.drawable.ic_cover_place_holder, ivAvatar);
    User user = UserManager.getInstance().getUser();
    // INVISIBLE rather than GONE keeps the button's space, so the viewer's own row lines up with
    // the others.
    if (userBase.getUid() == user.getUid()) {
      tvFollow.setVisibility(View.INVISIBLE);
    } else {
      tvFollow.setVisibility(View.VISIBLE);
      Relation relation = item.getRelation();
      // A null relation counts as not followed. For example, a followed user's row shows the
      // followed text and a disabled button, so it cannot be tapped again.
      boolean follow = relation != null && relation.follow();
      tvFollow.setEnabled(!follow);
      tvFollow.setText(follow ? R.string.followed : R.string.follow);
    }
  }
}
