/*
 * Subclass of SwipeRefreshLayout with no behaviour of its own. Both constructors pass straight to
 * the superclass, the one-argument form with null attributes.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh container; the screens use the plain SwipeRefreshLayout behaviour
 * (setOnRefreshListener, setRefreshing).
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
