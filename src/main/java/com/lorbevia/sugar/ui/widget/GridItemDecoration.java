/*
 * Spaces RecyclerView grid cells so that every column ends up about the same width, with spacing
 * between neighbours and none at the outer edges. Top spacing is added from the second row on.
 * Horizontal offsets depend on the column, and halfPending carries state from one getItemOffsets
 * call to the next to mark that the previous cell was in the leftmost column.
 */
package com.lorbevia.sugar.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：grid间距
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    private boolean halfPending;

    public GridItemDecoration(int spacing, int spanCount) {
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

        // 图片宽度
        float contentWidth = parent.getWidth() - (float) spacing * (spanCount - 1);
        // 每项宽度
        int realSpacing = (int) (contentWidth / spanCount);
        // 每项需让出的宽度
        int fixedHorizontalSpacing = parent.getWidth() / spanCount - realSpacing;

        // Example: width 300, spacing 10 and three spans give contentWidth 280, realSpacing 93 and
        // fixedHorizontalSpacing 7. The columns get left/right offsets 0/7, 3/3 and 7/0, so each
        // cell is 93 or 94 wide and both gaps are 10.
        if (position % spanCount == 0) {
            // 最左侧
            outRect.left = 0;
            outRect.right = fixedHorizontalSpacing;
            halfPending = true;
        } else if ((position + 1) % spanCount == 0) {
            // 最右侧
            halfPending = false;
            outRect.right = 0;
            outRect.left = fixedHorizontalSpacing;
        } else if (halfPending) {
            // 上一位置是最左侧
            halfPending = false;
            outRect.left = spacing - fixedHorizontalSpacing;
            // 下一位置为最后一个
            if ((position + 2) % spanCount == 0) {
                outRect.right = spacing - fixedHorizontalSpacing;
            } else {
                outRect.right = spacing / 2;
            }
        } else {
            // 下一位置为最后一个
            if ((position + 2) % spanCount == 0) {
                outRect.left = spacing / 2;
                outRect.right = spacing - fixedHorizontalSpacing;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
        outRect.bottom = 0;
    }

}
