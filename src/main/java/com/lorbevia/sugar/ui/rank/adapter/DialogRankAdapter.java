package com.lorbevia.sugar.ui.rank.adapter;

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

/**
 * Binds GiftRank rows for the dialog ranking list, where the rank shown is the row position
 * counted from 1.
 */
public class DialogRankAdapter extends BaseQuickAdapter<GiftRank, BaseViewHolder> {

    public DialogRankAdapter() {
        super(2131493065);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GiftRank bean) {
        final AppCompatImageView mGenderIv = holder.getView(2131296952);
        final AppCompatImageView mLevelIv = holder.getView(2131296953);
        final AppCompatImageView mAvatarIv = holder.getView(2131296951);
        final AppCompatTextView mContributeTv = holder.getView(2131296956);

        holder.addOnClickListener(2131296940, 2131296957);
        // Rank is the zero-based layout position plus one, so the first row shows rank 1 and row
        // index 3 shows rank 4.
        int layoutPosition = holder.getLayoutPosition() + 1;

        AppCompatTextView textView = holder.getView(2131296958);
        // The top three ranks show a badge drawable with no text, and every other rank shows its
        // number with no drawable. Both branches reset text and drawable because recycled holders
        // keep the previous row's state.
        switch (layoutPosition) {
            case 1:
                textView.setText("");
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231301, 0, 0, 0);
                break;
            case 2:
                textView.setText("");
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231410, 0, 0, 0);
                break;
            case 3:
                textView.setText("");
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231249, 0, 0, 0);
                break;
            default:
                textView.setText(String.valueOf(layoutPosition));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
        mContributeTv.setText(NumberFormatter.formatCount(bean.getCount()));

        UserBase user = bean.getUser();
        holder.setText(2131296959, user.getName());

        // Any gender string other than the name of Gender.female gets the second icon, including
        // unexpected values.
        mGenderIv.setImageResource(user.getGender().equals(Gender.female.name())
                ? 2131231274
                : 2131231334);

        GlideHelper.loadImage(mContext, user.getLevelIcon(), mLevelIv);

        GlideHelper.loadWithCustomTransform(mContext, user.getAvatar(), 2131231358, 2131231219, mAvatarIv);
    }
}
