/*
 * Stand-in for SVGAPlayer-Android 2.5.x (JitPack only, not served here): SVGACallback, the
 * playback events an SVGAImageView reports.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
