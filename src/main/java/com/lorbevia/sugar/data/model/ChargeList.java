/*
 * Gson wrapper for a charge response: the Account under "account" and the payment methods under
 * "catalogLists", each decoded as a ChargeMethod.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChargeList {

    @SerializedName("account")
    private Account mAccount;

    @SerializedName("catalogLists")
    private List<ChargeMethod> chargeMethodList;

    public Account getAccount() {
        return mAccount;
    }

    public List<ChargeMethod> getChargeMethodList() {
        return chargeMethodList;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public void setChargeMethodList(List<ChargeMethod> chargeMethodList) {
        this.chargeMethodList = chargeMethodList;
    }
}
