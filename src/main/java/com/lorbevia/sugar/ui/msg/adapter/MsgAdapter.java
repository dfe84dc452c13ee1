/*
 * Backs the conversation list: convert fills one row from a ChatListInfo, and the three public
 * methods change the shared data list in place and notify the adapter. addNewMsg moves the touched
 * conversation to the top, after the official row when that row is first, and raises its unread
 * count. updateChatUser and markRead change one row where it stands. Rows are matched by uid with
 * a linear scan, and only the first match is touched.
 */
package com.lorbevia.sugar.ui.msg.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.ChatInfo;
import com.lorbevia.sugar.data.model.ChatListInfo;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.TimeUtils;

import java.util.List;

/**
 * Conversation list rows: peer avatar, name, the latest message as shown in the list, its time and
 * the unread count. The official conversation (uid 10000) stays the first row.
 */
public class MsgAdapter extends BaseQuickAdapter<ChatListInfo, BaseViewHolder> {

    /**
     * This is checked only against the first row: that row keeps position 0 and other
     * conversations are inserted after it.
     */
    private static final long OFFICIAL_UID = 10000L;

    public MsgAdapter() {
        super(R.layout.item_msg);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatListInfo item) {
        AppCompatImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideHelper.loadWithCustomTransform(mContext, item.getAvatar(), R.drawable.circle_avatar_bg,
                R.drawable.default_avatar, ivAvatar);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getTextInList());
        helper.setText(R.id.tv_time, TimeUtils.formatDate(item.getTime(), "MM-dd HH:mm"));
        long unreadCount = item.getUnreadCount();
        // setGone hides the badge when the count is 0 or below; the text is still set, so it is
        // current whenever the badge shows.
        helper.setGone(R.id.tv_count, unreadCount > 0);
        helper.setText(R.id.tv_count, String.valueOf(unreadCount));
    }

    /**
     * A new message updates its conversation row (or makes one) and moves it to the top, below the
     * official conversation. Messages not yet read count as unread.
     */
    public void addNewMsg(ChatInfo chatInfo) {
        if (chatInfo == null) {
            return;
        }
        List<ChatListInfo> data = getData();
        ChatListInfo listInfo = null;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUid() == chatInfo.getUid()) {
                // The row is removed here and reinserted below, so it keeps its earlier unread
                // count and its position is recomputed.
                listInfo = data.remove(i);
                break;
            }
        }
        if (listInfo == null) {
            listInfo = new ChatListInfo();
            listInfo.setUid(chatInfo.getUid());
        }
        listInfo.setPayloadType(chatInfo.getPayloadType());
        listInfo.setTime(chatInfo.getTime());
        listInfo.setTextInList(chatInfo.getTextInList());
        listInfo.setAvatar(chatInfo.getAvatar());
        listInfo.setName(chatInfo.getName());
        listInfo.setGender(chatInfo.getGender());
        listInfo.setLabels(chatInfo.getLabels());
        listInfo.setAnchorName(chatInfo.getAnchorName());
        // Own messages and messages already read leave the count as it is.
        if (!chatInfo.isMe() && !chatInfo.isRead()) {
            listInfo.setUnreadCount(listInfo.getUnreadCount() + 1);
        }

        int index = 0;
        // Example: with rows [10000, A, B] and a message from B, B is removed to leave [10000, A],
        // index becomes 1, and the result is [10000, B, A]. A message for 10000 itself, or a list
        // whose first row isn't 10000, goes to index 0.
        if (listInfo.getUid() != OFFICIAL_UID && !data.isEmpty() && data.get(0).getUid() == OFFICIAL_UID) {
            index = 1;
        }
        data.add(index, listInfo);
        // A full refresh is used because the removal and the insertion shift positions in two
        // places.
        notifyDataSetChanged();
    }

    /**
     * Puts the peer's new profile (name, avatar, gender, labels) on its conversation row.
     */
    public void updateChatUser(ChatUser chatUser) {
        List<ChatListInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            ChatListInfo listInfo = data.get(i);
            // chatUser must not be null whenever the list has rows, since its id is read here.
            if (listInfo.getUid() == chatUser.getId()) {
                listInfo.setName(chatUser.getName());
                listInfo.setAvatar(chatUser.getAvatar());
                listInfo.setGender(chatUser.getGender());
                listInfo.setLabels(chatUser.getLabels());
                // Adapter positions count header views, so the data index is shifted by the header
                // count before notifying.
                notifyItemChanged(i + getHeaderLayoutCount());
                return;
            }
        }
    }

    /**
     * Zeroes the unread count of the conversation with this uid.
     */
    public void markRead(long uid) {
        List<ChatListInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            ChatListInfo listInfo = data.get(i);
            if (listInfo.getUid() == uid) {
                listInfo.setUnreadCount(0);
                notifyItemChanged(i + getHeaderLayoutCount());
                return;
            }
        }
    }
}
