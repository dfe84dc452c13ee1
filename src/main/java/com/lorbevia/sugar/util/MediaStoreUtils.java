/*
 * Bridges app bitmaps and files to the shared Pictures collection. saveBitmap picks a path by API
 * level: from Android Q on it inserts a MediaStore row with a relative path under Pictures and
 * writes PNG bytes through the returned content Uri; below Q it writes a PNG file into the public
 * Pictures directory and returns a Uri parsed from the plain path. The query helpers find an
 * image's content Uri by a selection or map a Uri back to its DATA file path, closing each cursor
 * before returning.
 */
package com.lorbevia.sugar.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.jessyan.autosize.R;

public class MediaStoreUtils {

    /**
     * Computed once at class load and ends with a separator, so a folder name is appended
     * directly, e.g. "sugar" gives ".../Pictures/sugar".
     */
    public static final String picturesDir;

    static {
        picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator;
    }

    /**
     * Returns null when nothing exists at the path, so a non-null result also means the file is
     * present.
     */
    public static Uri getUriFromPath(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return FileUriUtils.getUri(context, file);
    }

    /**
     * Only the first matching row is used; its _ID is appended to the given collection Uri, e.g.
     * id 42 yields ".../42". Returns null when the query yields no cursor or no row matches.
     */
    public static Uri findUriByName(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {
                MediaStore.Images.Media._ID,
        };
        Cursor cursor = context.getContentResolver().query(
                uri,
                projection,
                selection,
                selectionArgs,
                null
        );
        if (cursor == null) {
            return null;
        }
        Uri uri2 = null;
        if (cursor.moveToFirst()) {
            int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            long id = cursor.getInt(nameColumn);
            uri2 = Uri.withAppendedPath(uri, id + "");
        }
        cursor.close();
        return uri2;
    }

    /**
     * Returns an empty string when the query yields no cursor but null when it finds no row, so
     * callers must handle both.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Images.ImageColumns.DATA};

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor == null) {
            return "";
        }
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap, String pictureName, String dirName) {
        if (isAndroidQ()) {
            return saveBitmapToMediaStore(context, bitmap, pictureName, dirName);
        } else {
            return saveBitmapLegacy(context, bitmap, pictureName, dirName);
        }
    }

    /**
     * @param pictureName 文件的名字
     */
    private static Uri saveBitmapLegacy(Context context, Bitmap bitmap, String pictureName, String dirName) {
        // No separator is added because picturesDir already ends with one; mkdir creates only this
        // last level, so the Pictures directory itself must already exist.
        String dirPath = picturesDir + dirName;
        //保存的目录
        File appDir = new File(dirPath);
        //目录不存在就在目录上创建一个文件夹。
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File file = new File(appDir, pictureName);
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                // An existing file with the same name is overwritten, not renamed.
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        // The result is a bare file path with no scheme, not a content Uri.
        return Uri.parse(file.getAbsolutePath());
    }

    /**
     * Unlike the legacy path, this one recycles the bitmap after writing, and also when the insert
     * fails, so the caller must not draw it afterwards. On a write IOException the finally block
     * still closes the stream and recycles before null is returned.
     */
    private static Uri saveBitmapToMediaStore(Context context, Bitmap bitmap, String pictureName, String dirName) {
        String fileFullName = pictureName;

        ContentValues values = new ContentValues();
        // 图片描述
        values.put(MediaStore.Images.Media.DESCRIPTION, context.getString(R.string.app_name) + " Image");
        // 图片名称
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileFullName);
        // 图片格式
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // 标题
        values.put(MediaStore.Images.Media.TITLE, fileFullName);
        // 存储路径
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dirName);
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver resolver = context.getContentResolver();
        // insert returns null when the provider refuses the row; then nothing is written and null
        // is returned.
        Uri insertUri = resolver.insert(external, values);
        OutputStream os = null;
        if (insertUri != null) {
            try {
                os = resolver.openOutputStream(insertUri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
            } catch (IOException e) {
                return null;
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    bitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            bitmap.recycle();
        }
        return insertUri;
    }

}
