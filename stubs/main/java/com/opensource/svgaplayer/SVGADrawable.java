/*
 * Stand-in for SVGAPlayer-Android 2.5.x (JitPack only, not served here): SVGADrawable, the
 * drawable an SVGAImageView plays, sized to the movie's view box. It draws the current frame: each
 * sprite's image at its layout, alpha and transform, and the dynamic text set for a sprite's image
 * key centred on it; nothing once cleared.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class SVGADrawable extends Drawable {

    final SVGAVideoEntity videoItem;
    final SVGADynamicEntity dynamicItem;
    int currentFrame;
    boolean cleared = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    void setCurrentFrame(int frame) {
        if (currentFrame != frame || cleared) {
            currentFrame = frame;
            cleared = false;
            invalidateSelf();
        }
    }

    void setCleared(boolean cleared) {
        this.cleared = cleared;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        Rect bounds = getBounds();
        int saved = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        if (videoItem.viewBoxWidth > 0 && videoItem.viewBoxHeight > 0) {
            // This stretches each axis to the bounds separately, so a view box of another aspect
            // ratio is distorted; the library places the movie by the ImageView's scale type
            // instead.
            canvas.scale(bounds.width() / videoItem.viewBoxWidth,
                    bounds.height() / videoItem.viewBoxHeight);
        }
        for (SVGAVideoEntity.Sprite sprite : videoItem.sprites) {
            SVGAVideoEntity.Frame frame = currentFrame < sprite.frames.size()
                    ? sprite.frames.get(currentFrame) : null;
            if (frame == null || frame.alpha <= 0) {
                continue;
            }
            canvas.save();
            float[] t = frame.transform;
            if (t != null) {
                matrix.setValues(new float[]{t[0], t[2], t[4], t[1], t[3], t[5], 0, 0, 1});
                canvas.concat(matrix);
            }
            float[] l = frame.layout;
            rect.set(l[0], l[1], l[0] + l[2], l[1] + l[3]);
            Bitmap image = videoItem.images.get(sprite.imageKey);
            if (image != null) {
                paint.setAlpha((int) (frame.alpha * 255));
                canvas.drawBitmap(image, null, rect, paint);
            }
            String text = dynamicItem.dynamicText.get(sprite.imageKey);
            if (text != null) {
                TextPaint textPaint = dynamicItem.dynamicTextPaint.get(sprite.imageKey);
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                canvas.drawText(text, rect.centerX() - textPaint.measureText(text) / 2,
                        rect.centerY() - (metrics.top + metrics.bottom) / 2, textPaint);
            }
            canvas.restore();
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.viewBoxWidth > 0 ? (int) videoItem.viewBoxWidth : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.viewBoxHeight > 0 ? (int) videoItem.viewBoxHeight : -1;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
