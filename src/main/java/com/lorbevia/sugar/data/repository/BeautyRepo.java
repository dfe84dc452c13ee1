/*
 * Stores beauty filter strengths as floats in the beauty preferences, one entry per filter key.
 * loadAll reads fourteen keys, each with its own default, and wraps each value in a BeautyItem
 * with its display string resource. update writes items back under the key each item carries. For
 * a saved value to come back, that key must match one of the keys loadAll reads.
 */
package com.lorbevia.sugar.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.beauty.BeautyItem;

import java.util.ArrayList;
import java.util.List;

public class BeautyRepo {

    private static final String BEAUTY = "beauty";

    private SharedPreferences mPreferences;
    private List<BeautyItem> mBeauties = new ArrayList<>();

    public BeautyRepo() {
        mPreferences = SugarApplication.getInstance().getSharedPreferences(BEAUTY, Context.MODE_PRIVATE);
    }

    public List<BeautyItem> loadAll() {
        // Each default applies until a value is saved for that key. For example, blur reads 0.75
        // on a fresh install and afterwards whatever update last stored.
        float blurValue = mPreferences.getFloat("blur", 0.75f);
        float cheekThinValue = mPreferences.getFloat("cheek_thin", 0.3f);
        float eyeEnlargingValue = mPreferences.getFloat("enlarge_eyes", 0.3f);
        float colorValue = mPreferences.getFloat("color", 0.75f);
        float redValue = mPreferences.getFloat("red", 0.5f);
        float brightEyeValue = mPreferences.getFloat("bright_eyes", 0.3f);
        float beautyTeethValue = mPreferences.getFloat("beauty_teeth", 0.3f);
        // The three face-shape values and chin start at 0.0 rather than the mid-range defaults
        // used above.
        float faceThreeDSmallValue = mPreferences.getFloat("cheek_small", 0.0f);
        float faceThreeDNarrowValue = mPreferences.getFloat("cheek_narrow", 0.0f);
        float faceThreeDVShapeValue = mPreferences.getFloat("cheek_v", 0.0f);
        float chinValue = mPreferences.getFloat("chin", 0.0f);
        float forHeadValue = mPreferences.getFloat("forehead", 0.3f);
        float noseValue = mPreferences.getFloat("thin_nose", 0.1f);
        float mouthValue = mPreferences.getFloat("mouth_shape", 0.3f);

        // The order of these additions sets the order of the returned list. Each key string
        // repeats the preference key read above, so update stores the item where loadAll will read
        // it.
        mBeauties.add(new BeautyItem("blur", R.string.beauty_blur, blurValue));
        mBeauties.add(new BeautyItem("cheek_thin", R.string.beauty_cheek_thin, cheekThinValue));
        mBeauties.add(new BeautyItem("enlarge_eyes", R.string.beauty_eye_enlarging, eyeEnlargingValue));
        mBeauties.add(new BeautyItem("color", R.string.beauty_color, colorValue));
        mBeauties.add(new BeautyItem("red", R.string.beauty_red, redValue));
        mBeauties.add(new BeautyItem("bright_eyes", R.string.beauty_bright_eye, brightEyeValue));
        mBeauties.add(new BeautyItem("beauty_teeth", R.string.beauty_teeth, beautyTeethValue));
        mBeauties.add(new BeautyItem("cheek_small", R.string.beauty_threeD_small, faceThreeDSmallValue));
        mBeauties.add(new BeautyItem("cheek_narrow", R.string.beauty_threeD_narrow, faceThreeDNarrowValue));
        mBeauties.add(new BeautyItem("cheek_v", R.string.beauty_threeD_v_shape, faceThreeDVShapeValue));
        mBeauties.add(new BeautyItem("chin", R.string.beauty_chin, chinValue));
        mBeauties.add(new BeautyItem("forehead", R.string.beauty_forehead, forHeadValue));
        mBeauties.add(new BeautyItem("thin_nose", R.string.beauty_nose, noseValue));
        mBeauties.add(new BeautyItem("mouth_shape", R.string.beauty_mouth_shape, mouthValue));

        return mBeauties;
    }

    public void update(List<BeautyItem> beauties) {
        // Each item gets its own edit and apply, so saving n items queues n separate writes.
        for (BeautyItem beauty: beauties) {
            update(beauty);
        }
    }

    public void update(BeautyItem beauty) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The key comes from the item, so an item whose key loadAll does not read is stored but
        // never loaded back.
        editor.putFloat(beauty.getKey(), beauty.getValue());
        editor.apply();
    }
}
