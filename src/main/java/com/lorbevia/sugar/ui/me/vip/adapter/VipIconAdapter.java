/*
 * Shows a list of VIP icon tiles, each a text view with its label and an icon drawn above it.
 */
package com.lorbevia.sugar.ui.me.vip.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;

public class VipIconAdapter extends BaseQuickAdapter<VipIconAdapter.VipIconItem, BaseViewHolder> {

    public VipIconAdapter() {
        super(R.layout.item_vip_icon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VipIconItem item) {
        AppCompatTextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getText());
        // Puts the icon in the top slot at its own size; passing 0 for the other sides leaves them
        // empty.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
    }

    public static class VipIconItem {
        /**
         * A string resource id, which setText treats as an id rather than showing it as a number.
         */
        private int text;
        private int iconRes;

        public VipIconItem(int text, int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }
        public int getIconRes() {
            return iconRes;
        }
        public int getText() {
            return text;
        }
    }


}
