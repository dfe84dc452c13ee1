/*
 * Static checks of Google Play services through GoogleApiAvailability, plus store navigation.
 * isGranted is a silent availability test. check can also show Google's fix-it dialog. request and
 * openAppStore send the user to this package's store listing. None of the methods requests a
 * runtime permission.
 */
package com.lorbevia.sugar.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Google Play checks: whether Play services can be used (Google sign-in, advertising id), and the
 * way to this app's page in the Play store, where the Play channel takes its updates.
 */
public class PermissionHelper {

    /**
     * Request code of the Play services error dialog.
     */
    private static final int REQUEST_PLAY_SERVICES = 9000;

    /**
     * Checks only Play services availability: true only when the status is SUCCESS.
     */
    public static boolean isGranted(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * With showDialog, a missing or outdated Play services install that the user can fix shows
     * Google's own dialog.
     */
    public static boolean check(Activity activity, boolean showDialog) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int code = availability.isGooglePlayServicesAvailable(activity);
        if (code == ConnectionResult.SUCCESS) {
            return true;
        }
        // Errors the user cannot fix, such as an unsupported device, show nothing, and the method
        // still returns false.
        if (showDialog && availability.isUserResolvableError(code)) {
            Dialog dialog = availability.getErrorDialog(activity, code, REQUEST_PLAY_SERVICES);
            // getErrorDialog can return null, so the show is guarded.
            if (dialog != null) {
                dialog.show();
            }
        }
        // False is also returned after the dialog is shown, so callers must check again once the
        // user has acted.
        return false;
    }

    /**
     * The Play channel installs updates from the store, so the request goes to the app's store
     * page.
     */
    public static void request(Activity activity) {
        // Only opens the store page and returns at once. Nothing here reports whether an update
        // was installed.
        openAppStore(activity);
    }

    /**
     * Opens the Play store app on this package, or the store's web page when the app is missing.
     */
    public static void openAppStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme is handled by the store app. Without it, startActivity throws
            // ActivityNotFoundException and the web page is tried.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If no app can open the web page either, this second call throws to the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
