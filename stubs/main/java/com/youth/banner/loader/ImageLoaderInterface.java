/*
 * Stand-in for Banner 1.4.x by youth5201314 (com.youth.banner; on JCenter only, not served here,
 * and the 2.x line has another API):
 * ImageLoaderInterface, which makes the view of a banner page and shows an image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
