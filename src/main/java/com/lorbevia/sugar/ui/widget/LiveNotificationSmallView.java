/*
 * Shows small notifications one at a time: each slides in from the right over 1 s, stays, then
 * slides out to the left, and the slide-out's end shows the next queued one or hides the view.
 * enqueue shows a notification at once when nothing is showing and otherwise appends it to
 * pending. enqueue also creates pending on first use, so it must be called before anything that
 * reads pending. The showing flag, the current notification and the last posted delayed step are
 * shared by the animator listeners, show, showNext and reset. Each notification carries either an
 * SVGA asset to play or a placeholder image.
 */
package com.lorbevia.sugar.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.loader.GlideHelper;

import java.util.LinkedList;

/**
 * 直播间小型通知视图，通知依次滑入展示
 */
public class LiveNotificationSmallView extends FrameLayout {

    private AppCompatImageView avatarView;
    private AppCompatTextView contentView;
    private SVGAImageView svgaView;

    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    /**
     * Created lazily by enqueue; first in, first out, taken from the front by showNext.
     */
    private LinkedList<SmallNotification> pending;
    /**
     * The notification on screen, read by the click handler for its jump URL; reset sets it to
     * null so later clicks do nothing.
     */
    private SmallNotification current;
    private boolean showing;
    /**
     * The focus or slide-out step posted last, so a new slide-in end and reset can remove it.
     */
    private Runnable pendingTask;

    public LiveNotificationSmallView(@NonNull Context context) {
        this(context, null);
    }

    public LiveNotificationSmallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveNotificationSmallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAnimators();
    }

    private int getScreenWidth() {
        // Read once by initAnimators, so the slide offsets keep the width the display had at
        // construction.
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private void initAnimators() {
        slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", getScreenWidth(), 0);
        slideInAnimator.setDuration(1_000);
        slideInAnimator.setInterpolator(new AccelerateInterpolator(2));
        slideInAnimator.addListener(new Animator.AnimatorListener() {

            private void startSlideOut() {
                // After the hold, slides out only when the animator and queue exist; otherwise it
                // just clears showing.
                if (slideOutAnimator != null && pending != null) {
                    slideOutAnimator.start();
                } else {
                    showing = false;
                }
            }

            private void focusAndScheduleHide() {
                if (contentView != null) {
                    contentView.requestFocus();
                    // pendingTask is replaced with the slide-out step, so a later removeCallbacks
                    // cancels the step still waiting, not the one that already ran.
                    pendingTask = this::startSlideOut;
                    postDelayed(pendingTask, 4_000);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible from the first frame, also when the slide-in restarts after an SVGA
                // loads.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Shown for 2 s, then focus, then 4 s more before sliding out; a notification
                // takes about 8 s in total. A restarted slide-in replaces the steps posted before.
                removeCallbacks(pendingTask);
                pendingTask = this::focusAndScheduleHide;
                postDelayed(pendingTask, 2_000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -getScreenWidth());
        slideOutAnimator.setDuration(1_000);
        slideOutAnimator.setInterpolator(new AccelerateInterpolator(2));
        slideOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // The slide-out's end is where a shown notification hands over to the next one.
                showNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.small_notification, this);
        svgaView = root.findViewById(R.id.svga_view);
        contentView = root.findViewById(R.id.content_view);
        avatarView = root.findViewById(R.id.avatar_view);
    }

    private void onViewClicked(OnJumpUrlClickListener listener, View view) {
        if (listener != null && current != null) {
            listener.onJumpUrlClick(current.jumpUrl);
        }
    }

    private void showNext() {
        if (!pending.isEmpty()) {
            show(pending.removeFirst());
        } else {
            // With nothing queued, the view hides, the SVGA stops and showing clears, so the next
            // enqueue shows immediately.
            setVisibility(INVISIBLE);
            svgaView.stopAnimation(true);
            showing = false;
        }
    }

    private void show(SmallNotification notification) {
        if (notification == null) {
            showNext();
            return;
        }

        current = notification;

        setVisibility(VISIBLE);
        showing = true;

        // The slide starts before the content is filled in; an SVGA notification starts it again
        // once the file is parsed.
        slideInAnimator.start();

        GlideHelper.loadImage(getContext(), notification.avatarUrl, avatarView);
        contentView.setText(HtmlCompat.fromHtml(notification.html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Without an SVGA asset any running animation is stopped and the placeholder image is
        // shown instead.
        if (TextUtils.isEmpty(notification.svgaUrl)) {
            if (svgaView.isAnimating()) {
                svgaView.stopAnimation(true);
            }
            svgaView.setImageResource(notification.placeholderRes);
        } else if (!svgaView.isAnimating()) {
            // svgaUrl is read as an asset name, not fetched over the network.
            SVGAParser.Companion.shareParser().decodeFromAssets(notification.svgaUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (svgaView != null) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaView.setImageDrawable(drawable);
                        svgaView.startAnimation();

                        slideInAnimator.start();
                    }
                }

                @Override
                public void onError() {
                    // A failed parse skips to the next notification, even though the slide-in has
                    // already begun.
                    showNext();
                }
            });
        }
    }

    public void enqueue(SmallNotification notification) {
        if (pending == null) {
            pending = new LinkedList<>();
        }

        if (showing) {
            pending.add(notification);
        } else {
            show(notification);
        }
    }

    public void reset() {
        svgaView.stopAnimation(true);
        current = null;
        setVisibility(INVISIBLE);
        showing = false;
        // Cleared first: cancelling the slide-out ends it, and its end shows the next queued one.
        if (pending != null) {
            pending.clear();
        }
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        // Runs after the cancels: cancelling a running slide-in delivers its end, which posts a
        // new delayed step, and this removes it.
        removeCallbacks(pendingTask);
    }

    public void setOnViewClickListener(OnJumpUrlClickListener listener) {
        // The whole view is the click target; each click goes through onViewClicked, which reads
        // current at that moment.
        setOnClickListener(view -> LiveNotificationSmallView.this.onViewClicked(listener, view));
    }

    public interface OnJumpUrlClickListener {
        void onJumpUrlClick(String url);
    }

    public static class SmallNotification {
        public String avatarUrl;
        /**
         * Image shown in the SVGA view when svgaUrl is empty.
         */
        public int placeholderRes;
        public String html;
        public String jumpUrl;
        public String svgaUrl;

        public SmallNotification(String avatarUrl, int placeholderRes, String html, String jumpUrl, String svgaUrl) {
            this.avatarUrl = avatarUrl;
            this.placeholderRes = placeholderRes;
            this.html = html;
            this.jumpUrl = jumpUrl;
            this.svgaUrl = svgaUrl;
        }
    }
}
