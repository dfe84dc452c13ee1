/*
 * Binds one row of a follow or fans list from a LiveUser: the user's avatar, short id, name, a
 * badge strip, a follow button, and an animated live marker shown only while the user is live. The
 * avatar area and follow button are registered as child click targets, and
 * BaseContactFragment.onItemChildClick handles their clicks. The live marker is decoded from an
 * asset on each bind, and a view tag ties the result to the row that asked for it.
 */
package com.lorbevia.sugar.ui.me.info.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.LiveUser;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.LabelView;

import java.util.LinkedList;

public class ContactInfoAdapter extends BaseQuickAdapter<LiveUser, BaseViewHolder> {
  /**
   * One list reused across every bind instead of allocating per row; it is cleared and refilled on
   * each convert, so it holds exactly the current row's three entries: gender background, level
   * icon, VIP level icon.
   */
  private final LinkedList<Object> badgeIcons = new LinkedList<>();

  public ContactInfoAdapter() {
    super(R.layout.item_contact_info);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, LiveUser item) {
    final AppCompatImageView avatarView = holder.getView(R.id.item_contact_avatar);
    final AppCompatTextView followButton = holder.getView(R.id.item_contact_follow);
    final SVGAImageView liveStateSiv = holder.getView(R.id.item_contact_live_view);
    final LabelView labelView = holder.getView(R.id.item_contact_label_view);

    // These ids must match the cases in BaseContactFragment.onItemChildClick, or taps on them
    // reach no handler.
    holder.addOnClickListener(R.id.item_contact_avatar_layout, R.id.item_contact_follow);

    // Clearing the tag here makes any decode still pending from an earlier bind of this view fail
    // its tag check and do nothing.
    if (item.getLive() == null) {
      liveStateSiv.setTag(R.id.item_contact_live_view, null);
      liveStateSiv.setVisibility(View.GONE);
      liveStateSiv.stopAnimation();
    } else {
      // Parsing completes asynchronously; this holder's view may by then show another row, so the
      // callback only touches it while it is still tagged with this item.
      liveStateSiv.setTag(R.id.item_contact_live_view, item);
      SVGAParser.Companion
          .shareParser()
          .decodeFromAssets(
              "svga/sg_living_avatar.svga",
              new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                  // An identity comparison, so a rebind of the same view with a different item,
                  // even an equal one, makes this callback skip.
                  if (liveStateSiv.getTag(R.id.item_contact_live_view) != item) {
                    return;
                  }
                  SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                  liveStateSiv.setVisibility(View.VISIBLE);
                  liveStateSiv.setImageDrawable(drawable);
                  liveStateSiv.startAnimation();
                }

                // A failed decode leaves the view as it was before the decode began.
                @Override
                public void onError() {}
              });
    }

    final UserBase user = item.getUser();

    // The short id is substituted into the localized uid_with_colon format string.
    holder.setText(
        R.id.item_contact_id,
        String.format(mContext.getString(R.string.uid_with_colon), user.getShortId()));
    holder.setText(R.id.item_contact_name, user.getName());

    // Gender is held as a string; only an exact match with the female constant's name picks the
    // female badge, and every other value gets the male badge.
    boolean isFemale = user.getGender().equals(Gender.female.name());

    GlideHelper.loadWithCustomTransform(
        mContext, user.getAvatar(), R.drawable.ic_default_avatar, R.drawable.mask_contact, avatarView);

    badgeIcons.clear();
    badgeIcons.add(isFemale ? R.drawable.bg_female_list : R.drawable.bg_male_list);
    badgeIcons.add(user.getLevelIcon());
    badgeIcons.add(user.getVipLevelIcon());

    labelView.setData(badgeIcons);

    Relation relation = item.getRelation();

    // 是否已关注
    boolean hasFollow = relation != null && relation.follow();

    // Disabling the button once followed keeps the fragment from sending another follow for this
    // row; BaseContactFragment flips the flag and redraws after a successful follow.
    followButton.setEnabled(!hasFollow);
    followButton.setText(hasFollow ? R.string.followed : R.string.follow);
  }
}
