/*
 * A text view that draws its own text and, when the text is wider than the view, scrolls it left
 * by speed pixels per frame until the text's end reaches the right edge. maxScrollX is recomputed,
 * and the scroll restarts, on every text or size change. At the end of a pass the listener is told
 * once. With loop set, the text returns to its start after stayTime / 2 ms and scrolls again after
 * stayTime ms. A scrollX of -1 means hold at the start position.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorbevia.sugar.util.Logger;

public class MarqueeTextView extends AppCompatTextView {

    /**
     * 起始绘制点的x坐标
     */
    private int scrollX = 0;

    /**
     * 起始点最大X坐标
     */
    private int maxScrollX = 0;

    /**
     * 滚动速度
     */
    private int speed = 2;

    /**
     * 文字展示完整后等待的时间(ms)
     */
    private int stayTime = 500;

    /**
     * 是否循环展示
     */
    private boolean loop;

    /**
     * 是否激活滚动
     */
    private boolean scrollActive;

    private OnMarqueeScrollListener scrollListener;

    public MarqueeTextView(@NonNull Context context) {
        this(context, null);
    }

    public MarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onDraw never calls the superclass, so the text is drawn with this paint's color instead
        // of the usual text color handling.
        getPaint().setColor(Color.WHITE);
    }

    private void resetScroll() {
        scrollX = 0;
        postInvalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateMaxScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMaxScroll();
    }

    private void updateMaxScroll() {
        CharSequence text = getText();
        float textWidth = TextUtils.isEmpty(text) ? 0 : getPaint().measureText(text, 0, text.length());
        // Example: text measuring 500 px in a 300 px view gives 200; text no wider than the view
        // gives 0 and no scrolling.
        maxScrollX = Math.max(0, (int) Math.ceil(textWidth) - getWidth());
        scrollX = 0;
        scrollActive = maxScrollX > 0;
        postInvalidate();
    }

    private float getTextBaseline() {
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Centers the text vertically. Example: top -30 and bottom 8 give dy = 19 - 8 = 11, so a
        // 100 px view draws the baseline at 61.
        float dy = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        return (getMeasuredHeight() >> 1) + dy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Logger.logInfo("MarqueeTextView", "mStartX -> " + scrollX + "  mMaxStartX -> " + maxScrollX);
        // Covers both text that fits and the looped pause after a pass, when the text sits at its
        // start.
        if (maxScrollX == 0 || scrollX == -1) {
            canvas.drawText(text, 0, text.length(),
                    0, getTextBaseline(), getPaint());
            return;
        }

        // Example: with speed 2 and maxScrollX 200, the text is drawn at 0, -2 and onward through
        // -198; scrollX then reaches 200, and later frames draw it clamped at -200.
        if (scrollX < maxScrollX) {
            canvas.drawText(text, 0, text.length(),
                    -scrollX, getTextBaseline(), getPaint());
            scrollX += speed;
            postInvalidate();
        } else {
            canvas.drawText(text, 0, text.length(),
                    -maxScrollX, getTextBaseline(), getPaint());
            // Frames at the end keep landing here, so the scrollActive flag makes the end handling
            // run once per pass.
            if (scrollActive) {
                // 滚动完成
                scrollActive = false;
                // 回调
                if (scrollListener != null) {
                    scrollListener.onScrollEnd(loop);
                }
                // 如果循环，继续绘制
                if (loop) {
                    // -1 makes the draw at stayTime / 2 show the text at its start; resetScroll
                    // then sets 0 at stayTime and the next pass begins.
                    scrollX = -1;
                    scrollActive = true;
                    postDelayed(this::postInvalidate, stayTime / 2);
                    postDelayed(() -> resetScroll(), stayTime);
                }
                Logger.logInfo("MarqueeTextView", "MarqueeTextView scroll end");
            }
        }
    }

    /**
     * 设置是否循环
     *
     * @param loop default -> false
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMarqueeScrollListener(OnMarqueeScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * 设置滚动速度
     *
     * @param speed default -> 2
     */
    public void setSpeed(int speed) {
        // Zero or negative speeds are rejected, since scrollX would then never reach maxScrollX.
        if (speed <= 0) {
            throw new RuntimeException("speed must > 0");
        }
        this.speed = speed;
    }

    /**
     * 设置滚动完成后等待时间
     *
     * @param time default -> 500ms
     */
    public void setStayTime(int time) {
        // Zero or negative times are rejected; the value is split into a half-time redraw and a
        // full-time restart when looping.
        if (time <= 0) {
            throw new RuntimeException("time must > 0");
        }
        stayTime = time;
    }

    public interface OnMarqueeScrollListener {
        /**
         * 滚动完成
         */
        void onScrollEnd(boolean isLoop);
    }
}
