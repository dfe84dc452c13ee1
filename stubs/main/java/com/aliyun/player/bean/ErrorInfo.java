/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Player SDK (AliPlayer; from Aliyun's own
 * repository, not served here):
 * ErrorInfo, a playback error: code, message and extra detail.
 */
package com.aliyun.player.bean;

public class ErrorInfo {

    private ErrorCode code;
    private String msg;
    private String extra;

    public ErrorInfo() {
    }

    public ErrorCode getCode() {
        return code;
    }

    public void setCode(ErrorCode code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
