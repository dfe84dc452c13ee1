/*
 * Binds search-result users to a row with avatar, id, nickname, badges and a follow button, and
 * plays an avatar animation for users who are live. The animation is decoded asynchronously from
 * an asset and guarded by the view's tag. The badge list is one shared buffer, refilled on each
 * bind. The follow button depends on the logged-in user from UserManager and on the item's
 * Relation.
 */
package com.lorbevia.sugar.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.LabelView;

import java.util.LinkedList;

public class SearchAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {

    /**
     * A scratch list reused by every convert call; it is cleared and refilled before it is handed
     * to the label view. Object lets it hold drawable ids alongside whatever the icon getters
     * return.
     */
    private final LinkedList<Object> badges = new LinkedList<>();

    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Anchor item) {
        AppCompatImageView ivAvatar = helper.getView(R.id.iv_avatar);
        LabelView labelView = helper.getView(R.id.label_view);
        TextView textFollow = helper.getView(R.id.text_follow);
        SVGAImageView glArea = helper.getView(R.id.sg_area);
        helper.addOnClickListener(R.id.ll_search_user, R.id.text_follow);
        if (item.getLive() != null) {
            // The animation is parsed asynchronously, so a recycled holder can receive a callback
            // meant for an earlier item; it is used only while the view is still tagged with it.
            glArea.setTag(item);
            // Both callbacks may arrive after convert has returned; onError does nothing.
            SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_living_avatar.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (glArea.getTag() != item) {
                        return;
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    glArea.setVisibility(View.VISIBLE);
                    glArea.setImageDrawable(drawable);
                    glArea.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } else {
            // Clearing the tag makes any decode still in flight for an earlier item drop its
            // result; the view is then hidden and stopped for a row that is not live.
            glArea.setTag(null);
            glArea.setVisibility(View.GONE);
            glArea.stopAnimation();
        }
        // There is no null check here: every item must carry a UserBase with a gender.
        UserBase userBase = item.getUserBase();
        // The short id fills the format argument of the uid string resource.
        helper.setText(R.id.text_id, String.format(mContext.getString(R.string.uid), userBase.getShortId()));
        helper.setText(R.id.text_nickname, userBase.getName());
        // Any gender value other than the female enum's name gets the male icon.
        boolean female = userBase.getGender().equals(Gender.female.name());
        GlideHelper.loadWithCustomTransform(mContext, userBase.getAvatar(), R.drawable.ic_placeholder_avatar,
                R.drawable.ic_avatar_default, ivAvatar);

        badges.clear();
        // Badge order is gender icon, level icon, then VIP level icon.
        badges.add(female ? R.drawable.ic_female : R.drawable.ic_male);
        badges.add(userBase.getLevelIcon());
        badges.add(userBase.getVipLevelIcon());
        labelView.setData(badges);
        User user = UserManager.getInstance().getUser();
        // On the user's own row the follow button is made INVISIBLE, so the layout keeps its
        // space. With no logged-in user, every row shows the button.
        if (user != null && userBase.getUid() == user.getUid()) {
            textFollow.setVisibility(View.INVISIBLE);
        } else {
            textFollow.setVisibility(View.VISIBLE);
            Relation relation = item.getRelation();
            // A missing Relation counts as not followed. A user who is already followed gets a
            // disabled button with the "followed" text.
            boolean follow = relation != null && relation.follow();
            textFollow.setEnabled(!follow);
            textFollow.setText(follow ? R.string.followed : R.string.follow);
        }
    }

}
