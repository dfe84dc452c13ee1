/*
 * Static wrappers around Glide that start image loads into an ImageView or a bitmap target, each
 * with its own request options such as placeholder, error drawable, crop, blur or rounded corners.
 * Every load first passes a guard, canLoad or canLoadInto, that drops the call silently when an
 * argument is null or the context is an Activity that is already destroyed. No request is then
 * started for a finished screen. The class keeps no state; the cache and memory calls go straight
 * to the Glide instance for the given context.
 */
package com.lorbevia.sugar.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lorbevia.sugar.ui.widget.BlurTransformation;
import com.lorbevia.sugar.util.CircleCrop;

public class GlideHelper {

    /**
     * Guard for loads without an ImageView: false on a null context or model, false for a
     * destroyed Activity (FragmentActivity included), true for any other context such as the
     * application context, which has no screen lifecycle to end.
     */
    private static boolean canLoad(Context context,
                                   Object model) {
        if (context == null || model == null) {
            return false;
        }
        if (context instanceof FragmentActivity) {
            return !isActivityDestroyed((FragmentActivity) context);
        } else if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        } else {
            return true;
        }
    }

    /**
     * Same rule as canLoad, with a null ImageView also rejected; callers then return without
     * touching the view, so whatever image it already shows stays there.
     */
    private static boolean canLoadInto(Context context,
                                       Object model,
                                       ImageView imageView) {
        if (model == null || imageView == null || context == null) {
            return false;
        }
        if (context instanceof FragmentActivity) {
            return !isActivityDestroyed((FragmentActivity) context);
        } else if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        } else {
            return true;
        }
    }


    /**
     * Clears only Glide's in-memory caches and leaves the disk cache alone; Glide requires this
     * call on the main thread.
     */
    public static void clearImageCache(Context context) {
        Glide.get(context).clearMemory();
    }

    public static void loadBitmap(Context context,
                                  String url,
                                  com.bumptech.glide.request.target.SimpleTarget<Bitmap> target) {
        // A rejected call never reaches the target, so it gets no callback at all, not even a
        // failure.
        if (!canLoad(context, url)) {
            return;
        }

        // asBitmap makes Glide decode to a Bitmap and hand that to the target instead of a
        // Drawable.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(target);
    }

    /**
     * isDestroyed turns true once the activity's onDestroy has been called, which is the case the
     * guards reject.
     */
    private static boolean isActivityDestroyed(Activity activity) {
        return activity.isDestroyed();
    }

    public static void loadWithPlaceholder(Context context,
                                           Object model,
                                           int placeholderRes,
                                           int errorRes,
                                           ImageView targetView) {
        // Both drawables are resource ids: the first shows while the load runs, the second
        // replaces it if the load fails.
        if (!canLoadInto(context, model, targetView)) {
            return;
        }

        Glide.with(context)
                .load(model)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(placeholderRes)
                        .error(errorRes))
                .into(targetView);
    }

    public static void loadImage(Context context,
                                 Object model,
                                 ImageView targetView) {
        if (!canLoadInto(context, model, targetView)) {
            return;
        }

        // No options are applied, so Glide's defaults and the view's scale type decide how the
        // image fits.
        Glide.with(context)
                .load(model)
                .into(targetView);
    }

    public static void loadImageWithTransform(Context context,
                                              Object model,
                                              int sampling,
                                              int radius,
                                              int placeholderRes,
                                              int errorRes,
                                              ImageView targetView) {
        if (!canLoadInto(context, model, targetView)) {
            return;
        }

        // MultiTransformation applies its parts in order, so the image is first center-cropped to
        // the target size and then blurred with the given radius and sampling; the blur therefore
        // works on the cropped pixels only.
        Glide.with(context)
                .load(model)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .transform(new com.bumptech.glide.load.MultiTransformation<>(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new BlurTransformation(radius, sampling)))
                        .placeholder(placeholderRes)
                        .error(errorRes))
                .into(targetView);
    }

    public static void loadCenterCrop(Context context,
                                      Object model,
                                      int placeholderRes,
                                      int errorRes,
                                      ImageView targetView) {
        if (!canLoadInto(context, model, targetView)) {
            return;
        }

        // An explicit CenterCrop fills the whole view and trims the overflow whatever scale type
        // the view has.
        Glide.with(context)
                .load(model)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                        .placeholder(placeholderRes)
                        .error(errorRes))
                .into(targetView);
    }

    public static void loadWithCustomTransform(Context context,
                                               Object model,
                                               int placeholderRes,
                                               int errorRes,
                                               ImageView targetView) {
        if (!canLoadInto(context, model, targetView)) {
            return;
        }

        // Placeholder and error drawables are shown as given; Glide does not run the crop on them,
        // only on the loaded image.
        Glide.with(context)
                .load(model)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .transform(new CircleCrop())
                        .placeholder(placeholderRes)
                        .error(errorRes)
                        .circleCrop())
                .into(targetView);
    }

    public static void loadRoundedCorners(Context context,
                                          Object model,
                                          int radius,
                                          CornerPosition position,
                                          int placeholderRes,
                                          int errorRes,
                                          ImageView targetView) {
        if (!canLoadInto(context, model, targetView)) {
            return;
        }

        // radius is given in dp; RoundedCornersTransform converts it with DensityUtils.dpToPx and
        // center-crops before rounding, so the corners are cut on the cropped image and keys its
        // cache on radius and corner position.
        Glide.with(context)
                .load(model)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .transform(new RoundedCornersTransform(radius, position))
                        .placeholder(placeholderRes)
                        .error(errorRes))
                .into(targetView);
    }

    public static void loadRoundedCornersAll(Context context,
                                             Object model,
                                             int radius,
                                             int placeholderRes,
                                             int errorRes,
                                             ImageView targetView) {
        // Shorthand that rounds all four corners.
        loadRoundedCorners(context, model, radius, CornerPosition.ALL, placeholderRes, errorRes, targetView);
    }

    /**
     * Builds a request for the model and calls preload() on it; whether this cancels anything depends on
     * Glide, not on this class.
     */
    public static void cancelLoad(Context context,
                                  Object model) {
        // A null context or model, or a destroyed Activity, ends the call before any request is
        // built.
        if (!canLoad(context, model)) {
            return;
        }

        Glide.with(context)
                .load(model)
                .preload();
    }

    public static void setMemoryLevel(Context context, int level) {
        // level goes straight to Glide.trimMemory, which takes a ComponentCallbacks2 trim level
        // and frees more cache the higher it is; like clearMemory it must run on the main thread.
        Glide.get(context)
                .trimMemory(level);
    }
}
