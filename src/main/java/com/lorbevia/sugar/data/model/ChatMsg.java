/*
 * Room entity for the chat_msg table, with one row per stored message. ChatInfo and ChatListInfo
 * declare ColumnInfo names that match these columns, so renaming a column here must be matched
 * there. The payload type is stored through PayloadTypeConverter, while state is kept as a plain
 * int.
 */
package com.lorbevia.sugar.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.lorbevia.sugar.data.db.converters.PayloadTypeConverter;
import com.lorbevia.sugar.data.im.payload.PayloadType;

@Entity(tableName = "chat_msg")
@TypeConverters(PayloadTypeConverter.class)
public class ChatMsg {
    /**
     * Generated by Room: on insert, an id of 0 counts as unset and Room assigns the next value.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long mId;

    /**
     * Stored apart from uid, so each row records both an owner uid and a uid.
     */
    @ColumnInfo(name = "owner_uid")
    private long mOwnerUid;

    @ColumnInfo(name = "uid")
    private long mUid;

    @ColumnInfo(name = "payload_type")
    private PayloadType mPayloadType;

    @ColumnInfo(name = "is_me")
    private boolean mMe;

    @ColumnInfo(name = "state")
    private int mState;

    @ColumnInfo(name = "time")
    private long mTime;

    /**
     * Stored here, unlike the read flag in ChatInfo, which Room ignores.
     */
    @ColumnInfo(name = "read")
    private boolean mRead; // 是否已读

    /**
     * A new message starts with this set to true unless setShowTime changes it.
     */
    @ColumnInfo(name = "show_time")
    private boolean mShowTime = true;

    @ColumnInfo(name = "text")
    private String mText; // 文本内容

    @ColumnInfo(name = "text_in_list")
    private String mTextInList; // 在列表中显示的文本内容

    @ColumnInfo(name = "img_url")
    private String mImgUrl; // 图片地址

    @ColumnInfo(name = "jump_url")
    private String mJumpUrl; // 跳转地址

    @ColumnInfo(name = "anchor_avatar")
    private String mAnchorAvatar; // 主播头像

    @ColumnInfo(name = "anchor_name")
    private String mAnchorName; // 主播名字

    public String getAnchorAvatar() {
        return mAnchorAvatar;
    }

    public String getAnchorName() {
        return mAnchorName;
    }

    public long getId() {
        return mId;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public long getOwnerUid() {
        return mOwnerUid;
    }

    public PayloadType getPayloadType() {
        return mPayloadType;
    }

    public int getState() {
        return mState;
    }

    public String getText() {
        return mText;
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

    public boolean isMe() {
        return mMe;
    }

    public boolean isRead() {
        return mRead;
    }

    public boolean isShowTime() {
        return mShowTime;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        mAnchorAvatar = anchorAvatar;
    }

    public void setAnchorName(String anchorName) {
        mAnchorName = anchorName;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        mJumpUrl = jumpUrl;
    }

    public void setMe(boolean me) {
        mMe = me;
    }

    public void setOwnerUid(long ownerUid) {
        mOwnerUid = ownerUid;
    }

    public void setPayloadType(PayloadType payloadType) {
        mPayloadType = payloadType;
    }

    public void setRead(boolean read) {
        mRead = read;
    }

    public void setShowTime(boolean showTime) {
        mShowTime = showTime;
    }

    public void setState(int state) {
        mState = state;
    }

    public void setText(String text) {
        mText = text;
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

    /**
     * Three named states. mState is an int, and nothing in this class converts between it and this
     * enum.
     */
    public enum State {
        UPLOADING,
        SUCCEED,
        FAILED
    }
}
