/*
 * Shows one row per beauty setting, each with a name and a seek bar. Dragging a bar writes the new
 * strength into that item and passes it to a BeautyViewModel shared across the activity. Whatever
 * else observes that model can then apply the change.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.beauty.BeautyItem;
import com.lorbevia.sugar.vm.BeautyViewModel;

public class BeautyAdapter extends BaseQuickAdapter<BeautyItem, BaseViewHolder> {
  private BeautyViewModel viewModel;

  public BeautyAdapter(FragmentActivity activity) {
    super(R.layout.item_beauty);
    // Scoped to the activity, so fragments of the same activity get this same ViewModel instance.
    viewModel = ViewModelProviders.of(activity).get(BeautyViewModel.class);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, BeautyItem item) {
    helper.setText(R.id.tv_beauty_type, item.getType());
    SeekBar sbBeauty = helper.getView(R.id.sb_beauty);
    // Item values on a 0 to 1 scale become percent progress; for example 0.35 becomes 35.
    sbBeauty.setProgress((int) (item.getValue() * 100));
    // A new listener is attached on every bind, so a recycled bar writes to the item it now shows.
    sbBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count; the setProgress call above also fires this callback, and skipping
        // it avoids writing the value back.
        if (fromUser) {
          // Converts progress back to the 0 to 1 scale; 35 becomes 0.35.
          item.setValue(progress * 1.0F / 100);
          viewModel.updateBeauty(item);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
  }
}
