/*
 * RelativeLayout variant of the square containers: onMeasure gives both dimensions the width spec,
 * so relative rules are resolved inside a width-sized square.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is never used; with an exact 120 px width the measured
        // height is 120 px too.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
