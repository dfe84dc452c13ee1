/*
 * Text view that sets its typeface from a bundled font asset whenever it is constructed, whether
 * in code or from XML.
 */
package com.lorbevia.sugar.ui.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in the Uniform Rounded Black font from assets/fonts.
 */
public class UniformRoundBlackTextView extends AppCompatTextView {

    public UniformRoundBlackTextView(Context context) {
        this(context, null);
    }

    public UniformRoundBlackTextView(Context context, AttributeSet attrs) {
        // The default text view style attribute keeps the theme's text view styling for views
        // built in code, as the XML path does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public UniformRoundBlackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs on every construction path, because the shorter constructors chain here. A missing
        // asset file makes createFromAsset throw and fails the inflation.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Uniform-Rounded-Black.otf"));
    }
}
