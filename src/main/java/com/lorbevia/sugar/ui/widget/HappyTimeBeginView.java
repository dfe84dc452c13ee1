/*
 * Shows a banner with an avatar that fades in over 500 ms, holds for 1000 ms and fades out over
 * 500 ms, then reports which LiveHappyTime it showed. initView builds the layout and the
 * three-step AnimatorSet once. setData stores the data and, only if the set is idle, loads the
 * avatar and starts the set. The set's listener makes the view visible at the start and invisible
 * at the end, and reset cancels a running set.
 */
package com.lorbevia.sugar.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.live.LiveHappyTime;
import com.lorbevia.sugar.loader.GlideHelper;

/**
 * 描述：开启欢乐时光
 */
public class HappyTimeBeginView extends FrameLayout {
    private AppCompatImageView avatarView;
    private AnimatorSet animatorSet;
    /**
     * Public, and overwritten by every non-null setData call, including during a run.
     */
    public LiveHappyTime happyTime;
    private OnPlayCompletedListener playCompletedListener;

    public HappyTimeBeginView(@NonNull Context context) {
        this(context, null);
    }

    public HappyTimeBeginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HappyTimeBeginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.cp_live_bg_happy_time);
        View root = View.inflate(getContext(), R.layout.view_happy_time_begin, this);
        avatarView = root.findViewById(R.id.iv_avatar);

        ObjectAnimator in = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        in.setDuration(500);
        in.setInterpolator(new LinearInterpolator());
        // Holding alpha at 1 for 1000 ms keeps the banner fully shown between the fades; the whole
        // sequence takes 2000 ms.
        ObjectAnimator stay = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        stay.setDuration(1000);
        stay.setInterpolator(new LinearInterpolator());
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        out.setDuration(500);
        out.setInterpolator(new LinearInterpolator());
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(in, stay, out);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reports the happyTime field as it is at the end, so data passed to setData
                // during the run is what the listener receives.
                setVisibility(View.INVISIBLE);
                if (playCompletedListener != null) {
                    playCompletedListener.onPlayCompleted(happyTime);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // AnimatorSet.cancel also ends the set, so onAnimationEnd still runs after this
                // and the completion listener fires for a reset as well.
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void startAnimation() {
        animatorSet.start();
    }

    public void reset() {
        if (animatorSet != null
                && animatorSet.isRunning()) {
            animatorSet.cancel();
            clearAnimation();
        }
        setVisibility(View.INVISIBLE);
    }

    public void setData(LiveHappyTime happyTime) {
        if (happyTime == null) {
            return;
        }
        this.happyTime = happyTime;
        // While a run is active, the new data is only stored: no new avatar is loaded and the
        // animation is not restarted.
        if (animatorSet != null &&
                !animatorSet.isRunning()) {
            GlideHelper.loadWithCustomTransform(getContext(), happyTime.getAvatar(), R.drawable.ic_placeholder_avatar, R.drawable.ic_avatar_default, avatarView);
            startAnimation();
        }
    }

    public void setOnPlayCompletedListener(OnPlayCompletedListener playCompletedListener) {
        this.playCompletedListener = playCompletedListener;
    }

    public interface OnPlayCompletedListener {
        void onPlayCompleted(LiveHappyTime happyTime);
    }

}
