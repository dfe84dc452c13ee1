/*
 * Shows a live-room message feed: other code passes incoming payloads to addPayload, which fills
 * in translated text and builds each item's HTML, then queues it. Entry payloads go to
 * pendingQueue and every other type to batchList. A MessageHandler runs two self-rescheduling
 * loops on the thread that built the view: what 0 flushes the whole batch into the adapter every
 * 500 ms, and what 1 moves one entry every 1000 ms. The scroll listener and flushBatch share the
 * autoScroll flag, which decides between following new items and showing the tip view. release
 * stops both loops and nulls the fields, so no method may be called after it.
 */
package com.lorbevia.sugar.ui.widget.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.live.LiveAction;
import com.lorbevia.sugar.data.im.payload.live.LiveChat;
import com.lorbevia.sugar.data.im.payload.live.LiveEntry;
import com.lorbevia.sugar.data.im.payload.live.LiveFollow;
import com.lorbevia.sugar.data.im.payload.live.LiveGift;
import com.lorbevia.sugar.data.im.payload.live.LiveText;
import com.lorbevia.sugar.data.im.payload.live.LiveUser;
import com.lorbevia.sugar.data.repository.I18nRepo;
import com.lorbevia.sugar.ui.live.adapter.pub.PubAdapter;
import com.lorbevia.sugar.ui.widget.LinearItemDecoration;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PubView extends FrameLayout {

  /**
   * Set from getContext() in init, not from the constructor argument.
   */
  private Context context;
  private MessageHandler handler;
  /**
   * True while the last item is fully visible; flushBatch reads it to choose between scrolling and
   * showing the tip.
   */
  private boolean autoScroll = true;

  private PubRecyclerView recyclerView;
  private AppCompatTextView tipView;
  private LinearLayoutManager layoutManager;

  private PubAdapter adapter;
  /**
   * Entry payloads waiting to be shown one per second; CopyOnWriteArrayList lets other threads add
   * while the handler thread removes.
   */
  private CopyOnWriteArrayList<PayloadWrapper> pendingQueue;  // 入场
  /**
   * Every non-entry payload waiting for the next 500 ms flush; it is copied, inserted, then
   * removed by the copied contents.
   */
  private CopyOnWriteArrayList<PayloadWrapper> batchList;  // 礼物，聊天

  public PubView(@NonNull Context context) {
    this(context, null);
  }

  public PubView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PubView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // init must run first, because initView hands the adapter it creates to the RecyclerView.
    init(context);
    initView(context);
  }

  private void init(Context context) {
    this.context = getContext();
    batchList = new CopyOnWriteArrayList<>(new LinkedList<>());
    pendingQueue = new CopyOnWriteArrayList<>(new LinkedList<>());
    // 500 is also the cap that clearHistoryMessages enforces on the shown list.
    adapter = new PubAdapter(context, 500);

    handler = new MessageHandler(this);
    // Starts both loops at once; each loop then reschedules itself, so these two calls are the
    // only starts until reset.
    handler.sendEmptyMessage(0);
    handler.sendEmptyMessage(1);
  }

  private void initView(@NonNull Context context) {
    View root = LayoutInflater.from(context).inflate(R.layout.layout_pub_view, this, true);

    recyclerView = root.findViewById(R.id.pub_view);

    tipView = root.findViewById(R.id.tips_new_message);

    int space = getResources().getColor(R.color.space);
    LinearItemDecoration itemDecoration = new LinearItemDecoration(
        this.context, RecyclerView.VERTICAL, DensityUtils.dpToPx(5), space);

    recyclerView.addItemDecoration(itemDecoration);
    recyclerView.addOnScrollListener(getScrollListener());

    layoutManager = new LinearLayoutManager(this.context);
    // Stacking from the end keeps a short list pinned to the bottom, like a chat.
    layoutManager.setStackFromEnd(true);
    layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);

    tipView.setOnClickListener(view -> onTipClick(view));
  }

  private void onTipClick(View view) {
    scrollToBottom();
  }

  public RecyclerView getPub() {
    return recyclerView;
  }

  /**
   * 调用添加
   */
  public void addPayload(PayloadWrapper payloadWrapper) {

    // Every branch only queues the payload; nothing touches the adapter here, so this may be
    // called off the main thread. Each handler casts the payload to the class tied to its type, so
    // a mismatched pair throws ClassCastException.
    switch (payloadWrapper.getPayloadType()) {
      // 文本消息
      case LIVE_SYS_TEXT:
        handleText(payloadWrapper);
        break;
      // 用户动态
      case LIVE_USER_OTHER:
        handleAction(payloadWrapper);
        break;
      // 聊天
      case LIVE_USER_CHAT:
        handleChat(payloadWrapper);
        break;
      // 礼物
      case LIVE_USER_GIFT:
        handleGift(payloadWrapper);
        break;
      // 入场
      case LIVE_USER_ACTION:
        handleEntry(payloadWrapper);
        break;
      default:
        batchList.add(payloadWrapper);
        break;
    }
  }

  private void handleText(PayloadWrapper payloadWrapper) {

    LiveText liveText = (LiveText) payloadWrapper.getPayload();

    resolveI18n(liveText);

    batchList.add(payloadWrapper);

    Logger.logInfo("handleText", liveText.getText());
  }

  /**
   * Replaces the text only when the repository returns a non-empty translation for the i18n key;
   * otherwise the payload's own text is kept.
   */
  public static void resolveI18n(LiveText liveText) {
    String translation = I18nRepo.getInstance().getResource(liveText.getTextI18n());

    if (!TextUtils.isEmpty(translation)) {
      liveText.setText(translation);
    }
  }

  private void handleAction(PayloadWrapper payloadWrapper) {
    LiveAction liveAction = (LiveAction) payloadWrapper.getPayload();

    resolveI18n(liveAction);

    buildActionHtml(liveAction);

    batchList.add(payloadWrapper);
  }

  private void handleChat(PayloadWrapper payloadWrapper) {
    LiveChat liveChat = (LiveChat) payloadWrapper.getPayload();

    resolveI18n(liveChat);

    buildChatHtml(liveChat);

    batchList.add(payloadWrapper);
  }

  private void handleGift(PayloadWrapper payloadWrapper) {
    LiveGift liveGift = (LiveGift) payloadWrapper.getPayload();

    resolveI18n(liveGift);

    buildGiftHtml(liveGift);

    batchList.add(payloadWrapper);
  }

  /**
   * Only entries go to pendingQueue, because pollQueue shows them one at a time and lets each
   * replace the last.
   */
  private void handleEntry(PayloadWrapper payloadWrapper) {
    LiveEntry liveEntry = (LiveEntry) payloadWrapper.getPayload();

    resolveI18n(liveEntry);

    buildEntryHtml(liveEntry);

    pendingQueue.add(payloadWrapper);
  }

  private void dispatchMessage(int what) {
    switch (what) {
      case 0: {
        // On ConcurrentModificationException the reschedule at the end of flushBatch is skipped,
        // so the catch re-posts message 0 to keep the flush loop alive.
        try {
          flushBatch();
        } catch (ConcurrentModificationException e) {
          e.printStackTrace();
          FirebaseCrashlytics.getInstance().recordException(e);
          handler.sendEmptyMessageDelayed(0, 500);
        }
        break;
      }
      case 1: {
        pollQueue();
        break;
      }
    }
  }

  private RecyclerView.OnScrollListener getScrollListener() {
    return new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Any scroll that leaves the last item only partly visible turns off autoScroll until the
        // user scrolls back to the end.
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        if (lastPosition == adapter.getItemCount() - 1) {
          autoScroll = true;
          tipView.setVisibility(View.INVISIBLE);
        } else {
          autoScroll = false;
        }
      }
    };
  }

  private void pollQueue() {
    if (pendingQueue.isEmpty()) {
      handler.sendEmptyMessageDelayed(1, 1000);
      return;
    }

    PayloadWrapper wrapper;
    try {
      // Guards the case where the list empties between the isEmpty check and remove(0); the loop
      // still reschedules.
      wrapper = pendingQueue.remove(0);
    } catch (Exception e) {
      handler.sendEmptyMessageDelayed(1, 1000);
      return;
    }

    if (wrapper != null) {

      List<PayloadWrapper> payloads = adapter.getPayloads();

      int itemCount = payloads.size();

      if (itemCount > 0) {
        int position = itemCount - 1;

        PayloadWrapper lastWrapper = payloads.get(position);

        // A trailing entry row is overwritten in place, so at most one entry row sits at the
        // bottom. Example: items A, B, entryX; the next entry refreshes index 2 and the count
        // stays 3.
        if (lastWrapper.getPayloadType() == PayloadType.LIVE_USER_ACTION) {  // 替换前一条入场动画
          LiveEntry liveEntry = (LiveEntry) wrapper.getPayload();

          adapter.refreshItem(position, liveEntry);
        } else {
          adapter.add(wrapper);
        }
      } else {
        adapter.add(wrapper);
      }
    }

    // Reached on every path that does not return early, so the one-second poll never stops until
    // its messages are removed.
    handler.sendEmptyMessageDelayed(1, 1000);
  }

  private void flushBatch() {
    List<PayloadWrapper> payloads = adapter.getPayloads();

    if (!batchList.isEmpty()) {
      // Insertion index; it starts at the end of the list.
      int position = payloads.size();

      // 重置一下更新位置, 存在入场动画时会有问题
      if (position > 0) {
        PayloadWrapper wrapper = payloads.get(position - 1);

        // Batch items go before a trailing entry row so it stays last. Example: 10 items with an
        // entry at index 9; a batch of 3 goes in at 9 and the entry moves to index 12.
        if (wrapper.getPayloadType() == PayloadType.LIVE_USER_ACTION) {
          position -= 1;
        }
      }

      // IM threads keep adding while this runs: only what was inserted is taken off the batch.
      List<PayloadWrapper> batch = new ArrayList<>(batchList);

      adapter.insertAll(position, batch, true);

      // Removes by the contents of the copy, so payloads added after the copy was taken stay for
      // the next flush.
      batchList.removeAll(batch);

      // Trims after inserting, so the list may briefly exceed 500 within one flush.
      clearHistoryMessages(payloads);

      // Runs only when something was inserted; an empty batch leaves the tip view as it was.
      if (autoScroll) {
        tipView.setVisibility(View.INVISIBLE);

        scrollToBottom();
      } else {
        tipView.setVisibility(View.VISIBLE);
      }
    }

    handler.sendEmptyMessageDelayed(0, 500);
  }

  /**
   * 清除历史消息
   */
  private void clearHistoryMessages(List<PayloadWrapper> payloads) {
    // Example: 512 items gives diff 12, so indices 0 to 11, the oldest, are removed and reported
    // as one range.
    int diff = payloads.size() - 500;

    if (diff > 0) {
      // 移除
      payloads.subList(0, diff).clear();
      // 通知更新
      adapter.notifyItemRangeRemoved(0, diff);
    }
  }

  private void scrollToBottom() {
    int itemCount = adapter.getItemCount();

    // With an empty adapter this asks for position -1.
    recyclerView.smoothScrollToPosition(itemCount - 1);
  }

  public static void buildActionHtml(LiveAction liveAction) {
    StringBuilder strBuilder = new StringBuilder();
    // Label URLs become leading images, and imageCount records how many there are; the count is
    // set only when labels exist.
    LiveUser user = liveAction.getUser();

    List<String> labels = user.getLabels();

    if (labels != null && !labels.isEmpty()) {
      for (String imgUrl : labels) {
        strBuilder.append("<img src='")
            .append(htmlEncode(imgUrl))
            .append("'")
            .append("'/>")
            .append("&nbsp;");
      }
      liveAction.setImageCount(labels.size());
    }

    // The user name is escaped; the action text is added as it stands.
    strBuilder.append("<font")
        .append(" color")
        .append("=")
        .append("'#DCDCDC'")
        .append(">")
        .append(htmlEncode(user.getName()))
        .append("</font>")
        .append("&nbsp;")
        .append("<font")
        .append(" color")
        .append("=")
        .append("'#FF9AB1'")
        .append(">")
        .append(liveAction.getText())
        .append("</font>");

    liveAction.setHtml(strBuilder.toString());
  }

  public static void buildChatHtml(LiveChat liveChat) {
    StringBuilder strBuilder = new StringBuilder();

    LiveUser user = liveChat.getUser();

    // Same shape as buildActionHtml, but the name ends with a colon and the chat text itself is
    // escaped as well.
    List<String> labels = user.getLabels();

    if (labels != null && !labels.isEmpty()) {
      for (String imgUrl : labels) {
        strBuilder.append("<img src='")
            .append(htmlEncode(imgUrl))
            .append("'")
            .append("'/>")
            .append("&nbsp;");
      }
      liveChat.setImageCount(labels.size());
    }

    strBuilder.append("<font")
        .append(" color")
        .append("=")
        .append("'#FFE878'")
        .append(">")
        .append(htmlEncode(user.getName()))
        .append(":")
        .append("</font>")
        .append("&nbsp;")
        .append("<font")
        .append(" color")
        .append("=")
        .append("'#FFFFFF'")
        .append(">")
        .append(htmlEncode(liveChat.getText()))
        .append("</font>");

    liveChat.setHtml(strBuilder.toString());
  }

  /**
   * Builds entries the same way as buildActionHtml: labels, escaped name, then the entry text
   * added as it stands.
   */
  public static void buildEntryHtml(LiveEntry liveEntry) {
    StringBuilder strBuilder = new StringBuilder();

    LiveUser user = liveEntry.getUser();

    List<String> labels = user.getLabels();

    if (labels != null && !labels.isEmpty()) {
      for (String imgUrl : labels) {
        strBuilder.append("<img src='")
            .append(htmlEncode(imgUrl))
            .append("'")
            .append("'/>")
            .append("&nbsp;");
      }
      liveEntry.setImageCount(labels.size());
    }

    strBuilder.append("<font")
        .append(" color")
        .append("=")
        .append("'#DCDCDC'")
        .append(">")
        .append(htmlEncode(user.getName()))
        .append("</font>")
        .append("&nbsp;")
        .append("<font")
        .append(" color")
        .append("=")
        .append("'#FF9AB1'")
        .append(">")
        .append(liveEntry.getText())
        .append("</font>");

    liveEntry.setHtml(strBuilder.toString());
  }

  public static void buildGiftHtml(LiveGift liveGift) {
    StringBuilder strBuilder = new StringBuilder();

    LiveUser user = liveGift.getUser();

    List<String> labels = user.getLabels();

    if (labels != null && !labels.isEmpty()) {
      for (String imgUrl : labels) {
        strBuilder.append("<img src='")
            .append(htmlEncode(imgUrl))
            .append("'")
            .append("'/>")
            .append("&nbsp;");
      }
      liveGift.setImageCount(labels.size());
    }

    strBuilder.append("<font")
        .append(" color")
        .append("=")
        .append("'#DCDCDC'")
        .append(">")
        .append(htmlEncode(user.getName()))
        .append("</font>")
        .append("&nbsp;")
        .append("<font")
        .append(" color")
        .append("=")
        .append("'#FFE878'")
        .append(">")
        .append(liveGift.getText())
        .append("</font>")
        .append("&nbsp;")
        .append("<img src='")
        .append(htmlEncode(liveGift.getIconUrl()))
        .append("'")
        .append("'/>");

    // Counts the gift icon on top of the label images. With no labels it adds one to whatever
    // imageCount already held.
    liveGift.setImageCount(liveGift.getImageCount() + 1);

    int giftCount = liveGift.getCount();
    // A suffix is added only for more than one gift. Example: count 3 appends "x3"; count 1 or 0
    // appends nothing.
    if (giftCount > 1) {
      String count = "x" + giftCount;
      strBuilder.append("&nbsp;")
          .append("<font")
          .append(" color")
          .append("=")
          .append("'#FFE878'")
          .append(">")
          .append(count)
          .append("</font>");
    }

    liveGift.setHtml(strBuilder.toString());
  }

  private static String htmlEncode(String text) {
    // Null passes through unchanged, so a null name or URL is appended as the text "null" by the
    // StringBuilder.
    return text == null ? null : TextUtils.htmlEncode(text);
  }

  /**
   * 设置新关注
   */
  public void markFollowed() {
    // Only the first follow-tips item is marked; the loop stops after it even if the cast fails.
    List<PayloadWrapper> payloads = adapter.getPayloads();

    for (int i = 0; i < payloads.size(); i++) {
      PayloadWrapper wrapper = payloads.get(i);

      if (PayloadType.LIVE_FOLLOW_TIPS == wrapper.getPayloadType()) {
        try {
          ((LiveFollow) wrapper.getPayload()).setFollowed(true);
          adapter.notifyItemChanged(i);
        } catch (ClassCastException e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }

  /**
   * 释放
   */
  public void release() {
    // Removing queued messages first ends both loops, since each loop posts its next run only
    // while running.
    handler.removeCallbacksAndMessages(null);
    handler  = null;

    adapter.getPayloads().clear();
    adapter.recycleBitmaps();
    adapter = null;

    pendingQueue.clear();
    pendingQueue = null;

    batchList.clear();
    batchList = null;
  }

  /**
   * 关注点击监听
   */
  public void setOnFollowClickListener(View.OnClickListener onClickListener) {
    adapter.setFollowClickListener(onClickListener);
  }

  /**
   * 开通VIP点击事件
   */
  public void setOnOpenVipTipsClickListener(View.OnClickListener onClickListener) {
    adapter.setOpenVipClickListener(onClickListener);
  }

  /**
   * 发送礼物点击事件
   */
  public void setOnSendGiftTipsClickListener(View.OnClickListener onClickListener) {
    adapter.setSendGiftTipClickListener(onClickListener);
  }

  /**
   * 发送消息点击事件
   */
  public void setOnSendTextTipsClickListener(View.OnClickListener onClickListener) {
    adapter.setSendTextTipClickListener(onClickListener);
  }

  /**
   * 系统文字点击事件
   */
  public void setOnSystemTextClickListener(PubAdapter.JumpUrlListener jumpUrlListener) {
    adapter.setJumpUrlListener(jumpUrlListener);
  }

  /**
   * 用户名点击监听
   */
  public void setOnUsernameClickListener(PubTextView.UsernameClickListener listener) {
    adapter.setUsernameClickListener(listener);
  }

  public void reset() {
    // Removes messages before clearing, so no flush or poll runs halfway through the reset.
    handler.removeCallbacksAndMessages(null);

    batchList.clear();
    pendingQueue.clear();
    adapter.getPayloads().clear();
    adapter.notifyDataSetChanged();

    // Restarts the loops with the same 500 ms and 1000 ms timing they use when rescheduling.
    handler.sendEmptyMessageDelayed(0, 500);
    handler.sendEmptyMessageDelayed(1, 1000);
  }

  private static class MessageHandler extends Handler {
    /**
     * Held weakly so delayed messages do not keep the view alive; once it is collected, the
     * message is dropped and that loop ends.
     */
    private final WeakReference<PubView> viewRef;

    MessageHandler(PubView view) {
      viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      PubView pubView = viewRef.get();

      if (pubView != null) {
        pubView.dispatchMessage(msg.what);
      }
    }
  }
}
