/*
 * Gson model for app-wide settings sent by the server: a chat level threshold, flags for which
 * login methods to show, game center links, and a nested live-room welcome message. The class has
 * an implicit no-arg constructor, so Gson runs the field initializers. Any key missing from the
 * JSON keeps its default value.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class AppConfs {

    /**
     * Nested model for the "welcomeContent" object: a plain message and a separate key from
     * "messageI18n".
     */
    public static class LiveWelcome {

        @SerializedName("message")
        private String mMessage;

        @SerializedName("messageI18n")
        private String mI18nKey;

        public String getI18nKey() {
            return mI18nKey;
        }

        public String getMessage() {
            return mMessage;
        }

        public void setI18nKey(String i18nKey) {
            mI18nKey = i18nKey;
        }

        public void setMessage(String message) {
            mMessage = message;
        }
    }

    /**
     * The int from the "chatLevelGe" key. It is 0 when the key is missing.
     */
    @SerializedName("chatLevelGe")
    private int mCanChatLevel;

    /**
     * This flag has no initializer, so it is false when "facebook" is missing.
     */
    @SerializedName("facebook")
    private boolean mShowFacebookLogin;

    /**
     * This initializer, and the one for google below, makes the flag true when its key is missing.
     * Gson only changes it if the JSON includes the key.
     */
    @SerializedName("phone")
    private boolean mShowPhoneLogin = true;

    @SerializedName("google")
    private boolean mShowGoogleLogin = true;

    @SerializedName("gameCenterUrl")
    private String mGameCenterUrl;

    @SerializedName("gameIconUrl")
    private String mGameIconUrl;

    /**
     * This object can be null when "welcomeContent" is missing, so check it before calling its
     * getters.
     */
    @SerializedName("welcomeContent")
    private LiveWelcome mLiveWelcome;

    public int getCanChatLevel() {
        return mCanChatLevel;
    }

    public String getGameCenterUrl() {
        return mGameCenterUrl;
    }

    public String getGameIconUrl() {
        return mGameIconUrl;
    }

    public LiveWelcome getLiveWelcome() {
        return mLiveWelcome;
    }

    public void setCanChatLevel(int canChatLevel) {
        mCanChatLevel = canChatLevel;
    }

    public void setGameCenterUrl(String gameCenterUrl) {
        mGameCenterUrl = gameCenterUrl;
    }

    public void setGameIconUrl(String gameIconUrl) {
        mGameIconUrl = gameIconUrl;
    }

    public void setLiveWelcome(LiveWelcome liveWelcome) {
        mLiveWelcome = liveWelcome;
    }

    public void setShowFacebookLogin(boolean showFacebookLogin) {
        mShowFacebookLogin = showFacebookLogin;
    }

    public void setShowGoogleLogin(boolean showGoogleLogin) {
        mShowGoogleLogin = showGoogleLogin;
    }

    public void setShowPhoneLogin(boolean showPhoneLogin) {
        mShowPhoneLogin = showPhoneLogin;
    }

    /**
     * The getters are named showX, not isX. Code that looks up bean-style getters will not find
     * them.
     */
    public boolean showFacebookLogin() {
        return mShowFacebookLogin;
    }

    public boolean showGoogleLogin() {
        return mShowGoogleLogin;
    }

    public boolean showPhoneLogin() {
        return mShowPhoneLogin;
    }
}
