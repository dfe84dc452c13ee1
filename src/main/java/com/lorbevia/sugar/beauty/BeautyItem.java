/*
 * Plain holder for one beauty setting: a string key, an int type and a float value;
 * BeautyManager.applyBeauty reads only the key and the value.
 */
package com.lorbevia.sugar.beauty;

public class BeautyItem {
    private String key;
    private int type;
    private float value;

    public BeautyItem() {
    }

    public int getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public BeautyItem(String key, int type, float value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }
}
