/*
 * Turns taps on a TextView's left or right compound drawable into listener callbacks. The
 * constructor installs the helper's touch listener on the view, replacing any earlier one. On
 * ACTION_UP the listener checks whether x falls within the left drawable's width from the left
 * edge, then within the right drawable's width from the right edge.
 */
package com.lorbevia.sugar.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * TextView的Drawable点击事件帮助类
 */
public class DrawableTouchHelper {
    private TextView textView;
    private DrawableClickListener listener;

    public DrawableTouchHelper(TextView textView, DrawableClickListener listener) {
        this.textView = textView;
        // Field initializers run before the constructor body, so touchListener is already built
        // here even though it is declared below.
        this.textView.setOnTouchListener(touchListener);
        this.listener = listener;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && null != listener) {
                // getCompoundDrawables returns left, top, right and bottom, so index 0 is the left
                // drawable and index 2 the right.
                Drawable drawableLeft = textView.getCompoundDrawables()[0];
                if (drawableLeft != null)
                    if (event.getX() <= drawableLeft.getBounds().width()) {
                        listener.onLeftDrawableClick(v, drawableLeft);
                        return true;
                    }
                Drawable drawableRight = textView.getCompoundDrawables()[2];
                if (drawableRight != null)
                    if (event.getX() >= (textView.getWidth() - drawableRight.getBounds().width())) {
                        listener.onRightDrawableClick(v, drawableRight);
                        return true;
                    }
            }
            // Every other event returns false, so the TextView keeps its normal handling. Only a
            // matched ACTION_UP is consumed.
            return false;
        }
    };

    /**
     * Drawable点击监听
     */
    public interface DrawableClickListener {
        void onLeftDrawableClick(View view, Drawable drawable);

        void onRightDrawableClick(View view, Drawable drawable);
    }
}
