/*
 * LinearLayoutCompat that measures its height with the width spec, so children are stacked inside
 * a box whose height follows the width.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

public class SquareLinearLayout extends LinearLayoutCompat {
    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice ignores the real height constraint; an exact 200 px width
        // gives a 200 px tall layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
