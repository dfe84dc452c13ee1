/*
 * Stand-in for SVGAPlayer-Android 2.5.x (JitPack only, not served here): SVGAVideoEntity, a
 * parsed animation. The stand-in keeps the movie header (view box, frame rate, frame count), the
 * bitmap images by key and the sprites (an image key with its alpha, layout and transform per
 * frame); vector shapes, clip paths, mattes and audio are not kept.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVGAVideoEntity {

    final float viewBoxWidth;
    final float viewBoxHeight;
    final int fps;
    final int frames;
    final Map<String, Bitmap> images = new HashMap<>();
    final List<Sprite> sprites = new ArrayList<>();

    SVGAVideoEntity(float viewBoxWidth, float viewBoxHeight, int fps, int frames) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps;
        this.frames = frames;
    }

    static final class Sprite {
        String imageKey;
        final List<Frame> frames = new ArrayList<>();
    }

    static final class Frame {
        float alpha;
        /** x, y, width, height */
        float[] layout = new float[4];
        /** a, b, c, d, tx, ty; null is the identity */
        float[] transform;
    }
}
