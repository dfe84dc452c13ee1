/*
 * Runs a one-to-one chat screen with a single partner taken from the fragment arguments. It pages
 * stored history into a RecyclerView, sends text and uploaded images through the IM client, and
 * tracks each outgoing message until a delivery result arrives. Setup runs in initViews (EventBus
 * registration, pending maps, view models, keyboard observer), then bindViews (list, scroll
 * paging, emoji panel), then initEvents loads the first page. Each send records its ChatInfo
 * twice, under its id in pendingById and under the key returned by IMClient.send in pendingByKey,
 * so both receipt events and publish results can find and update it. The click handlers and the
 * keyboard listener share the emojiVisible, keepEmojiOpen and isAtBottom flags to coordinate the
 * keyboard, the emoji panel and the scroll position.
 */
package com.lorbevia.sugar.ui.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.lorbevia.im.transport.InstantMessageEvent;
import com.lorbevia.im.api.event.topic.PublishEvent;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.messaging.topic.chat.SendTopic;
import com.lorbevia.sugar.data.im.payload.Chat;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.im.payload.chat.Receipt;
import com.lorbevia.sugar.data.model.ChatInfo;
import com.lorbevia.sugar.data.model.ChatMsg;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.data.model.Emoji;
import com.lorbevia.sugar.data.model.Gift;
import com.lorbevia.sugar.data.model.IMState;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.data.model.manager.IMStateLiveData;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.AppConfsRepo;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.im.IMClient;
import com.lorbevia.sugar.im.payload.mapper.ImPayloadMapper;
import com.lorbevia.sugar.event.LongHolder;
import com.lorbevia.sugar.event.GiftMessage;
import com.lorbevia.sugar.util.PhotoPicker;
import com.lorbevia.sugar.util.KeyboardUtil;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.KeyboardHeightObserver;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.ui.msg.activity.PhotoPreviewActivity;
import com.lorbevia.sugar.ui.msg.adapter.ChatAdapter;
import com.lorbevia.sugar.ui.msg.dialog.ChatMoreDialog;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.rank.dialog.GiftDialog;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.ui.widget.emojiview.EmojiView;
import com.lorbevia.sugar.vm.ChatViewModel;
import com.lorbevia.sugar.vm.FileUploadViewModel;
import com.lorbevia.sugar.vm.UserViewModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends BaseFragment {
    @BindView(R.id.username_tv)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.chat_emoji_view)
    EmojiView mEmojiView;
    @BindView(R.id.chat_reconnect_tv)
    AppCompatTextView mReconnectTv;
    @BindView(R.id.chat_rv)
    RecyclerView mChatRv;
    @BindView(R.id.chat_input_edt)
    AppCompatEditText mInputEdt;
    @BindView(R.id.chat_send_tv)
    AppCompatTextView mSendTv;

    @BindView(R.id.chat_more_iv)
    AppCompatImageView mChatMoreIv;

    @BindView(R.id.chat_capture_iv)
    AppCompatImageView mCaptureIv;

    private FileUploadViewModel fileUploadViewModel;
    private ChatViewModel chatViewModel;
    private LinearLayoutManager layoutManager;
    private ChatAdapter adapter;
    private PhotoPicker photoPicker;
    /**
     * True while the emoji panel is meant to be open. The album, camera and gift actions clear it,
     * and so does any path through hideInputPanels.
     */
    private boolean emojiVisible;
    /**
     * Only the keyboard listener sets this: true after the keyboard is shown, false after it
     * hides. toggleEmojiPanel therefore reads it as "keyboard is up".
     */
    private boolean isAtBottom;
    private ChatUser chatUser;
    /**
     * Taken from the "isLive" argument. Live mode hides the more and camera icons and makes the
     * back button dismiss a parent dialog fragment instead of finishing the activity.
     */
    private boolean isLive;
    private Unbinder unbinder;

    /**
     * Set once a page requested while paging comes back empty. From then on the scroll listener
     * stops requesting older messages.
     */
    private boolean noMoreHistory;

    /**
     * Routes adapter clicks: content taps go to onMessageItemClick and resend taps to
     * resendMessage. Both receive the tapped child view, so they can branch on its id.
     */
    private ChatAdapter.ItemClickListener itemClickListener = new ChatAdapter.ItemClickListener() {
        @Override
        public void onContentClick(View itemview,int position, ChatInfo item) {
            onMessageItemClick(itemview,item);
        }

        @Override
        public void onResendClick(View itemview,int position, ChatInfo item) {
            resendMessage(itemview,position, item);
        }
    };

    /**
     * Chooses an action by the id of the tapped child view. Avatar, VIP and level views open a
     * profile, and image views open a full-screen preview. Text content follows the message's jump
     * URL, and any other view just closes the keyboard and emoji panel.
     */
    private void onMessageItemClick(View itemview,ChatInfo info){
        switch (itemview.getId()){
            case R.id.chat_left_head_iv://被追
            case R.id.chat_left_vip_iv://被追
            case R.id.chat_left_level_iv://被追

            case R.id.chat_right_vip_iv://自己追
            case R.id.chat_right_head_iv://自己追
            case R.id.chat_right_level_iv:
            case R.id.iv_avatar:
                openSenderProfile(info);
                break;

            case R.id.chat_left_img://被追
            case R.id.chat_right_img: //自己追
                // For these two image views the message text is used as the image URL;
                // chat_msg_img_iv below uses getImgUrl instead.
                startActivity(PhotoPreviewActivity.createIntent(getContext(), info.getText()));
                break;

                case R.id.chat_left_content_tv://被追
            case R.id.chat_right_content_tv://自己追
            case R.id.chat_right_img_slogan_tv:
                // Jump links are followed only when the top activity is a FragmentActivity. If
                // that activity is the live push screen, a toast is shown and nothing opens.
                Activity activity = ActivityManager.getInstance().getTop();
                if (activity instanceof FragmentActivity) {
                    if (LivePushActivity.class.isInstance(activity)) {
                        ToastUtils.showShortToast(R.string.chat_live_has_other_room);
                        return;
                    }
                    PageRouter.openPage(this, info.getJumpUrl());
                }

                break;
            case R.id.chat_msg_img_iv:
                startActivity(PhotoPreviewActivity.createIntent(getContext(), info.getImgUrl()));
                break;
            default:
                hideInputPanels();
                break;
        }
    }
    /**
     * Sends a failed message again. After the level check the row is flipped to UPLOADING and
     * redrawn. The message is then sent anew with its original id as clientMsgId and registered in
     * both pending maps under the new key.
     */
    private void resendMessage(View itemview,int position, ChatInfo info) {
        if(!canChat()){
            AppConfsRepo appConfsRepo = new AppConfsRepo();
            int level = appConfsRepo.getConfs().getCanChatLevel();
            ToastUtils.showToast(String.format(getString(R.string.chat_send_check_level),level));
            return;
        }

        // The state changes before the branch, so the row shows uploading even when the tapped
        // view is neither resend icon.
        info.setState(ChatMsg.State.UPLOADING.ordinal());
        adapter.notifyItemChanged(position);
        String key = null;
        long id = info.getId();
        switch (itemview.getId()){
            // For image rows the stored text is sent as the image URL, the same field the image
            // preview reads.
            case R.id.chat_right_img_resend_iv:{
                key = buildImageKey(id, info.getText());
                break;
            }
            case R.id.chat_right_content_resend_iv:{
                key = buildTextKey(id, info.getText());
                break;
            }
        }
        // A null or empty key leaves the message untracked, so no publish result will update it.
        // That happens for an unmatched view id or when IMClient.send returns no key.
        if(!TextUtils.isEmpty(key)){
            pendingByKey.put(key, info);
            pendingById.put(id, info);
        }
    }

    // 图片上传监听
    private void handleUploadResult(ApiResponse<String> uploadResult) {
        // On success the returned URL becomes an image message that is sent, tracked and posted on
        // EventBus, like a text send. On failure only the server's message is shown and no chat
        // row is added.
        if (uploadResult.isSuccess()) {
            hideLoading();
            String imageUrl = uploadResult.getData();
            ChatInfo msg = sendImageMessage(imageUrl);
            long id = msg.getId();
            String key = buildImageKey(id,imageUrl);
            pendingByKey.put(key, msg);
            pendingById.put(id, msg);
            EventBus.getDefault().post(msg);
        } else {
            showTimedLoading(uploadResult.getMessage(),false);
        }
    }

    /**
     * Redraws every row because handleReceipt changes state directly on the ChatInfo objects, not
     * through adapter.updateState, so the adapter is not told which row changed.
     */
    private void refreshAfterFailure() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Same full redraw as refreshAfterFailure, used after DELIVER or other receipts change a
     * pending message.
     */
    private void refreshAfterSend() {
        adapter.notifyDataSetChanged();
    }


    /**
     * True from the first loadNextPage onward. onHistoryLoaded uses it to tell the initial load
     * apart from a request for older messages.
     */
    private boolean isLoadingMore;
    private int queryOffset;
    private int pageIndex;
    private int pageSize =10;

    /**
     * 加载下一页聊天记录
     * 低 offset 代表最新，高 offset 代表更旧
     */
    private void loadNextPage() {
        // queryOffset 是历史窗口的起始 offset，每次加载下一页时增加一个页面大小
        // 用于从“最新消息”开始往回取更早的消息
        isLoadingMore = true;
        // Worked example with pageSize 10: the first load uses offset 0. The first scroll to the
        // top makes pageIndex 1 and offset 10, and the next makes it 2 and 20, so each request
        // asks for the ten messages older than those already requested.
        pageIndex ++;
        queryOffset = pageIndex * pageSize;
        loadMessages();
    }

    /**
     * 打开用户资料页
     */
    private void openSenderProfile(ChatInfo item) {
        // Own messages open the signed-in user's profile by uid. Partner messages open the
        // partner's profile and pass the ChatUser along.
        if (item.isMe()) {//我发的
            long uid = UserManager.getInstance().getUser().getUid();
            startActivity(UserInfoActivity.createIntent(getContext(), uid));
        } else {
            startActivity(UserInfoActivity.createIntentWithUser(getContext(), chatUser.getId(), chatUser));
        }
    }

    private void onHistoryLoaded(List<ChatInfo> infos) {
        // While paging, an empty or null page means history is exhausted; noMoreHistory then
        // disables the scroll trigger.
        if (isLoadingMore && (infos == null || infos.isEmpty())) {
            noMoreHistory = true;
            return;
        }
        adapter.prependMessages(infos);
        // The first load jumps to the newest message at the bottom.
        if (!isLoadingMore) {
            scrollToBottom();
        } else {
            // After older rows are prepended, this keeps the last of the new rows in view. For
            // example, with 10 rows prepended it scrolls to position 9, just above what was
            // previously the first row.
            layoutManager.scrollToPosition(infos.size() - 1);
        }
    }

    // IM连接状态监听
    private void onConnectionStateChanged(IMState state) {
        // Only success and failure change the reconnect banner; any other IMState leaves it as it
        // was.
        switch (state) {
            case CONNECT_SUCCESS:
                // 连接成功
                mReconnectTv.setVisibility(View.GONE);
                break;
            case CONNECT_FAIL:
                // 连接失败
                mReconnectTv.setVisibility(View.VISIBLE);
                mReconnectTv.setText(R.string.reconnect_failed);
                mReconnectTv.setBackgroundResource(R.drawable.shape_chat_reconnect_fail_bg);
                break;
        }
    }

    // 处理服务端回执，更新本地消息的发送状态
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onInstantMessage(InstantMessageEvent message) {
        // POSTING delivers on whichever thread posted the event, which is why handleReceipt pushes
        // its list refresh through runOnUiThread.
        handleReceipt(message);
    }
    /**
     * Pending sends keyed by local message id, matched against a receipt's clientMsgId. Every send
     * and resend adds entries, and nothing in this class removes them.
     */
    private Map<Long, ChatInfo> pendingById;
    /**
     * Keyed by the value IMClient.send returns, which PublishEvent reports back as its topic.
     * Entries leave only on SUCCESS or when the view is destroyed, so a FAIL keeps the entry until
     * a resend adds a new key.
     */
    private Map<String, ChatInfo> pendingByKey;

    // 待确认的消息：clientMsgId -> ChatInfo，发布 key -> ChatInfo


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void OnPublishMessageEvent(PublishEvent event){
        // Matches a publish result to a pending send by its topic. SUCCESS marks the message
        // SUCCEED in the object, view model and adapter, then drops the key. FAIL marks it FAILED
        // in the same three places and leaves the key in place.
        String key = event.getTopic();
        if(!pendingByKey.containsKey(key)){
            return;
        }
        ChatInfo info = pendingByKey.get(key);
        if(info==null){
            return;
        }
        switch (event.getResult()){
            case SUCCESS:// send success  to server
                info.setState(ChatMsg.State.SUCCEED.ordinal());
                chatViewModel.updateMsgState(info.getId(), ChatMsg.State.SUCCEED.ordinal());
                adapter.updateState(info.getId(), ChatMsg.State.SUCCEED.ordinal());
                pendingByKey.remove(key);
                break;
            case FAIL:
                info.setState(ChatMsg.State.FAILED.ordinal());
                chatViewModel.updateMsgState(info.getId(), ChatMsg.State.FAILED.ordinal());
                adapter.updateState(info.getId(), ChatMsg.State.FAILED.ordinal());
                break;
        }

    }
    /**
     * Handles server receipts parsed from raw IM messages and returns true only when the receipt
     * matched a pending message by clientMsgId. REFUSE_BALANCE and any type other than DELIVER
     * mark the message FAILED, while DELIVER marks it SUCCEED. An unparsable or unmatched message
     * returns false with nothing changed.
     */
    private boolean handleReceipt(InstantMessageEvent message) {
        Receipt receipt = ImPayloadMapper.parseReceipt(message);
        if (receipt != null) {
            Receipt.Type type = receipt.getType();
            long cmid = receipt.getClientMsgId();
            ChatInfo tempChat = pendingById.get(cmid);//获取
            if (type == Receipt.Type.REFUSE_BALANCE){
                if (tempChat == null) {
                    return false;
                }
                tempChat.setState(ChatMsg.State.FAILED.ordinal());
                chatViewModel.updateMsgState(tempChat.getId(), ChatMsg.State.FAILED.ordinal());
                // This runs on the poster's thread, so the redraw is handed to the main thread.
                getActivity().runOnUiThread(() -> {
                    refreshAfterFailure();
                });
                return true;
            }

            if (tempChat != null) {
                if (type == Receipt.Type.DELIVER) {
                    tempChat.setState(ChatMsg.State.SUCCEED.ordinal());
                    chatViewModel.updateMsgState(cmid, ChatMsg.State.SUCCEED.ordinal()); // 发送成功
                } else {
                    tempChat.setState(ChatMsg.State.FAILED.ordinal());
                    chatViewModel.updateMsgState(cmid, ChatMsg.State.FAILED.ordinal()); // 发送失败
                }
                getActivity().runOnUiThread(() -> {
                    refreshAfterSend();
                });
                return true;
            }
        }
        return false;
    }

    //--------------------------gift-------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSendGiftEvent(GiftMessage giftMessage) {
        // Accepts only gift events that are flagged and tagged "chat", the same tag showGiftDialog
        // passes to GiftDialog. Gifts sent from other screens are ignored here.
        if (giftMessage.isFlag() && TextUtils.equals(giftMessage.getText(), "chat")) {
            sendGiftMessage(giftMessage.getGift());
        }
    }
    /**
     * Gift rows are created already SUCCEED and never enter the pending maps, so no receipt or
     * publish result changes them.
     */
    private void sendGiftMessage(Gift gift) {
        String giftDesc = getString(R.string.chat_send_gift_desc);
        ChatInfo msg = chatViewModel.createSentMessage(PayloadType.USER_GIFT, chatUser, giftDesc, gift.getIconUrl(), ChatMsg.State.SUCCEED);
        adapter.addMessage(msg);
        EventBus.getDefault().post(msg);
        scrollToBottom();
    }
    //--------------------------gift-------------------------------------------


    //-------------------------------更新用户信息-------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpdateChatUser(ChatUser user) {
        // Replaces the partner only when the update carries the same id, then refreshes the title
        // and the avatars already in the list.
        if (user == null) {
            return;
        }
        if (user.getId() == this.chatUser.getId()) {
            this.chatUser = user;
            mUsernameTv.setText(user.getName());
            adapter.updateUserAvatar(this.chatUser);
        }
    }
    //-------------------------------更新用户信息-------------------------------


    //-------------------------------相册-拍照--------------------------------
    private UserViewModel userViewModel;

    /**
     * Requires the chat level, then closes the emoji panel and keyboard before opening the
     * gallery. The chosen file comes back through the PhotoPicker callback set in initViews, which
     * calls uploadFile.
     */
    private void openAlbum() {
        if(!canChat()){
            AppConfsRepo appConfsRepo = new AppConfsRepo();
            int level = appConfsRepo.getConfs().getCanChatLevel();
            ToastUtils.showToast(String.format(getString(R.string.chat_send_check_level),level));
            return;
        }
        emojiVisible = false;
        hideEmojiView();
        KeyboardUtil.hideSoftInput(getContext(), mInputEdt);
        photoPicker.openGallery(false);
    }

    /**
     * Same level check and panel handling as openAlbum, but opens the camera.
     */
    private void openCamera() {
        if(!canChat()){
            AppConfsRepo appConfsRepo = new AppConfsRepo();
            int level = appConfsRepo.getConfs().getCanChatLevel();
            ToastUtils.showToast(String.format(getString(R.string.chat_send_check_level),level));
            return;
        }
        emojiVisible = false;
        hideEmojiView();
        KeyboardUtil.hideSoftInput(getContext(), mInputEdt);
        photoPicker.openCamera(false);
    }

    private void uploadFile(File file) {
        // The loading text stays until handleUploadResult hides it or replaces it with the failure
        // message.
        showLoadingResDefault(R.string.upload_photo);
        fileUploadViewModel.uploadFileFromFragment(this, file);
    }
    //-------------------------------相册-拍照--------------------------------

    private boolean canChat(){
        // Worked example: a user at level 2 with a configured chat level of 3 gets false, and
        // callers show the level-3 toast instead of sending. The user level read here is the one
        // observeUserLevel refreshes.
        return UserManager.getInstance().getUser().getLevel() >= new AppConfsRepo().getConfs().getCanChatLevel();
    }

    private void loadMessages() {
        User self = UserManager.getInstance().getUser();
        if (self != null) {
            // Requests pageSize messages starting at queryOffset for the signed-in user and the
            // partner. Results arrive through the getChatInfos observer in onHistoryLoaded.
            // Nothing is requested when no user is signed in.
            chatViewModel.loadChatInfos(self.getUid(),chatUser.getId(),queryOffset, pageSize);
        }
    }

    /**
     * Fetches the signed-in user's profile and writes its level into the cached User object, so
     * later canChat checks use the server's current level. The observer is tied to this fragment's
     * lifecycle.
     */
    private void observeUserLevel(){
        User usr = UserManager.getInstance().getUser();
        if(usr==null){
            return;
        }
        userViewModel.loadUserInfo(usr.getUid()).observe(this,mainUserRsp->{
            if(mainUserRsp.isSuccess()){
                usr.setLevel(mainUserRsp.getData().getUserBase().getLevel());
            }
        });
    }

    /**
     * Dispatches taps on the screen's controls by view id; unlisted ids do nothing.
     */
    @OnClick
    void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.chat_send_tv:
                sendInputText();
                // The analytics event is logged after sendInputText returns, including when the
                // level check refused the send.
                AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.PRIVATE_MSG_SEND);
                break;
            case R.id.chat_more_iv:
                showMoreDialog();
                break;
            case R.id.chat_root_layout:
                hideInputPanels();
                break;
            case R.id.chat_back_iv:
                // Outside live mode the hosting activity is closed. In live mode only a parent
                // AppCompatDialogFragment is dismissed, allowing state loss; without such a parent
                // nothing happens.
                if (!isLive) {
                    getActivity().finish();
                } else {
                    if (getParentFragment() != null && getParentFragment() instanceof AppCompatDialogFragment) {
                        AppCompatDialogFragment fragment = (AppCompatDialogFragment) getParentFragment();
                        fragment.dismissAllowingStateLoss();
                    }
                }
                break;
            case R.id.chat_capture_iv:
                openCamera();
                break;
            case R.id.chat_image_iv:
                openAlbum();
                break;
            case R.id.chat_attach_iv:
                showGiftDialog();
                break;
            case R.id.chat_emoji_iv:
                toggleEmojiPanel();
                break;
            case R.id.chat_check_info_tv:
                startActivity(UserInfoActivity.createIntentWithUser(getContext(), chatUser.getId(), chatUser));
                break;
        }
    }

    private void showMoreDialog() {
        ChatMoreDialog.newInstance(chatUser.getId()).show(getChildFragmentManager(), "chatMoreDialog");
    }

    /**
     * Clears both emoji flags, so the next keyboard show behaves as after a fresh start, then
     * hides the panel and the keyboard.
     */
    private void hideInputPanels() {
        emojiVisible = false;
        keepEmojiOpen = false;
        hideEmojiView();
        KeyboardUtil.hideSoftInput(getContext(), mInputEdt);
    }

    /**
     * If the keyboard is up, it is hidden first. Opening sets keepEmojiOpen so onKeyboardShown
     * will not close the panel. With the keyboard up, showing waits 200 ms and the scroll 250 ms
     * so both run after the hide request; otherwise the panel appears at once and the scroll
     * follows after 50 ms.
     */
    private void toggleEmojiPanel() {
        if (isAtBottom) {
            KeyboardUtil.hideSoftInput(getContext(), mInputEdt);
        }
        if (emojiVisible) {
            emojiVisible = false;
            keepEmojiOpen = false;
            hideEmojiView();
        } else {
            keepEmojiOpen = true;
            emojiVisible = true;
            if (isAtBottom) {
                getView().postDelayed(this::showEmojiPanel, 200);
                getView().postDelayed(this::scrollToBottom, 250);
            } else {
                showEmojiPanel();
                getView().postDelayed(this::scrollToBottom, 50);
            }
        }
    }

    private void showEmojiPanel() {
        mEmojiView.setVisibility(View.VISIBLE);
        // The emoji pages are set up each time the panel is shown, using the child fragment
        // manager.
        mEmojiView.setupPages(getChildFragmentManager());
        AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.PRIVATE_EMOJI_CLICK);
    }

    private void hideEmojiView() {
        mEmojiView.setVisibility(View.GONE);
    }

    private void showGiftDialog() {
        emojiVisible = false;
        hideEmojiView();
        KeyboardUtil.hideSoftInput(getContext(), mInputEdt);
        GiftDialog.newInstance(0, chatUser.getId(), "chat", false).show(getChildFragmentManager(), "giftDialog");
    }

    /**
     * While true, a keyboard show leaves the emoji panel open. The emoji button sets it when
     * opening the panel; touching the input, closing the panel or hideInputPanels clears it.
     */
    private boolean keepEmojiOpen;
    private KeyboardHeightObserver keyboardWatcher;

    /**
     * Returning false lets the touch continue to the EditText, so the keyboard still opens. The
     * cleared flag then lets onKeyboardShown close the emoji panel.
     */
    @OnTouch
    boolean onInputEditTouch(View v, MotionEvent event) {
        keepEmojiOpen = false;
        return false;
    }

    @OnTextChanged
    void onInputTextChanged(CharSequence text, int start, int before, int count) {
        // Enables send only when the text has something besides whitespace: "  " keeps the button
        // disabled, while " hi " enables it.
        mSendTv.setEnabled(text.toString().trim().length() > 0);
    }

    /**
     * Sends the trimmed input. sendTextMessage adds and posts the row, and buildTextKey hands the
     * message to the IM client. The returned key and the message id are then recorded as pending.
     */
    private void sendInputText() {
        if(!canChat()){
            AppConfsRepo appConfsRepo = new AppConfsRepo();
            int level = appConfsRepo.getConfs().getCanChatLevel();
            ToastUtils.showToast(String.format(getString(R.string.chat_send_check_level),level));
            return;
        }
        String text = mInputEdt.getText().toString().trim();
        ChatInfo msg = sendTextMessage(text);
        long id = msg.getId();
        String key = buildTextKey(id,text);
        pendingByKey.put(key, msg);
        pendingById.put(id, msg);
        mInputEdt.getText().clear();
    }

    /**
     * Calling this performs the send. It serializes a ChatSendBody with the message id as
     * clientMsgId and the image URL, then sends it on the SendTopic for the signed-in user and the
     * partner. It returns IMClient.send's result, the key later PublishEvent topics are matched
     * against.
     */
    private String buildImageKey(long id,String imageUrl) {
        Chat.ChatSendBody body = Chat.ChatSendBody.newBuilder().setClientMsgId(id).setImageUrl(imageUrl).build();
        User self = UserManager.getInstance().getUser();
        SendTopic topic = new SendTopic(self.getUid(), chatUser.getId());
        return IMClient.send(topic, body.toByteArray());
    }

    /**
     * Same as buildImageKey but with the text as body; each call sends the message once more.
     */
    private String buildTextKey(long id,String text) {
        Chat.ChatSendBody body = Chat.ChatSendBody.newBuilder().setClientMsgId(id).setBody(text).build();
        User self = UserManager.getInstance().getUser();
        SendTopic topic = new SendTopic(self.getUid(), chatUser.getId());
        return IMClient.send(topic, body.toByteArray());
    }

    private void scrollToBottom() {
        try{
            // Jumps without animation to the last row. With an empty list the index is -1; an
            // IllegalArgumentException from the call is only printed.
            layoutManager.scrollToPositionWithOffset(layoutManager.getItemCount() - 1, 0);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the row as UPLOADING, shows it, clears the input and posts the ChatInfo on EventBus.
     * This fragment's handleNewMsg also receives that post, but appends it only if its uid equals
     * the partner's id and it is unread.
     */
    private ChatInfo sendTextMessage(String text) {
        ChatInfo msg = chatViewModel.createSentMessage(PayloadType.USER_TEXT, chatUser, text, text, ChatMsg.State.UPLOADING);
        adapter.addMessage(msg);
        scrollToBottom();
        mInputEdt.getText().clear();
        EventBus.getDefault().post(msg);
        return msg;
    }

    /**
     * Unlike text, the image row is not posted here; handleUploadResult posts it after sending.
     * The row's text is the localized image description and the URL is its content.
     */
    private ChatInfo sendImageMessage(String imgUrl) {
        String slog = getString(R.string.chat_send_img_desc);
        ChatInfo msg = chatViewModel.createSentMessage(PayloadType.USER_IMG, chatUser, slog, imgUrl, ChatMsg.State.UPLOADING);
        adapter.addMessage(msg);
        scrollToBottom();
        return msg;
    }

    /**
     * Prepares non-view state: EventBus registration, the pending maps, arguments, photo picker
     * and keyboard observer. It also creates the adapter that bindViews attaches to the list and
     * the observers for uploads, history pages and IM connection state.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Shared flag raised while this chat view exists and lowered in onDestroyView.
        ChatState.chatVisible = true;
        pendingById = new HashMap<>();
        pendingByKey = new HashMap<>();
        chatUser = getArguments().getParcelable("chat_user");
        isLive = getArguments().getBoolean("isLive");
        photoPicker = new PhotoPicker(this);
        // Picked or captured files go straight to upload.
        photoPicker.setCallback(file -> uploadFile(file));

        keyboardWatcher = new KeyboardHeightObserver();
        keyboardWatcher.attach(getActivity().getWindow().getDecorView(), new KeyboardHeightObserver.KeyboardListener() {

            @Override
            public void onKeyboardShown(int height) {
                // A keyboard show closes the emoji panel unless the emoji button opened it and the
                // input has not been touched since.
                if (emojiVisible && !keepEmojiOpen) {
                    emojiVisible = false;
                    hideEmojiView();
                }
                // Only the first show after a hide moves the list to the last row, and only if
                // that row is not already fully visible.
                if (!isAtBottom) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.getItemCount() - 1) {
                        mChatRv.smoothScrollToPosition(layoutManager.getItemCount() - 1);
                    }
                    isAtBottom = true;
                }
            }

            @Override
            public void onKeyboardHidden() {
                isAtBottom = false;
            }
        });

        adapter = new ChatAdapter(getContext());
        adapter.setItemClickListener(itemClickListener);

        fileUploadViewModel = ViewModelProviders.of(this).get(FileUploadViewModel.class);
        fileUploadViewModel.getUploadResult().observe(this, this::handleUploadResult);
        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
        chatViewModel.getChatInfos().observe(this, this::onHistoryLoaded);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        IMStateLiveData.getInstance().observe(this, this::onConnectionStateChanged);

    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        // INVISIBLE hides the icons in live mode but keeps their space in the layout.
        if (isLive) {
            mChatMoreIv.setVisibility(View.INVISIBLE);
            mCaptureIv.setVisibility(View.INVISIBLE);
        } else {
            mChatMoreIv.setVisibility(View.VISIBLE);
            mCaptureIv.setVisibility(View.VISIBLE);
        }

        mReconnectTv.setSelected(true);
        int spaceDP = DensityUtils.dpToPx(20);
        LinearItemDecoration itemDecoration = new LinearItemDecoration(getContext(), 1, spaceDP, getResources().getColor(R.color.transparent));
        mChatRv.addItemDecoration(itemDecoration);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mChatRv.setLayoutManager(layoutManager);
        mChatRv.setHasFixedSize(true);
        mChatRv.setAdapter(adapter);
        mChatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Paging stops once history is exhausted. Otherwise it triggers when a scroll
                // settles with the first row at least partly visible.
                if (noMoreHistory) return;

                if (newState != RecyclerView.SCROLL_STATE_IDLE){
                    return;
                }

                // 停止滚动且第一条可见时加载更早的消息
                if (layoutManager.findFirstVisibleItemPosition() == 0){
                    loadNextPage();
                }
            }
        });
        mEmojiView.setOnEmojiListener(new EmojiView.EmojiListener() {
            @Override
            public void onEmojiSelected(Emoji emoji) {
                mInputEdt.append(emoji.getUnicode());
            }

            @Override
            public void onDelete() {
                // Delete is sent as a backspace key-down, so the EditText removes text the same
                // way a keyboard backspace would.
                mInputEdt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });

        if (chatUser != null) {
            mUsernameTv.setText(chatUser.getName());
        }
    }

    @Override
    protected void initEvents() {
        // The first page starts at offset 0 while pageIndex is still 0, so the first loadNextPage
        // asks for offset 10.
        queryOffset = 0;
        loadMessages();
        observeUserLevel();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so PhotoPicker can deliver chosen or captured files to its callback.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // After unregistering, no further events reach this fragment. pendingByKey is emptied,
        // while pendingById is left as it is.
        keyboardWatcher.release();
        unbinder.unbind();
        ChatState.chatVisible = false;
        EventBus.getDefault().unregister(this);
        photoPicker.clearCache();
        pendingByKey.clear();
        super.onDestroyView();
    }

    /**
     * The argument keys written here must match the ones initViews reads.
     */
    public static ChatFragment newInstance(ChatUser user, boolean isLive) {
        Bundle args = new Bundle();
        args.putParcelable("chat_user", user);
        args.putBoolean("isLive", isLive);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows incoming messages from the current partner only, and skips a message already flagged
     * read. Otherwise it appends the message, marks it read in the view model and on the object,
     * and posts a LongHolder with the partner's uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void handleNewMsg(ChatInfo info) {
        if (info == null) {
            return;
        }
        if (info.getUid() == chatUser.getId()) {
            // 1. 已处理过，直接忽略
            if (info.isRead()) {
                return;
            }
            // 2. 正常消息，更新 UI
            adapter.addMessage(info);
            scrollToBottom();
            chatViewModel.markRead(info.getUid());
            // Setting the flag on the shared object makes a second delivery of the same instance
            // hit the isRead check and be skipped.
            info.setRead(true);
            // 3. 通知外部已读状态变化
            EventBus.getDefault().post(new LongHolder(info.getUid()));
        }
    }


}
