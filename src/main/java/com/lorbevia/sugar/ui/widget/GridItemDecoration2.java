/*
 * Adds grid offsets with spacing on the outer left and right edges as well as between columns.
 * Each side's offset is chosen from the cell's column, and top spacing is added from the second
 * row on.
 */
package com.lorbevia.sugar.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：grid间距
 */
public class GridItemDecoration2 extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    public GridItemDecoration2(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        if (position < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
        // 计算实际的 spacing
        int realSpacing = spacing * (spanCount + 1) / spanCount;

        if (position % spanCount == 0) {
            // 最左侧
            outRect.left = spacing;
            outRect.right = realSpacing - spacing;
        } else if (position % spanCount == spanCount - 1) {
            // 最右侧
            outRect.left = realSpacing - spacing;
            outRect.right = spacing;
        } else {
            outRect.left = realSpacing / 2;
            outRect.right = realSpacing / 2;
        }
        outRect.bottom = 0;
    }

}
