/*
 * Slide-in banner for VIP users entering a live room, showing the user's avatar and name over an
 * SVGA car animation. One AnimatorSet is built at construction and runs three steps in order: it
 * slides in from the right screen edge, holds, then slides out to the left. Its end callback drops
 * the finished head of the entries queue and replays the same set for the next head, until the
 * queue is empty and the view is hidden. currentEntry tracks the entry on screen so that a click
 * can report that user's uid.
 */
package com.lorbevia.sugar.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.live.LiveUser;
import com.lorbevia.sugar.data.im.payload.live.LiveVipEntry;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.pub.PubTextView;
import com.lorbevia.sugar.util.ScreenUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class VipLiveEntryAnim extends LinearLayoutCompat {
    private AppCompatImageView avatarImage;
    private AppCompatTextView nameText;
    private SVGAImageView svgaImage;

    /**
     * Queue whose head is the entry being animated. The end listener removes index 0 and then
     * shows the new head.
     */
    private List<LiveVipEntry> entries;
    private LiveVipEntry currentEntry;

    private Context context;
    private AnimatorSet animatorSet;
    private AnimationListener animationListener;

    private PubTextView.UsernameClickListener usernameClickListener;

    public VipLiveEntryAnim(Context context) {
        this(context, null);
    }

    public VipLiveEntryAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initData has to run first because it sets the context field used later. It only builds the
     * animator set and does not start it. The view starts out hidden.
     */
    public VipLiveEntryAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        initView(context);
        setVisibility(GONE);
    }

    private void startAnimation() {
        // The width is read once when the set is built, so every run uses that same offset.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // 入场动画
        ObjectAnimator showAnimation = ObjectAnimator.ofFloat(this, "translationX", screenWidth, 0);
        showAnimation.setDuration(1000);
        showAnimation.setInterpolator(new AccelerateInterpolator(2.0f));

        // 用户停留动画
        ObjectAnimator keepAnimation = ObjectAnimator.ofFloat(this, "translationX", 0);
        keepAnimation.setDuration(2000);
        keepAnimation.setInterpolator(new LinearInterpolator());

        // 用户退场动画
        ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(this, "translationX", 0, -screenWidth);
        hideAnimation.setDuration(1000);
        hideAnimation.setInterpolator(new AccelerateInterpolator(2.0f));

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(showAnimation, keepAnimation, hideAnimation);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart2();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }

                if (entries == null || entries.isEmpty()) {
                    setVisibility(GONE);
                    return;
                }

                entries.remove(0);
                if (entries.isEmpty()) {
                    setVisibility(GONE);
                } else {
                    LiveVipEntry entry = entries.get(0);
                    setEntryInfo(entry);
                    loadCarAnimation(entry);
                    // Restarts the same set with the same three animators, which fires
                    // onAnimationStart again for each entry.
                    animatorSet.start();
                }
            }
        });
    }

    private void initData(Context context) {
        this.context = context;
        entries = new ArrayList<>();
        startAnimation();
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_live_vip_enter, this);
        FrameLayout layContainer = view.findViewById(R.id.lay_container);
        svgaImage = view.findViewById(R.id.svga_image);
        avatarImage = view.findViewById(R.id.avatar_image);
        nameText = view.findViewById(R.id.name_text);

        layContainer.setOnClickListener(v -> onEntryClick(v));
    }

    private void onEntryClick(View view) {
        // Does nothing until an entry has been shown or while no listener is set.
        if (usernameClickListener != null && currentEntry != null) {
            LiveUser user = currentEntry.getUser();
            usernameClickListener.onUsernameClick(user.getUid());
        }
    }

    /**
     * A car value that cannot be parsed as a URL only logs a stack trace, so the entry still shows
     * its name and avatar with no new car animation. Decoding is asynchronous, and on error the
     * SVGA view keeps whatever drawable it already had.
     */
    private void loadCarAnimation(LiveVipEntry vipEntry) {
        URL url = null;
        try {
            url = new URL(vipEntry.getCar());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (url != null) {
            SVGAParser parser = SVGAParser.Companion.shareParser();
            parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImage.setImageDrawable(drawable);
                    svgaImage.startAnimation();
                }

                @Override
                public void onError() {
                    // do nothing
                }
            });
        }
    }

    /**
     * Recording the entry here keeps the click handler matched to the user shown on screen.
     */
    private void setEntryInfo(LiveVipEntry entry) {
        currentEntry = entry;
        LiveUser user = entry.getUser();
        nameText.setText(user.getName());
        GlideHelper.loadWithCustomTransform(context, user.getAvatar(), R.drawable.ic_default_avatar, R.drawable.ic_broken_avatar, avatarImage);
    }

    public void setOnAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setOnUsernameClickListener(PubTextView.UsernameClickListener listener) {
        usernameClickListener = listener;
    }

    /**
     * Start fires each time the set starts, so once per entry, and end fires once per entry before
     * the queue advances.
     */
    public interface AnimationListener {
        void onAnimationStart2();

        void onAnimationEnd();
    }
}
