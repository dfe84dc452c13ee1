/*
 * Follow request for several ids under tids plus an onoff flag. The list is stored by reference,
 * so changes made to it before serialization are sent.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowNewRecommendHostParam {

    @SerializedName("tids")
    private List<Long> ids;

    @SerializedName("onoff")
    private boolean onoff;

    public FollowNewRecommendHostParam(List<Long> ids,boolean onoff) {
        this.ids = ids;
        this.onoff =onoff;
    }
}
