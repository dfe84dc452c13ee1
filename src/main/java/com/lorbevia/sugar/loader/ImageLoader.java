package com.lorbevia.sugar.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * One configured image load (placeholder, error image, circle crop), built with
 * ImageLoaderBuilder and run through GlideHelper.
 */
public class ImageLoader {

    private final Context context;
    private final int placeholderRes;
    private final int errorRes;
    private final boolean circle;

    private ImageLoader(ImageLoaderBuilder builder) {
        this.context = builder.context;
        this.placeholderRes = builder.placeholderRes;
        this.errorRes = builder.errorRes;
        this.circle = builder.circle;
    }

    public void load(String url, ImageView imageView) {
        if (circle) {
            GlideHelper.loadWithCustomTransform(context, url, placeholderRes, errorRes, imageView);
        } else {
            GlideHelper.loadWithPlaceholder(context, url, placeholderRes, errorRes, imageView);
        }
    }

    public static class ImageLoaderBuilder {
        private final Context context;
        private int placeholderRes;
        private int errorRes;
        private boolean circle;

        public ImageLoaderBuilder(Context context) {
            this.context = context;
        }

        public ImageLoaderBuilder placeholder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public ImageLoaderBuilder error(int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public ImageLoaderBuilder circle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
