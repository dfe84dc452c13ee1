/*
 * A RecyclerView that asks its parent chain not to intercept touches on every intercept check, so
 * an enclosing scrolling container does not take over gestures this list receives. It also logs
 * each layout and measure pass.
 */
package com.lorbevia.sugar.ui.widget.pub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.sugar.util.Logger;

public class PubRecyclerView extends RecyclerView {
  public PubRecyclerView(@NonNull Context context) {
    super(context);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    // Keep the parent from stealing touch events while this list handles them
    ViewParent parent = getParent();
    // The framework clears this flag at the start and end of each gesture, so setting it on every
    // intercept call re-arms it for each new gesture.
    parent.requestDisallowInterceptTouchEvent(true);
    return super.onInterceptTouchEvent(e);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Logged after super, so the entry marks a finished pass.
    Logger.logInfo("PubRecyclerView", "onLayout");
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, heightSpec);
    Logger.logInfo("PubRecyclerView", "onMeasure");
  }

  public PubRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public PubRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
