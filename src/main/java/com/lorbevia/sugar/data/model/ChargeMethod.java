/*
 * Gson model of one payment method: a name, a hot flag, and the catalog entries it offers, each
 * with a code, currency, price and amount.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChargeMethod {
    @SerializedName("name")
    private String name;
    @SerializedName("catalogs")
    private List<ChargeCatalog> catalogs = new ArrayList<>();
    @SerializedName("hot")
    private boolean mHot;

    public List<ChargeCatalog> getCatalogs() {
        return catalogs;
    }

    public String getName() {
        return name;
    }

    public boolean hot() {
        return mHot;
    }

    public void setCatalogs(List<ChargeCatalog> catalogs) {
        this.catalogs = catalogs;
    }

    public void setHot(boolean hot) {
        mHot = hot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class ChargeCatalog {
        @SerializedName("catalogCode")
        private String catalogCode;
        /**
         * The JSON key is "priceUnit", exposed here as currency.
         */
        @SerializedName("priceUnit")
        private String currency;
        /**
         * price and amount are plain ints and are 0 when their keys are missing.
         */
        @SerializedName("price")
        private int price;
        @SerializedName("amount")
        private int amount;
        public int getAmount() {
            return amount;
        }

        public String getCatalogCode() {
            return catalogCode;
        }

        public String getCurrency() {
            return currency;
        }

        public int getPrice() {
            return price;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCatalogCode(String catalogCode) {
            this.catalogCode = catalogCode;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
