/*
 * Works in two RecyclerView passes: getItemOffsets reserves the gap beside each item, and onDraw
 * paints rectangles into those same gaps. Both passes use isLast and isVertical, so the reserved
 * space and the painted area always line up.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：线性列表分割线
 * A gap of dividerSize pixels after every item but the last, below it for a vertical list and to
 * its right for a horizontal one, painted in dividerColor (0 leaves it transparent).
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerSize;
    private final Paint paint;

    /**
     * The context is not used. orientation is compared with RecyclerView.VERTICAL, and any other
     * value is treated as horizontal.
     */
    public LinearItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    private boolean isVertical() {
        return orientation == RecyclerView.VERTICAL;
    }

    /**
     * Compares the adapter position with the adapter's count. A view with no adapter position (-1)
     * only counts as last when the adapter is empty, and with no adapter nothing counts as last.
     */
    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            // With 5 items, position 4 gets no gap and positions 0-3 each get dividerSize pixels.
            outRect.set(0, 0, 0, 0);
        } else if (isVertical()) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Color 0 is fully transparent, so drawing is skipped; the gaps from getItemOffsets are
        // still reserved.
        if (paint.getColor() == 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (isVertical()) {
                // The bar starts after the child's bottom margin, where getItemOffsets placed the
                // gap, and spans the parent's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
