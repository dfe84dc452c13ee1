/*
 * Mutable holder for the profile fields the user can edit: avatar, bio, birthday, country, covers
 * and username. Every field starts null until its setter is called.
 */
package com.lorbevia.sugar.data.model;

import java.util.List;

public class UserInfoEdit {

    private String mAvatar;
    private String mBio;
    /**
     * Boxed Long rather than long, so null can mean "no birthday given", which 0 cannot.
     */
    private Long mBirthday;
    private String mCountry;
    private List<String> mCovers;
    /**
     * Named username here, while the other models call the same idea name.
     */
    private String mUsername;

    public String getAvatar() {
        return mAvatar;
    }

    public String getBio() {
        return mBio;
    }

    public Long getBirthday() {
        return mBirthday;
    }

    public String getCountry() {
        return mCountry;
    }

    public List<String> getCovers() {
        return mCovers;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setBio(String bio) {
        mBio = bio;
    }

    public void setBirthday(Long birthday) {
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
}
