/*
 * A RecyclerView that stops its parent from taking over touch gestures, so a scrolling container
 * that holds this list does not steal its scrolls.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决父视图与RecyclerView滑动冲突问题
 */
public class PubRecyclerView extends RecyclerView {
    public PubRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PubRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PubRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // This runs on every event this view sees, so the parent is told again throughout the
        // gesture; the parent clears the flag itself at the next ACTION_DOWN. The RecyclerView's
        // own intercept result is still returned unchanged.
        getParent().requestDisallowInterceptTouchEvent(true); //通知父控件不要干扰
        return super.onInterceptTouchEvent(e);
    }
}
