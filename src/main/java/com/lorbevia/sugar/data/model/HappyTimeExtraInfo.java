/*
 * Extends BaseItemsExtraInfo with a nested ExtraInfo block read from the JSON key extraInfo. That
 * block holds price settings: a list of diamond amounts, the price of a charged reminder, a map
 * from red-pack times to prices, and the diamond cost of opening a red pack. ExtraInfo is
 * Serializable, so it can be stored or passed as one object.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HappyTimeExtraInfo extends BaseItemsExtraInfo {

    @SerializedName("extraInfo")
    private ExtraInfo extraInfo;

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Java serialization of this class also serializes the list and map it refers to, so the
     * instances held there must be serializable at runtime.
     */
    public static class ExtraInfo implements Serializable {

        @SerializedName("diamondAmount")
        private List<Integer> diamondAmount;//钻石价格列表

        @SerializedName("priceOfRemind")
        private int priceOfRemind;//收费通知的价格

        @SerializedName("redPackTimeAndPrice")
        private Map<Integer, Integer> redPackTimeAndPrice;//开红包时间和价格

        @SerializedName("redpackAmount")
        private int redpackAmount;//开红包消耗的钻石数

        public List<Integer> getDiamondAmount() {
            return diamondAmount;
        }

        public int getPriceOfRemind() {
            return priceOfRemind;
        }

        /**
         * JSON object keys are strings, and Gson parses them into Integer keys here; a non-numeric
         * key makes parsing fail.
         */
        public Map<Integer, Integer> getRedPackTimeAndPrice() {
            return redPackTimeAndPrice;
        }

        /**
         * Stays 0 when redpackAmount is absent, like the other int fields in this block.
         */
        public int getRedpackAmount() {
            return redpackAmount;
        }

        public void setDiamondAmount(List<Integer> diamondAmount) {
            this.diamondAmount = diamondAmount;
        }

        public void setPriceOfRemind(int priceOfRemind) {
            this.priceOfRemind = priceOfRemind;
        }

        public void setRedPackTimeAndPrice(Map<Integer, Integer> redPackTimeAndPrice) {
            this.redPackTimeAndPrice = redPackTimeAndPrice;
        }

        public void setRedpackAmount(int redpackAmount) {
            this.redpackAmount = redpackAmount;
        }
    }
}
