/*
 * Adapter that lets the picture picker load every kind of image through GlideHelper.loadImage, so
 * all picker images share that loader's behaviour. It is reached only through one lazily created
 * shared instance.
 */
package com.lorbevia.sugar.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.luck.picture.lib.engine.ImageEngine;
import com.lorbevia.sugar.loader.GlideHelper;

/**
 * The picture picker's image engine: every thumbnail, folder cover and preview is loaded through
 * GlideHelper. One shared instance, from Holder.get().
 */
public class SelectorImageEngine implements ImageEngine {

    /**
     * The private constructor leaves Holder.get() as the only way to obtain an engine.
     */
    private SelectorImageEngine() {
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        GlideHelper.loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        GlideHelper.loadImage(context, url, imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // This uses the same call as the other loads, so whether a GIF animates depends on
        // GlideHelper.loadImage.
        GlideHelper.loadImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        GlideHelper.loadImage(context, url, imageView);
    }

    /**
     * The nested class is initialised on the first get() call. JVM class initialisation makes that
     * single creation thread-safe.
     */
    public static class Holder {
        private static final SelectorImageEngine INSTANCE = new SelectorImageEngine();

        public static SelectorImageEngine get() {
            return INSTANCE;
        }
    }
}
