/*
 * Stand-in for SVGAPlayer-Android 2.5.x (JitPack only, not served here): SVGADrawable, the
 * drawable an SVGAImageView plays. The stand-in renders nothing (it is transparent, sized to the
 * movie's view box); it carries the movie, the dynamic texts and the current frame.
 */
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    final SVGAVideoEntity videoItem;
    final SVGADynamicEntity dynamicItem;
    int currentFrame;
    boolean cleared = true;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    void setCurrentFrame(int frame) {
        if (currentFrame != frame || cleared) {
            currentFrame = frame;
            cleared = false;
            invalidateSelf();
        }
    }

    void setCleared(boolean cleared) {
        this.cleared = cleared;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // no renderer in the stand-in
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.viewBoxWidth > 0 ? (int) videoItem.viewBoxWidth : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.viewBoxHeight > 0 ? (int) videoItem.viewBoxHeight : -1;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
