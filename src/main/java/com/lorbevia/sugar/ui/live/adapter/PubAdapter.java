/*
 * Shows a live room's public message feed in a RecyclerView, backed by one ordered list of
 * PayloadWrapper items that callers append to or insert into. getItemViewType maps each item's
 * PayloadType to a PubViewType ordinal, onCreateViewHolder inflates the layout and holder for that
 * ordinal, and onBindViewHolder dispatches on the holder class to a bind method for that type.
 * Partial rebinds through refreshItem update a follow button or a user entry line in place,
 * writing the new state into the stored payload first.
 */
package com.lorbevia.sugar.ui.live.adapter;

import com.lorbevia.sugar.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.live.LiveAction;
import com.lorbevia.sugar.data.im.payload.live.LiveChat;
import com.lorbevia.sugar.data.im.payload.live.LiveEntry;
import com.lorbevia.sugar.data.im.payload.live.LiveFollow;
import com.lorbevia.sugar.data.im.payload.live.LiveGift;
import com.lorbevia.sugar.data.im.payload.live.LiveText;
import com.lorbevia.sugar.event.FlagBox;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.loader.ImageLoader;
import com.lorbevia.sugar.ui.widget.PubTextView;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	/**
	 * Every adapter callback reads this list, and its indexes are the adapter positions, so each
	 * change to it needs a matching notify call.
	 */
	private List<PayloadWrapper> payloads;
	/**
	 * Handlers for the three tip rows; each is null until its setter runs, and clicks are dropped
	 * while it is.
	 */
	private View.OnClickListener textTipClickListener;
	private View.OnClickListener giftTipClickListener;
	private View.OnClickListener openVipTipsClickListener;
	private PubTextView.OnUsernameClickListener usernameClickListener;

	/**
	 * Set only through attach; until then follow clicks do nothing.
	 */
	private LifecycleOwner lifecycleOwner;
	private RelationViewModel relationViewModel;

	/**
	 * maxCapacity is only the ArrayList's initial capacity: the list still grows past it, and a
	 * negative value throws IllegalArgumentException.
	 */
	public PubAdapter(Context context, int maxCapacity) {
		this.context = context;
		this.payloads = new ArrayList<>(maxCapacity);
	}

	public void addPayload(PayloadWrapper payload) {
		if (payload == null) return;
		payloads.add(payload);
		// Announces just the new last slot: a list of 4 grows to 5 and position 4 is inserted.
		notifyItemInserted(payloads.size() - 1);
	}

	/**
	 * position must lie in 0..size or addAll throws IndexOutOfBoundsException; the parameter
	 * shadows the field, hence this.payloads for the backing list.
	 */
	public void insertPayloads(int position, List<PayloadWrapper> payloads,
							   boolean notifyItemInserted) {
		if (payloads == null || payloads.isEmpty()) return;
		int itemCount = payloads.size();
		this.payloads.addAll(position, payloads);
		if (notifyItemInserted) {
			notifyItemRangeInserted(position, itemCount);
		} else {
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the backing list itself, so edits made through it trigger no notification.
	 */
	public List<PayloadWrapper> getPayloads() {
		return payloads;
	}

	@Override
	public int getItemCount() {
		return payloads.size();
	}

	@Override
	public int getItemViewType(int position) {
		PayloadWrapper wrapper = payloads.get(position);
		PubViewType viewType;
		// Only five payload types get their own rows; every other type, including system text,
		// chat and user actions, falls to TEXT and is drawn by bindText.
		switch (wrapper.getPayloadType()) {
			case LIVE_FOLLOW_TIPS:
				viewType = PubViewType.FOLLOW;
				break;
			case LIVE_USER_GIFT:
				viewType = PubViewType.GIFT;
				break;
			case LIVE_SEND_TEXT_TIPS:
				viewType = PubViewType.SEND_TEXT_TIPS;
				break;
			case LIVE_SEND_GIFT_TIPS:
				viewType = PubViewType.SEND_GIFT_TIPS;
				break;
			case LIVE_OPEN_VIP_TIPS:
				viewType = PubViewType.LIVE_OPEN_VIP_TIPS;
				break;
			default:
				viewType = PubViewType.TEXT;
		}
		// onCreateViewHolder compares against these ordinals, so both must use the same
		// PubViewType constants.
		return viewType.ordinal();
	}

	/**
	 * The object arrives in the partial onBindViewHolder, where it must be a Boolean for a follow
	 * row or a LiveEntry for a LIVE_USER_ACTION text row, or the cast there fails.
	 */
	public void refreshItem(int position, Object fragment) {
		notifyItemChanged(position, fragment);
	}

	/**
	 * Followed disables the button and sets one label and icon; not followed re-enables it with
	 * the other pair, so a recycled holder can switch both ways.
	 */
	private void setFollowState(AppCompatTextView followTv, boolean followed) {
		if (followed) {
			followTv.setEnabled(false);
			followTv.setText(context.getString(R.string.fcm_fallback_notification_channel_label));
			followTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_diamond_small, 0, 0, 0);
		} else {
			followTv.setEnabled(true);
			followTv.setText(context.getString(R.string.faceunity_no_face_tip));
			followTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delete_all, 0, 0, 0);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
		// An empty payload list asks for a full rebind, so the two-argument overload does the
		// work.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
			return;
		}

		PayloadWrapper wrapper = this.payloads.get(position);
		if (holder instanceof PubFollowViewHolder) {
			LiveFollow follow = (LiveFollow) wrapper.getPayload();
			// Only the first queued payload is read, even if several are waiting.
			boolean followed = (boolean) payloads.get(0);
			// The model is updated before the view so that a later full bind through bindFollow
			// shows the same state.
			follow.setFollowed(followed);
			setFollowState(((PubFollowViewHolder) holder).followTv, followed);
		} else if (holder instanceof PubTextViewHolder) {
			// Text rows of other payload types ignore partial updates and keep their current
			// content.
			if (wrapper.getPayloadType() == PayloadType.LIVE_USER_ACTION) {
				LiveEntry entry = (LiveEntry) wrapper.getPayload();
				LiveEntry entry2 = (LiveEntry) payloads.get(0);
				// Copies user and html into the stored entry instead of replacing it, so the list
				// keeps the same object.
				entry.setUser(entry2.getUser());
				entry.setHtml(entry2.getHtml());
				((PubTextViewHolder) holder).textTv.setRichText(entry.getUser().getUid(), entry.getHtml());
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view;
		if (viewType == PubViewType.GIFT.ordinal()) {
			view = inflater.inflate(R.layout.item_live_pub_gift, parent, false);
			return new PubGiftViewHolder(view);
		} else if (viewType == PubViewType.FOLLOW.ordinal()) {
			view = inflater.inflate(R.layout.item_live_pub_follow, parent, false);
			return new PubFollowViewHolder(view);
		} else if (viewType == PubViewType.SEND_GIFT_TIPS.ordinal()) {
			view = inflater.inflate(R.layout.item_live_pub_send_gift_tips, parent, false);
			return new PubSendGiftTipHolder(view);
		} else if (viewType == PubViewType.SEND_TEXT_TIPS.ordinal()) {
			view = inflater.inflate(R.layout.item_live_pub_send_text_tips, parent, false);
			return new PubSendTextTipHolder(view);
		} else if (viewType == PubViewType.LIVE_OPEN_VIP_TIPS.ordinal()) {
			view = inflater.inflate(R.layout.item_live_pub_open_vip_tips, parent, false);
			return new PubOpenVipTipsHolder(view);
		} else {
			view = inflater.inflate(R.layout.item_live_pub_text, parent, false);
			return new PubTextViewHolder(view);
		}
	}

	/**
	 * Asks the view model to follow the uid and observes the result with lifecycleOwner: success
	 * posts FlagBox(true) on the default EventBus, failure shows the result message as a toast.
	 * The button is not changed here.
	 */
	private void followUser(LiveFollow follow, View view) {
		if (relationViewModel == null) return;
		relationViewModel.updateFollow(true, follow.getUid())
				.observe(lifecycleOwner, result -> {
					if (result.isSuccess()) {
						EventBus.getDefault().post(new FlagBox(true));
					} else {
						ToastUtils.showToast(result.getMessage());
					}
				});
	}


	private void bindFollow(@NonNull PubFollowViewHolder holder, LiveFollow follow) {
		setFollowState(holder.followTv, follow.followed());

		ImageLoader.ImageLoaderBuilder builder = new ImageLoader.ImageLoaderBuilder(
				context);
		builder.placeholder(R.drawable.ic_google_mini);
		builder.error(R.drawable.country_ye);
		builder.circle(true);
		ImageLoader imageLoader = builder.build();
		imageLoader.load(follow.getAvatar(), holder.avatarIv);

		// Rows already followed return before any click listener is attached.
		if (follow.followed()) return;
		holder.followTv.setOnClickListener(v -> followUser(follow, v));
	}

	private void bindGift(@NonNull PubGiftViewHolder holder, LiveGift gift) {
		holder.textTv.setRichText(gift.getUser().getUid(), gift.getHtml());
		holder.textTv.setOnUsernameClickListener(usernameClickListener);
		// Style exactly 1 selects bg_input_12; any other value, 0 or 2 alike, gets bg_ht_global.
		if (gift.getStyle() == 1) {
			holder.textTv.setBackgroundResource(R.drawable.bg_input_12);
		} else {
			holder.textTv.setBackgroundResource(R.drawable.bg_ht_global);
		}
	}

	private void bindText(@NonNull PubTextViewHolder holder, PayloadWrapper wrapper) {
		PayloadType payloadType = wrapper.getPayloadType();
		// Each case casts the payload to the class for its type; a payload of another class throws
		// ClassCastException.
		switch (payloadType) {
			case LIVE_SYS_TEXT:
				LiveText liveText = (LiveText) wrapper.getPayload();
				holder.textTv.setText(liveText.getText());
				holder.textTv.setBackgroundResource(R.drawable.bg_ht_global);
				break;
			case LIVE_USER_CHAT:
				LiveChat chat = (LiveChat) wrapper.getPayload();
				holder.textTv.setRichText(chat.getUser().getUid(), chat.getHtml());
				holder.textTv.setOnUsernameClickListener(usernameClickListener);
				// Chat takes any positive style, so style 2 gives bg_input_12 here while a gift
				// with style 2 gets bg_ht_global.
				if (chat.getStyle() > 0) {
					holder.textTv.setBackgroundResource(R.drawable.bg_input_12);
				} else {
					holder.textTv.setBackgroundResource(R.drawable.bg_ht_global);
				}
				break;
			case LIVE_USER_OTHER:
				LiveAction action = (LiveAction) wrapper.getPayload();
				holder.textTv.setRichText(action.getUser().getUid(), action.getHtml());
				holder.textTv.setOnUsernameClickListener(usernameClickListener);
				holder.textTv.setBackgroundResource(R.drawable.bg_ht_global);
				break;
			case LIVE_USER_ACTION:
				LiveEntry entry = (LiveEntry) wrapper.getPayload();
				holder.textTv.setRichText(entry.getUser().getUid(), entry.getHtml());
				holder.textTv.setOnUsernameClickListener(usernameClickListener);
				holder.textTv.setBackgroundResource(R.drawable.bg_ht_global);
				break;
			default:
				break;
		}
	}

	/**
	 * The field is read at click time, so a listener set after binding still reaches rows already
	 * on screen.
	 */
	private void notifyTextTipClick(View v) {
		if (null != textTipClickListener) {
			textTipClickListener.onClick(v);
		}
	}

	private void notifyGiftTipClick(View v) {
		if (null != giftTipClickListener) {
			giftTipClickListener.onClick(v);
		}
	}

	private void notifyOpenVipTipsClick(View v) {
		if (null != openVipTipsClickListener) {
			openVipTipsClickListener.onClick(v);
		}
	}

	private void bindSendTextTip(PubSendTextTipHolder holder) {
		holder.tipsTv.setOnClickListener(this::notifyTextTipClick);
	}

	private void bindSendGiftTip(PubSendGiftTipHolder holder) {
		holder.tipsTv.setOnClickListener(this::notifyGiftTipClick);
	}

	private void bindOpenVipTips(PubOpenVipTipsHolder holder) {
		holder.tipsTv.setOnClickListener(this::notifyOpenVipTipsClick);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		PayloadWrapper wrapper = payloads.get(position);
		// Dispatch goes by holder class, which onCreateViewHolder chose from the view type, so
		// each cast to LiveFollow or LiveGift relies on getItemViewType having mapped that payload
		// type.
		if (holder instanceof PubFollowViewHolder) {
			LiveFollow follow = (LiveFollow) wrapper.getPayload();
			bindFollow((PubFollowViewHolder) holder, follow);
		} else if (holder instanceof PubGiftViewHolder) {
			LiveGift gift = (LiveGift) wrapper.getPayload();
			bindGift((PubGiftViewHolder) holder, gift);
		} else if (holder instanceof PubSendGiftTipHolder) {
			bindSendGiftTip((PubSendGiftTipHolder) holder);
		} else if (holder instanceof PubSendTextTipHolder) {
			bindSendTextTip((PubSendTextTipHolder) holder);
		} else if (holder instanceof PubOpenVipTipsHolder) {
			bindOpenVipTips((PubOpenVipTipsHolder) holder);
		} else {
			bindText((PubTextViewHolder) holder, wrapper);
		}
	}

	public void setUsernameClickListener(PubTextView.OnUsernameClickListener usernameClickListener) {
		this.usernameClickListener = usernameClickListener;
	}

	public void setTextTipClickListener(View.OnClickListener textTipClickListener) {
		this.textTipClickListener = textTipClickListener;
	}

	public void setGiftTipClickListener(View.OnClickListener giftTipClickListener) {
		this.giftTipClickListener = giftTipClickListener;
	}

	public void setOpenVipTipsClickListener(View.OnClickListener openVipTipsClickListener) {
		this.openVipTipsClickListener = openVipTipsClickListener;
	}

	/**
	 * Must run before follow clicks can act, since followUser returns early while
	 * relationViewModel is null.
	 */
	public void attach(LifecycleOwner lifecycleOwner, RelationViewModel relationViewModel) {
		this.lifecycleOwner = lifecycleOwner;
		this.relationViewModel = relationViewModel;
	}
}
