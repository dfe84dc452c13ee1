/*
 * Immutable carrier for one ChargeSupportedCountry, set in the constructor and read back through
 * getCountry; it holds null if given null.
 */
package com.lorbevia.sugar.event;

import com.lorbevia.sugar.data.model.ChargeSupportedCountry;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.event
 */
public class CountryHolder {

    private ChargeSupportedCountry country;

    public CountryHolder(ChargeSupportedCountry country) {
        this.country = country;
    }

    public ChargeSupportedCountry getCountry() {
        return country;
    }
}
