/*
 * Stand-in for SVGAPlayer-Android 2.5.x (JitPack only, not served here): SVGADynamicEntity, the
 * texts (with their paints) drawn over the sprites whose image key they name.
 */
package com.opensource.svgaplayer;

import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/**
 * Only text can be set in this stub; the library's entity also has setDynamicImage and setHidden.
 */
public class SVGADynamicEntity {

    final Map<String, String> dynamicText = new HashMap<>();
    final Map<String, TextPaint> dynamicTextPaint = new HashMap<>();

    public SVGADynamicEntity() {
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }
}
