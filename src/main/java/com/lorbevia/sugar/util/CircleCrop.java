/*
 * A Glide transformation that draws the source into a circle whose diameter is the smaller
 * requested side, inside a ring of borderColor that is borderWidth thick. transform first paints
 * an inner circle as a mask. It then draws the bitmap with SRC_IN so that only the part inside the
 * mask stays, and finally paints the full circle behind it with DST_OVER to form the ring. The
 * cache key, equals and hashCode all depend on the two border fields, so Glide keeps separate
 * cache entries for different border settings.
 */
package com.lorbevia.sugar.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 带边框的圆形裁剪
 */
public class CircleCrop extends BitmapTransformation {
    private final String cacheKey = CircleCrop.class.getName();
    private int borderColor = -1;
    private float borderWidth;

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKey.getBytes(CHARSET));
        // Two 4-byte floats fill the 8 bytes, so the int color is widened to float for the second
        // slot.
        byte[] data = ByteBuffer.allocate(8).putFloat(borderWidth).putFloat(borderColor).array();
        messageDigest.update(data);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                       int outHeight) {
        final int size = Math.min(outWidth, outHeight);
        float r = size / 2f;
        int bitmapWidth = toTransform.getWidth();
        int bitmapHeight = toTransform.getHeight();
        // Taking the larger factor makes the image cover the inner square, as in a center crop.
        // For example, size 100, border 5 and a 200x100 bitmap give max(0.45, 0.9) = 0.9, so the
        // image is 180x90 with left = -40 and top = 5. The overflow is clipped later by the
        // circle.
        float scale = Math.max((size - borderWidth * 2) / bitmapWidth, (size - borderWidth * 2) / bitmapHeight);
        float width = bitmapWidth * scale;
        float height = bitmapHeight * scale;
        float left = (size - width) / 2;
        float top = (size - height) / 2;
        float right = left + width;
        float bottom = top + height;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(borderColor);
        RectF dstRectF = new RectF(left, top, right, bottom);
        // This circle only serves as a mask whose alpha bounds the image. With the default color
        // -1 (opaque white) it is fully opaque.
        canvas.drawCircle(r, r, (r - borderWidth), paint);//绘制边界
        // SRC_IN keeps source pixels only where the canvas already has alpha, so the bitmap
        // appears just inside the radius r - borderWidth.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(toTransform, null, dstRectF, paint);//绘制图片
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.FILL);
        // DST_OVER paints only behind existing pixels. The border color therefore shows only in
        // the ring between r - borderWidth and r, and the corners outside r stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        canvas.drawCircle(r, r, r, paint);//绘制边界
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same border color and width count as equal, which lets Glide reuse
        // the transformed result.
        return o instanceof CircleCrop
                && borderColor == ((CircleCrop) o).borderColor
                && borderWidth == ((CircleCrop) o).borderWidth;
    }

    @Override
    public int hashCode() {
        int result = Util.hashCode(borderWidth);
        result = Util.hashCode(borderColor, result);
        result = Util.hashCode(cacheKey.hashCode(), result);
        return result;
    }
}
