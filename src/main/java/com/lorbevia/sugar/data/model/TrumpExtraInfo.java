/*
 * Extends BaseItemsExtraInfo with a JSON list under "extraInfo". Each entry names a LiveItems pid
 * together with a price and a priceUnit string.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrumpExtraInfo extends BaseItemsExtraInfo {
    /**
     * Null if the JSON lacks the key, so code iterating it has to check for null first.
     */
    @SerializedName("extraInfo")
    private List<Item> extraInfo;

    public List<Item> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(List<Item> extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * One list entry: an absent price key leaves 0, and an absent priceUnit stays null.
     */
    public static class Item {

        @SerializedName("pid")
        private LiveItems pid;

        @SerializedName("price")
        private int price;

        @SerializedName("priceUnit")
        private String priceUnit;

        public LiveItems getPid() {
            return pid;
        }

        public int getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPid(LiveItems pid) {
            this.pid = pid;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
    }
}
