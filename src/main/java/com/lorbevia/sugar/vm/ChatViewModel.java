/*
 * Keeps the local private-chat store and the chat screens in step. Loading, deleting, marking read
 * and state updates are handed to ThreadManager as tasks. Their results go to the shared
 * ChatListLiveData and UnreadCountLiveData singletons, to this instance's chatInfos, or onto
 * EventBus. saveReceivedMessage and createSentMessage instead run on the caller's thread: each
 * stores a ChatUser and a ChatMsg and returns a ChatInfo built from the same values for immediate
 * display. Deleting, marking read and saving a received message each end by queuing an unread
 * recount, and sinceId filters both the session list and that count.
 */
package com.lorbevia.sugar.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.lorbevia.sugar.im.IMClient;
import com.lorbevia.sugar.messaging.topic.chat.AckTopic;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.chat.ChatGift;
import com.lorbevia.sugar.data.im.payload.chat.ChatImg;
import com.lorbevia.sugar.data.im.payload.chat.ChatOffical;
import com.lorbevia.sugar.data.im.payload.chat.ChatOfficalBrocasting;
import com.lorbevia.sugar.data.im.payload.chat.ChatText;
import com.lorbevia.sugar.data.model.ChatInfo;
import com.lorbevia.sugar.data.model.ChatListInfo;
import com.lorbevia.sugar.data.model.ChatMsg;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.manager.ChatListLiveData;
import com.lorbevia.sugar.data.model.manager.UnreadCountLiveData;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.ChatInfoRepo;
import com.lorbevia.sugar.data.repository.ChatMsgRepo;
import com.lorbevia.sugar.data.repository.ChatUserRepo;
import com.lorbevia.sugar.util.ThreadManager;
import com.lorbevia.sugar.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

public class ChatViewModel extends ViewModel {

    private ChatInfoRepo chatInfoRepo;
    private ChatMsgRepo chatMsgRepo;
    private ChatUserRepo chatUserRepo;

    /**
     * Filled only by queryChatInfos, and each load replaces the previous list rather than
     * appending to it.
     */
    private MutableLiveData<List<ChatInfo>> chatInfos;

    /**
     * -1 is used when no since id is given; the value goes unchanged to loadAllChatListInfos and
     * loadUnreadCount, which decide what it means.
     */
    private long sinceId = -1;

    public ChatViewModel() {
        this(-1);
    }

    public ChatViewModel(long sinceId) {
        this.sinceId = sinceId;
        this.chatUserRepo = new ChatUserRepo();
        this.chatMsgRepo = new ChatMsgRepo();
        this.chatInfoRepo = new ChatInfoRepo();
        this.chatInfos = new MutableLiveData<>();
    }

    /**
     * The recount is queued only after deleteAll returns, so it reads the store as it is after the
     * delete.
     */
    private void deleteChatMessages(long uid) {
        chatMsgRepo.deleteAll(uid);
        refreshUnreadCount();
    }

    //加载聊天会话列表
    private void queryChatList() {
        // Expects UserManager to hold a logged-in user; the owner uid limits the query to that
        // account's sessions.
        User user = UserManager.getInstance().getUser();
        long ownerUid = user.getUid();
        List<ChatListInfo> chatInfoList = chatInfoRepo.loadAllChatListInfos(sinceId, ownerUid);
        ChatListInfo officialListInfo = null;
        //将 uid 为 10000 的会话移到列表最前
        for (ChatListInfo info : chatInfoList) {
            // Only the first match is moved and the rest keep the repo's order, e.g. [A, B,
            // X(10000), C] becomes [X, A, B, C].
            if (info.getUid() == 10000) {
                officialListInfo = info;
                break;
            }
        }

        if (officialListInfo != null) {
            // Removing before inserting at 0 keeps the session from appearing twice; the repo's
            // list must be mutable for this.
            chatInfoList.remove(officialListInfo);
            chatInfoList.add(0, officialListInfo);
        }

        // Publishes to the app-wide singleton, not to this instance, so every observer of
        // ChatListLiveData gets the new order.
        ChatListLiveData.getInstance().setChatListInfos(chatInfoList);
    }

    private void queryChatInfos(long uid, long anchorUid, int currentPage, int pageSize) {
        try {
            // Runs inside a ThreadManager task, which is why the result is sent with postValue
            // rather than setValue.
            List<ChatInfo> infos = chatInfoRepo.loadChatInfos(uid, anchorUid, currentPage, pageSize);
            // 按时间升序排序
            Collections.sort(infos, (o1, o2) -> {
                // Example: times 300, 100, 200 come out as 100, 200, 300.
                if (o1.getTime() > o2.getTime()) return 1;
                return -1;
            });
            chatInfos.postValue(infos);
        } catch (Exception e) {
            // A failure while loading or sorting is only printed; chatInfos then keeps its
            // previous value and observers get no update.
            e.printStackTrace();
        }
    }

    private void queryUnreadCount() {
        User user = UserManager.getInstance().getUser();
        long ownerUid = user.getUid();
        // Uses the same sinceId and owner uid filters as the session list.
        int unreadCount = chatInfoRepo.loadUnreadCount(sinceId, ownerUid);
        UnreadCountLiveData.getInstance().setUnreadCount(unreadCount);
    }

    //将指定对象的消息标记为已读
    private void markReadLocal(long uid) {
        chatMsgRepo.updateRead(uid, true);
        // In this class UnreadCountLiveData changes only through queryUnreadCount, so the badge
        // needs this queued recount.
        refreshUnreadCount();
    }

    //将指定消息的状态更新为 state
    private void saveMsgState(long msgTime, int state) {
        // The send time is the lookup key: createSentMessage stores it as the ChatInfo id, and
        // updateMsgState passes that id here.
        chatMsgRepo.updateState(msgTime, state);
    }

    //删除指定私聊会话的所有消息
    public void deleteChat(long uid) {
        // The public loaders only schedule work and return at once; results arrive later through
        // LiveData or EventBus.
        ThreadManager.getInstance().execute(() -> deleteChatMessages(uid));
    }


    //刷新聊天会话列表
    public void loadChatList() {
        ThreadManager.getInstance().execute(this::queryChatList);
    }

    /**
     * Posts every stored ChatUser on the default EventBus, so the session rows take their latest
     * name and avatar.
     */
    public void loadChatUsers() {
        ThreadManager.getInstance().execute(() -> {
            // Passing 0 and Integer.MAX_VALUE asks for as many users as the repo's bounds allow in
            // one call; a null result posts nothing.
            List<ChatUser> users = chatUserRepo.loadAll(0, Integer.MAX_VALUE);
            if (users == null) return;
            for (ChatUser user : users) {
                // Each user is a separate event, so a ChatUser subscriber is called once per
                // stored user.
                EventBus.getDefault().post(user);
            }
        });
    }

    //获取指定主播会话的消息列表
    public void loadChatInfos(long uid, long anchorUid, int currentPage, int pageSize) {
        // Paging arguments pass through unchanged, and each call delivers one whole page.
        ThreadManager.getInstance().execute(() -> {
            queryChatInfos(uid, anchorUid, currentPage, pageSize);
        });
    }

    //刷新未读消息数
    public void refreshUnreadCount() {
        ThreadManager.getInstance().execute(this::queryUnreadCount);
    }


    public MutableLiveData<List<ChatInfo>> getChatInfos() {
        return chatInfos;
    }

    //确认消息
    private void sendAck(PayloadWrapper payloadWrapper) {
        //通知服务器，消息已被接收
        User user = UserManager.getInstance().getUser();
        // Both ids of the ack topic are the current user's uid.
        long uid = user.getUid();

        //确认消息的Topic
        AckTopic ackTopic = new AckTopic(uid, uid);
        // The payload is the message id as decimal text in the platform default charset: msgId 42
        // is sent as the bytes of "42".
        IMClient.send(ackTopic, String.valueOf(payloadWrapper.getMsgId()).getBytes());
    }

    /**
     * Acknowledges, stores and converts one incoming message on the caller's thread; only the
     * unread recount goes to ThreadManager. A null wrapper returns null without an ack. The ack is
     * sent before anything is saved, so a failure while saving still leaves the message
     * acknowledged.
     */
    public ChatInfo saveReceivedMessage(PayloadWrapper pw, boolean isRead) {
        if (pw == null) return null;
        sendAck(pw);
        ChatInfo chatInfo = new ChatInfo();
        ChatUser user = pw.getUser();
        // The sender record is saved again with every message, so its stored name and avatar
        // follow the latest payload.
        chatUserRepo.save(user);
        chatInfo.setLabels(user.getLabels());
        Logger.logInfo("", "save chatUser:" + new Gson().toJson(user));
        User owner = UserManager.getInstance().getUser();
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setUid(user.getId());
        chatMsg.setOwnerUid(owner.getUid());
        chatMsg.setPayloadType(pw.getPayloadType());
        chatMsg.setTime(pw.getTime());
        chatMsg.setRead(isRead);

        chatInfo.setUid(user.getId());
        chatInfo.setName(user.getName());
        chatInfo.setAvatar(user.getAvatar());
        chatInfo.setPayloadType(pw.getPayloadType());
        chatInfo.setTime(pw.getTime());

        // Each case casts the payload to the class of its type, so a mismatched payload throws
        // ClassCastException; other types leave the text fields unset.
        switch (pw.getPayloadType()) {
            case OFFICIAL:
                // 官方消息
                ChatOffical officalMessage = (ChatOffical) pw.getPayload();
                chatMsg.setImgUrl(officalMessage.getImgUrl());
                chatMsg.setJumpUrl(officalMessage.getJumpUrl());
                chatMsg.setText(officalMessage.getText());
                chatMsg.setTextInList(officalMessage.getText());

                chatInfo.setImgUrl(officalMessage.getImgUrl());
                chatInfo.setJumpUrl(officalMessage.getJumpUrl());
                break;
            case USER_GIFT:
                // 礼物
                ChatGift giftMsg = (ChatGift) pw.getPayload();
                // For gifts, as for images below, text holds a URL while textInList keeps the
                // payload's own list text.
                chatMsg.setText(giftMsg.getGiftIconUrl());
                chatMsg.setTextInList(giftMsg.getTextInList());

                break;
            case OFFICIAL_BROADCASTING:
                // 广播
                ChatOfficalBrocasting officalBroadcasting = (ChatOfficalBrocasting) pw.getPayload();
                chatMsg.setJumpUrl(officalBroadcasting.getJumpUrl());
                chatMsg.setText(officalBroadcasting.getText());
                chatMsg.setTextInList(officalBroadcasting.getText());
                // Only broadcasts set the anchor fields; the session row later reads the avatar
                // back from chatMsg.
                chatMsg.setAnchorAvatar(officalBroadcasting.getAvatar());
                chatMsg.setAnchorName(officalBroadcasting.getUsername());

                chatInfo.setAnchorName(officalBroadcasting.getUsername());
                chatInfo.setJumpUrl(officalBroadcasting.getJumpUrl());
                break;
            case USER_TEXT:
                // 用户消息
                ChatText chatText = (ChatText) pw.getPayload();
                chatMsg.setText(chatText.getText());
                chatMsg.setTextInList(chatText.getText());
                break;
            case USER_IMG:
                // 图片
                ChatImg imgMsg = (ChatImg) pw.getPayload();
                chatMsg.setText(imgMsg.getUrl());
                chatMsg.setTextInList(imgMsg.getTextInList());
                break;
            default:
                break;
        }
        // Saved after the switch so the stored row includes the type-specific fields.
        chatMsgRepo.save(chatMsg);
        Logger.logInfo("", "save chatMsg:" + new Gson().toJson(chatMsg));

        // The session row copies text back from chatMsg, so it shows exactly what was stored,
        // including the URL for gifts and images.
        chatInfo.setText(chatMsg.getText());
        chatInfo.setTextInList(chatMsg.getTextInList());
        chatInfo.setAnchorAvatar(chatMsg.getAnchorAvatar());
        chatInfo.setRead(isRead);
        refreshUnreadCount();
        return chatInfo;
    }

    /**
     * Builds an outgoing message on the caller's thread, stored as read and sent by this user with
     * the current clock time. The returned ChatInfo reuses that time as its id. No unread recount
     * is queued.
     */
    public ChatInfo createSentMessage(PayloadType type, ChatUser chatUser, String textInList, String text, ChatMsg.State state) {
        //创建发送的消息
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setLabels(chatUser.getLabels());
        chatUserRepo.save(chatUser);
        User owner = UserManager.getInstance().getUser();
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setUid(chatUser.getId());
        chatMsg.setPayloadType(type);
        chatMsg.setOwnerUid(owner.getUid());
        chatMsg.setText(text);
        chatMsg.setTextInList(textInList);
        chatMsg.setRead(true);
        chatMsg.setMe(true);
        chatMsg.setTime(System.currentTimeMillis());
        // State is stored as the enum ordinal, so reordering ChatMsg.State changes the meaning of
        // stored rows.
        chatMsg.setState(state.ordinal());
        chatMsgRepo.save(chatMsg);

        // Keep this id: updateMsgState finds the message by it.
        chatInfo.setId(chatMsg.getTime());
        chatInfo.setUid(chatUser.getId());
        chatInfo.setName(chatUser.getName());
        chatInfo.setAvatar(chatUser.getAvatar());
        chatInfo.setPayloadType(type);
        chatInfo.setText(chatMsg.getText());
        chatInfo.setTextInList(chatMsg.getTextInList());
        chatInfo.setTime(chatMsg.getTime());
        chatInfo.setMe(true);
        chatInfo.setState(state.ordinal());
        chatInfo.setRead(true);
        return chatInfo;
    }

    public void markRead(long uid) {
        ThreadManager.getInstance().execute(() -> markReadLocal(uid));
    }

    public void clearUnread(long uid) {
        // Only delegates, so it has the same effect as markRead.
        markRead(uid);
    }


    /**
     * id must be the send time that createSentMessage gave the ChatInfo, and stateOrdinal a
     * ChatMsg.State ordinal.
     */
    public void updateMsgState(long id, int stateOrdinal) {
        ThreadManager.getInstance().execute(() -> saveMsgState(id, stateOrdinal));
    }
}
