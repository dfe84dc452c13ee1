/*
 * Holds the current user in one process-wide instance. getUser loads the user from UserRepo on
 * first use, or again after reset. setUser replaces the cached user outright. The update methods
 * change fields directly on the cached object, so getUser or setUser must have set it first.
 */
package com.lorbevia.sugar.data.model.manager;

import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.Vip;
import com.lorbevia.sugar.data.repository.UserRepo;

import java.util.List;

public class UserManager {

    /**
     * Null until the user is first loaded or set, and null again after reset.
     */
    private User mUser;

    public static UserManager getInstance() {
        return SingletonFactory.sInstance;
    }

    public User getUser() {
        if (mUser == null) {
            UserRepo userRepo = new UserRepo();
            // If load returns null, the field stays null and the next getUser tries the repository
            // again.
            mUser = userRepo.load();
        }
        return mUser;
    }

    public void reset() {
        mUser = null;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public void updateAge(int age) {
        // These updates only change the object in memory; nothing in this class writes them back
        // through UserRepo.
        mUser.setAge(age);
    }

    public void updateAvatar(String avatar) {
        mUser.setAvatar(avatar);
    }

    public void updateBio(String bio) {
        mUser.setBio(bio);
    }

    public void updateBirthday(long birthday) {
        mUser.setBirthday(birthday);
    }

    public void updateCountry(String country) {
        mUser.setCountry(country);
    }

    public void updateCovers(List<String> covers) {
        mUser.setCovers(covers);
    }

    public void updateGender(String gender) {
        mUser.setGender(gender);
    }

    public void updateLevel(int level) {
        mUser.setLevel(level);
    }

    public void updateLevelIcon(String icon) {
        mUser.setLevelIcon(icon);
    }

    public void updateName(String name) {
        mUser.setName(name);
    }

    public void updateVipLevel(Vip.Level level) {
        mUser.setVipLevel(level);
    }

    public void updateVipLevelIcon(String icon) {
        mUser.setVipLevelIcon(icon);
    }

    private UserManager() {
    }

    private static class SingletonFactory {
        private static final UserManager sInstance = new UserManager();
    }
}
