/*
 * Binds each PkGrade into a PK ranking row. The row shows the user's name with a gender icon,
 * short id, country and avatar, plus the total PK count, wins and win rate in a bundled DIN font.
 * The win rate is an integer percentage computed from wins and times. The whole row is registered
 * as a clickable child, so the adapter's child-click listener receives taps on it.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.PkGrade;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.loader.GlideHelper;

public class PkAnchorAdapter extends BaseQuickAdapter<PkGrade, BaseViewHolder> {
    public PkAnchorAdapter() {
        super(R.layout.item_pk_anchor_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PkGrade item) {
        AppCompatTextView userName = helper.getView(R.id.item_pk_anchor_name);
        TextView total = helper.getView(R.id.item_pk_anchor_total_value);
        TextView win = helper.getView(R.id.item_pk_anchor_win_value);
        TextView rate = helper.getView(R.id.item_pk_anchor_win_rate_value);
        helper.addOnClickListener(R.id.item_pk_anchor_layout);

        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/D-DIN-Bold.otf");
        total.setTypeface(typeface);
        win.setTypeface(typeface);
        rate.setTypeface(typeface);

        UserBase user = item.getUser();
        long totalValue = item.getTimes();
        long winValue = item.getWins();
        // Integer division truncates, so 7 wins out of 9 PKs gives 700 / 9 = 77%. When times is
        // zero or negative, the rate stays 0 and both counts are shown as 0, which also avoids
        // dividing by zero.
        int winRateValue = 0;
        if (totalValue > 0) {
            winRateValue = (int) (winValue * 100 / totalValue);
        } else {
            totalValue = 0;
            winValue = 0;
        }
        rate.setText(winRateValue + "%");

        userName.setText(user.getName());
        total.setText(String.valueOf(totalValue));
        win.setText(String.valueOf(winValue));

        // Any gender string other than the one matching Gender.male gets the female icon, drawn at
        // the end of the name.
        userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, user.getGender().equals(Gender.male.toString())
                ? R.drawable.ic_lv_male_small : R.drawable.ic_lv_female_small, 0);

        helper.setText(R.id.item_pk_anchor_id, String.format(mContext.getString(R.string.common_id_format), user.getShortId()));
        helper.setText(R.id.item_pk_anchor_country, user.getCountry());
        GlideHelper.loadWithCustomTransform(mContext, user.getAvatar(),
                R.drawable.icon_avatar_placeholder, R.drawable.ic_avatar_default,
                helper.getView(R.id.item_pk_anchor_avatar));
    }
}
