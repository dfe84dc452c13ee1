/*
 * Stand-in for SVGAPlayer-Android 2.5.x (JitPack only, not served here): SVGAVideoEntity, a
 * parsed animation. The stand-in keeps only the movie header (view box, frame rate, frame count),
 * which is what timing the playback needs.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final float viewBoxWidth;
    final float viewBoxHeight;
    final int fps;
    final int frames;

    SVGAVideoEntity(float viewBoxWidth, float viewBoxHeight, int fps, int frames) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps;
        this.frames = frames;
    }
}
