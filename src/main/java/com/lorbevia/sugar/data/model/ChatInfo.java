/*
 * Read model for one chat message shown in a conversation. Room fills it from query columns named
 * in the annotations, and converters turn the payload type and the label list into column values.
 * It adds sender details (avatar, name, gender, labels) that have no column in ChatMsg.
 * getChatViewType maps the payload type and the sender side to a row layout, compareTo orders
 * messages newest first, and equality depends on the message id only.
 */
package com.lorbevia.sugar.data.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.lorbevia.sugar.data.db.converters.LabelsConverter;
import com.lorbevia.sugar.data.db.converters.PayloadTypeConverter;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.ui.msg.adapter.MessageType;

import java.util.List;
import java.util.Objects;

@TypeConverters({LabelsConverter.class, PayloadTypeConverter.class})
public class ChatInfo implements Comparable<ChatInfo> {
    @ColumnInfo(name = "id")
    private long mId;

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

    // Ignored by Room, so it stays false after a query even though chat_msg has a read column;
    // only setRead changes it.
    @Ignore
    private boolean mRead; // 是否已读

    // Stays true when a row does not set it.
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

    // Avatar, name, gender and labels have no column in ChatMsg, so the query that fills this
    // object has to supply them.
    @ColumnInfo(name = "avatar")
    private String mAvatar; // 用户头像

    @ColumnInfo(name = "name")
    private String mName; // 用户名字

    @ColumnInfo(name = "gender")
    private String mGender; // 用户性别

    @ColumnInfo(name = "labels")
    private List<String> mLabels; // 用户标签

    @ColumnInfo(name = "anchor_avatar")
    private String mAnchorAvatar; // 主播头像

    @ColumnInfo(name = "anchor_name")
    private String mAnchorName; // 主播名字

    // Not stored. getChatViewType overwrites it on each call.
    @Ignore
    private MessageType mChatViewType;



    public String getAnchorAvatar() {
        return mAnchorAvatar;
    }

    public String getAnchorName() {
        return mAnchorName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    // Derives the layout from the payload type. For gift, text and image it picks the SELF or
    // OTHERS form by mMe; for example, USER_TEXT with mMe true gives TEXT_SELF. A payload type
    // outside these five cases keeps the previous value, which is null on the first call. A null
    // payload type throws at the switch.
    public MessageType getChatViewType() {
        switch (mPayloadType) {
            case OFFICIAL_BROADCASTING:
                mChatViewType = MessageType.OFFICIAL_BROADCAST;
                break;
            case OFFICIAL:
                mChatViewType = MessageType.OFFICIAL;
                break;
            case USER_GIFT:
                mChatViewType = mMe ? MessageType.GIFT_SELF : MessageType.GIFT_OTHERS;
                break;
            case USER_TEXT:
                mChatViewType = mMe ? MessageType.TEXT_SELF : MessageType.TEXT_OTHERS;
                break;
            case USER_IMG:
                mChatViewType = mMe ? MessageType.IMG_SELF : MessageType.IMG_OTHERS;
                break;
        }
        return mChatViewType;
    }

    public String getGender() {
        return mGender;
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

    public List<String> getLabels() {
        return mLabels;
    }

    public String getName() {
        return mName;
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

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setGender(String gender) {
        mGender = gender;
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

    public void setLabels(List<String> labels) {
        mLabels = labels;
    }

    public void setMe(boolean me) {
        mMe = me;
    }

    public void setName(String name) {
        mName = name;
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

    // The arguments are reversed so that larger times sort first. For times 5 and 3, the message
    // at 5 compares as -1 and comes before the message at 3.
    @Override
    public int compareTo(ChatInfo chatInfo) {
        return Long.compare(chatInfo.getTime(), mTime);
    }

    // Two messages are equal when their ids match, whatever their other fields hold. hashCode uses
    // the same id, so hashed collections agree with equals.
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ChatInfo)) {
            return false;
        }
        return ((ChatInfo) obj).getId() == mId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }
}
