/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing 3.0 is not
 * served here; 4.0 lacks PurchaseHistoryRecord.getSku()):
 * SkuDetailsParams, which products querySkuDetailsAsync is to look up.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

    private List<String> skusList = new ArrayList<>();
    private String skuType;

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Package-private here, as is getSkuType; both getters are public in Billing Library 3.x.
     */
    List<String> getSkusList() {
        return skusList;
    }

    String getSkuType() {
        return skuType;
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
