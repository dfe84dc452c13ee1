/*
 * Shows a live room's public message feed in a RecyclerView, keeping one list of PayloadWrapper
 * items that add and insertAll extend and announce with change notices. getItemViewType maps each
 * item's payload type to an integer, onCreateViewHolder turns that integer into one of six holder
 * classes, and the two-argument onBindViewHolder picks a bind method by holder class. Follow,
 * tip-row and system-text link clicks go through dispatch methods that read the listener fields
 * when the click happens, so a listener set after binding still applies. The username listener, by
 * contrast, is handed to the text view at bind time. Row backgrounds come from a per-adapter
 * bitmap cache that recycleBitmaps empties.
 */
package com.lorbevia.sugar.ui.live.adapter.pub;

import com.lorbevia.sugar.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.live.LiveAction;
import com.lorbevia.sugar.data.im.payload.live.LiveChat;
import com.lorbevia.sugar.data.im.payload.live.LiveEntry;
import com.lorbevia.sugar.data.im.payload.live.LiveFollow;
import com.lorbevia.sugar.data.im.payload.live.LiveGift;
import com.lorbevia.sugar.data.im.payload.live.LiveText;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.pub.PubTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Rows in display order; every position given to the notify calls, getItemViewType and the
     * bind methods indexes into this list.
     */
    private final List<PayloadWrapper> payloads;
    private PubTextView.UsernameClickListener usernameClickListener;
    private View.OnClickListener openVipClickListener;
    private View.OnClickListener sendTextTipClickListener;
    private View.OnClickListener sendGiftTipClickListener;
    private View.OnClickListener followClickListener;
    /**
     * Decoded background bitmaps keyed by drawable resource id, filled lazily by loadBitmap so
     * each background is decoded once per adapter until recycleBitmaps clears the map.
     */
    private ArrayMap<Integer, Bitmap> bitmapCache;
    private JumpUrlListener jumpUrlListener;

    /**
     * capacity only presizes the list; the adapter still starts empty, so capacity 200 gives
     * getItemCount 0 until rows are added, and the list can grow past it.
     */
    public PubAdapter(Context context, int capacity) {
        this.context = context;
        payloads = new ArrayList<>(capacity);
        bitmapCache = new ArrayMap<>();
    }

    private void dispatchFollowClick(View view) {
        if (followClickListener != null) {
            followClickListener.onClick(view);
        }
    }

    private void dispatchOpenVipClick(View view) {
        if (openVipClickListener != null) {
            openVipClickListener.onClick(view);
        }
    }

    private void dispatchSendGiftTipClick(View view) {
        if (sendGiftTipClickListener != null) {
            sendGiftTipClickListener.onClick(view);
        }
    }

    private void dispatchSendTextTipClick(View view) {
        if (sendTextTipClickListener != null) {
            sendTextTipClickListener.onClick(view);
        }
    }

    /**
     * Nothing happens when no JumpUrlListener is set; the URL comes from the LiveText captured
     * when the row was bound.
     */
    private void dispatchJumpUrlClick(LiveText text, View v) {
        if (jumpUrlListener != null) {
            jumpUrlListener.onJumpUrlClick(text.getJumpUrl());
        }
    }

    /**
     * Sets the button state first, then loads the avatar through GlideHelper with a placeholder
     * and a fallback drawable; a click listener is attached only for users not yet followed.
     */
    private void bindFollow(@NonNull PubFollowViewHolder holder, LiveFollow liveFollow) {
        updateFollowButton(holder.followTv, liveFollow.followed());
        GlideHelper.loadWithCustomTransform(context,
                liveFollow.getAvatar(),
                R.drawable.ic_placeholder_avatar,
                R.drawable.ic_avatar_default,
                holder.avatarIv);
        // A followed user's button was disabled by updateFollowButton above, so the early return
        // skips attaching a listener.
        if (liveFollow.followed()) {
            return;
        }
        holder.followTv.setOnClickListener(follow -> dispatchFollowClick(follow));
    }

    private void bindGift(@NonNull PubGiftViewHolder holder, LiveGift liveGift) {
        holder.textTv.setRichText(liveGift.getUser().getUid(), liveGift.getHtml(), liveGift.getImageCount());
        holder.textTv.setOnUsernameClickListener(usernameClickListener);
        // Style picks the background: 1, 2 and 3 map to bg_vip1 to bg_vip3, and every other value,
        // such as 0 or 7, falls back to bg_vip0.
        int style = liveGift.getStyle();
        switch (style) {
            case 1:
                holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip1));
                break;
            case 2:
                holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip2));
                break;
            case 3:
                holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip3));
                break;
            default:
                holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip0));
        }
    }

    private void bindOpenVipTips(PubOpenVipTipsHolder holder) {
        // The first bind of this view stores its listener in the view tag, and later binds of the
        // recycled view reuse that same instance. The tag must hold nothing else, since the else
        // branch casts it to View.OnClickListener.
        if (holder.tipsTv.getTag() == null) {
            View.OnClickListener onClickListener = view -> dispatchOpenVipClick(view);
            holder.tipsTv.setOnClickListener(onClickListener);
            holder.tipsTv.setTag(onClickListener);
        } else {
            View.OnClickListener onClickListener = (View.OnClickListener) holder.tipsTv.getTag();
            holder.tipsTv.setOnClickListener(onClickListener);
        }
    }

    private void bindSendGiftTip(PubSendGiftTipHolder holder) {
        // Same tag-cached listener scheme as bindOpenVipTips, here routed to
        // dispatchSendGiftTipClick.
        if (holder.tipsTv.getTag() == null) {
            View.OnClickListener onClickListener = view -> dispatchSendGiftTipClick(view);
            holder.tipsTv.setOnClickListener(onClickListener);
            holder.tipsTv.setTag(onClickListener);
        } else {
            View.OnClickListener onClickListener = (View.OnClickListener) holder.tipsTv.getTag();
            holder.tipsTv.setOnClickListener(onClickListener);
        }
    }

    private void bindSendTextTip(PubSendTextTipHolder holder) {
        // Same tag-cached scheme once more, routed to dispatchSendTextTipClick.
        if (holder.tipsTv.getTag() == null) {
            View.OnClickListener onClickListener = view -> dispatchSendTextTipClick(view);
            holder.tipsTv.setOnClickListener(onClickListener);
            holder.tipsTv.setTag(onClickListener);
        } else {
            View.OnClickListener onClickListener = (View.OnClickListener) holder.tipsTv.getTag();
            holder.tipsTv.setOnClickListener(onClickListener);
        }
    }

    /**
     * Fills the default text row for four payload types. Each case casts the payload to the class
     * that matches its type, so a wrapper whose payload has another class throws
     * ClassCastException. Other types mapped to view type 1 get no text or background from this
     * method.
     */
    private void bindText(@NonNull PubTextViewHolder holder, PayloadWrapper payloadWrapper) {
        PayloadType payloadType = payloadWrapper.getPayloadType();
        holder.textTv.restoreUsernameClick();
        switch (payloadType) {
            case LIVE_SYS_TEXT:
                LiveText liveText = (LiveText) payloadWrapper.getPayload();
                holder.textTv.setText(liveText.getText());
                // The jump URL's listener, or none, replaces the username click that every bind
                // puts back, so a recycled holder never keeps the listener of an earlier text.
                if (!TextUtils.isEmpty(liveText.getJumpUrl())) {
                    holder.textTv.setOnClickListener(view -> {
                        dispatchJumpUrlClick(liveText, view);
                    });
                } else {
                    holder.textTv.setOnClickListener(null);
                }
                // System text always uses the base background, whatever the payload holds.
                holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip0));
                break;
            // Entry and other-action rows render alike: HTML with the sender's uid and image
            // count, username clicks, base background.
            case LIVE_USER_ACTION:
                LiveEntry liveEntry = (LiveEntry) payloadWrapper.getPayload();
                holder.textTv.setRichText(liveEntry.getUser().getUid(), liveEntry.getHtml(), liveEntry.getImageCount());
                holder.textTv.setOnUsernameClickListener(usernameClickListener);
                holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip0));
                break;
            case LIVE_USER_OTHER:
                LiveAction liveAction = (LiveAction) payloadWrapper.getPayload();
                holder.textTv.setRichText(liveAction.getUser().getUid(), liveAction.getHtml(), liveAction.getImageCount());
                holder.textTv.setOnUsernameClickListener(usernameClickListener);
                holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip0));
                break;
            case LIVE_USER_CHAT:
                LiveChat liveChat = (LiveChat) payloadWrapper.getPayload();
                holder.textTv.setRichText(liveChat.getUser().getUid(), liveChat.getHtml(), liveChat.getImageCount());
                holder.textTv.setOnUsernameClickListener(usernameClickListener);
                // Chat rows follow the same style rule as gifts: 1 to 3 pick bg_vip1 to bg_vip3,
                // anything else bg_vip0.
                int style = liveChat.getStyle();
                switch (style) {
                    case 1:
                        holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip1));
                        break;
                    case 2:
                        holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip2));
                        break;
                    case 3:
                        holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip3));
                        break;
                    default:
                        holder.textTv.setTextBackgroundBitmap(loadBitmap(R.drawable.bg_vip0));
                }
                break;
            default:
        }
    }

    /**
     * Both branches set the enabled state, label and left icon together, so a recycled button
     * never keeps part of the other state.
     */
    private void updateFollowButton(AppCompatTextView followButton, boolean isFollowed) {
        if (isFollowed) {
            followButton.setEnabled(false);
            followButton.setText(context.getString(R.string.followed));
            followButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_followed_sp,
                    0,
                    0,
                    0);
        } else {
            followButton.setEnabled(true);
            followButton.setText(context.getString(R.string.follow));
            followButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_follow_pub,
                    0,
                    0,
                    0);
        }
    }

    public void setSendTextTipClickListener(View.OnClickListener l) {
        sendTextTipClickListener = l;
    }

    public void setJumpUrlListener(JumpUrlListener l) {
        jumpUrlListener = l;
    }

    public void setUsernameClickListener(PubTextView.UsernameClickListener l) {
        usernameClickListener = l;
    }

    /**
     * Appends at the end and announces that one slot; with 3 rows the new row lands at index 3 and
     * notifyItemInserted(3) runs. A null argument is dropped without any notice.
     */
    public void add(PayloadWrapper p) {
        if (p == null) {
            return;
        }
        payloads.add(p);
        notifyItemInserted(payloads.size() - 1);
    }

    /**
     * Inserts a block at index, which must lie between 0 and the current size or addAll throws
     * IndexOutOfBoundsException. A null or empty list changes nothing.
     */
    public void insertAll(int index, List<PayloadWrapper> list, boolean refresh) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = list.size();
        payloads.addAll(index, list);
        // With refresh true only the inserted range is announced, e.g. insertAll(0, ten items,
        // true) gives notifyItemRangeInserted(0, 10); with false every row is rebound through
        // notifyDataSetChanged.
        if (refresh) {
            notifyItemRangeInserted(index, size);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it send no notification, so
     * the caller has to notify the adapter itself.
     */
    public List<PayloadWrapper> getPayloads() {
        return payloads;
    }

    /**
     * Decodes a drawable on first request and caches it by id, so later calls return the same
     * Bitmap. A null decode result is stored but reads as a miss, so the next call decodes again.
     */
    public Bitmap loadBitmap(int id) {
        Bitmap bitmap = bitmapCache.get(id);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            bitmapCache.put(id, bitmap);
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return payloads.size();
    }

    @Override
    public int getItemViewType(int position) {
        PayloadWrapper payloadWrapper = payloads.get(position);
        // Mapping read back by onCreateViewHolder: follow tips 3, user gift 2, send-gift tips 4,
        // send-text tips 5, open-VIP tips 6, anything else 1. A LIVE_USER_CHAT item, for example,
        // gets 1 and is bound by bindText.
        switch (payloadWrapper.getPayloadType()) {
            case LIVE_FOLLOW_TIPS:
                return 3;
            case LIVE_USER_GIFT:
                return 2;
            case LIVE_SEND_GIFT_TIPS:
                return 4;
            case LIVE_SEND_TEXT_TIPS:
                return 5;
            case LIVE_OPEN_VIP_TIPS:
                return 6;
            default:
                return 1;
        }
    }

    public void refreshItem(int position, Object object) {
        // object travels as a partial-update payload to the three-argument onBindViewHolder, which
        // acts on it only for entry rows.
        notifyItemChanged(position, object);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so the two-argument bind does all the work.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        PayloadWrapper p = this.payloads.get(position);
        // Partial updates apply only to text holders showing a LIVE_USER_ACTION item; for any
        // other row the payload is ignored and the view keeps its content.
        if (holder instanceof PubTextViewHolder && p.getPayloadType() == PayloadType.LIVE_USER_ACTION) {
            LiveEntry liveEntry = (LiveEntry) p.getPayload();
            // Only the first queued payload is read, and it must be a LiveEntry. Its user, HTML
            // and image count are copied into the stored entry so a later full rebind shows them
            // too; then only the rich text is redrawn, leaving background and listeners as they
            // were.
            LiveEntry entry = (LiveEntry) payloads.get(0);
            liveEntry.setUser(entry.getUser());
            liveEntry.setHtml(entry.getHtml());
            liveEntry.setImageCount(entry.getImageCount());
            ((PubTextViewHolder) holder).textTv.setRichText(liveEntry.getUser().getUid(), liveEntry.getHtml(), liveEntry.getImageCount());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than 2 to 6, including 1, inflates the text row.
        switch (viewType) {
            case 2:
                return new PubGiftViewHolder(inflater.inflate(R.layout.item_pub_gift, parent, false));
            case 3:
                return new PubFollowViewHolder(inflater.inflate(R.layout.item_pub_follow, parent, false));
            case 4:
                return new PubSendGiftTipHolder(inflater.inflate(R.layout.item_pub_send_gift_tips, parent, false));
            case 5:
                return new PubSendTextTipHolder(inflater.inflate(R.layout.item_pub_send_text_tips, parent, false));
            case 6:
                return new PubOpenVipTipsHolder(inflater.inflate(R.layout.item_pub_open_vip_tips, parent, false));
            default:
                return new PubTextViewHolder(inflater.inflate(R.layout.item_pub_text, parent, false));
        }
    }

    /**
     * Recycles each cached bitmap not yet recycled and empties the map, so the next loadBitmap
     * call decodes afresh.
     */
    public void recycleBitmaps() {
        if (bitmapCache == null) {
            return;
        }
        Iterator<Bitmap> iterator = bitmapCache.values().iterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = iterator.next();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            iterator.remove();
        }
        bitmapCache.clear();
    }

    public void setFollowClickListener(View.OnClickListener l) {
        followClickListener = l;
    }

    public void setOpenVipClickListener(View.OnClickListener l) {
        openVipClickListener = l;
    }

    public void setSendGiftTipClickListener(View.OnClickListener l) {
        sendGiftTipClickListener = l;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The payload casts hold because getItemViewType pairs each holder class with one payload
        // type: a LIVE_FOLLOW_TIPS item gets view type 3, a PubFollowViewHolder and a LiveFollow
        // cast. Tip rows take nothing from the payload.
        PayloadWrapper p = this.payloads.get(position);
        if (holder instanceof PubFollowViewHolder) {
            bindFollow((PubFollowViewHolder) holder, (LiveFollow) p.getPayload());
        } else if (holder instanceof PubGiftViewHolder) {
            bindGift((PubGiftViewHolder) holder, (LiveGift) p.getPayload());
        } else if (holder instanceof PubSendGiftTipHolder) {
            bindSendGiftTip((PubSendGiftTipHolder) holder);
        } else if (holder instanceof PubSendTextTipHolder) {
            bindSendTextTip((PubSendTextTipHolder) holder);
        } else if (holder instanceof PubOpenVipTipsHolder) {
            bindOpenVipTips((PubOpenVipTipsHolder) holder);
        } else {
            bindText((PubTextViewHolder) holder, p);
        }
    }

    /**
     * Receives the jump URL of a tapped system text row, called through dispatchJumpUrlClick.
     */
    public interface JumpUrlListener {
        void onJumpUrlClick(String url);
    }
}
