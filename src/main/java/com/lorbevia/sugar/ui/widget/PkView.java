/*
 * Hosts two SurfaceViews side by side, one for self and one for the opponent. Construction
 * inflates the layout into this LinearLayoutCompat, keeps the two frame containers, and sizes the
 * holder row to full width with a height derived from the screen width. Each setter empties its
 * container, detaches the given SurfaceView from any current parent and adds it filling the
 * container, so each side holds at most one surface.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.ScreenUtils;

public class PkView extends LinearLayoutCompat {

    /**
     * Containers for the two surfaces, filled only by the setters below.
     */
    private FrameLayout mSelfContainerLayout;
    private FrameLayout mOpponentContainerLayout;

    public PkView(Context context) {
        this(context, null);
    }

    public PkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_pk, this);
        mSelfContainerLayout = view.findViewById(R.id.fl_self_container);
        mOpponentContainerLayout = view.findViewById(R.id.fl_opponent_container);

        AppCompatImageView ivPkSelfBg = view.findViewById(R.id.iv_pk_self_bg);
        AppCompatImageView ivPkOpponentBg = view.findViewById(R.id.iv_pk_opponent_bg);
        LinearLayoutCompat llPkHolder = view.findViewById(R.id.ll_pk_holder);
        ViewGroup.LayoutParams lp = llPkHolder.getLayoutParams();
        // Example: on a 1080-px-wide screen the holder gets height 1080 * 3 / 4 = 810 px;
        // multiplying before dividing keeps the integer rounding to one step.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 高度为屏幕宽度的 3/4
        lp.height = ScreenUtils.getScreenWidth(context) * 3 / 4;
        llPkHolder.requestLayout();
    }

    /**
     * A View that already has a parent cannot be added to another (addView throws
     * IllegalStateException), so the old parent is cleared first, which removes all of that
     * parent's children.
     */
    public void setOpponentSurfaceView(SurfaceView opponentSurfaceView) {
        if (mOpponentContainerLayout.getChildCount() > 0) {
            mOpponentContainerLayout.removeAllViews();
        }
        if (opponentSurfaceView.getParent() != null) {
            ((ViewGroup) opponentSurfaceView.getParent()).removeAllViews();
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mOpponentContainerLayout.addView(opponentSurfaceView, lp);
    }

    /**
     * Same steps as setOpponentSurfaceView, applied to the self container.
     */
    public void setSelfSurfaceView(SurfaceView selfSurfaceView) {
        if (mSelfContainerLayout.getChildCount() > 0) {
            mSelfContainerLayout.removeAllViews();
        }
        if (selfSurfaceView.getParent() != null) {
            ((ViewGroup) selfSurfaceView.getParent()).removeAllViews();
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mSelfContainerLayout.addView(selfSurfaceView, lp);
    }
}
