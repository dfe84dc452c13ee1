/*
 * Draws a faint full ring and, on top, a rounded arc whose sweep follows remaining, starting at
 * twelve o'clock. startProgress drives remaining from 1 to 0 with a linear ValueAnimator over
 * interval seconds, redrawing each frame. The end listener is called only when the animator
 * finishes on its own. Cancelling by stopProgress, by a restart or by detaching from the window
 * suppresses that call. setInterval only affects the next start.
 */
package com.lorbevia.sugar.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.lorbevia.sugar.util.DensityUtils;

/**
 * Countdown ring around the avatar of a PK invitation: the ring runs out over the interval (in
 * seconds) and then reports the end once.
 */
public class PkInviteProgressView extends View {

    private static final int DEFAULT_INTERVAL = 30;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Seconds; read only when a countdown starts.
     */
    private int interval = DEFAULT_INTERVAL;
    /**
     * Part of the ring still left, from 1 (full) to 0.
     */
    private float remaining = 1f;
    private ValueAnimator animator;
    private OnProgressEndListener progressEndListener;

    public PkInviteProgressView(Context context) {
        this(context, null);
    }

    public PkInviteProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkInviteProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints share one stroke width, so onDraw can inset by half of it for either.
        float stroke = DensityUtils.dpToPx(3);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF7B5CFF"));
    }

    public void setInterval(int seconds) {
        this.interval = seconds;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressEndListener(OnProgressEndListener listener) {
        this.progressEndListener = listener;
    }

    /**
     * Same as startProgress.
     */
    public void start() {
        startProgress();
    }

    /**
     * Fills the ring and starts running it out; a running countdown starts over.
     */
    public void startProgress() {
        // Cancelling the old animator marks it cancelled, so its end listener stays silent and
        // only the new countdown can report.
        cancelAnimator();
        remaining = 1f;
        animator = ValueAnimator.ofFloat(1f, 0f);
        // A negative interval is clamped to 0, giving a zero-length run that ends at once; an
        // interval of 30 gives 30000 ms.
        animator.setDuration(Math.max(interval, 0) * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            remaining = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A per-animator flag is needed because ValueAnimator calls onAnimationEnd after
            // onAnimationCancel too. This flag is what tells a natural finish from a cancel.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && progressEndListener != null) {
                    progressEndListener.onProgressEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * Stops where it is, without reporting an end.
     */
    public void stopProgress() {
        cancelAnimator();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps it inside the padded area; with a 6px stroke the oval
        // is inset 3px on every side.
        float half = progressPaint.getStrokeWidth() / 2f;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(bounds, trackPaint);
        // -90 degrees is twelve o'clock; with remaining 0.25 the sweep is 90 degrees, a quarter
        // ring clockwise from the top.
        canvas.drawArc(bounds, -90f, 360f * remaining, false, progressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from invalidating a detached view; the cancel also keeps the end
        // listener from firing.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    public interface OnProgressEndListener {
        void onProgressEnd();
    }
}
