/*
 * Frame container whose height is measured against its width constraint, so it comes out square
 * whenever the width is exact.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped here: with an exact width of 300 px the height also
        // resolves to 300 px, whatever layout_height says.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
