/*
 * Holds an integer code plus optional extras. Each constructor fills only the fields it takes and
 * leaves the rest null, so callers must read the getter that matches how the object was built.
 * Example: new ActionResult(code, checkin) leaves getExtra() and getThirdPartRegisterInfo() null.
 */
package com.lorbevia.sugar.core.data.resource;

import com.lorbevia.sugar.data.model.Checkin;
import com.lorbevia.sugar.data.model.ThirdPartRegisterInfo;

public class ActionResult {

    private int code;
    private String extra;

    private ThirdPartRegisterInfo thirdPartRegisterInfo;
    private Checkin checkin;

    public ThirdPartRegisterInfo getThirdPartRegisterInfo() {
        return thirdPartRegisterInfo;
    }

    public Checkin getCheckin() {
        return checkin;
    }

    public String getExtra() {
        return extra;
    }

    public int getCode() {
        return code;
    }

    public ActionResult(int code){
        this.code = code;
    }

    public ActionResult(int code, String extra){
        this.code = code;
        this.extra = extra;
    }

    public ActionResult(int code, Checkin checkin){
        this.code = code;
        this.checkin = checkin;
    }

    public ActionResult(int code, ThirdPartRegisterInfo registerInfo, String msg) {
        this.code = code;
        this.extra = msg;
        this.thirdPartRegisterInfo = registerInfo;
    }
}
