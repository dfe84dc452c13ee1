/*
 * Base class for the live-list adapters. It keeps one selected index and empty select and deselect
 * hooks, which subclasses override to move a highlight. It also clears the selection whenever an
 * item is removed.
 */
package com.lorbevia.sugar.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseLiveAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    // Position of the currently selected item, -1 when nothing is selected
    public int selectedPosition = -1;

    public BaseLiveAdapter(List<T> data) {
        super(data);
    }

    public BaseLiveAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void onItemSelected(int position) { }

    public void onItemDeselected(int position) { }

    @Override
    public void remove(int position) {
        super.remove(position);
        // Items after the removed one shift down, so the stored index could now point at a
        // different item; resetting to -1 drops the selection instead.
        selectedPosition = -1;
    }

}
