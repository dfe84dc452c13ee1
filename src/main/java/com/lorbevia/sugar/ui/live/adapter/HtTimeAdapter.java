/*
 * Shows a row of durations in seconds as selectable items, each labelled with an "s" suffix. One
 * selected index starts at 0, changing it redraws the list, and getSelectedValue returns the
 * duration at that index.
 */
package com.lorbevia.sugar.ui.live.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;

public class HtTimeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
  private int selectedIndex = 0;

  public HtTimeAdapter() {
    super(R.layout.item_ht_time);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, Integer item) {
    // Position is the first index with an equal value; a repeated duration can only show as
    // selected at its first occurrence.
    int position = getData().indexOf(item);
    AppCompatTextView tvTime = helper.getView(R.id.tv_time);
    // Removes any compound drawables the shared item layout or a recycled view may carry.
    tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    tvTime.setSelected(position == selectedIndex);
    // For example, 30 is shown as "30s".
    tvTime.setText(item + "s");
  }

  public int getSelectedValue() {
    // An empty list or an out-of-range index makes this throw.
    return getData().get(selectedIndex);
  }

  public void setSelectedIndex(int selectedIndex) {
    // An unchanged index returns early, so no redraw happens.
    if (this.selectedIndex == selectedIndex) {
      return;
    }
    this.selectedIndex = selectedIndex;
    notifyDataSetChanged();
  }
}
