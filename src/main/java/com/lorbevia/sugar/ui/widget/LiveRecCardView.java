/*
 * Presents recommendation cards one at a time in a card that slides in from the left, stays for
 * five seconds and slides back out. enqueueCard shows a card at once when the view is idle. While
 * the animating flag is set, it appends the card to cardQueue instead. Each slide-out end calls
 * showNextCard, which shows the queue head, or hides the view and clears the flag once the queue
 * is empty. currentCard is the card on screen and is what the follow and card click listeners
 * receive. reset drops the queue, the flag and any pending animation so the next card shows
 * immediately.
 */
package com.lorbevia.sugar.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.live.LiveRecommendCard;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.TextColorUtils;
import com.lorbevia.sugar.loader.GlideHelper;

import java.util.LinkedList;

/**
 * 直播推荐卡片
 */
public class LiveRecCardView extends FrameLayout {

    private SugarAvatarView avatarView;
    private AppCompatTextView nameTv;
    private LabelView labelView;
    private AppCompatTextView followBtn;
    private AppCompatTextView hotTagTv;
    private AppCompatImageView iconIv;
    private ConstraintLayout rootLayout;

    /**
     * Set in showCard and cleared only when the queue drains, the slide-out finds no queue, or
     * reset runs; while it is true, enqueueCard queues cards instead of showing them.
     */
    private boolean animating;
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    /**
     * Created lazily by the first enqueueCard, so it is null until a card has been enqueued.
     */
    private LinkedList<LiveRecommendCard> cardQueue;
    private LiveRecommendCard currentCard;
    /**
     * The delayed slide-out posted last, so reset can remove it.
     */
    private Runnable slideOutTask;

    public LiveRecCardView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRecCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRecCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAnimators();
    }

    private void initAnimators() {
        // 卡片出现动画
        slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", -DensityUtils.dpToPx(280), 0);
        slideInAnimator.setDuration(300);
        slideInAnimator.setInterpolator(new AccelerateInterpolator(2.0F));
        slideInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view may be INVISIBLE after the queue drained or after reset, so it is made
                // visible when the slide-in begins.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 5秒后播放退出动画
                slideOutTask = () -> slideOutAfterDelay();
                postDelayed(slideOutTask, 5000L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            private void slideOutAfterDelay() {
                // With no animator or queue there is nothing to chain to, so the busy flag is
                // cleared and the card simply stays where it is.
                if (slideOutAnimator == null || cardQueue == null) {
                    animating = false;
                    return;
                }
                slideOutAnimator.start();
            }
        });

        // 卡片消失动画
        slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -DensityUtils.dpToPx(280));
        slideOutAnimator.setDuration(300);
        slideOutAnimator.setInterpolator(new AccelerateInterpolator(2.0F));
        slideOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 展示下一条数据
                showNextCard();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_live_rec_card, this);
        avatarView = root.findViewById(R.id.id_iv_avatar);
        nameTv = root.findViewById(R.id.id_tv_name);
        labelView = root.findViewById(R.id.id_v_labels);
        followBtn = root.findViewById(R.id.id_tv_follow);
        hotTagTv = root.findViewById(R.id.id_tv_hot_count);
        iconIv = root.findViewById(R.id.id_iv_icon);
        rootLayout = root.findViewById(R.id.id_cl_card);

    }

    private void onFollowClick(OnFollowClickListener listener, View view) {
        if (listener != null && currentCard != null) {
            // The button stays disabled until updateFollowState or the next showCard re-enables
            // it, so repeated taps do not call the listener twice for one card.
            followBtn.setEnabled(false);
            listener.onFollowClicked(currentCard);
        }
    }

    private void onCardClick(OnCardClickListener listener, View view) {
        if (listener != null) {
            if (currentCard != null) {
                listener.onCardClicked(currentCard);
            }
        }
    }

    private void showNextCard() {
        // Assumes cardQueue exists; it is reached only from showCard, which is itself reached
        // through enqueueCard, and enqueueCard creates the queue.
        if (!cardQueue.isEmpty()) {
            LiveRecommendCard card = cardQueue.removeFirst();
            showCard(card);
        } else {
            setVisibility(View.INVISIBLE);
            animating = false;
        }
    }

    private void showCard(LiveRecommendCard card) {
        // enqueueCard accepts null, so a null card is skipped by moving on to the queue head; when
        // the queue is empty this hides the view.
        if (card == null) {
            showNextCard();
            return;
        }
        currentCard = card;
        setVisibility(View.VISIBLE);
        followBtn.setEnabled(true);
        followBtn.setVisibility(View.VISIBLE);

        // Assumes getLiveUser() is non-null; the same style value also picks the card background
        // below.
        avatarView.setVipAvatar(card.getLiveUser().getAvatar(), card.getStyle());
        nameTv.setText(card.getLiveUser().getName());
        labelView.setData(card.getLiveUser().getLabels());
        // Anchor cards get the anchor label and every other card the popularity label.
        String tag = card.isAnchor() ? getContext().getString(R.string.anchor) : getContext().getString(R.string.dialog_popularity);
        hotTagTv.setText(TextColorUtils.buildColoredText(tag, "Hot Now", Color.parseColor("#FFF0BF")));
        GlideHelper.loadImage(getContext(), card.getIconUrl(), iconIv);

        // Style 1 is green, 2 red and 3 yellow; any other value, including 0, falls back to blue.
        switch (card.getStyle()) {
            case 1:
                rootLayout.setBackgroundResource(R.drawable.bg_live_user_card_green);
                break;
            case 2:
                rootLayout.setBackgroundResource(R.drawable.bg_live_user_card_red);
                break;
            case 3:
                rootLayout.setBackgroundResource(R.drawable.bg_live_user_card_yellow);
                break;
            default:
                rootLayout.setBackgroundResource(R.drawable.bg_live_user_card_blue);
                break;
        }
        // The flag is set before the animation starts, so cards enqueued during the slide-in are
        // queued rather than restarting the animation.
        animating = true;
        slideInAnimator.start();
    }

    public void updateFollowState(long uid, boolean follow) {
        // Re-enabled for any uid, because onFollowClick disabled it. Visibility changes only when
        // uid matches the card on screen: a followed user's button becomes INVISIBLE, which keeps
        // its layout space, and an unfollowed user's button is shown again.
        followBtn.setEnabled(true);
        if (currentCard != null && currentCard.getLiveUser().getUid() == uid) {
            followBtn.setVisibility(follow ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void enqueueCard(LiveRecommendCard card) {
        if (cardQueue == null) {
            cardQueue = new LinkedList<>();
        }
        // Example: while card A is on screen, enqueuing B and C gives [B, C]; after A slides out B
        // is shown, then C, and then the view hides.
        if (animating) {
            cardQueue.add(card);
        } else {
            showCard(card);
        }
    }

    /**
     * Clears the busy flag before cancelling, so the next enqueued card is shown immediately
     * instead of queued. The queue is cleared before the slide-out is cancelled, whose end would
     * show the next card, and the pending slide-out is removed.
     */
    public void reset() {
        currentCard = null;
        setVisibility(View.INVISIBLE);
        animating = false;
        if (cardQueue != null) {
            cardQueue.clear();
        }
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        removeCallbacks(slideOutTask);
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        // The listener is captured in the lambda; a later call replaces the click listener on the
        // button.
        followBtn.setOnClickListener(v -> onFollowClick(listener, v));
    }

    public void setOnViewClickListener(OnCardClickListener listener) {
        // Clicks on the whole view do nothing when no card is on screen, for example after reset.
        setOnClickListener(v -> onCardClick(listener, v));
    }

    public interface OnFollowClickListener {
        void onFollowClicked(LiveRecommendCard card);
    }

    public interface OnCardClickListener {
        void onCardClicked(LiveRecommendCard card);
    }
}
