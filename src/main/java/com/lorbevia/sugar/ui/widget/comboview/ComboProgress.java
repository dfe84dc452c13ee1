/*
 * Draws a round progress ring whose arc starts at the top and grows clockwise by 2 degrees each
 * frame. It does this by calling postInvalidate from its own onDraw. sweepAngle holds all the
 * state. startProgress and finish restart the arc at 0, and resetProgress parks it at -1. When the
 * arc passes a full circle, the view returns to idle and reports onProgressEnd to its listener.
 * finish also reports onComplete at once.
 */
package com.lorbevia.sugar.ui.widget.comboview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorbevia.sugar.util.DensityUtils;

public class ComboProgress extends View {

    private RectF arcRect;
    private Paint paint;
    private int strokeWidth;
    /**
     * -1 stops the arc from growing, 0 to 360 is the angle drawn on the current frame, and
     * anything above 360 ends the run on the next draw.
     */
    private int sweepAngle = -1;
    private ComboView.ComboListener listener;

    public ComboProgress(Context context) {
        this(context, null);
    }

    public ComboProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ComboProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        // The same width also insets the arc rectangle in onSizeChanged, so the stroke stays
        // inside the view.
        strokeWidth = DensityUtils.dpToPx(4);
        arcRect = new RectF();
        paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFCD30"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
    }

    public void resetProgress() {
        sweepAngle = -1;
        postInvalidate();
    }

    public void startProgress() {
        sweepAngle = 0;
        postInvalidate();
    }

    /**
     * Same as startProgress, except the listener hears onComplete right away, before any frame of
     * the restarted arc is drawn.
     */
    public void finish() {
        sweepAngle = 0;
        postInvalidate();
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -1 means idle; otherwise the arc grows by 2 degrees per frame until a full circle
        if (sweepAngle > 360) {
            // Starting from 0, frames draw 0, 2, … 360 degrees (181 frames). The 182nd draw sees
            // 362 and ends here, so onProgressEnd fires only once per run.
            sweepAngle = -1;
            canvas.drawArc(arcRect, -90, 0, false, paint);
            if (listener != null) {
                listener.onProgressEnd();
            }
        } else if (sweepAngle != -1) {
            canvas.drawArc(arcRect, -90, sweepAngle, false, paint);
            sweepAngle = sweepAngle + 2;
            // Each draw schedules the next one, so the arc speed follows the frame rate and not a
            // fixed duration.
            postInvalidate();
        } else {
            canvas.drawArc(arcRect, -90, 0, false, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the width spec for both dimensions to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getMeasuredWidth();
        width /= 2;
        // Example: a measured width of 200 px and a 12 px stroke give a centre of 100 and a radius
        // of 94. The rect is then 6..194, so half the stroke falls on each side of the radius and
        // none is clipped.
        int radius = width - strokeWidth / 2;
        arcRect.top = arcRect.left = width - radius;
        arcRect.bottom = arcRect.right = width + radius;
    }

    public void setOnComboListener(ComboView.ComboListener listener) {
        this.listener = listener;
    }
}
