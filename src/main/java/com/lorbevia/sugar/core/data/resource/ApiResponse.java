/*
 * Envelope that Gson fills from a server reply's code, message, data and messageI18n keys; the
 * type of data comes from the caller's type argument.
 */
package com.lorbevia.sugar.core.data.resource;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    /**
     * Gson maps an unrecognised code string to null, which isSuccess treats as failure and
     * ResponseCallback turns into F_UNKNOWN.
     */
    @SerializedName("code")
    private ResultCode code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private T data;

    @SerializedName("messageI18n")
    private String messageI18n;

    public ApiResponse() {
    }

    public ResultCode getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageI18n() {
        return messageI18n;
    }

    public void setCode(ResultCode code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * True only for S_OK; isSuccessful is an alias for it.
     */
    public boolean isSuccess(){
        return code == ResultCode.S_OK;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }
}
