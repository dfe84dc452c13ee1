/*
 * Detects the soft keyboard on every global layout of an attached view by comparing the screen
 * height with the bottom of the window's visible frame. attach stores the view, creates a
 * GlobalLayoutListener and registers it. release unregisters the listener and drops it. The
 * listener reports a shown keyboard with its height on each layout where that height is positive.
 * It reports a hidden keyboard once, 50 ms after the height drops from shown to zero or below,
 * through a main-looper handler.
 */
package com.lorbevia.sugar.util;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorbevia.sugar.SugarApplication;

/**
 * 键盘高度监听，高度根据视图变化
 */
public class KeyboardHeightObserver {
    private GlobalLayoutListener layoutListener;
    private View view;

    private void addLayoutListener() {
        if (layoutListener == null || view == null) {
            return;
        }

        // Removing first means repeated adds never register the same listener twice.
        removeLayoutListener();

        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void removeLayoutListener() {
        if (layoutListener == null || view == null) {
            return;
        }

        // removeOnGlobalLayoutListener exists only from API 16. Older versions need the earlier
        // method name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    public void release() {
        removeLayoutListener();
        // The view reference is kept, but with the listener null, later add and remove calls
        // return early.
        layoutListener = null;
    }

    /**
     * @param view     The contentView of Activity.
     * @param listener Keyboard visible change listener.
     * @return Return this instance for chain calls.
     */
    public KeyboardHeightObserver attach(View view, KeyboardListener listener) {
        // This must run before view and layoutListener are reassigned, because it uses them to
        // detach the old listener from the old view.
        removeLayoutListener();
        this.view = view;
        layoutListener = new GlobalLayoutListener(listener);
        addLayoutListener();
        return this;
    }

    /**
     * 获取键盘高度
     * @param view 最外层Layout
     * @return first: 是否可见显示高度，second:键盘高度
     */
    public Pair<Boolean, Integer> computeKeyboardHeight(View view) {
        Rect r = new Rect();
        //获取View可见区域的bottom
        view.getWindowVisibleDisplayFrame(r);

        int displayHeight = ScreenUtils.getScreenHeight(SugarApplication.getInstance());
        // For example, a screen height of 2340 and a visible bottom of 1500 give a keyboard height
        // of 840. A result of zero or less is reported as not visible.
        int keyboardHeight = displayHeight - r.bottom;
        return  new Pair<Boolean, Integer>(keyboardHeight > 0, keyboardHeight);
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden();
    }

    /**
     * This is an inner class, so onGlobalLayout reads the outer observer's current view.
     */
    public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private boolean keyboardShown = false;
        private KeyboardListener listener;
        private Handler hideHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0 && listener != null) {
                    listener.onKeyboardHidden();
                }
            }
        };

        public GlobalLayoutListener(KeyboardListener listener) {
            keyboardShown = false;
            this.listener = listener;
        }

        @Override
        public void onGlobalLayout() {
            if (listener == null || view == null) {
                return;
            }

            Pair<Boolean, Integer> result = computeKeyboardHeight(view);
            if (result.first) {
                keyboardShown = true;
                // This fires on every layout pass while the keyboard is visible, not just on
                // changes, so the same height can arrive repeatedly.
                listener.onKeyboardShown(result.second);
            } else if (keyboardShown){
                // The flag ensures the hidden callback is queued only on the transition from shown
                // to hidden.
                keyboardShown = false;
                if (hideHandler != null) {
                    //延迟50ms通知键盘隐藏
                    hideHandler.sendEmptyMessageDelayed(0, 50);
                }
            }
        }
    }
}
