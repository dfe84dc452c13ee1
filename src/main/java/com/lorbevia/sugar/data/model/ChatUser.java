/*
 * Describes a chat participant that is read from JSON by Gson through the SerializedName keys,
 * saved as a row of the Room table chat_user keyed by uid, and passed between Android components
 * as a Parcelable. LabelsConverter turns the label list into a value for its single column. The
 * short id comes from JSON and travels through parcels, but the Ignore annotation keeps it out of
 * the table and no accessor exposes it, so a row loaded from the database has it at 0.
 */
package com.lorbevia.sugar.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.lorbevia.sugar.data.db.converters.LabelsConverter;

import java.util.List;

/**
 * Description:聊天人实体
 */
@Entity(tableName = "chat_user")
@TypeConverters(LabelsConverter.class)
public class ChatUser implements Parcelable {

    public static final int OFFICER_UID = 10000;

    /**
     * uid
     */
    @SerializedName("uid")
    @PrimaryKey
    @ColumnInfo(name = "id")
    private long mId;

    /**
     * 短id
     */
    @SerializedName("shortId")
    @Ignore
    private long mShortId;

    /**
     * 姓名
     */
    @SerializedName("name")
    @ColumnInfo(name = "name")
    private String mName;

    /**
     * 头像
     */
    @SerializedName("head")
    @ColumnInfo(name = "avatar")
    private String mAvatar;

    /**
     * 性别
     */
    @SerializedName("gender")
    @ColumnInfo(name = "gender")
    private String mGender;

    /**
     * 标签
     */
    @SerializedName("labelUrlList")
    @ColumnInfo(name = "labels")
    private List<String> mLabels;

    /**
     * Public no-argument constructor that Room and Gson can use, since the Parcel constructor is
     * protected.
     */
    public ChatUser() {
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getGender() {
        return mGender;
    }

    public long getId() {
        return mId;
    }

    public List<String> getLabels() {
        return mLabels;
    }

    public String getName() {
        return mName;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format: the Parcel constructor must read the same
        // fields in the same order and with the same types, or every later field is misread.
        dest.writeLong(this.mId);
        dest.writeLong(this.mShortId);
        dest.writeString(this.mName);
        dest.writeString(this.mAvatar);
        dest.writeString(this.mGender);
        dest.writeStringList(this.mLabels);
    }

    protected ChatUser(Parcel in) {
        this.mId = in.readLong();
        this.mShortId = in.readLong();
        this.mName = in.readString();
        this.mAvatar = in.readString();
        this.mGender = in.readString();
        this.mLabels = in.createStringArrayList();
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding a ChatUser from a
     * parcel.
     */
    public static final Parcelable.Creator<ChatUser> CREATOR = new Parcelable.Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel source) {
            return new ChatUser(source);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };
}
