/*
 * Report request pairing a user id and a ReportType with a reason and free text, all set once in
 * the constructor.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;
import com.lorbevia.sugar.data.model.ReportType;

public class ReportParam {

    @SerializedName("uid")
    private long       mUid;
    @SerializedName("type")
    private ReportType mType;
    @SerializedName("reason")
    private String     mReason;
    @SerializedName("text")
    private String     mText;

    public ReportParam(long uid, ReportType type, String reason, String text) {
        mUid = uid;
        mType = type;
        mReason = reason;
        mText = text;
    }
}
