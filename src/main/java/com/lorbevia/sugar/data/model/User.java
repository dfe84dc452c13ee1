/*
 * Room entity for the "user" table, with one row per uid, holding the login token and the user's
 * profile fields. The VIP level is stored as text. getVipLevelEnum and setVipLevel(Vip.Level)
 * convert between that text and the Vip.Level enum. The covers list is stored through the type
 * converter registered on the class, because Room cannot store a List column by itself.
 */
package com.lorbevia.sugar.data.model;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.lorbevia.sugar.data.db.converters.LabelsConverter;

import java.util.List;

@Entity(tableName = "user")
@TypeConverters({LabelsConverter.class})
public class User {

    // Room identifies a row by uid alone, so two User objects with equal uid map to the same row.
    @PrimaryKey
    @ColumnInfo(name = "uid")
    private long mUid;

    @ColumnInfo(name = "token")
    private String mToken;

    @ColumnInfo(name = "country")
    private String mCountry;

    @ColumnInfo(name = "gender")
    private String mGender;

    @ColumnInfo(name = "avatar")
    private String mAvatar;

    @ColumnInfo(name = "level")
    private int mLevel;

    @ColumnInfo(name = "level_icon")
    private String mLevelIcon;

    @ColumnInfo(name = "name")
    private String mName;

    @ColumnInfo(name = "short_id")
    private long mShortId;

    @ColumnInfo(name = "vip_level_icon")
    private String mVipLevelIcon;

    // Holds a Vip.Level constant name such as "vip2", or "" when the enum setter receives null.
    // The String setter stores whatever it is given, including null.
    @ColumnInfo(name = "vip_level")
    private String mVipLevel;

    @ColumnInfo(name = "birthday")
    private long mBirthday;

    @ColumnInfo(name = "bio")
    private String mBio;

    @ColumnInfo(name = "age")
    private int mAge;

    @ColumnInfo(name = "covers")
    private List<String> mCovers;

    public int getAge() {
        return mAge;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getBio() {
        return mBio;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public String getCountry() {
        return mCountry;
    }

    public List<String> getCovers() {
        return mCovers;
    }

    public String getGender() {
        return mGender;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getLevelIcon() {
        return mLevelIcon;
    }

    public String getName() {
        return mName;
    }

    public long getShortId() {
        return mShortId;
    }

    public String getToken() {
        return mToken;
    }

    public long getUid() {
        return mUid;
    }

    public String getVipLevel() {
        return mVipLevel;
    }

    // Both null and "" give null here, not Level.none. A non-empty value must exactly match a
    // constant name: "vip2" becomes Vip.Level.vip2. Any other text, such as "VIP2", makes valueOf
    // throw IllegalArgumentException.
    public Vip.Level getVipLevelEnum() {
        return TextUtils.isEmpty(mVipLevel) ? null : Vip.Level.valueOf(mVipLevel);
    }

    public String getVipLevelIcon() {
        return mVipLevelIcon;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setBio(String bio) {
        mBio = bio;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setCovers(List<String> covers) {
        mCovers = covers;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setLevelIcon(String levelIcon) {
        mLevelIcon = levelIcon;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setShortId(long shortId) {
        mShortId = shortId;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    // Stores the raw text unchecked, so an invalid name only fails later, when getVipLevelEnum
    // calls valueOf.
    public void setVipLevel(String vipLevel) {
        mVipLevel = vipLevel;
    }

    // Null and "" are both stored as "", so this setter never leaves the field null.
    public void setVipLevelIcon(String vipLevelIcon) {
        if (TextUtils.isEmpty(vipLevelIcon)) {
            mVipLevelIcon = "";
        } else {
            mVipLevelIcon = vipLevelIcon;
        }
    }

    // Stores the constant name, so vip3 becomes "vip3" and reads back as vip3. Null is stored as
    // "", which getVipLevelEnum maps back to null rather than to Level.none.
    public void setVipLevel(Vip.Level vipLevel) {
        if (vipLevel == null) {
            mVipLevel = "";
        } else {
            mVipLevel = vipLevel.name();
        }
    }

}
