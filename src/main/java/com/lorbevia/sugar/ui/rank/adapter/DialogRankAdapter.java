/*
 * Binds each GiftRank row of a ranking list shown in a dialog: a medal or rank number, the
 * formatted contribution count, the user's name, a gender icon, a level icon and the avatar. The
 * BaseQuickAdapter base inflates item_dialog_rank and calls convert for every row it binds. The
 * avatar frame and the follow text are registered as child click targets, so the host's item-child
 * click listener receives taps on them and this adapter handles no clicks itself.
 */
package com.lorbevia.sugar.ui.rank.adapter;

import com.lorbevia.sugar.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.GiftRank;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.NumberFormatter;

public class DialogRankAdapter extends BaseQuickAdapter<GiftRank, BaseViewHolder> {

    public DialogRankAdapter() {
        super(R.layout.item_dialog_rank);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GiftRank bean) {
        final AppCompatImageView mGenderIv = holder.getView(R.id.item_rank_iv_gender);
        final AppCompatImageView mLevelIv = holder.getView(R.id.item_rank_iv_level);
        final AppCompatImageView mAvatarIv = holder.getView(R.id.item_rank_iv_avatar);
        final AppCompatTextView mContributeTv = holder.getView(R.id.item_rank_tv_contribute);

        holder.addOnClickListener(R.id.item_rank_fl_avatar, R.id.item_rank_tv_follow);
        // Rank is 1-based from the holder's layout position. For example, position 0 gives rank 1
        // and the gold drawable, and position 3 gives rank 4 shown as text.
        int layoutPosition = holder.getLayoutPosition() + 1;

        AppCompatTextView textView = holder.getView(R.id.item_rank_tv_index);
        switch (layoutPosition) {
            case 1:
                // The text is cleared for the top three because a recycled holder may still show a
                // number from an earlier row.
                textView.setText("");
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_gold, 0, 0, 0);
                break;
            case 2:
                textView.setText("");
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_silver, 0, 0, 0);
                break;
            case 3:
                textView.setText("");
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_copper, 0, 0, 0);
                break;
            default:
                textView.setText(String.valueOf(layoutPosition));
                // The drawable is cleared for the same reason: a holder recycled from a top-three
                // row would otherwise keep its medal next to the number.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
        mContributeTv.setText(NumberFormatter.formatCount(bean.getCount()));

        UserBase user = bean.getUser();
        holder.setText(R.id.item_rank_tv_name, user.getName());

        // Any gender string other than the female constant's name gets the male icon.
        mGenderIv.setImageResource(user.getGender().equals(Gender.female.name())
                ? R.drawable.ic_female
                : R.drawable.ic_male);

        GlideHelper.loadImage(mContext, user.getLevelIcon(), mLevelIv);

        GlideHelper.loadWithCustomTransform(mContext, user.getAvatar(), R.drawable.ic_placeholder_avatar, R.drawable.ic_avatar_default, mAvatarIv);
    }
}
