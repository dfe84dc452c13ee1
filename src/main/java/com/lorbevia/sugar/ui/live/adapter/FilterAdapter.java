/*
 * Shows filter choices as an icon with a name. Each row draws its selection from the item's own
 * flag, so marking the chosen filter and refreshing is left to the caller.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.faceunity.entity.Filter;
import com.lorbevia.sugar.R;

public class FilterAdapter extends BaseQuickAdapter<Filter, BaseViewHolder> {

  public FilterAdapter() {
    super(R.layout.item_filter);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, Filter item) {
    // isSelected() is the selected flag: it shows the background and makes the name white and bold.
    helper.setVisible(R.id.iv_background, item.isSelected());
    helper.setText(R.id.tv_filter_name, item.getDescription());
    TextView tvName = helper.getView(R.id.tv_filter_name);
    if (item.isSelected()) {
      tvName.setTextColor(mContext.getResources().getColor(R.color.white));
      tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    } else {
      // Unselected names get a dimmer color set directly, not from a resource; both branches reset
      // color and typeface because rows are recycled.
      tvName.setTextColor(Color.parseColor("#88FFFFFF"));
      tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
    // The icon is a bundled drawable id carried by the filter.
    helper.setImageResource(R.id.iv_filter_image, item.getIconId());
  }
}
