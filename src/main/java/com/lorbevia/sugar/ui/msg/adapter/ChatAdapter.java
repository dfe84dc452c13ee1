/*
 * Turns a list of ChatInfo messages into RecyclerView rows of eight kinds: official notices,
 * official broadcasts, and text, gift and image messages, each split into own and others'.
 * getItemViewType reports the message's view-type ordinal, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder dispatches on the holder class to a bind
 * method. Those bind methods fill views through shared helpers for the time header, upload state
 * and avatar loading. Clicks go to a single ItemClickListener, and most handlers are only attached
 * while one is set. The list changes only through addMessage, prependMessages, updateState and
 * updateUserAvatar, and each sends a matching RecyclerView notification.
 */
package com.lorbevia.sugar.ui.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.ChatInfo;
import com.lorbevia.sugar.data.model.ChatMsg;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.loader.CornerPosition;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表的适配器
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate row layouts, read string resources and start every image load.
     */
    private Context context;
    /**
     * Messages in display order, oldest first: older pages go in at the front and new messages at
     * the end. The time header and the click callbacks both depend on positions in this list.
     */
    private List<ChatInfo> items;
    /**
     * Optional. While it is null, most bind methods attach no click handlers, so it has to be set
     * before rows are bound for those handlers to exist.
     */
    private ItemClickListener listener;

    /**
     * Receives row clicks with the tapped view. chatInfo is null for clicks on a row's root layout
     * and is the message for clicks on its content, avatar or icons. onResendClick comes only from
     * the upload error icon of own text and image rows.
     */
    public interface ItemClickListener {

        void onContentClick(View view, int position, ChatInfo chatInfo);

        void onResendClick(View view, int position, ChatInfo chatInfo);
    }

    public ChatAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // viewType is the ordinal from getItemViewType, so each MessageType needs a branch here
        // and a holder check in onBindViewHolder. A type with no branch leaves viewHolder null.
        if (viewType == MessageType.OFFICIAL.ordinal()) {
            // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
            // gives the layout its parent's layout params.
            View view = layoutInflater.inflate(R.layout.item_msg_official, parent, false);
            viewHolder = new ChatOfficialViewHolder(view);
        } else if (viewType == MessageType.OFFICIAL_BROADCAST.ordinal()) {
            View view = layoutInflater.inflate(R.layout.item_msg_official_broadcast, parent, false);
            viewHolder = new ChatOfficialBrocastViewHolder(view);
        } else if (viewType == MessageType.TEXT_SELF.ordinal()) {
            View view = layoutInflater.inflate(R.layout.item_msg_text_self, parent, false);
            viewHolder = new ChatTextSelfViewHolder(view);
        } else if (viewType == MessageType.TEXT_OTHERS.ordinal()) {
            View view = layoutInflater.inflate(R.layout.item_msg_text_others, parent, false);
            viewHolder = new ChatTextOthersViewHolder(view);
        } else if (viewType == MessageType.GIFT_SELF.ordinal()) {
            View view = layoutInflater.inflate(R.layout.item_msg_gift_self, parent, false);
            viewHolder = new ChatGiftSelfViewHolder(view);
        } else if (viewType == MessageType.GIFT_OTHERS.ordinal()) {
            View view = layoutInflater.inflate(R.layout.item_msg_gift_others, parent, false);
            viewHolder = new ChatGiftOthersViewHolder(view);
        } else if (viewType == MessageType.IMG_SELF.ordinal()) {
            View view = layoutInflater.inflate(R.layout.item_msg_img_self, parent, false);
            viewHolder = new ChatImgSelfViewHolder(view);
        } else if (viewType == MessageType.IMG_OTHERS.ordinal()) {
            View view = layoutInflater.inflate(R.layout.item_msg_img_others, parent, false);
            viewHolder = new ChatImgOthersViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatInfo chatInfo = items.get(position);

        // Dispatches on the holder's class rather than the view type, which works because each
        // holder class is created for exactly one type above.
        if (holder instanceof ChatOfficialViewHolder) {
            bindOfficial((ChatOfficialViewHolder) holder, chatInfo, position);
        } else if (holder instanceof ChatOfficialBrocastViewHolder) {
            bindOfficialBroadcast((ChatOfficialBrocastViewHolder) holder, chatInfo, position);
        } else if (holder instanceof ChatTextSelfViewHolder) {
            bindTextSelf((ChatTextSelfViewHolder) holder, chatInfo, position);
        } else if (holder instanceof ChatTextOthersViewHolder) {
            bindTextOthers((ChatTextOthersViewHolder) holder, chatInfo, position);
        } else if (holder instanceof ChatGiftSelfViewHolder) {
            bindGiftSelf((ChatGiftSelfViewHolder) holder, chatInfo, position);
        } else if (holder instanceof ChatGiftOthersViewHolder) {
            bindGiftOthers((ChatGiftOthersViewHolder) holder, chatInfo, position);
        } else if (holder instanceof ChatImgSelfViewHolder) {
            bindImgSelf((ChatImgSelfViewHolder) holder, chatInfo, position);
        } else if (holder instanceof ChatImgOthersViewHolder) {
            bindImgOthers((ChatImgOthersViewHolder) holder, chatInfo, position);
        }
    }

    /**
     * 更新用户头像
     */
    public void updateUserAvatar(ChatUser user) {
        // Every row whose uid equals the user's id gets the new avatar, then the whole list is
        // redrawn. Own text, image and gift rows load their avatar from UserManager, so the change
        // only shows on rows that read chatInfo's avatar. An exception is printed and swallowed,
        // and rows changed before it keep their new avatar.
        try {
            for (ChatInfo chatInfo : items) {
                if (chatInfo.getUid() == user.getId()) {
                    chatInfo.setAvatar(user.getAvatar());
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换消息发送状态
     */
    public void updateState(long time, int state) {
        // A message is found by comparing its id with time, so the value passed must be the id the
        // message was stored with. Only the first match is updated and redrawn, and nothing
        // happens if none matches. state is a ChatMsg.State ordinal, as updateUploadState reads
        // it.
        ChatInfo chatInfo;
        for (int i = 0; i < items.size(); i++) {
            chatInfo = items.get(i);
            if (chatInfo.getId() == time) {
                chatInfo.setState(state);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void addMessage(ChatInfo chatInfo) {
        items.add(chatInfo);
        // The new row is the last one: with 5 items after the add, position 4 is reported. Its
        // time header is computed against the row before it.
        notifyItemInserted(items.size() - 1);
    }

    public void prependMessages(List<ChatInfo> chatInfoList) {
        // Older messages go in at the front, which shifts every existing row down by the list
        // size. Those rows are bound again, so their click lambdas get their new positions.
        items.addAll(0, chatInfoList);
        notifyItemRangeInserted(0, chatInfoList.size());
        // Example: 10 rows plus 3 older messages report an insert at positions 0 to 2 and a change
        // for the 10 rows at 3 to 12. This also makes the old first row recheck its time header
        // against its new predecessor.
        notifyItemRangeChanged(chatInfoList.size(), items.size() - chatInfoList.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal of the message's view type, which onCreateViewHolder compares with
        // MessageType ordinals.
        return items.get(position).getChatViewType().ordinal();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The first row always shows its time. A later row shows it only when it is more than 120 000
     * ms after the previous row. Example: previous at 10:00:00 and this one at 10:02:00 is exactly
     * 120 000, so the header is hidden; at 10:02:01 it shows. A row timed before its predecessor
     * gives a negative gap and no header.
     */
    private boolean shouldShowTime(ChatInfo chatInfo, int position) {
        if (position > 0) {
            ChatInfo lastChatInfo = items.get(position - 1);
            long lastTime = lastChatInfo.getTime();
            long time = chatInfo.getTime();
            return time - lastTime > 120 * 1000;
        }
        return true;
    }

    private String formatTime(long time) {
        // The pattern gives month-day and hour:minute, with no year.
        return TimeUtils.formatDate(time, "MM-dd HH:mm");
    }

    /**
     * 更新时间栏
     */
    private void updateTime(AppCompatTextView tvTime, ChatInfo chatInfo, int position) {
        // Both branches set visibility because a recycled holder may still show a header from its
        // earlier row.
        if (shouldShowTime(chatInfo, position)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(formatTime(chatInfo.getTime()));
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * 更新重发图标
     */
    private void updateUploadState(ProgressBar progressBar, AppCompatImageView ivError, ChatInfo chatInfo) {
        // Rows from others pass null views, which makes this a no-op for them. A state matching
        // none of the three ordinals leaves both views as they were.
        if (ivError != null && progressBar != null && chatInfo != null) {
            int state = chatInfo.getState();
            if (state == ChatMsg.State.UPLOADING.ordinal()) {
                progressBar.setVisibility(View.VISIBLE);
                ivError.setVisibility(View.GONE);
            } else if (state == ChatMsg.State.SUCCEED.ordinal()) {
                progressBar.setVisibility(View.GONE);
                ivError.setVisibility(View.GONE);
            } else if (state == ChatMsg.State.FAILED.ordinal()) {
                progressBar.setVisibility(View.GONE);
                ivError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载头像
     */
    private void loadAvatar(String url, ImageView ivAvatar) {
        // Every avatar, the broadcast anchor's included, goes through this call with
        // circle_avatar_bg and default_avatar as the drawable arguments, so changing it here
        // restyles all row kinds.
        GlideHelper.loadWithCustomTransform(context, url, R.drawable.circle_avatar_bg,
                R.drawable.default_avatar, ivAvatar);
    }

    /**
     * 加载礼物图片
     */
    private void loadGiftImage(String url, ImageView imageView) {
        GlideHelper.loadImage(context, url, imageView);
    }

    /**
     * 绑定官方消息
     */
    private void bindOfficial(ChatOfficialViewHolder holder, ChatInfo chatInfo, int position) {
        // Picks one of three layouts: text plus image gives the mixed block, text alone the text
        // view, and an image alone the image view. With neither, none of the three runs, and the
        // content views keep whatever visibility the holder last had.
        String text = chatInfo.getText();
        String jumpUrl = chatInfo.getJumpUrl();
        String imgUrl = chatInfo.getImgUrl();
        // 图文
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(imgUrl)) {
            bindOfficialMix(position, holder, chatInfo, text, jumpUrl, imgUrl);
        } else if (!TextUtils.isEmpty(text)) {
            // 文字
            bindOfficialText(position, holder, chatInfo, text, jumpUrl);
        } else if (!TextUtils.isEmpty(imgUrl)) {
            // 图片
            bindOfficialImage(position, holder, chatInfo, imgUrl);
        }
        loadAvatar(chatInfo.getAvatar(), holder.avatarIv);
        updateTime(holder.timeTv, chatInfo, position);
        // 根布局点击事件
        if (listener != null) {
            // The root click reports null as the message; the content clicks set in the helpers
            // carry chatInfo.
            holder.rootRl.setOnClickListener(v -> onOfficialRootClick(holder, position, v));
        }
    }

    /**
     * 绑定系统官方广播消息内容
     */
    private void bindOfficialBroadcast(ChatOfficialBrocastViewHolder holder, ChatInfo chatInfo, int position) {
        // The arrow is shown, and the body made clickable, only when there is a jump URL.
        // Otherwise a recycled holder's earlier body listener is removed.
        if (TextUtils.isEmpty(chatInfo.getJumpUrl())) {
            holder.goTv.setVisibility(View.GONE);
            holder.rootLl.setOnClickListener(null);
        } else {
            holder.goTv.setVisibility(View.VISIBLE);
            if (listener != null) {
                holder.rootLl.setOnClickListener(v -> onBroadcastClick(holder, position, chatInfo, v));
            }
        }
        // Joins anchor name and text with one space; String.format writes "null" for a missing
        // part.
        holder.textTv.setText(String.format("%s %s", chatInfo.getAnchorName(), chatInfo.getText()));
        loadAvatar(chatInfo.getAvatar(), holder.avatarIv);
        loadAvatar(chatInfo.getAnchorAvatar(), holder.anchorAvatarIv);
        updateTime(holder.timeTv, chatInfo, position);
        // 根布局点击事件
        if (listener != null) {
            holder.rootRl.setOnClickListener(v -> onBroadcastRootClick(holder, position, v));
        }
    }

    /**
     * 绑定自己的文字消息类型
     */
    private void bindTextSelf(ChatTextSelfViewHolder holder, ChatInfo chatInfo, int position) {
        // Own text rows pass their progress bar and error icon, which enables the upload state and
        // the resend tap.
        bindTextContent(holder.textTv, holder.timeTv, holder.avatarIv, holder.uploadingPbr, holder.uploadErrorIv, chatInfo, position);
        if (listener != null) {
            holder.rootRl.setOnClickListener(v -> onTextSelfClick(holder, position, v));
        }
    }

    /**
     * 绑定别人的文字消息类型
     */
    private void bindTextOthers(ChatTextOthersViewHolder holder, ChatInfo chatInfo, int position) {
        // The two nulls skip both the resend handler and the upload state for others' messages.
        bindTextContent(holder.textTv, holder.timeTv, holder.avatarIv, null, null, chatInfo, position);
        if (listener != null) {
            holder.rootRl.setOnClickListener(v -> onTextOthersClick(holder, position, v));
        }
    }

    /**
     * 绑定自己的礼物消息类型
     */
    private void bindGiftSelf(ChatGiftSelfViewHolder holder, ChatInfo chatInfo, int position) {
        // Gift rows have no upload views, so no send state is shown whichever side sent them.
        bindGiftContent(holder.giftIv, holder.timeTv, holder.avatarIv, chatInfo, position);
        if (listener != null) {
            holder.rootRl.setOnClickListener(v -> onGiftSelfClick(holder, position, v));
        }
    }

    /**
     * 绑定别人的礼物消息类型
     */
    private void bindGiftOthers(ChatGiftOthersViewHolder holder, ChatInfo chatInfo, int position) {
        bindGiftContent(holder.giftIv, holder.timeTv, holder.avatarIv, chatInfo, position);
        if (listener != null) {
            holder.rootRl.setOnClickListener(v -> onGiftOthersClick(holder, position, v));
        }
    }

    /**
     * 绑定自己的图片消息类型
     */
    private void bindImgSelf(ChatImgSelfViewHolder holder, ChatInfo chatInfo, int position) {
        // bindImageContent runs afterwards and sets its own handler on the same error icon,
        // replacing this one, so a tap there ends in onResendClick.
        if (listener != null) {
            // 点击失败图标
            holder.uploadErrorIv.setOnClickListener(v -> onImgSelfErrorClick(holder, position, chatInfo, v));
            // 根布局点击事件
            holder.rootRl.setOnClickListener(v -> onImgSelfClick(holder, position, v));
        }
        bindImageContent(holder.imgIv, holder.timeTv, holder.avatarIv, holder.uploadingPbr, holder.uploadErrorIv, chatInfo, position);
    }

    /**
     * 绑定别人的图片消息类型
     */
    private void bindImgOthers(ChatImgOthersViewHolder holder, ChatInfo chatInfo, int position) {
        // 根布局点击事件
        if (listener != null) {
            holder.rootRl.setOnClickListener(v -> onImgOthersClick(holder, position, v));
        }
        bindImageContent(holder.imgIv, holder.timeTv, holder.avatarIv, null, null, chatInfo, position);
    }

    private void onTextAvatarClick(AppCompatImageView ivAvatar, int position, ChatInfo chatInfo, View v) {
        listener.onContentClick(ivAvatar, position, chatInfo);
    }

    private void onTextClick(AppCompatTextView tvText, int position, ChatInfo chatInfo, View v) {
        listener.onContentClick(tvText, position, chatInfo);
    }

    private void onGiftAvatarClick(AppCompatImageView ivAvatar, int position, ChatInfo chatInfo, View v) {
        listener.onContentClick(ivAvatar, position, chatInfo);
    }

    /**
     * bindTextContent wires this to the error icon of own text rows; it reports a resend, not a
     * content click.
     */
    private void onImageErrorClick(AppCompatImageView ivError, int position, ChatInfo chatInfo, View v) {
        listener.onResendClick(ivError, position, chatInfo);
    }

    private void onAvatarClick(AppCompatImageView ivAvatar, int position, ChatInfo chatInfo, View v) {
        listener.onContentClick(ivAvatar, position, chatInfo);
    }

    private void onImageClick(AppCompatImageView ivImage, int position, ChatInfo chatInfo, View v) {
        listener.onContentClick(ivImage, position, chatInfo);
    }

    private void onErrorIconClick(AppCompatImageView ivError, int position, ChatInfo chatInfo, View v) {
        listener.onResendClick(ivError, position, chatInfo);
    }

    private void bindTextContent(AppCompatTextView tvText,
                                 AppCompatTextView tvTime,
                                 AppCompatImageView ivAvatar,
                                 ProgressBar pbProgress,
                                 AppCompatImageView ivError,
                                 ChatInfo chatInfo,
                                 int position) {
        // 点击文字和头像
        if (listener != null) {
            // Each lambda captures position and chatInfo at bind time, so a row has to be rebound
            // whenever its position changes. prependMessages does that for the rows it shifts.
            tvText.setOnClickListener(v -> onTextClick(tvText, position, chatInfo, v));
            ivAvatar.setOnClickListener(v -> onTextAvatarClick(ivAvatar, position, chatInfo, v));
            if (ivError != null) {
                // 点击失败图标重发信息
                ivError.setOnClickListener(v -> onImageErrorClick(ivError, position, chatInfo, v));
            }
        }
        tvText.setText(chatInfo.getText());
        // Own messages take the current user's avatar from UserManager instead of the one stored
        // on the message, and only own messages show an upload state.
        if (chatInfo.isMe()) {
            loadAvatar(UserManager.getInstance().getUser().getAvatar(), ivAvatar);
            updateUploadState(pbProgress, ivError, chatInfo);
        } else {
            loadAvatar(chatInfo.getAvatar(), ivAvatar);
        }
        updateTime(tvTime, chatInfo, position);
    }

    private void bindImageContent(AppCompatImageView ivImg,
                                  AppCompatTextView tvTime,
                                  AppCompatImageView ivAvatar,
                                  ProgressBar pbProgress,
                                  AppCompatImageView ivError,
                                  ChatInfo chatInfo,
                                  int position) {
        if (listener != null) {
            // 点击图片
            ivImg.setOnClickListener(v -> onImageClick(ivImg, position, chatInfo, v));
            // 点击头像
            ivAvatar.setOnClickListener(v -> onAvatarClick(ivAvatar, position, chatInfo, v));
            if (ivError != null) {
                // 点击失败图标重发信息
                ivError.setOnClickListener(v -> onErrorIconClick(ivError, position, chatInfo, v));
            }
        }
        // For image messages the image URL travels in the text field. It is drawn with corner
        // radius 8, and img_placeholder is passed for both drawable arguments.
        GlideHelper.loadRoundedCornersAll(context, chatInfo.getText(), 8,
                R.drawable.img_placeholder,
                R.drawable.img_placeholder,
                ivImg);
        if (chatInfo.isMe()) {
            loadAvatar(UserManager.getInstance().getUser().getAvatar(), ivAvatar);
            updateUploadState(pbProgress, ivError, chatInfo);
        } else {
            loadAvatar(chatInfo.getAvatar(), ivAvatar);
        }
        updateTime(tvTime, chatInfo, position);
    }

    private void bindGiftContent(AppCompatImageView giftIv,
                                 AppCompatTextView tvTime,
                                 AppCompatImageView avatarIv,
                                 ChatInfo chatInfo,
                                 int position) {
        if (listener != null) {
            // Only the avatar is clickable here. The gift image gets no handler, and the caller
            // sets the root handler.
            avatarIv.setOnClickListener(v -> onGiftAvatarClick(avatarIv, position, chatInfo, v));
        }
        // The gift's image URL is carried in the message text.
        loadGiftImage(chatInfo.getText(), giftIv);
        if (chatInfo.isMe()) {
            loadAvatar(UserManager.getInstance().getUser().getAvatar(), avatarIv);
        } else {
            loadAvatar(chatInfo.getAvatar(), avatarIv);
        }
        updateTime(tvTime, chatInfo, position);
    }

    private void bindOfficialImage(int position, ChatOfficialViewHolder holder, ChatInfo chatInfo, String imgUrl) {
        // Each variant sets the visibility of all three content views because the holder may be
        // reused from a row that showed a different variant.
        holder.mixLl.setVisibility(View.GONE);
        holder.textTv.setVisibility(View.GONE);
        holder.imgIv.setVisibility(View.VISIBLE);
        GlideHelper.loadRoundedCornersAll(context, imgUrl, 8,
                R.drawable.img_placeholder,
                R.drawable.img_placeholder,
                holder.imgIv);
        if (listener != null) {
            holder.imgIv.setOnClickListener(v -> onOfficialImageClick(holder, position, chatInfo, v));
        }
    }

    private void bindOfficialText(int position, ChatOfficialViewHolder holder, ChatInfo chatInfo, String text, String jumpUrl) {
        holder.mixLl.setVisibility(View.GONE);
        holder.imgIv.setVisibility(View.GONE);
        holder.textTv.setVisibility(View.VISIBLE);
        // Without a jump URL the text is shown plain and any earlier handler is removed. With one,
        // the msg_click_for_more string is appended in #4A90E2, and the whole string, message text
        // included, is parsed as HTML.
        if (TextUtils.isEmpty(jumpUrl)) {
            holder.textTv.setText(text);
            holder.textTv.setOnClickListener(null);
        } else {
            StringBuilder builder = new StringBuilder(text);
            builder.append("<font color='#4A90E2'>")
                    .append(context.getString(R.string.msg_click_for_more))
                    .append("</font>");
            holder.textTv.setText(HtmlCompat.fromHtml(builder.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT));
            if (listener != null) {
                holder.textTv.setOnClickListener(v -> onOfficialTextClick(holder, position, chatInfo, v));
            }
        }
    }

    private void bindOfficialMix(int position, ChatOfficialViewHolder holder, ChatInfo chatInfo,
                                 String text, String jumpUrl, String imgUrl) {
        holder.imgIv.setVisibility(View.GONE);
        holder.textTv.setVisibility(View.GONE);
        holder.mixLl.setVisibility(View.VISIBLE);
        holder.mixTextTv.setText(text);
        // Passes radius 8 with CornerPosition.TOP_RIGHT, unlike the all-corners call used for
        // plain official images.
        GlideHelper.loadRoundedCorners(context, imgUrl, 8, CornerPosition.TOP_RIGHT,
                R.drawable.img_placeholder, R.drawable.img_placeholder,
                holder.mixImgIv);
        // The mixed block only gets a click handler when there is a jump URL; otherwise a recycled
        // holder's earlier one is removed. This handler does not check the listener, unlike the
        // other branches.
        if (!TextUtils.isEmpty(jumpUrl)) {
            holder.mixLl.setOnClickListener(v -> onOfficialMixClick(holder, position, chatInfo, v));
        } else {
            holder.mixLl.setOnClickListener(null);
        }
    }

    /**
     * Root clicks on gift rows report only the root view and position, with no message.
     */
    private void onGiftSelfClick(ChatGiftSelfViewHolder holder, int position, View v) {
        // 根布局点击事件
        listener.onContentClick(holder.rootRl, position, null);
    }

    private void onGiftOthersClick(ChatGiftOthersViewHolder holder, int position, View v) {
        listener.onContentClick(holder.rootRl, position, null);
    }

    private void onImgSelfClick(ChatImgSelfViewHolder holder, int position, View v) {
        // 根布局点击事件
        listener.onContentClick(holder.rootRl, position, null);
    }

    /**
     * Reports the error icon as a content click with the message, but this handler is overwritten
     * on the same view during bindImgSelf.
     */
    private void onImgSelfErrorClick(ChatImgSelfViewHolder holder, int position, ChatInfo chatInfo, View v) {
        listener.onContentClick(holder.uploadErrorIv, position, chatInfo);
    }

    private void onImgOthersClick(ChatImgOthersViewHolder holder, int position, View v) {
        // 根布局点击事件
        listener.onContentClick(holder.rootRl, position, null);
    }

    private void onBroadcastClick(ChatOfficialBrocastViewHolder holder, int position,
                                  ChatInfo chatInfo, View v) {
        // The body click carries chatInfo while the root click below passes null, which lets the
        // listener tell the two apart.
        listener.onContentClick(holder.rootLl, position, chatInfo);
    }

    private void onBroadcastRootClick(ChatOfficialBrocastViewHolder holder, int position, View v) {
        listener.onContentClick(holder.rootRl, position, null);
    }

    private void onTextSelfClick(ChatTextSelfViewHolder holder, int position, View v) {
        listener.onContentClick(holder.rootRl, position, null);
    }

    private void onTextOthersClick(ChatTextOthersViewHolder holder, int position, View v) {
        // 根布局点击事件
        listener.onContentClick(holder.rootRl, position, null);
    }

    private void onOfficialRootClick(ChatOfficialViewHolder holder, int position, View view) {
        // 根布局点击事件
        listener.onContentClick(holder.rootRl, position, null);
    }

    private void onOfficialMixClick(ChatOfficialViewHolder holder, int position,
                                    ChatInfo chatInfo, View v) {
        listener.onContentClick(holder.mixLl, position,
                chatInfo);
    }

    private void onOfficialTextClick(ChatOfficialViewHolder holder, int position,
                                     ChatInfo chatInfo, View v) {
        listener.onContentClick(holder.textTv, position,
                chatInfo);
    }

    private void onOfficialImageClick(ChatOfficialViewHolder holder, int position,
                                      ChatInfo chatInfo, View v) {
        listener.onContentClick(holder.imgIv, position,
                chatInfo);
    }
}
