/*
 * Shows a ComboProgress ring around a pulsing icon. The first show() scales the whole view in over
 * 300 ms, then startPulse restarts the ring and pulses the icon with no end. A show() while
 * already visible only restarts the ring. When the ring runs out, its onProgressEnd triggers
 * fadeOut. fadeOut scales the view to 0, stops the pulse, hides the view and only then tells the
 * outer listener. The visible flag decides which path show() takes, and hideImmediately skips the
 * fade and the callback.
 */
package com.lorbevia.sugar.ui.widget.comboview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbevia.sugar.R;

public class ComboView extends FrameLayout {
    private ComboProgress progress;
    private ImageView icon;
    /**
     * Holds only the icon pulse. It is built once and restarted on each startPulse, while the fade
     * sets are created fresh each time.
     */
    private AnimatorSet animatorSet;
    private ComboListener listener;
    private boolean visible;

    public interface ComboListener {
        void onProgressEnd();
        void onComplete();
    }

    public ComboView(@NonNull Context context) {
        this(context, null);
    }

    public ComboView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ComboView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View root = View.inflate(context, R.layout.view_combo, this);
        progress = root.findViewById(R.id.combo_progress);
        icon = root.findViewById(R.id.combo_icon);
        // The ring's end is delayed until the fade-out finishes before reaching the outer
        // listener, while onComplete is passed through with no delay.
        progress.setOnComboListener(new ComboListener() {
            @Override
            public void onProgressEnd() {
                fadeOut();
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    private void startPulse() {
        // Sets the ring back to 0 so it starts drawing, and fires onComplete, which the bridge
        // above forwards.
        progress.finish();
        if (animatorSet == null) {
            // The values 1, 1.5, 1 make each 1000 ms cycle grow the icon by half and shrink it
            // back. INFINITE repeats it until cancel.
            animatorSet = animateScale(icon, 1000, ValueAnimator.INFINITE, 1, 1.5f, 1);
        }
        animatorSet.start();
    }

    private void fadeIn() {
        // The set is already running when it is returned, but its end arrives on a later frame, so
        // the listener attached here still receives it.
        animateScale(this, 300, 0, 0, 1).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startPulse();
            }
        });
    }

    private void fadeOut() {
        animateScale(this, 300, 0, 1, 0).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onProgressEnd();
                }
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                // Clearing visible means the next show() takes the full fade-in path again.
                visible = false;
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * The same values drive scaleX and scaleY, so scaling stays uniform. A repeatCount of 0 plays
     * the values once. The set is started before it is returned.
     */
    private AnimatorSet animateScale(View view, long duration, int repeatCount, float... values) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", values);
        scaleX.setRepeatCount(repeatCount);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", values);
        scaleY.setRepeatCount(repeatCount);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(duration);
        animatorSet.start();
        return animatorSet;
    }

    public void dismiss() {
        // Parking the ring at -1 stops it from growing, so it cannot raise a second onProgressEnd
        // while the fade-out below is running.
        progress.resetProgress();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        fadeOut();
    }

    public void show() {
        // While visible, the fade-in and the pulse are left alone, and only the ring is restarted
        // from 0.
        if (visible) {
            progress.startProgress();
            return;
        }
        visible = true;
        setVisibility(VISIBLE);
        fadeIn();
    }

    public void hideImmediately() {
        // Unlike dismiss, there is no fade and no onProgressEnd reaches the listener.
        progress.resetProgress();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        visible = false;
        setVisibility(INVISIBLE);
    }

    public void setOnComboListener(ComboListener listener) {
        this.listener = listener;
    }
}
