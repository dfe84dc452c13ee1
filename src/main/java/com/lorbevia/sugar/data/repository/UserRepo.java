/*
 * Persists a user as a single User row. save flattens a token plus the base, detail and privacy
 * parts of a UserFull into one User, then replaces every stored row with it. load returns the
 * first row or null, and update rewrites a row through the DAO.
 */
package com.lorbevia.sugar.data.repository;

import com.lorbevia.sugar.data.db.DatabaseHolder;
import com.lorbevia.sugar.data.db.dao.UserDao;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.UserDetail;
import com.lorbevia.sugar.data.model.UserFull;
import com.lorbevia.sugar.data.model.UserPrivacy;

import java.util.List;

/**
 * Project: sugar
 * Package: com.lorbevia.sugar.data.repository
 */
public class UserRepo {

    private UserDao mDao = DatabaseHolder.getDatabase().userDao();

    public void deleteAll() {
        mDao.deleteAll();
    }

    public User load() {
        User user = null;
        List<User> users = mDao.getAll();
        if (users != null && !users.isEmpty()) {
            user = users.get(0);
        }
        return user;
    }

    public void save(String token, UserFull userFull) {
        // userFull and all three of its parts must be non-null, or the getter calls below throw
        // NullPointerException.
        UserBase userBase = userFull.getUser();
        UserDetail userDetail = userFull.getUserDetail();
        UserPrivacy userPrivacy = userFull.getUserPrivacy();
        User user = new User();
        user.setToken(token);
        user.setUid(userBase.getUid());
        user.setShortId(userBase.getShortId());
        user.setName(userBase.getName());
        user.setAvatar(userBase.getAvatar());
        user.setCountry(userBase.getCountry());
        user.setGender(userBase.getGender());
        user.setLevel(userBase.getLevel());
        user.setVipLevel(userBase.getVipLevel());
        user.setVipLevelIcon(userBase.getVipLevelIcon());
        user.setLevelIcon(userBase.getLevelIcon());
        user.setAge(userDetail.getAge());
        user.setBio(userDetail.getBio());
        user.setCovers(userDetail.getCovers());
        user.setBirthday(userPrivacy.getBirthday());
        // Deleting before inserting leaves only this user, so load's first-row read returns it.
        mDao.deleteAll();
        mDao.insert(user);
    }

    public void update(User user) {
        mDao.update(user);
    }

}
