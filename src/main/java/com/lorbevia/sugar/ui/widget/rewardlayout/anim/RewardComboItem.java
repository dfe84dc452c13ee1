/*
 * Builds two view-animation objects for a combo item, each call returning a new instance. The
 * enter set slides the item in from the left while fading it in over 300 ms. The in animation then
 * gives it a short 200 ms scale pop.
 */
package com.lorbevia.sugar.ui.widget.rewardlayout.anim;

import android.app.Activity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Animations of one combo item in RewardLayout.
 */
public class RewardComboItem {

    /**
     * A short pop of the item, played once it has slid in.
     */
    public static Animation createInAnimation(Activity activity) {
        // The pivot is the left edge (x 0) and the vertical centre (y 0.5), so the item grows
        // rightward from 90% to full size. The overshoot interpolator carries it briefly past 100%
        // before it settles.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setInterpolator(new OvershootInterpolator());
        return animation;
    }

    /**
     * The item slides in from the left edge while fading in.
     */
    public static AnimationSet createEnterAnimationSet(Activity activity) {
        // Passing true makes the children share the set's interpolator, so the decelerate set
        // below drives both the slide and the fade.
        AnimationSet set = new AnimationSet(true);
        // -1 relative to self starts the item one full own width to the left of its resting place.
        // Example: a 300 px wide item starts at x -300 and ends at 0.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        // The set's duration is applied to every child, so neither child needs its own.
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }
}
