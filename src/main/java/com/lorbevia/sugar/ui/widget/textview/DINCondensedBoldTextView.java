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
 * TextView drawn in the DIN Condensed Bold font from assets/fonts.
 */
public class DINCondensedBoldTextView extends AppCompatTextView {

    public DINCondensedBoldTextView(Context context) {
        this(context, null);
    }

    public DINCondensedBoldTextView(Context context, AttributeSet attrs) {
        // The default text view style attribute, rather than 0, keeps the theme's usual text view
        // styling for views built in code.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DINCondensedBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs on every construction path, because the shorter constructors chain here. A missing
        // asset makes createFromAsset throw, which fails the inflation.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensed-Bold.otf"));
    }
}
