/*
 * Every constructor routes the context through fixedContext before the WebView superclass sees it.
 * The version check therefore applies however the view is created, from code or from XML.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the app's H5 pages. On Android 5.x (API 21/22) a WebView built on an appcompat
 * context can crash while inflating its resources, so it is built on a context with a fresh
 * configuration there; other versions use the given context as it is.
 */
public class FixedWebView extends WebView {

    public FixedWebView(Context context) {
        super(fixedContext(context));
    }

    public FixedWebView(Context context, AttributeSet attrs) {
        super(fixedContext(context), attrs);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fixedContext(context), attrs, defStyleAttr);
    }

    private static Context fixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A context whose configuration is a new default Configuration object rather than the
            // caller's.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
