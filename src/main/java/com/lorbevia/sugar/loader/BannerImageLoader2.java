/*
 * Hands each banner image to GlideHelper.loadWithPlaceholder, using one drawable both while
 * loading and on failure; nothing loads when context, path or view is null.
 */
package com.lorbevia.sugar.loader;

import android.content.Context;
import android.widget.ImageView;

import com.lorbevia.sugar.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 图片加载.
 */
public class BannerImageLoader2 extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideHelper.loadWithPlaceholder(context, path, R.drawable.bg_item_pic, R.drawable.bg_item_pic, imageView);
    }
}
