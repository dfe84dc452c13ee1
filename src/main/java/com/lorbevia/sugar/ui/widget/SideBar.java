/*
 * Splits the padded height into 27 equal slots, one per letter. onDraw centers each letter in its
 * slot, and onTouchEvent maps the touch y to a slot using the same itemHeight. touchedIndex
 * remembers the last reported slot for one gesture, so dragging within a slot does not repeat the
 * callback.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorbevia.sugar.util.DensityUtils;

/**
 * 字母索引栏: the letters A-Z and # stacked from top to bottom. Touching or dragging over a letter
 * reports its position and the letter; a letter is reported once until the finger moves to
 * another one.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterChangedListener {
        void onLetterChanged(int position, String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    /**
     * -1 means no letter has been reported in the current gesture. It is reset on up and cancel,
     * so touching the same letter again reports it.
     */
    private int touchedIndex = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.dpToPx(11));
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Casting before dividing keeps the fraction: 540px of content gives 20px per slot, and
        // 550px gives about 20.37.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            // Shifts the baseline down by half of ascent plus descent, so the glyphs sit
            // vertically centered on centerY.
            canvas.drawText(LETTERS[i], x, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Truncates to a slot number; with 20px slots, y 45 past the top padding gives
                // index 2, C. The cast truncates toward zero, so a touch less than one slot above
                // the content still counts as A. Indexes beyond 0-26 are ignored below.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                if (index >= 0 && index < LETTERS.length && index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterChanged(index, LETTERS[index]);
                    }
                }
                // Returns true even for ignored positions, so the view keeps receiving the rest of
                // the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
