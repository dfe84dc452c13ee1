/*
 * Stand-in for the FaceUnity Nama demo/UI module (com.faceunity; not served here), in the
 * customised form this app uses: Effect, a face-effect bundle. A local preset (state 1) names a
 * bundle in the app's assets, an icon drawable and a description string id; an effect from the
 * server carries a download URL or local file, an icon URL and a description text, with state
 * 2 = remote, 3 = downloaded, 4 = downloading. Two effects are equal when they name the same
 * bundle at the same path.
 */
package com.faceunity.entity;

import android.text.TextUtils;

public class Effect {

    private final String bundleName;
    private final int iconId;
    private String path;
    private final int maxFace;
    private final int type;
    private final int description;
    private int state;
    private final String iconUrl;
    private final String desc;

    /** A local preset (state 1). */
    public Effect(String bundleName, int iconId, String path, int maxFace, int type,
            int description) {
        this.bundleName = bundleName;
        this.iconId = iconId;
        this.path = path;
        this.maxFace = maxFace;
        this.type = type;
        this.description = description;
        this.state = 1;
        this.iconUrl = null;
        this.desc = null;
    }

    /** An effect from the server, in the given state. */
    public Effect(String bundleName, String path, int maxFace, int type, int state,
            String iconUrl, String desc) {
        this.bundleName = bundleName;
        this.iconId = 0;
        this.path = path;
        this.maxFace = maxFace;
        this.type = type;
        this.description = 0;
        this.state = state;
        this.iconUrl = iconUrl;
        this.desc = desc;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Description string resource id of a preset (0 for server effects). */
    public int getDescription() {
        return description;
    }

    /** Description text of a server effect. */
    public String getDesc() {
        return desc;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Effect)) {
            return false;
        }
        Effect other = (Effect) o;
        return TextUtils.equals(bundleName, other.bundleName) && TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return (bundleName == null ? 0 : bundleName.hashCode()) * 31
                + (path == null ? 0 : path.hashCode());
    }
}
