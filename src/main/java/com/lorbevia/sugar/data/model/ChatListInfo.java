/*
 * Read model for one row of a chat list, filled by Room with converters for the payload type and
 * the labels. It carries the preview text, time and payload type, the avatar, name, gender and
 * labels, and an unread count column. Equality and hash use the uid only, so two rows with the
 * same uid count as one in sets and in equals checks.
 */
package com.lorbevia.sugar.data.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.TypeConverters;

import com.lorbevia.sugar.data.db.converters.LabelsConverter;
import com.lorbevia.sugar.data.db.converters.PayloadTypeConverter;
import com.lorbevia.sugar.data.im.payload.PayloadType;

import java.util.List;
import java.util.Objects;

@TypeConverters({LabelsConverter.class, PayloadTypeConverter.class})
public class ChatListInfo {
    @ColumnInfo(name = "uid")
    private long mUid;

    @ColumnInfo(name = "payload_type")
    private PayloadType mPayloadType;

    @ColumnInfo(name = "time")
    private long mTime;

    // Only the list preview text is mapped here, not the full text column.
    @ColumnInfo(name = "text_in_list")
    private String mTextInList; // 在列表中显示的文本内容

    @ColumnInfo(name = "avatar")
    private String mAvatar; // 用户头像

    @ColumnInfo(name = "name")
    private String mName; // 用户名字

    @ColumnInfo(name = "gender")
    private String mGender; // 用户性别

    @ColumnInfo(name = "labels")
    private List<String> mLabels; // 用户标签

    @ColumnInfo(name = "anchor_name")
    private String mAnchorName; // 主播名字

    // ChatMsg has no such column, so the query that fills this object has to compute or supply it.
    @ColumnInfo(name = "unread_count")
    private long mUnreadCount;

    public String getAnchorName() {
        return mAnchorName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getGender() {
        return mGender;
    }

    public List<String> getLabels() {
        return mLabels;
    }

    public String getName() {
        return mName;
    }

    public PayloadType getPayloadType() {
        return mPayloadType;
    }

    public String getTextInList() {
        return mTextInList;
    }

    public long getTime() {
        return mTime;
    }

    public long getUid() {
        return mUid;
    }

    public long getUnreadCount() {
        return mUnreadCount;
    }

    public void setAnchorName(String anchorName) {
        mAnchorName = anchorName;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPayloadType(PayloadType payloadType) {
        mPayloadType = payloadType;
    }

    public void setTextInList(String textInList) {
        mTextInList = textInList;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setUnreadCount(long unreadCount) {
        mUnreadCount = unreadCount;
    }



    // Compares only mUid, so two rows with the same uid but different text or counts are equal.
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ChatListInfo)) {
            return false;
        }
        return mUid == ((ChatListInfo) obj).getUid();
    }

    // Hashes the same single field that equals compares, which keeps the two consistent.
    @Override
    public int hashCode() {
        return Objects.hash(mUid);
    }
}
