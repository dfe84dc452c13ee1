/*
 * Binds each GiftRank row of the main ranking list. The displayed rank is the holder position plus
 * 3, so the first item shows 4. Each row shows the count with a currency icon picked once per
 * adapter by the highlighted flag, a LabelView with gender and level, the avatar, an animated live
 * badge and a follow button. The badge decodes an SVGA asset asynchronously and uses the view's
 * tag to drop results that arrive after the holder was rebound. One labelData list is reused by
 * every bind.
 */
package com.lorbevia.sugar.ui.rank.adapter;

import com.lorbevia.sugar.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.GiftRank;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.widget.LabelView;
import com.lorbevia.sugar.util.NumberFormatter;

import java.util.LinkedList;

public class RankAdapter extends BaseQuickAdapter<GiftRank, BaseViewHolder> {
    /**
     * Reused across binds rather than allocated per row: each convert clears it and adds a gender
     * drawable id and then the level icon.
     */
    private final LinkedList<Object> labelData;
    /**
     * Fixed at construction; true picks the diamond icon for every row's count, false picks the
     * candy icon.
     */
    private boolean highlighted;

    public RankAdapter(boolean highlighted) {
        super(R.layout.item_rank);
        this.highlighted = highlighted;
        labelData = new LinkedList<>();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GiftRank bean) {
        final LabelView mLabelView = holder.getView(R.id.item_rank_label_view);
        final AppCompatImageView mAvatarIv = holder.getView(R.id.item_rank_iv_avatar);
        final SVGAImageView mLivingIv = holder.getView(R.id.item_rank_svga_living);
        final AppCompatImageButton mFollowIb = holder.getView(R.id.item_rank_ib_follow);
        final AppCompatTextView mContributeTv = holder.getView(R.id.item_rank_tv_contribute);

        holder.addOnClickListener(R.id.item_rank_fl_avatar, R.id.item_rank_ib_follow);
        // For example, position 0 shows 4 and position 5 shows 8.
        holder.setText(R.id.item_rank_tv_index, String.valueOf(holder.getLayoutPosition() + 3));

        String coinText = NumberFormatter.formatCount(bean.getCount());
        mContributeTv.setText(coinText);

        int drawableRes = highlighted ? R.drawable.ic_diamond_n : R.drawable.ic_candy;
        // The start drawable is the currency icon and the end drawable is ic_rank_distance; top
        // and bottom are left empty.
        mContributeTv.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, R.drawable.ic_rank_distance, 0);

        UserBase user = bean.getUser();
        holder.setText(R.id.item_rank_tv_name, user.getName());

        boolean isFemale = user.getGender().equals(Gender.female.name());
        labelData.clear();
        // The list holds mixed Object values, an Integer drawable id followed by the level icon
        // value, so the order given to setData is gender first, level second.
        labelData.add(isFemale ? R.drawable.ic_female : R.drawable.ic_male);
        labelData.add(user.getLevelIcon());
        mLabelView.setData(labelData);

        GlideHelper.loadWithCustomTransform(mContext, user.getAvatar(), R.drawable.ic_placeholder_avatar, R.drawable.ic_avatar_default, mAvatarIv);

        // The badge is hidden while LivePushActivity reports streaming, or when the entry has no
        // live data. Clearing the tag also voids any decode still pending for this holder, because
        // its callback compares the tag.
        if (LivePushActivity.isStreaming || bean.getLive() == null) {
            mLivingIv.setTag(null);
            mLivingIv.setVisibility(View.GONE);
            mLivingIv.stopAnimation();
        } else {
            // The tag records which bean a pending decode belongs to. If the holder is rebound
            // before the decode completes, the tag no longer matches and the callback leaves the
            // view alone.
            mLivingIv.setTag(bean);
            SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_living_avatar.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // This is an identity comparison, so it matches only the exact bean instance
                    // stored in the tag above.
                    if (mLivingIv.getTag() != bean) {
                        return;
                    }
                    mLivingIv.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    mLivingIv.setImageDrawable(drawable);
                    mLivingIv.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }

        User currentUser = UserManager.getInstance().getUser();
        // On the signed-in user's own row the button becomes INVISIBLE, which keeps its layout
        // space. With no signed-in user, every row shows the button.
        if (currentUser != null && user.getUid() == currentUser.getUid()) {
            mFollowIb.setVisibility(View.INVISIBLE);
        } else {
            mFollowIb.setVisibility(View.VISIBLE);
            Relation relation = bean.getRelation();
            // A null relation counts as not followed. The button stays visible but is disabled
            // once the user is followed.
            boolean isFollowed = relation != null && relation.follow();
            mFollowIb.setEnabled(!isFollowed);
        }
    }
}
