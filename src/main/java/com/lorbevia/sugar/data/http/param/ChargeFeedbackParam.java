/*
 * Charge feedback body pairing a ReportType with a reason and free text, each sent under the key
 * named in its annotation.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;
import com.lorbevia.sugar.data.model.ReportType;

public class ChargeFeedbackParam {

    @SerializedName("type")
    private ReportType mType;

    @SerializedName("reason")
    private String mReason;

    @SerializedName("text")
    private String mText;

    public ChargeFeedbackParam(ReportType type, String reason, String text) {
        mType = type;
        mReason = reason;
        mText = text;
    }
}
