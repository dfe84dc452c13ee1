package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that paints a white outline under its normal text, using a font loaded from assets.
 */
public class StrokeTextView extends AppCompatTextView {

    private Typeface typeface;

    private TextPaint strokePaint;

    /**
     * Shadow TextView kept in step with this view's text, params, measure and layout; it draws
     * only the outline.
     */
    private TextView layoutView;

    public StrokeTextView(Context context) {
        super(context);
        loadTypeface(context);
        layoutView = new TextView(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(context);
        layoutView = new TextView(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface(context);
        layoutView = new TextView(context, attrs, defStyleAttr);
    }

    private void loadTypeface(Context context) {
        // Runs in every constructor, so each instance reads the asset font again; the asset must
        // exist or construction throws.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SeravekBasic-BoldItalic.otf");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taken lazily from the shadow view and reused, so only the per-draw settings below change between frames.
        if (strokePaint == null) {
            strokePaint = layoutView.getPaint();
            layoutView.setBackground(null);
        }
        TextPaint paint = getPaint();
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setTypeface(typeface);
        strokePaint.setFlags(paint.getFlags());
        // Size, flags and alpha are copied from the text paint so the outline tracks the fill;
        // colour and width stay fixed.
        strokePaint.setAlpha(paint.getAlpha());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(4);
        // The outline is drawn by the shadow view, which shares this view's gravity, padding and
        // line breaks, then the normal text is drawn on top by super.
        layoutView.setTextColor(Color.WHITE);
        layoutView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only when the text changes: the font is reapplied to both views and a redraw is posted.
        if (layoutView.getText() == null || !layoutView.getText().equals(getText())) {
            layoutView.setText(getText());
            layoutView.setTypeface(typeface);
            setTypeface(typeface);
            postInvalidate();
        }
        // The shadow view is measured with the same specs after this view, so both see identical
        // constraints.
        layoutView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        layoutView.setLayoutParams(params);
    }

}
