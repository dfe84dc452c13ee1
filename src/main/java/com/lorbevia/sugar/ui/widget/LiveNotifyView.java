/*
 * Shows bet notifications one at a time, each sliding in from the right over 1 s, held for 3 s,
 * then sliding out to the left. show displays a notification at once when the view is idle and
 * otherwise appends it to pending. The slide-out's end listener takes the next one, or hides the
 * view and clears showing. hideRunnable links the slide-in end to the slide-out. reset stops
 * everything but keeps the animators and queue for reuse, while release cancels them and drops
 * them.
 */
package com.lorbevia.sugar.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.text.HtmlCompat;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.live.LiveNotification;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.HtmlImageGetter;
import com.lorbevia.sugar.util.ScreenUtils;

import java.util.LinkedList;

/**
 * 直播间通知View
 */
public class LiveNotifyView extends LinearLayoutCompat {

    private Context context;
    private LinkedList<LiveNotification> pending;

    private AppCompatImageView iconView;
    private AppCompatImageView avatarView;
    private AppCompatTextView contentView;

    private boolean showing;

    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    private Runnable hideRunnable;
    private LiveNotification current;

    public LiveNotifyView(Context context) {
        this(context, null);
    }

    public LiveNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initState must run first: it stores the context that initAnimators reads for the screen
        // width and creates the queue; the animators target this view, so they need no child
        // views.
        initState(context);
        initViews(context);
        // Starts hidden until the first show.
        setVisibility(INVISIBLE);

    }

    private void initAnimators() {
        hideRunnable = this::startSlideOut;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", screenWidth, 0);
        slideInAnimator.setDuration(1_000);
        slideInAnimator.setInterpolator(new AccelerateInterpolator(2));
        slideInAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Holds the notification for 3 s before the slide-out; removeCallbacks in reset
                // and release cancels this wait.
                postDelayed(hideRunnable, 3_000);
            }
        });

        slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -screenWidth);
        slideOutAnimator.setDuration(1000);
        slideOutAnimator.setInterpolator(new AccelerateInterpolator(2));
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (pending == null || pending.isEmpty()) {
                    setVisibility(INVISIBLE);
                    showing = false;
                } else {
                    // The next notification's content is set while the view is off screen to the
                    // left, then it slides in from the right again.
                    setBetInfo(pending.removeFirst());
                    slideInAnimator.start();
                }
            }
        });
    }

    private void initState(Context context) {
        this.context = context;
        pending = new LinkedList<>();
        initAnimators();
    }

    private void initViews(Context context) {
        View root = inflate(context, R.layout.layout_live_notification, this);
        iconView = root.findViewById(R.id.iv_live_room_notification_icon);
        avatarView = root.findViewById(R.id.iv_live_room_notification_avatar);
        contentView = root.findViewById(R.id.tv_live_room_notification);
    }

    private void startSlideOut() {
        // After release both are null, so a hide that still fires then only clears showing.
        if (slideOutAnimator != null && pending != null) {
            slideOutAnimator.start();
        } else {
            showing = false;
        }
    }

    private void onViewClicked(OnJumpUrlClickListener listener, View view) {
        if (listener != null && current != null) {
            listener.onJumpUrlClick(current.getJumpUrl());
        }
    }

    private void setBetInfo(LiveNotification info) {
        current = info;
        int size = DensityUtils.dpToPx(14);
        // Inline images in the HTML are sized to 14 dp, and the getter is told how many images the
        // text holds.
        HtmlImageGetter imageGetter = new HtmlImageGetter(context, contentView, size, info.getImageCount());
        Spanned content = HtmlCompat.fromHtml(info.getHtml(),HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null);
        contentView.setText(content);
        iconView.setImageResource(R.drawable.ic_live_notify_bet);
        GlideHelper.loadWithCustomTransform(
                context, info.getAvatar(), R.drawable.ic_live_big_award_corner,
                R.drawable.ic_live_avatar_default, avatarView);
    }

    public void release() {
        removeCallbacks(hideRunnable);

        // pending is nulled before the cancels, so the slide-out's end, delivered by cancel, finds
        // no queue and takes the hide branch instead of showing another notification.
        pending.clear();
        pending = null;

        current = null;
        slideInAnimator.cancel();
        slideOutAnimator.cancel();

        // Listeners are removed only after the cancels, so those end callbacks still run once.
        slideInAnimator.removeAllListeners();
        slideOutAnimator.removeAllListeners();

        slideInAnimator = null;
        slideOutAnimator = null;
    }

    /**
     * Unlike release, this keeps the animators and queue so the view can show again. The queue is
     * cleared before the slide-out is cancelled, whose end would show the next notification.
     */
    public void reset() {
        setVisibility(INVISIBLE);
        pending.clear();
        slideInAnimator.cancel();
        slideOutAnimator.cancel();
        showing = false;
        // Comes after the cancels: a cancelled slide-in still delivers its end, which posts
        // hideRunnable again, and this removes it.
        removeCallbacks(hideRunnable);
    }

    public void show(LiveNotification info) {
        if (showing) {
            // Queued notifications are shown in arrival order by the slide-out's end listener.
            pending.add(info);
        } else {
            showing = true;
            setBetInfo(info);
            setVisibility(VISIBLE);
            slideInAnimator.start();
        }
    }

    public void setOnViewClickListener(OnJumpUrlClickListener listener) {
        setOnClickListener(v -> LiveNotifyView.this.onViewClicked(listener, v));
    }

    public interface OnJumpUrlClickListener {
        void onJumpUrlClick(String url);
    }
}
