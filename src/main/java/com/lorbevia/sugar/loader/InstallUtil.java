/*
 * Checks with a probe intent whether any activity handles APK files; the package-private APK_MIME
 * is shared with ApkDownloader's install intent.
 */
package com.lorbevia.sugar.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Whether the device has an installer that opens an APK.
 */
public class InstallUtil {

    static final String APK_MIME = "application/vnd.android.package-archive";

    public static boolean canInstall(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The uri is only matched against intent filters, so no file needs to exist at it.
        intent.setDataAndType(Uri.parse("content://" + context.getPackageName() + ".fileprovider/update.apk"), APK_MIME);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
