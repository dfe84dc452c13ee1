package com.lorbevia.sugar.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.lorbevia.sugar.util.DensityUtils;

import java.security.MessageDigest;

/**
 * RoundedCorners.
 */

public class RoundedCornersTransform extends com.bumptech.glide.load.resource.bitmap.CenterCrop {

    /**
     * Key bytes are fixed; the radius and corner position are added to the disk cache key.
     */
    private static final String ID =
            "com.lorbevia.sugarGlideRoundedCornersTransform.1";
    private static final byte[] CACHE_KEY = ID.getBytes(Key.CHARSET);

    private int cornerRadius;
    private CornerPosition cornerType;

    /**
     * RoundedCorners.
     *
     * @param cornerRadius count by Dp
     * @param cornerType   corner position.
     */
    public RoundedCornersTransform(int cornerRadius, CornerPosition cornerType) {
        // Converted from dp to px here, so cornerRadius always holds pixels.
        this.cornerRadius = DensityUtils.dpToPx(cornerRadius);
        this.cornerType = cornerType;
    }

    /**
     * drawRoundRect.
     *
     * @param cornerRadii radius array.
     * @param canvas      the canvas.
     * @param paint       the paint.
     * @param path        the path.
     * @param width       bitmap width.
     * @param height      bitmap height.
     */
    private void drawRoundRect(float[] cornerRadii, Canvas canvas, Paint paint, Path path, int width, int height) {
        // Each corner takes an x/y radius pair, in the order top-left, top-right, bottom-right,
        // bottom-left.
        path.addRoundRect(new RectF(0, 0, width, height), cornerRadii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Draw Corner.
     */
    private void drawCorners(Canvas canvas, Paint paint, Path path, int width, int height) {
        float r = cornerRadius;
        // A null cornerType throws NullPointerException at this switch before the default branch
        // is reached.
        switch (cornerType) {
            case ALL:
                //all corners.
                drawRoundRect(new float[]{r, r, r, r, r, r, r, r}, canvas, paint, path, width, height);
                break;
            case TOP: // 上左、上右
                drawRoundRect(new float[]{r, r, r, r, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM: // 下左、下右
                drawRoundRect(new float[]{0, 0, 0, 0, r, r, r, r}, canvas, paint, path, width, height);
                break;
            case LEFT: //左上、左下
                drawRoundRect(new float[]{r, r, 0, 0, 0, 0, r, r}, canvas, paint, path, width, height);
                break;
            case RIGHT://右上、右下
                drawRoundRect(new float[]{0, 0, r, r, r, r, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawRoundRect(new float[]{r, r, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawRoundRect(new float[]{0, 0, r, r, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, r, r}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawRoundRect(new float[]{0, 0, 0, 0, r, r, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{r, r, 0, 0, r, r, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, r, r, 0, 0, r, r}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{r, r, r, r, r, r, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, r, r, r, r, r, r}, canvas, paint, path, width, height);
                break;
            default:
                // Reached only when a new CornerPosition constant is added without a case here.
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    /**
     * Create a new bitmap, the shape of the bitmap corner is determined by the
     * incoming parameters.
     *
     * @param pool        BitmapPool A BitmapPool that will be used to create corner bitmap.
     * @param inputBitmap Source image.
     */
    private Bitmap createRoundedBitmap(BitmapPool pool, Bitmap inputBitmap) {
        if (inputBitmap == null) {
            return null;
        }
        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();
        // The output bitmap matches the input size and is always ARGB_8888, so the cut-off corners
        // can stay transparent.
        Bitmap roundedBitmap = pool.get(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        // CLAMP works because the path never leaves the bitmap bounds, so edge pixels are never
        // stretched.
        BitmapShader shader = new BitmapShader(inputBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        Path path = new Path();
        // The shader supplies the pixels, and only the area inside the rounded path is painted
        // onto the new bitmap.
        drawCorners(canvas, paint, path, width, height);
        return roundedBitmap;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The parent transform runs first, and the corners are rounded on its result.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return createRoundedBitmap(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(CACHE_KEY);
        messageDigest.update((cornerRadius + "_" + cornerType).getBytes(Key.CHARSET));
    }

    /**
     * Two instances compare equal and share a hash code only when their radius and corners match,
     * so Glide reuses a cached result only for the same settings.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform
                && ((RoundedCornersTransform) o).cornerRadius == cornerRadius
                && ((RoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return 1412204315 + cornerRadius * 31 + (cornerType == null ? 0 : cornerType.ordinal() + 1);
    }
}
