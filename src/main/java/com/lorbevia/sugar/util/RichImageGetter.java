package com.lorbevia.sugar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

/**
 * Image getter for HTML text: each image is loaded through GlideHelper, scaled to maxHeight with
 * its aspect ratio kept, and the text is set again once it arrives.
 */
public class RichImageGetter implements Html.ImageGetter {
    private final Context context;
    private final WeakReference<TextView> textViewRef;
    private final int maxHeight;

    public RichImageGetter(Context context, TextView textView, int maxHeight) {
        this.context = context;
        this.textViewRef = new WeakReference<>(textView);
        this.maxHeight = maxHeight;
    }

    @Override
    public Drawable getDrawable(String source) {
        PlaceholderDrawable drawable = new PlaceholderDrawable();
        GlideHelper.loadBitmap(context, source, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int scaledWidth = maxHeight * resource.getWidth() / resource.getHeight();
                drawable.setBounds(0, 0, scaledWidth, maxHeight);
                drawable.image = Bitmap.createScaledBitmap(resource, scaledWidth, maxHeight, true);
                TextView textView = textViewRef.get();
                if (textView != null) {
                    textView.setText(textView.getText());
                }
            }
        });
        return drawable;
    }

    /**
     * Centres the image on the text line; the extra line spacing below the text is left out of the
     * centring.
     */
    public static class CenterImageSpan extends ImageSpan {
        private final int lineSpacing;

        public CenterImageSpan(Drawable drawable, int verticalAlignment, int lineSpacing) {
            super(drawable, verticalAlignment);
            this.lineSpacing = lineSpacing;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY - lineSpacing / 2f);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Draws nothing until the bitmap has loaded.
     */
    private static class PlaceholderDrawable extends BitmapDrawable {
        private Bitmap image;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (image != null) {
                canvas.drawBitmap(image, 0, 0, getPaint());
            }
        }
    }
}
