/*
 * Banner ImageLoader adapter: the banner calls displayImage for each item, and the path, of
 * whatever type the banner holds, goes straight to GlideHelper.
 */
package com.lorbevia.sugar.loader;

import android.content.Context;
import android.widget.ImageView;

import com.lorbevia.sugar.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the photos of a user's album banner, center-cropped, with the item placeholder until the
 * image arrives or when it fails.
 */
public class AlbumImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideHelper.loadCenterCrop(context, path, R.drawable.bg_item_pic, R.drawable.bg_item_pic, imageView);
    }
}
