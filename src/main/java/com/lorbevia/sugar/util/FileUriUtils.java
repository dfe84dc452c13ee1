/*
 * Turns a File into a Uri that other apps can open, choosing the scheme by the running API level.
 */
package com.lorbevia.sugar.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content uris for local files, through the app's FileProvider ("<package>.fileprovider" in the
 * manifest) from Android 7 on, plain file uris before.
 */
public class FileUriUtils {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getUri(Context context, File file) {
        // Alias with the same result as getUriForFile.
        return getUriForFile(context, file);
    }
}
