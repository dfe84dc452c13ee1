/*
 * Fixed catalogue of face effects, each holding a bundle name, icon drawable, asset bundle path,
 * maximum face count, type and description id, and each turned into an Effect entity on demand.
 */
package com.lorbevia.sugar.beauty;

import com.faceunity.entity.Effect;
import com.lorbevia.sugar.R;

import java.util.ArrayList;

public enum EffectPreset {
    /**
     * EffectNone has an empty bundle path, type 0 and one face, unlike the two bundle-backed
     * effects, which use type 1 and allow two faces.
     */
    EffectNone("none", R.drawable.ic_delete_all, "", 1,
            0, 0),
    Effect_beagle_dog("touhua_ztt_fu", R.drawable.icon_beagle_dog,
            "effect/touhua_ztt_fu.bundle", 2, 1, 0),
    Effect_cat_sparks("VectorCat", R.drawable.icon_cat,
            "effect/VectorCat.bundle", 2, 1, 0);

    EffectPreset(String bundleName, int iconId, String bundlePath, int maxFace, int type, int descId) {
        this.bundleName = bundleName;
        this.iconId = iconId;
        this.bundlePath = bundlePath;
        this.maxFace = maxFace;
        this.type = type;
        this.descId = descId;
    }

    /**
     * Builds a fresh list of new Effect objects in declaration order, so EffectNone is always at
     * index 0.
     */
    public static ArrayList<Effect> getAllPresets() {
        ArrayList<Effect> list = new ArrayList<>(values().length);
        for (EffectPreset effectPreset : values()) {
            list.add(effectPreset.toEntity());
        }
        return list;
    }

    private String bundleName;
    private int iconId;
    private String bundlePath;
    private int maxFace;
    private int type;
    private int descId;

    public Effect toEntity() {
        return new Effect(bundleName, iconId, bundlePath, maxFace, type, descId);
    }
}
