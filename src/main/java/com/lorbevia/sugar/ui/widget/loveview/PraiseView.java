/*
 * addPraise schedules one addHeart per heart, 150 ms apart, on the view's own message queue.
 * addHeart adds a fresh image view with a random icon and runs five animations together for 2.5 s.
 * It removes that view when the set ends, so each heart lives only as long as its animation.
 */
package com.lorbevia.sugar.ui.widget.loveview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floating like hearts over the live room: each heart starts at the bottom center, drifts up
 * sideways and fades out. Same icons and start spot as LoveLikeLayout.
 */
public class PraiseView extends RelativeLayout {

    private static final long FLOAT_MS = 2500;
    private static final long SPACING_MS = 150;

    /**
     * The three like icons, loaded once in the constructor and shared by every heart.
     */
    private final List<Drawable> drawables = new ArrayList<>();
    private final Random random = new Random();
    private int iconSize;
    private int bottomOffset;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawables.add(ContextCompat.getDrawable(context, R.drawable.ic_like_1));
        drawables.add(ContextCompat.getDrawable(context, R.drawable.ic_like_2));
        drawables.add(ContextCompat.getDrawable(context, R.drawable.ic_like_3));
        iconSize = DensityUtils.dpToPx(30);
        bottomOffset = DensityUtils.dpToPx(56);
    }

    /**
     * Sends up {@code count} hearts, one after another.
     */
    public void addPraise(int count) {
        for (int i = 0; i < count; i++) {
            // The nth heart is posted n*150 ms later, so a count of 3 starts hearts at 0, 150 and
            // 300 ms. A count of 0 or less posts nothing.
            postDelayed(this::addHeart, i * SPACING_MS);
        }
    }

    private void addHeart() {
        AppCompatImageView heart = new AppCompatImageView(getContext());
        heart.setImageDrawable(drawables.get(random.nextInt(drawables.size())));
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.addRule(CENTER_HORIZONTAL, TRUE);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        params.bottomMargin = bottomOffset;
        addView(heart, params);

        // Distance from the start spot up to the top. It is floored at one icon size, so a view
        // that has no height yet still gives some rise.
        float rise = Math.max(getHeight() - bottomOffset - iconSize, iconSize);
        // Random sideways shift between minus and plus half the span. In a 720px wide view the
        // span is 360px, so drift falls between -180 and 180.
        float drift = (random.nextFloat() - 0.5f) * Math.max(getWidth() / 2f, iconSize);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0f, -rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0f, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.6f, 1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.6f, 1f));
        set.setDuration(FLOAT_MS);
        // Factor 0.5 gives a mild ease-in, so hearts pick up speed as they rise and fade.
        set.setInterpolator(new AccelerateInterpolator(0.5f));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each heart when its animation ends keeps finished hearts from piling up
                // as children.
                removeView(heart);
            }
        });
        set.start();
    }
}
