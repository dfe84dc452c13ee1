/*
 * Binds each LiveTag to a checkbox row showing the tag's name and checked state. The box reflects
 * the tag's state at bind time, and nothing here writes changes to the box back to the tag.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.LiveTag;

public class SelectTagAdapter extends BaseQuickAdapter<LiveTag, BaseViewHolder> {

    public SelectTagAdapter() {
        super(R.layout.item_kyk_select_tag_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveTag item) {

        CheckBox checkBox = helper.getView(R.id.cb_kyk_item_state);
        checkBox.setText(item.getName());
        checkBox.setChecked(item.checked());
    }

}
