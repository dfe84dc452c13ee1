/*
 * Shows a live room's message list, taking payloads from any thread and adding them to a
 * RecyclerView at a fixed pace on the UI thread. submitPayload hands each payload to a single
 * background thread, where routePayload localizes it, adds HTML markup by type and queues it: user
 * entries go to entryQueue and everything else to pendingPayloads. Two loops run on PubHandler.
 * WHAT_FLUSH moves up to five pending payloads into the adapter every 500 ms, and WHAT_SHOW_ENTRY
 * shows one entry per second. The scroll listener keeps atBottom current, so a flush either
 * follows new items or shows the new-message tip.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.live.LiveAction;
import com.lorbevia.sugar.data.im.payload.live.LiveChat;
import com.lorbevia.sugar.data.im.payload.live.LiveEntry;
import com.lorbevia.sugar.data.im.payload.live.LiveGift;
import com.lorbevia.sugar.data.im.payload.live.LiveText;
import com.lorbevia.sugar.data.im.payload.live.LiveUser;
import com.lorbevia.sugar.data.repository.I18nRepo;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.ui.live.adapter.PubAdapter;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 直播间消息列表视图
 */
public class PubView extends FrameLayout {

    /**
     * Cap on payloads moved per flush tick; with 12 queued, ticks 500 ms apart insert 5, 5, then
     * 2.
     */
    private static final int MAX_PENDING_COUNT = 5;

    /**
     * Passed as the offset to scrollToPositionWithOffset during setup.
     */
    private static final int LAST_POSITION = Integer.MIN_VALUE;

    /**
     * Message code for the flush loop; flushPending re-posts it on every run.
     */
    private static final int WHAT_FLUSH = 0;

    /**
     * Message code for the entry loop; showNextEntry re-posts it on every run.
     */
    private static final int WHAT_SHOW_ENTRY = 1;

    /**
     * Upper bound on adapter items; trimOldMessages drops the oldest beyond it after each flush.
     */
    private static final int MAX_PUB_VIEW_COUNT = 1000;

    /**
     * Its height is compared with the list's height to compute forceToBottom in flushPending.
     */
    private RelativeLayout container;

    private PubRecyclerView recyclerView;

    /**
     * Shown when a flush adds items while the user is scrolled away from the bottom; hidden on
     * reaching the bottom.
     */
    private AppCompatTextView newMessageTips;

    private Context context;

    private PubHandler handler;

    private LinearLayoutManager layoutManager;

    /**
     * Set by the scroll listener and read by flushPending; starts true so the first messages
     * auto-scroll.
     */
    private boolean atBottom = true;

    /**
     * Single thread, so routePayload calls run off the UI thread one at a time in submission
     * order.
     */
    private ExecutorService executor;

    private PubAdapter adapter;

    /**
     * Written on the executor thread and drained on the handler thread, hence the synchronized
     * list.
     */
    private List<PayloadWrapper> pendingPayloads;

    /**
     * Entries wait here so showNextEntry can release them one per second.
     */
    private List<PayloadWrapper> entryQueue;

    public PubView(@NonNull Context context) {
        this(context, null);
    }

    public PubView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initState must run first because initViews reads the adapter it creates.
     */
    public PubView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState(context);
        initViews(context);
    }

    /**
     * 为聊天消息添加HTML标记
     *
     * @param chat 需要添加HTML标记的聊天消息
     */
    public static void formatChatHtml(LiveChat chat) {
        // Builds an image tag per label URL, then the escaped name and colon in gray, then the
        // escaped chat text in white, and stores the result with setHtml.
        StringBuilder builder = new StringBuilder();
        LiveUser user = chat.getUser();
        List<String> node = user.getLabels();
        // A null or empty label list adds no images and the markup starts at the name.
        if (node != null && !node.isEmpty()) {
            for (String url : node) {
                builder.append("<img src='")
                        .append(escapeHtml(url))
                        .append("'")
                        .append("'/>")
                        .append("&nbsp;")
                        .append("&nbsp;");
            }
        }
        builder.append("<font color='#DCDCDC'>")
                .append(escapeHtml(user.getName()))
                .append(":")
                .append("</font>")
                .append("&nbsp;")
                .append("<font color='#FFFFFF'>")
                .append(escapeHtml(chat.getText()))
                .append("</font>");
        chat.setHtml(builder.toString());
    }


    /**
     * 为用户进出行为添加HTML标记
     *
     * @param liveEntry 需要添加HTML标记的用户行为
     */
    public static void formatEntryHtml(LiveEntry liveEntry) {
        // Same label and name layout as chat, but with no colon and the entry text in pink.
        StringBuilder builder = new StringBuilder();
        LiveUser user = liveEntry.getUser();
        List<String> node = user.getLabels();
        if (node != null && !node.isEmpty()) {
            for (String url : node) {
                builder.append("<img src='")
                        .append(escapeHtml(url))
                        .append("'")
                        .append("'/>")
                        .append("&nbsp;")
                        .append("&nbsp;");
            }
        }
        builder.append("<font color='#DCDCDC'>")
                .append(escapeHtml(user.getName()))
                .append("</font>")
                .append("&nbsp;")
                .append("<font color='#FF9AB1'>")
                .append(liveEntry.getText())
                .append("</font>");
        liveEntry.setHtml(builder.toString());
    }


    /**
     * 为用户赠送礼物消息添加HTML标记
     *
     * @param liveGift 需要添加HTML标记的礼物消息
     */
    public static void formatGiftHtml(LiveGift liveGift) {
        // Labels get one trailing space each; the name is followed by yellow gift text, the gift
        // icon and, when more than one, a count.
        StringBuilder builder = new StringBuilder();
        LiveUser user = liveGift.getUser();
        List<String> node = user.getLabels();
        if (node != null && !node.isEmpty()) {
            for (String url : node) {
                builder.append("<img src='")
                        .append(escapeHtml(url))
                        .append("'")
                        .append("'/>")
                        .append("&nbsp;");
            }
        }
        builder.append("<font color='#DCDCDC'>")
                .append(escapeHtml(user.getName()))
                .append("</font>")
                .append("&nbsp;")
                .append("<font color='#FFE878'>")
                .append(liveGift.getText())
                .append("</font>")
                .append("&nbsp;")
                .append("<img src='")
                .append(escapeHtml(liveGift.getIconUrl()))
                .append("'")
                .append("'/>")
                .append("&nbsp;");
        // A count of 3 appends a yellow "x3"; a count of 1 or less appends nothing.
        int count = liveGift.getCount();
        if (count > 1) {
            String countText = "x" + count;
            builder.append("<font color='#FFE878'>")
                    .append(countText)
                    .append("</font>")
                    .append("&nbsp;");
        }
        liveGift.setHtml(builder.toString());
    }

    /**
     * Null passes through unchanged; StringBuilder then appends it as the text "null".
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * 设置本地化的直播间文字
     *
     * @param liveText 直播间文字
     */
    public static void localizeText(LiveText liveText) {
        // The payload's i18n key is looked up in I18nRepo.
        String textI18n = liveText.getTextI18n();
        String localizedText = I18nRepo.getInstance().getResource(textI18n);
        // An empty or null lookup keeps the payload's existing text.
        if (!TextUtils.isEmpty(localizedText)) {
            liveText.setText(localizedText);
        }
    }

    /**
     * 处理聊天消息
     *
     * @param wrapper 消息对象
     */
    private void addChatMessage(PayloadWrapper wrapper) {
        // Localization runs before formatting so the markup embeds the localized text.
        LiveChat chat = (LiveChat) wrapper.getPayload();
        localizeText(chat);
        formatChatHtml(chat);
        pendingPayloads.add(wrapper);
    }

    /**
     * 获取RecyclerView滚动监听器
     *
     * @return RecyclerView滚动监听器
     */
    private RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The user counts as at the bottom only when the last adapter item is fully
                // visible.
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int adapterBottom = adapter.getItemCount() - 1;
                if (lastPosition == adapterBottom) {
                    atBottom = true;
                    newMessageTips.setVisibility(GONE);
                } else {
                    atBottom = false;
                }
            }
        };
    }

    private void addEntryMessage(PayloadWrapper wrapper) {
        // Entries skip pendingPayloads and wait in entryQueue for the one-per-second loop.
        LiveEntry liveEntry = (LiveEntry) wrapper.getPayload();
        localizeText(liveEntry);
        formatEntryHtml(liveEntry);
        entryQueue.add(wrapper);
    }

    /**
     * 逐条更新进出消息，防止同时有多个进出消息
     */
    private void showNextEntry() {
        // Takes at most one entry per tick; ticks with an empty queue only reschedule.
        if (!entryQueue.isEmpty()) {
            PayloadWrapper wrapper;
            try {
                wrapper = entryQueue.remove(0);
            } catch (Exception e) {
                // If removal throws, the queue is left as is and the next attempt comes a second
                // later.
                handler.sendEmptyMessageDelayed(WHAT_SHOW_ENTRY, 1000);
                return;
            }
            if (wrapper != null) {
                // When the list already ends with an entry row, that row is updated in place
                // instead of appending, so the bottom holds at most one entry.
                List<PayloadWrapper> list = adapter.getPayloads();
                int size = list.size();
                if (size > 0) {
                    int lastPosition = size - 1;
                    PayloadWrapper last = list.get(lastPosition);
                    PayloadType payloadType = last.getPayloadType();
                    if (payloadType == PayloadType.LIVE_USER_ACTION) {
                        LiveEntry liveEntry = (LiveEntry) wrapper.getPayload();
                        adapter.refreshItem(lastPosition, liveEntry);
                    } else {
                        adapter.addPayload(wrapper);
                    }
                } else {
                    adapter.addPayload(wrapper);
                }
            }
        }
        // Always reschedules, so the loop keeps running until the handler's messages are removed.
        handler.sendEmptyMessageDelayed(WHAT_SHOW_ENTRY, 1000);
    }

    /**
     * 处理用户赠送礼物消息
     *
     * @param wrapper 消息对象
     */
    private void addGiftMessage(PayloadWrapper wrapper) {
        LiveGift liveGift = (LiveGift) wrapper.getPayload();
        localizeText(liveGift);
        formatGiftHtml(liveGift);
        pendingPayloads.add(wrapper);
    }

    /**
     * 派发消息
     *
     * @param what 消息类型
     */
    private void dispatchMessage(int what) {
        // Called from PubHandler on the handler's thread; unknown codes are ignored.
        switch (what) {
            case WHAT_FLUSH:
                flushPending();
                break;
            case WHAT_SHOW_ENTRY:
                showNextEntry();
                break;
        }
    }

    /**
     * Same steps as chat and gift: localize, add markup, then queue for the next flush.
     */
    private void addActionMessage(PayloadWrapper wrapper) {
        LiveAction liveAction = (LiveAction) wrapper.getPayload();
        localizeText(liveAction);
        formatActionHtml(liveAction);
        pendingPayloads.add(wrapper);
    }

    /**
     * 刷新列表
     */
    private void flushPending() {
        // Runs every 500 ms on the handler thread and is the only place pending payloads reach the
        // adapter.
        List<PayloadWrapper> adapterPayloads = adapter.getPayloads();
        if (!pendingPayloads.isEmpty()) {
            List<PayloadWrapper> tempPending;
            // A copy is taken so the batch stays fixed while the routing thread keeps adding.
            if (pendingPayloads.size() <= MAX_PENDING_COUNT) {
                tempPending = new ArrayList<>(pendingPayloads);
            } else {
                tempPending = new ArrayList<>(pendingPayloads.subList(0, MAX_PENDING_COUNT));
            }
            int adapterSize = adapterPayloads.size();
            int insertIndex = adapterSize;
            // If the last row is an entry, the batch goes just before it. With 10 items and an
            // entry at index 9, insertIndex is 9 and the entry row stays last.
            if (adapterSize > 0) {
                PayloadWrapper last = adapterPayloads.get(adapterSize - 1);
                PayloadType payloadType = last.getPayloadType();
                if (payloadType == PayloadType.LIVE_USER_ACTION) {
                    insertIndex = adapterSize - 1;
                }
            }
            // True once the list's height has reached the container's; the adapter decides what to
            // do with the flag.
            boolean forceToBottom = recyclerView.getHeight() >= container.getHeight();
            adapter.insertPayloads(insertIndex, tempPending, forceToBottom);
            // Removes the copied items instead of clearing, so payloads routed in the meantime
            // wait for the next tick.
            pendingPayloads.removeAll(tempPending);
            // Trims after inserting, so the adapter holds at most MAX_PUB_VIEW_COUNT items after
            // each flush.
            trimOldMessages(adapterPayloads);
            // Follows new items only when the user was at the bottom; otherwise it shows the tip
            // and keeps the scroll position.
            if (atBottom) {
                newMessageTips.setVisibility(GONE);
                scrollToBottom();
            } else {
                newMessageTips.setVisibility(VISIBLE);
            }
        }
        // Rescheduled even when nothing was pending, keeping a steady 500 ms cadence.
        handler.sendEmptyMessageDelayed(WHAT_FLUSH, 500);
    }

    /**
     * 处理系统通知消息
     *
     * @param wrapper 消息对象
     */
    private void addSystemText(PayloadWrapper wrapper) {
        // System text is localized but gets no HTML markup.
        LiveText liveText = (LiveText) wrapper.getPayload();
        localizeText(liveText);
        pendingPayloads.add(wrapper);
    }

    private void initState(@NonNull Context context) {
        this.context = getContext();
        pendingPayloads = Collections.synchronizedList(new ArrayList<>());
        entryQueue = Collections.synchronizedList(new ArrayList<>());
        // Started here and stopped only by destroy.
        executor = Executors.newSingleThreadExecutor();
        // The adapter exists before the views so initViews can attach it and read its item count.
        adapter = new PubAdapter(context, 1005);
        handler = new PubHandler(this);
        // Starts both loops; each keeps itself going by re-posting its own message.
        handler.sendEmptyMessage(WHAT_FLUSH);
        handler.sendEmptyMessage(WHAT_SHOW_ENTRY);
    }

    private void initViews(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pub, this, true);
        container = view.findViewById(R.id.most_top_container);
        recyclerView = view.findViewById(R.id.pub_message_recycler);
        newMessageTips = view.findViewById(R.id.most_new_tips);
        Resources resources = getResources();
        int dividerColor = resources.getColor(R.color.color_h1_bg);
        // Adds a 5 dp vertical divider between rows in the color_h1_bg color.
        RecyclerView.ItemDecoration decoration = new LinearItemDecoration(this.context, RecyclerView.VERTICAL, DensityUtils.dpToPx(5), dividerColor);
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(getScrollListener());
        layoutManager = new LinearLayoutManager(this.context);
        // With stack-from-end, a short list sits at the bottom of the view, as chat lists do.
        layoutManager.setStackFromEnd(true);
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, LAST_POSITION);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        newMessageTips.setOnClickListener(this::onNewMessageTipsClick);
    }

    /**
     * Runs on the executor thread; each branch prepares the payload for its type before queueing
     * it.
     */
    private void routePayload(PayloadWrapper wrapper) {
        switch (wrapper.getPayloadType()) {
            case LIVE_SYS_TEXT:
                addSystemText(wrapper);
                break;
            case LIVE_USER_CHAT:
                addChatMessage(wrapper);
                break;
            case LIVE_USER_ACTION:
                addEntryMessage(wrapper);
                break;
            case LIVE_USER_GIFT:
                addGiftMessage(wrapper);
                break;
            case LIVE_USER_OTHER:
                addActionMessage(wrapper);
                break;
            // Other types are queued as is, with no localization or markup.
            default:
                pendingPayloads.add(wrapper);
        }
    }

    private void onNewMessageTipsClick(View view) {
        scrollToBottom();
    }

    /**
     * 从头部修剪集合到合适数量
     *
     * @param payloads PayloadWrapper列表
     */
    private void trimOldMessages(List<PayloadWrapper> payloads) {
        // With 1003 items, overflowSize is 3, so indices 0 to 2 are removed and a single range
        // removal is reported to the adapter.
        int overflowSize = payloads.size() - MAX_PUB_VIEW_COUNT;
        if (overflowSize > 0) {
            payloads.subList(0, overflowSize).clear();
            adapter.notifyItemRangeRemoved(0, overflowSize);
        }
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        // Jumps without animation to the last adapter item.
        int itemCount = adapter.getItemCount();
        layoutManager.scrollToPosition(itemCount - 1);
    }

    /**
     * 为用户通知消息添加HTML标记
     *
     * @param liveAction 需要添加HTML标记的用户行为
     */
    public static void formatActionHtml(LiveAction liveAction) {
        StringBuilder builder = new StringBuilder();
        LiveUser user = liveAction.getUser();
        List<String> node = user.getLabels();
        if (node != null && !node.isEmpty()) {
            for (String url : node) {
                builder.append("<img src='")
                        .append(escapeHtml(url))
                        .append("'")
                        .append("'/>")
                        .append("&nbsp;")
                        .append("&nbsp;");
            }
        }
        builder.append("<font color='#DCDCDC'>")
                .append(escapeHtml(user.getName()))
                .append("</font>")
                .append("&nbsp;")
                .append("<font color='#FF9AB1'>")
                .append(liveAction.getText())
                .append("</font>");
        liveAction.setHtml(builder.toString());
    }

    /**
     * 刷新关注提示消息
     */
    public void notifyFollowTipsChanged() {
        // Only the first follow-tips item gets a partial rebind, using payload true; any later
        // ones stay as they are.
        List<PayloadWrapper> payloads = adapter.getPayloads();
        for (int i = 0; i < payloads.size(); i++) {
            PayloadWrapper payloadWrapper = payloads.get(i);
            if (PayloadType.LIVE_FOLLOW_TIPS == payloadWrapper.getPayloadType()) {
                adapter.notifyItemChanged(i, true);
                break;
            }
        }
    }

    /**
     * 添加消息
     *
     * @param wrapper 消息对象
     */
    public void submitPayload(PayloadWrapper wrapper) {
        // Returns at once; the payload appears after routing and the next flush or entry tick.
        executor.submit(() -> routePayload(wrapper));
    }

    /**
     * 获取消息列表View
     *
     * @return 消息列表View
     */
    public RecyclerView getPub() {
        return recyclerView;
    }

    /**
     * 设置VIP提示点击事件
     *
     * @param onClickListener 事件监听器
     */
    public void setOnOpenVipTipsClickListener(View.OnClickListener onClickListener) {
        adapter.setOpenVipTipsClickListener(onClickListener);
    }

    /**
     * 设置赠送礼物提示点击事件
     *
     * @param onClickListener 事件监听器
     */
    public void setOnSendGiftTipsClickListener(View.OnClickListener onClickListener) {
        adapter.setGiftTipClickListener(onClickListener);
    }

    /**
     * 设置发送文本提示点击事件
     *
     * @param onClickListener 事件监听器
     */
    public void setOnSendTextTipsClickListener(View.OnClickListener onClickListener) {
        adapter.setTextTipClickListener(onClickListener);
    }

    /**
     * 设置用户名点击事件
     *
     * @param onUsernameClickListener 事件监听器
     */
    public void setOnUsernameClickListener(PubTextView.OnUsernameClickListener onUsernameClickListener) {
        adapter.setUsernameClickListener(onUsernameClickListener);
    }

    /**
     * Stops the executor, interrupting any routing in progress, cancels both loops and empties the
     * lists before dropping the references. Later calls that reach these fields fail with
     * NullPointerException.
     */
    public void destroy() {
        executor.shutdownNow();
        executor = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        adapter.getPayloads().clear();
        adapter = null;
        entryQueue.clear();
        entryQueue = null;
        pendingPayloads.clear();
        pendingPayloads = null;
    }

    /**
     * Removing the handler's messages also stops both loops, so they are restarted at the end once
     * all lists and the adapter are empty.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        pendingPayloads.clear();
        entryQueue.clear();
        adapter.getPayloads().clear();
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessage(WHAT_FLUSH);
        handler.sendEmptyMessage(WHAT_SHOW_ENTRY);
    }

    public void bindViewModel(LifecycleOwner owner, RelationViewModel relationViewModel) {
        adapter.attach(owner, relationViewModel);
    }

    /**
     * Holds the view only weakly, so messages still queued do not keep a dropped view alive.
     */
    private static class PubHandler extends Handler {

        private final WeakReference<PubView> viewRef;

        PubHandler(PubView pubView) {
            viewRef = new WeakReference<>(pubView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the view has already been collected, the message is dropped and that loop stops.
            PubView pubView = viewRef.get();
            if (pubView != null) {
                pubView.dispatchMessage(msg.what);
            }
        }
    }
}
