/*
 * GridLayoutManager subclass that changes only onLayoutChildren, wrapping the normal layout pass
 * in a catch.
 */
package com.lorbevia.sugar.ui.home;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid for the live lists. A list refreshed while it is being laid out can make RecyclerView throw
 * "Inconsistency detected" (IndexOutOfBoundsException); that layout pass is dropped instead of
 * crashing, and the next one draws the new data.
 */
public class FixCrashGridLayoutManager extends GridLayoutManager {

    public FixCrashGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
