/*
 * Gson wrapper that pairs the "list" array of cars with the "mine" UserBase record returned in the
 * same response.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarData {
    @SerializedName("list")
    private List<Car> mCars;
    @SerializedName("mine")
    private UserBase mMine;

    public List<Car> getCars() {
        return mCars;
    }

    public UserBase getMine() {
        return mMine;
    }

    public void setCars(List<Car> cars) {
        mCars = cars;
    }

    public void setMine(UserBase mine) {
        mMine = mine;
    }
}
