/*
 * Stand-in for Banner 1.4.x by youth5201314 (com.youth.banner; on JCenter only, not served here,
 * and the 2.x line has another API):
 * ImageLoader, an ImageLoaderInterface whose pages are plain ImageViews.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
