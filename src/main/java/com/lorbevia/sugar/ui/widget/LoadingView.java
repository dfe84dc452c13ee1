/*
 * An image view that draws a white shine band 60 px wide sweeping left to right across its image,
 * redrawing itself every frame. onSizeChanged builds the gradient and matrix; until then onDraw
 * draws nothing, not even the image. translateX at -61 marks the sweep as stopped; setVisibility
 * sets it whenever the view is not visible, and resets it to -60 and restarts the sweep on
 * becoming visible.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class LoadingView extends AppCompatImageView {

    private Paint paint;
    private Matrix matrix;
    private LinearGradient gradient;

    /**
     * Left edge of the band; at -60 the band starts just outside the view's left edge.
     */
    private float translateX = -60.0f;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // SRC_ATOP paints the band only where the layer already has image pixels, so the shine
        // follows the image's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning here also skips super.onDraw, so the image itself is not drawn while stopped
        // or before the first size change.
        if (matrix == null || translateX == -61f) {
            return;
        }
        // Moves 3 px per frame and wraps to -60 once the band passes the width; for a 300 px view,
        // the band reaches 303 after 121 frames and then restarts.
        if (translateX > getWidth()) {
            translateX = -60;
        } else {
            translateX += 3;
        }

        // The offscreen layer confines SRC_ATOP to this view's own image instead of whatever is
        // already drawn beneath it.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // The gradient spans x 0 to 60, so translating it by translateX keeps its bright middle at
        // the band's center, translateX + 30.
        matrix.setTranslate(translateX, 0);
        gradient.setLocalMatrix(matrix);

        canvas.drawRect(translateX, 0, translateX + 60, getHeight(), paint);
        canvas.restoreToCount(saveCount);

        // Requests the next frame straight away, which keeps the sweep running until the view is
        // hidden.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Transparent at both ends and white at the middle, clamped outside 0 to 60 px.
        gradient = new LinearGradient(0, 0, 60, 0, new int[]{
                0x00000000, Color.parseColor("#FFFFFF"), 0x00000000
        }, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        matrix = new Matrix();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            translateX = -61.0f;
        } else {
            translateX = -60.0f;
            postInvalidate();
        }

    }
}
