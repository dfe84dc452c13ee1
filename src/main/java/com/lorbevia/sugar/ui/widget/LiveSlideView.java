/*
 * Takes over vertical drags from its children and reports them to an OnSlideListener.
 * onInterceptTouchEvent claims the gesture once the finger has moved more than the system touch
 * slop from where it went down. onTouchEvent then reports each move as a signed distance from the
 * down point. On release it compares that distance with an eighth of the screen height to confirm
 * or cancel. setNextEnabled gates upward swipes and setPreEnabled gates downward ones.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbevia.sugar.util.ScreenUtils;

public class LiveSlideView extends RelativeLayout {

    /**
     * An eighth of the screen height; for example a 1920 px screen gives 240 px.
     */
    private final int edgeThreshold;
    private final int touchSlop;

    /**
     * The y of ACTION_DOWN; it is not updated during moves, so every reported distance is measured
     * from the press point.
     */
    private int lastY;

    private boolean upEnabled = true;
    private boolean downEnabled = true;

    private OnSlideListener slideListener;

    public LiveSlideView(@NonNull Context context) {
        this(context, null);
    }

    public LiveSlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSlideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeThreshold = ScreenUtils.getScreenHeight(context) / 8;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void onDragMove(int y) {
        if (slideListener == null) {
            return;
        }
        // Positive means the finger moved down; zero and negative values go to the upward branch.
        int diffY = y - lastY;
        if (diffY > 0) {
            if (downEnabled) {
                slideListener.onSlideDownMove(diffY);
            }
        } else {
            if (upEnabled) {
                slideListener.onSlideUpMove(diffY);
            }
        }
    }

    private void onDragRelease(int y) {
        if (slideListener == null) {
            return;
        }
        // With a 240 px threshold, releasing 300 px below the press confirms down if enabled, and
        // 100 px below cancels down. Releasing 300 px above confirms up if enabled, while 100 px
        // above or the same point resets. Past the threshold in a disabled direction, no callback
        // fires at all.
        int dy = y - lastY;
        if (dy > 0) {
            if (dy > edgeThreshold) {
                if (downEnabled) {
                    slideListener.onSlideDownConfirm();
                }
            } else {
                slideListener.onSlideDownCancel();
            }
        } else {
            if (dy < -edgeThreshold) {
                if (upEnabled) {
                    slideListener.onSlideUpConfirm();
                }
            } else {
                slideListener.onSlideReset();
            }
        }
    }

    public void setNextEnabled(boolean enabled) {
        upEnabled = enabled;
    }

    public void setPreEnabled(boolean enabled) {
        downEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int)ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true steals the rest of the gesture from the child, so later moves and
                // the release reach onTouchEvent, still measured against the lastY recorded here.
                return Math.abs(y - lastY) > touchSlop;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int)event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                onDragMove(y);
                break;
            case MotionEvent.ACTION_UP:
                onDragRelease(y);
                // Reports the release as a click as well, so accessibility and click listeners see
                // the gesture end.
                performClick();
                break;
            default:
                break;
        }
        // Consuming every event, including the down, keeps the gesture in this view even when no
        // child handles the touch.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public interface OnSlideListener {

        void onSlideDownMove(int distance);

        void onSlideUpMove(int distance);

        void onSlideUpConfirm();

        void onSlideDownConfirm();

        void onSlideDownCancel();

        void onSlideReset();
    }
}
