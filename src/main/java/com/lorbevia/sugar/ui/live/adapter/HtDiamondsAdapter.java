/*
 * Shows a row of integer amounts as selectable items, with one selected index that starts at 0.
 * Changing the index redraws the list, and getSelectedValue reads the amount at that index.
 */
package com.lorbevia.sugar.ui.live.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;

public class HtDiamondsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
  private int selectedIndex = 0;

  public HtDiamondsAdapter() {
    super(R.layout.item_ht_time);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, Integer item) {
    // Position is the first index holding an equal value, so for duplicate values only the first
    // can show as selected.
    int position = getData().indexOf(item);
    AppCompatTextView tvTime = helper.getView(R.id.tv_time);
    tvTime.setSelected(selectedIndex == position);
    tvTime.setText(String.valueOf(item));
  }

  public int getSelectedValue() {
    // Reads from the data list, so an empty list or an index past its end throws.
    return getData().get(selectedIndex);
  }

  public void setSelectedIndex(int selectedIndex) {
    // Setting the same index again skips the redraw.
    if (this.selectedIndex == selectedIndex) {
      return;
    }
    this.selectedIndex = selectedIndex;
    notifyDataSetChanged();
  }
}
