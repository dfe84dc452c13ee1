/*
 * Request body for editing a user's profile, built either empty and filled through setters or all
 * at once through the six-argument constructor. Every field is a reference type, so with Gson's
 * default settings a field left unset stays null and is omitted from the JSON. A caller can
 * therefore send only the fields it sets.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModifyUserInfoParam {

    /**
     * 签名
     */
    @SerializedName("bio")
    private String  mBio;
    /**
     * 生日
     */
    @SerializedName("birthday")
    private Long    mBirthday;
    /**
     * 国家
     */
    @SerializedName("country")
    private String  mCountry;
    /**
     * 头像
     */
    @SerializedName("head")
    private String  mAvatar;
    /**
     * 用户名字
     */
    @SerializedName("name")
    private String  mUsername;
    /**
     * 用户相册
     */
    @SerializedName("photoList")
    private List<String> mCovers;

    /**
     * Leaves every field null.
     */
    public ModifyUserInfoParam() {
    }

    public String getBio() {
        return mBio;
    }

    /**
     * Null while the birthday is unset.
     */
    public Long getBirthday() {
        return mBirthday;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getUsername() {
        return mUsername;
    }

    public List<String> getCovers() {
        return mCovers;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setBio(String bio) {
        mBio = bio;
    }

    /**
     * Takes a primitive that is boxed into mBirthday, so once set, the birthday cannot be cleared
     * back to null through this setter.
     */
    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setCovers(List<String> covers) {
        mCovers = covers;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    /**
     * Boxes birthday, so this form always sends a birthday, while the other arguments may still be
     * null.
     */
    public ModifyUserInfoParam(String bio, long birthday, String country, String avatar, String username, List<String> covers) {
        this.mBio = bio;
        this.mBirthday = birthday;
        this.mCountry = country;
        this.mAvatar = avatar;
        this.mUsername = username;
        this.mCovers = covers;
    }
}
