/*
 * Mutable event holding one country string; the constructor sets it, setCountry can replace it,
 * and null is accepted.
 */
package com.lorbevia.sugar.data.model;

public class RankCountryChangedEvent {
    private String mCountry;

    public RankCountryChangedEvent(String country) {
        mCountry = country;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }
}
