/*
 * Copies a folder or file from the APK's assets to a directory on disk, descending into
 * subfolders, and reads a text asset into one string. copyAssets treats a path whose asset listing
 * is empty as a file and streams it out. A non-empty listing becomes a directory mirrored under
 * targetPath with the same layout. Failures are logged or printed, not thrown, so callers get no
 * failure signal.
 */
package com.lorbevia.sugar.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AssetUtils {
    public static void copyAssets(Context context, String sourcePath, String targetPath) {
        try {
            // AssetManager.list gives the children of a folder and an empty array for a plain
            // file, which is how the else branch tells the two apart; an empty folder is also
            // routed to the file branch.
            String[] assets = context.getAssets().list(sourcePath);
            if (assets != null && assets.length > 0) {
                // Mirrors the asset path under targetPath, e.g. sourcePath "fonts" with targetPath
                // "/data/x" gives "/data/x/fonts"; mkdirs also creates missing parents.
                File file = new File(targetPath + File.separator + sourcePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String asset : assets) {
                    File f = new File(targetPath + File.separator + sourcePath + File.separator + asset);
                    // An existing regular file is skipped, so repeated calls never overwrite
                    // earlier copies; directories and new entries recurse, and the recursive call
                    // decides file versus folder.
                    if (f.exists() && !f.isDirectory()) {
                        Logger.logInfo("ResourceUtil", String
                                .format("Don't need to copy assets %s because it had copied to %s", asset, f.getAbsoluteFile()));
                    } else {
                        // The joined asset path is passed down while targetPath stays the root, so
                        // nesting is rebuilt from the asset path alone.
                        copyAssets(context, sourcePath + File.separator + asset, targetPath);
                    }
                }
            } else {
                String targetFile = targetPath + File.separator + sourcePath;
                // The parent directory must already exist; for nested files the folder branch
                // above created it.
                try (OutputStream myOutput = new FileOutputStream(targetFile);
                     InputStream myInput = context.getAssets().open(sourcePath)) {
                    byte[] buffer = new byte[8192];
                    int length = myInput.read(buffer);
                    while (length > 0) {
                        myOutput.write(buffer, 0, length);
                        length = myInput.read(buffer);
                    }
                    myOutput.flush();
                }
                Logger.logInfo("ResourceUtil", String.format("Copy assets: %s to %s", sourcePath, targetFile));
            }

        } catch (IOException e) {
            Logger.logError("ResourceUtil", "Copy assets failed: " + e.getMessage());
        }
    }

    /**
     * Returns null for a null context or empty name; on a read failure it returns what was
     * gathered so far, empty if the open failed. Lines are joined without their breaks, so "a\nb"
     * reads as "ab".
     */
    public static String readAssetAsString(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String jsonStr = "";
        try (InputStream assetsInput = context.getAssets().open(fileName);
             InputStreamReader inputReader = new InputStreamReader(assetsInput);
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            while ((line = bufReader.readLine()) != null)
                jsonStr = jsonStr + line;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
