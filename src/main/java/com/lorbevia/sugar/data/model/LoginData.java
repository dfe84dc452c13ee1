/*
 * Gson model of a login response: session token, register token, a time value, user name and
 * avatar, plus check-in data, the full user object and messaging settings. Several JSON keys
 * differ from the field names: "checkData" fills mCheckin, "messaging" fills mIMSettings and
 * "name" fills mUserName. Keys missing from the response leave their fields null, or 0 for the
 * time.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class LoginData {

    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("checkData")
    private Checkin mCheckin;

    @SerializedName("fullUser")
    private UserFull mFullUser;

    @SerializedName("messaging")
    private IMSettings mIMSettings;

    @SerializedName("registerToken")
    private String mRegisterToken;

    @SerializedName("time")
    private long mTime;

    @SerializedName("token")
    private String mToken;

    @SerializedName("name")
    private String mUserName;

    public String getAvatar() {
        return mAvatar;
    }

    public Checkin getCheckin() {
        return mCheckin;
    }

    public UserFull getFullUser() {
        return mFullUser;
    }

    public IMSettings getIMSettings() {
        return mIMSettings;
    }

    public String getRegisterToken() {
        return mRegisterToken;
    }

    public long getTime() {
        return mTime;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setCheckin(Checkin checkin) {
        mCheckin = checkin;
    }

    public void setFullUser(UserFull fullUser) {
        mFullUser = fullUser;
    }

    /**
     * The parameter shares its name with the IMSettings type. Inside the body the name refers to
     * the parameter, so the assignment stores the argument.
     */
    public void setIMSettings(IMSettings IMSettings) {
        mIMSettings = IMSettings;
    }

    public void setRegisterToken(String registerToken) {
        mRegisterToken = registerToken;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

}
