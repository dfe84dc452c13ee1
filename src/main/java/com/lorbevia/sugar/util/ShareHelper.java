/*
 * Prepares a watermarked copy of a shared image and hands it to social apps. shareImage names the
 * output after the MD5 of the image URL and first looks for an earlier copy under the shared
 * Pictures "sugar" folder. When none exists, it downloads the image, draws the logo and user ID
 * onto it on a pool thread, saves it through MediaStoreUtils and reports back on the main thread.
 * Each shareTo method calls shareImage or skips it, then on success launches the target app's
 * share flow with the resulting Uri, and shows a toast on failure.
 */
package com.lorbevia.sugar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.en.download.DownloadListener2;
import com.en.download.core.Download;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.storage.FilePaths;
import com.lorbevia.sugar.data.model.ShareInfo;
import com.lorbevia.sugar.data.model.manager.UrlManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShareHelper {
    /**
     * Copies the bitmap onto a new ARGB_8888 bitmap of the same size, then draws the logo 5 dp
     * from the top-left corner and the user ID text under it. The baseline adds the text height to
     * the logo's bottom, e.g. 5 dp = 15 px, a 60 px logo and 20 px text give y = 95.
     */
    private static Bitmap drawWatermark(Bitmap bitmap, ShareInfo shareInfo) {
        Bitmap imgCanvas = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imgCanvas);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // 画水印
        Bitmap logoBitmap = BitmapFactory.decodeResource(SugarApplication.getInstance().getResources(), R.mipmap.sugar_logo);
        canvas.drawBitmap(logoBitmap, DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), null);

        // 画用户 ID
        String message = String.format(SugarApplication.getInstance().getString(R.string.watermark_sugar_id), shareInfo.getUid());
        //设置画笔
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        // A 1 px black shadow offset by 1 px, so the white text stays readable on light photos.
        textPaint.setShadowLayer(1f, 1, 1, Color.BLACK);
        textPaint.setTextSize(DensityUtils.spToPx(10));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        //文字范围
        Rect textRect = new Rect();
        textPaint.getTextBounds(message, 0, message.length(), textRect);
        int y = DensityUtils.dpToPx(5) + logoBitmap.getHeight() + textRect.height();
        canvas.drawText(message, DensityUtils.dpToPx(5), y, textPaint);
        canvas.save();
        canvas.restore();
        return imgCanvas;
    }

    /**
     * onSuccess gets the saved image's file path and Uri, onError a user-facing message. After a
     * download both arrive on the main thread, but a cached copy triggers onSuccess synchronously
     * on the caller's thread.
     */
    public interface ShareCallback {
        void onSuccess(String filePath, Uri mediaUri);

        void onError(String errMsg);
    }

    public static void shareImage(final Context context, final ShareInfo shareInfo, final ShareCallback shareCallback) {
        String imageUrl = shareInfo.getImage();
        String fileMD5Name = md5(shareInfo.getImage());
        // The same URL always maps to the same name, e.g. hash "abc…" gives "abc…2.png", which
        // lets the lookups below find an earlier copy.
        String fileName = fileMD5Name + "2.png";
        if (MediaStoreUtils.isAndroidQ()) {
            // On Q and above the lookup matches DISPLAY_NAME across all external images, not only
            // the sugar folder, so any image with this name counts as a hit.
            Uri uri = MediaStoreUtils.findUriByName(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DISPLAY_NAME + "= ?", new String[]{fileName});
            if (uri != null) {
                Logger.logDebug("ShareHelper", MediaStoreUtils.getPathFromUri(SugarApplication.getInstance(), uri));
                if (shareCallback != null) {
                    shareCallback.onSuccess(MediaStoreUtils.getPathFromUri(SugarApplication.getInstance(), uri), uri);
                }
                return;
            }
        } else {
            // Below Q the exact path that saveBitmapLegacy writes for dirName "sugar" is checked.
            String path = MediaStoreUtils.picturesDir + "sugar" + File.separator + fileName;
            Uri uri = MediaStoreUtils.getUriFromPath(context, path);
            if (uri != null) {
                if (shareCallback != null) {
                    shareCallback.onSuccess(path, uri);
                }
                return;
            }
        }
        // On a cache miss the original is downloaded into the share-image directory, then
        // watermarked and saved.
        Download.Companion.getInstance().download(imageUrl, FilePaths.getShareImageDir(), new DownloadListener2() {

            @Override
            public void onProgress(String taskId, long currentLength, long length) {

            }

            @Override
            public void onSuccess(String taskId, Uri uri, String filename) {
                // Decoding, drawing and saving run on the ThreadManager pool, off the download
                // callback's thread; each outcome is posted back with runOnUiThread.
                ThreadManager.getInstance().execute(() -> {
                    Bitmap bitmap = drawWatermark(BitmapFactory.decodeFile(filename), shareInfo);
                    // On Q and above saveBitmap recycles the watermarked bitmap; the path reported
                    // on success is queried again from the saved Uri.
                    Uri savedUri = MediaStoreUtils.saveBitmap(SugarApplication.getInstance(), bitmap, fileName, "sugar");
                    if (savedUri != null) {
                        Logger.logDebug("ShareHelper", MediaStoreUtils.getPathFromUri(SugarApplication.getInstance(), savedUri));
                        if (shareCallback != null) {
                            ThreadManager.getInstance().runOnUiThread(() -> shareCallback.onSuccess(MediaStoreUtils.getPathFromUri(SugarApplication.getInstance(), savedUri), savedUri));
                        }
                    } else {
                        if (shareCallback != null) {
                            ThreadManager.getInstance().runOnUiThread(() -> shareCallback.onError(context.getString(R.string.moment_share_failed)));
                        }
                    }
                });

            }

            @Override
            public void onFailure2(String taskId, String errMsg) {
                if (shareCallback != null) {
                    ThreadManager.getInstance().runOnUiThread(() -> shareCallback.onError(context.getString(R.string.moment_share_failed)));
                }
            }
        });
    }

    /**
     * Passes an empty website argument and strips line breaks, giving a one-line text;
     * getShareTextWithWebsite keeps the breaks and inserts the official site URL.
     */
    public static String getShareText(String userName, long uid) {
        return SugarApplication.getInstance().getString(R.string.moment_share_content, "", userName, uid).replace("\n", "");
    }

    public static String getShareTextWithWebsite(String userName, long uid) {
        return SugarApplication.getInstance().getString(R.string.moment_share_content, UrlManager.getInstance().getShareOfficialWebsite(), userName, uid);
    }

    /**
     * Hex-encodes the MD5 digest of the string's bytes in the default charset, padding each byte
     * to two digits, e.g. 0x0a becomes "0a", so a result is 32 lowercase characters. Null or empty
     * input gives an empty string.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void shareToFacebook(final Activity activity, ShareInfo info) {
        // The content is replaced with the one-line share text; on success it goes to the
        // clipboard with a toast, since the dialog gets only the photo.
        info.setContent(getShareText(info.getUserName(), info.getUid()));
        shareImage(activity, info, new ShareCallback() {
            @Override
            public void onSuccess(String filePath, Uri mediaUri) {
                ClipboardUtils.copyText(activity, "share_content", info.getContent());
                ToastUtils.showLongToast(R.string.copy_to_clipboard);
                SharePhoto photo = new SharePhoto.Builder().setImageUrl(mediaUri).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                ShareDialog.show(activity, content);
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showShortToast(R.string.moment_share_failed);
            }
        });
    }

    public static void shareToInstagram(final Activity activity, final ShareInfo info) {
        // Returns silently without an image, because only the image is shared to this app.
        if (TextUtils.isEmpty(info.getImage())) {
            return;
        }
        // The package is checked first; if it is absent, a toast asks the user to install the app
        // and nothing is downloaded.
        boolean isInstagramInstalled = AppUtil.isAppInstalled(activity, "com.instagram.android");
        if (isInstagramInstalled) {
            shareImage(activity, info, new ShareCallback() {
                @Override
                public void onSuccess(String filePath, Uri mediaUri) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                    // setPackage limits the send to the Instagram app; the chooser wraps it with
                    // the title "Share to".
                    intent.setPackage("com.instagram.android");
                    activity.startActivity(Intent.createChooser(intent, "Share to"));
                }

                @Override
                public void onError(String errMsg) {
                    ToastUtils.showShortToast(R.string.moment_share_failed);
                }
            });
        } else {
            ToastUtils.showToast(activity.getString(R.string.install_instagram));
        }

    }

    public static void shareToLine(final Activity activity, final ShareInfo info) {
        // The link is required because only the link is sent; an image, when present, is still
        // prepared, and its outcome only decides whether the link is opened.
        if (TextUtils.isEmpty(info.getLink())) {
            return;
        }

        boolean isLineInstalled = AppUtil.isAppInstalled(activity, "jp.naver.line.android");

        if (isLineInstalled) {
            ShareCallback callback = new ShareCallback() {
                @Override
                public void onSuccess(String filePath, Uri mediaUri) {
                    try {
                        String url = info.getLink();
                        String str = "line://msg/text/" + url;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showShortToast(R.string.moment_share_failed);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    ToastUtils.showShortToast(R.string.moment_share_failed);
                }
            };
            if (TextUtils.isEmpty(info.getImage())) {
                // With no image the callback runs at once with null path and Uri, which this
                // callback does not read.
                callback.onSuccess(null, null);
            } else {
                shareImage(activity, info, callback);
            }
        } else {
            ToastUtils.showToast(activity.getString(R.string.moment_share_failed));
        }
    }

    public static void shareToTwitter(final Activity activity, final ShareInfo info) {
        // Requires a link before sharing; the composer then receives the content text and the
        // image Uri.
        if (TextUtils.isEmpty(info.getLink())) {
            return;
        }
        shareImage(activity, info, new ShareCallback() {
            @Override
            public void onSuccess(String filePath, Uri mediaUri) {
                com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder builder = new com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder(activity);
                builder.text(info.getContent());
                builder.image(mediaUri);
                builder.show();
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.showShortToast(R.string.moment_share_failed);
            }
        });
    }

    public static void shareToWhatsapp(final Context context, final ShareInfo info) {
        // Needs text or an image; with neither it returns silently.
        if (TextUtils.isEmpty(info.getContent()) && TextUtils.isEmpty(info.getImage())) {
            return;
        }
        // Built here and filled later inside the callback, which captures it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(info.getImage())) {
            ShareHelper.shareImage(context, info, new ShareHelper.ShareCallback() {
                @Override
                public void onSuccess(String filePath, Uri mediaUri) {
                    if (!TextUtils.isEmpty(info.getContent())) {
                        intent.putExtra(Intent.EXTRA_TEXT, info.getContent());
                        intent.setType("text/plain");
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                    // This later setType call leaves the type as image/jpeg whenever an image is
                    // attached, even when text was added.
                    intent.setType("image/jpeg");
                    intent.setPackage("com.whatsapp");
                    try {
                        // startActivity throws ActivityNotFoundException when no app matches the
                        // package, which the catch turns into a toast.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showShortToast(R.string.moment_share_failed);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    ToastUtils.showShortToast(R.string.moment_share_failed);
                }
            });
        } else {
            // The text-only branch sets no package, so the system picks any app that accepts plain
            // text.
            intent.putExtra(Intent.EXTRA_TEXT, info.getContent());
            intent.setType("text/plain");
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showShortToast(R.string.moment_share_failed);
            }
        }
    }
}
