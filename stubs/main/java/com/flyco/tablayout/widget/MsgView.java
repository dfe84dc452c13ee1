/*
 * Stand-in for FlycoTabLayout (a patched fork of com.flyco.tablayout 2.1.x; the original is not
 * served here and the Maven Central re-publish lacks setTypeface(Typeface) and
 * showMsg(int, String)):
 * MsgView, the small badge next to a tab title: a TextView on a rounded, filled background.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor = Color.parseColor("#FFF43F3B");
    private int strokeColor = Color.WHITE;
    private int strokeWidth;
    private int cornerRadius;
    private boolean radiusHalfHeight;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are ignored here, so the badge starts with a fixed colour, no stroke and no corner
     * radius. The real MsgView reads its mv_ attributes for background, stroke and corners.
     */
    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setSingleLine(true);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setBackground(background);
        applyBackground();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = (int) (strokeWidth * getResources().getDisplayMetrics().density);
        applyBackground();
    }

    public void setIsRadiusHalfHeight(boolean isRadiusHalfHeight) {
        this.radiusHalfHeight = isRadiusHalfHeight;
        applyBackground();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (radiusHalfHeight) {
            applyBackground();
        }
    }

    private void applyBackground() {
        background.setColor(backgroundColor);
        background.setStroke(strokeWidth, strokeColor);
        background.setCornerRadius(radiusHalfHeight ? getHeight() / 2f : cornerRadius);
    }
}
