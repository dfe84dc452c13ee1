/*
 * An Html.ImageGetter that returns an empty placeholder for each image source at once. Glide loads
 * the bitmap into that placeholder later, scaled to the fixed height maxHeight with the width kept
 * in proportion. pendingCount counts the images still expected. When it reaches zero, the
 * TextView, held only weakly, has its text set again so the layout picks up the new bounds.
 * CenteredImageSpan centres a drawable on the text line, and ImageDrawable draws nothing until a
 * bitmap is set.
 */
package com.lorbevia.sugar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorbevia.sugar.loader.GlideHelper;

import java.lang.ref.WeakReference;

public class HtmlImageGetter implements Html.ImageGetter {
    private final Context context;
    /**
     * A weak reference keeps loads still in flight from holding the TextView, so the refresh is
     * skipped once the view is gone.
     */
    private final WeakReference<TextView> textViewRef;
    private final int maxHeight;
    /**
     * Must equal the number of images in the HTML for the refresh to happen once all have loaded.
     * With a smaller value the refresh comes after that many loads, and with a larger value it
     * never comes.
     */
    private int pendingCount;

    public HtmlImageGetter(Context context, TextView textView, int maxHeight, int pendingCount) {
        this.context = context;
        this.textViewRef = new WeakReference<>(textView);
        this.maxHeight = maxHeight;
        this.pendingCount = pendingCount;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The drawable starts with empty bounds, so the span takes no space until onResourceReady
        // sets its size.
        ImageDrawable drawable = new ImageDrawable();//图片占位的Drawable

        GlideHelper.loadBitmap(context, source, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int scaledHeight = maxHeight;
                // The multiplication comes before the division to keep integer precision. For
                // example, maxHeight 60 and a 200x100 bitmap give a width of 60 * 200 / 100 = 120.
                int scaledWidth = scaledHeight * width / height;
                drawable.setBounds(0, 0, scaledWidth, scaledHeight);//设置图片显示大小
                drawable.setBitmap(scaleBitmap(resource, scaledWidth, scaledHeight));//设置图片
                pendingCount--;
                if (pendingCount == 0 && textViewRef.get() != null) {
                    //加载完成后刷新
                    textViewRef.get().setText(textViewRef.get().getText());
                }
            }
        });

        return drawable;
    }

    /**
     * 缩放图片
     *
     * @param origin    原始Bitmap
     * @param newWidth  新宽度
     * @param newHeight 新高度
     * @return 缩放后的Bitmap
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // The x and y factors are computed separately. Because scaledWidth follows the aspect
        // ratio, they are nearly equal.
        matrix.postScale(newWidth / (float) width, newHeight / (float) height);
        Bitmap dst;
        try {
            //获得按比例缩放后的bitmap
            dst = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            Logger.logInfo("HtmlImageGetter", e.getMessage());
            dst = null;
        }
        return dst;
    }

    /**
     * 使文字与图片垂直居中
     */
    public static class CenteredImageSpan extends ImageSpan {
        public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
            super(drawable, verticalAlignment);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // This centres the drawable on the midpoint between ascent and descent around baseline
            // y. For example, y = 100, ascent -30 and descent 8 give (108 + 70) / 2 = 89. A 40 px
            // drawable then gives transY = 69, so it spans 69 to 109.
            int transY = ((y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2
                    - drawable.getBounds().bottom / 2);

            // save and restore keep the translation from leaking into the drawing of later text.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 图片默认占位背景
     */
    private static class ImageDrawable extends BitmapDrawable {
        /**
         * The bitmap is drawn at 0,0 without being scaled to the bounds, so it must already be the
         * size set by setBounds.
         */
        private Bitmap bitmap;

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void draw(Canvas canvas) {
            if (null != bitmap) {
                //失败时是null需要判断
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
