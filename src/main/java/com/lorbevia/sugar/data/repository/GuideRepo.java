/*
 * Records in the "guide" preferences file whether two guides, live setting and live slide, have
 * been read. Each guide gets one boolean, keyed by its Guide constant's toString value.
 */
package com.lorbevia.sugar.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.data.model.Guide;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.data.repository
 */
public class GuideRepo {

    private static final String GUIDE = "guide";

    private SharedPreferences mPreferences = SugarApplication.getInstance().getSharedPreferences(GUIDE, Context.MODE_PRIVATE);

    public boolean hadReadGuideOfLiveSetting() {
        // A guide with no entry yet reads as false. The read methods only ever store true, so a
        // guide stays marked as read once it is marked.
        return mPreferences.getBoolean(Guide.LIVE_SETTING.toString(), false);
    }

    public boolean hadReadGuideOfLiveSlide() {
        return mPreferences.getBoolean(Guide.LIVE_SLIDE.toString(), false);
    }

    public void readGuideOfLiveSetting() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(Guide.LIVE_SETTING.toString(), true);
        editor.apply();
    }

    public void readGuideOfLiveSlide() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(Guide.LIVE_SLIDE.toString(), true);
        editor.apply();
    }


}
