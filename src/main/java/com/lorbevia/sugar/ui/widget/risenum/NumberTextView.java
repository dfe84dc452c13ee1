/*
 * Text view that shows a number counting from one value to another over 300 ms with a
 * ValueAnimator. Only one animation runs at a time: a new count, a plain setText(String) or
 * detaching from the window cancels the running one. The animator's listener writes through
 * super.setText, so its own frames never cancel it.
 */
package com.lorbevia.sugar.ui.widget.risenum;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A count that rises from one number to another instead of jumping.
 */
public class NumberTextView extends AppCompatTextView {

    private static final long DURATION = 300;

    /**
     * Holds the last animator started, which may have already ended. It is kept so later calls can
     * cancel it.
     */
    private ValueAnimator animator;

    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text) {
        // Cancelling first stops a running count from overwriting this text on its next frame.
        if (animator != null) {
            animator.cancel();
        }
        super.setText(text);
    }

    /**
     * Counts the shown number from {@code from} to {@code to}; a new call takes over from a running one.
     */
    public void animateNumber(long from, long to) {
        if (animator != null) {
            animator.cancel();
        }
        // Equal ends skip the animator and show the final value at once.
        if (from == to) {
            super.setText(String.valueOf(to));
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // The offset is computed in double and rounded half up. Example: counting 10 to 20 at
            // fraction 0.25 gives 10 + round(2.5) = 13. Counting 20 to 10 at 0.25 gives 20 +
            // round(-2.5) = 18.
            long value = from + Math.round((to - from) * (double) fraction);
            // super.setText is called rather than this class's setText(String), which would cancel
            // the animator that is running this listener.
            NumberTextView.super.setText(String.valueOf(value));
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frames from updating a view that has left the window, and ends the listener's hold
        // on it.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
