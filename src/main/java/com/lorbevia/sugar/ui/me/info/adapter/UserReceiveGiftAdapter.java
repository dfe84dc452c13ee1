/*
 * Binds one received-gift cell with the gift's icon, name and count. The adapter keeps no state of
 * its own, and each call to convert writes all three views, so a recycled cell never shows values
 * from an earlier gift.
 */
package com.lorbevia.sugar.ui.me.info.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.GiftReceive;
import com.lorbevia.sugar.loader.GlideHelper;

public class UserReceiveGiftAdapter extends BaseQuickAdapter<GiftReceive, BaseViewHolder> {
  public UserReceiveGiftAdapter() {
    super(R.layout.item_user_info_receive_gift);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, GiftReceive giftReceive) {
    AppCompatImageView giftIconView = holder.getView(R.id.item_gift_receive_icon);
    TextView giftCountView = holder.getView(R.id.item_gift_receive_amount);
    TextView nameView = holder.getView(R.id.item_gift_receive_name);

    // The count is shown with an X prefix, so a count of 5 displays as X5.
    giftCountView.setText("X" + giftReceive.getCount());
    // A null name is shown as an empty string, which overwrites text left by a recycled cell.
    nameView.setText(giftReceive.getName() == null ? "" : giftReceive.getName());

    // The same default gift drawable is passed for both drawable arguments, so the cell shows that
    // icon whatever the icon URL yields.
    GlideHelper.loadWithPlaceholder(
        mContext, giftReceive.getIconUrl(), R.drawable.ic_default_gift, R.drawable.ic_default_gift, giftIconView);
  }
}
