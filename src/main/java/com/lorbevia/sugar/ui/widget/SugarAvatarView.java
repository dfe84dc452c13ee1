/*
 * Shows an avatar picture with a VIP frame layered over it. The picture loads through GlideHelper
 * into an inner image view. The frame view above it shows a static drawable for vip1 or vip2, or
 * for vip3 with SVGA enabled an animation decoded from assets. updateAvatar stores the url and
 * level but only renders while attached, so onAttachedToWindow replays it. onSizeChanged adds both
 * child views, the start, stop and pause methods drive the animation, and detaching stops it.
 */
package com.lorbevia.sugar.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Vip;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.Logger;

public class SugarAvatarView extends FrameLayout {

    private boolean svgaEnabled;

    private boolean small;

    /**
     * Read with getInt, so it holds a drawable resource id given as an integer, defaulting to
     * ic_placeholder_avatar.
     */
    private int placeholderRes;

    /**
     * -1 means no border width was set, and onSizeChanged then derives the inset from the width
     * instead.
     */
    private int borderWidth;

    private AppCompatImageView avatarImage;

    private SVGAImageView svgaImage;

    /**
     * Last url and level passed to updateAvatar, kept so onAttachedToWindow can render them once
     * the view is attached.
     */
    private String avatarUrl;

    private Vip.Level level;

    public SugarAvatarView(Context context) {
        this(context, null);
    }

    public SugarAvatarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SugarAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SugarAvatarView);
        // Attributes are read by raw index 0 to 3, so these lines depend on the attribute order of
        // the SugarAvatarView styleable.
        svgaEnabled = a.getBoolean(0, true);
        small = a.getBoolean(3, false);
        placeholderRes = a.getInt(2, R.drawable.ic_placeholder_avatar);
        borderWidth = a.getDimensionPixelSize(1, -1);
        a.recycle();

        // Both children exist from construction but join this layout only in onSizeChanged, so
        // updateAvatar can target them before the first layout.
        avatarImage = new AppCompatImageView(getContext());
        svgaImage = new SVGAImageView(getContext());
    }

    /**
     * Maps a number to a level: 1, 2 and 3 give vip1 to vip3, while 0 and any other value, such as
     * 5 or -1, reach the default branch that shares case 0 and give none.
     */
    public void setVipAvatar(String url, int vip) {
        switch (vip) {
            default:
            case 0:
                updateAvatar(url, Vip.Level.none);
                break;
            case 1:
                updateAvatar(url, Vip.Level.vip1);
                break;
            case 2:
                updateAvatar(url, Vip.Level.vip2);
                break;
            case 3:
                updateAvatar(url, Vip.Level.vip3);
                break;
        }
    }

    public void updateAvatar(String url, Vip.Level level) {
        this.avatarUrl = url;
        this.level = level;
        // While detached nothing is loaded or drawn; the stored url and level are applied later by
        // onAttachedToWindow.
        if (isAttachedToWindow() && svgaImage != null && avatarImage != null) {
            Logger.logInfo("sav", "setAvatar");
            GlideHelper.loadWithCustomTransform(getContext(), url, placeholderRes, R.drawable.ic_avatar_default, avatarImage);
            // A running animation survives only if the new level is still vip3; any other level
            // stops it before the frame image changes.
            if (level != Vip.Level.vip3 && svgaImage.isAnimating()) {
                svgaImage.pauseAnimation();
                svgaImage.stopAnimation(true);
            }
            // A null level hides the frame, and none reaches the default branch below, which hides
            // it as well.
            if (level == null) {
                svgaImage.setVisibility(INVISIBLE);
            } else {
                svgaImage.setVisibility(VISIBLE);
                switch (level) {
                    case vip1:
                        svgaImage.setImageResource(small ? R.drawable.ic_avatar_vip1_s : R.drawable.ic_avatar_vip1);
                        break;
                    case vip2:
                        svgaImage.setImageResource(small ? R.drawable.ic_avatar_vip2_s : R.drawable.ic_avatar_vip2);
                        break;
                    case vip3:
                        if (svgaEnabled) {
                            // If vip3 is already animating, the running animation is kept rather
                            // than decoding the asset again.
                            if (!svgaImage.isAnimating()) {
                                String name = small ? "svga/sg_vip3_avatar_small.svga" : "svga/sg_vip3_avatar.svga";
                                SVGAParser.Companion.shareParser().decodeFromAssets(name, new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity videoItem) {
                                        // The callback may run after the view changed; it applies
                                        // only while the current level is still vip3.
                                        if (svgaImage != null && SugarAvatarView.this.level == Vip.Level.vip3) {
                                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                            svgaImage.setImageDrawable(drawable);
                                            svgaImage.startAnimation();
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        } else {
                            svgaImage.setImageResource(small ? R.drawable.ic_avatar_vip3_s : R.drawable.ic_avatar_vip3);
                        }
                        break;
                    default:
                        svgaImage.setVisibility(INVISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Restarts playback only for vip3 with SVGA enabled, relying on the drawable that the decode
     * callback in updateAvatar set.
     */
    public void startSvga() {
        if (svgaImage == null) {
            return;
        }
        if (!svgaImage.isAnimating() && level == Vip.Level.vip3 && svgaEnabled) {
            svgaImage.startAnimation();
        }
    }

    /**
     * Full stop, pausing and then stopping with true, unlike pauseSvga; onDetachedFromWindow uses
     * this.
     */
    public void stopSvga() {
        if (svgaImage == null) {
            return;
        }
        if (svgaImage.isAnimating()) {
            svgaImage.pauseAnimation();
            svgaImage.stopAnimation(true);
        }
    }

    public void pauseSvga() {
        if (svgaImage == null) {
            return;
        }
        if (svgaImage.isAnimating()) {
            // stopAnimation(false) pauses; stopSvga differs by calling pauseAnimation() and then stopAnimation(true).
            svgaImage.stopAnimation(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replays only when a non-empty url was stored, so a level set together with an empty or
        // null url is not re-rendered on attach.
        if (!TextUtils.isEmpty(avatarUrl) && avatarImage != null) {
            updateAvatar(avatarUrl, level);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (avatarImage != null) {
            // After a detach the animation stays stopped until updateAvatar or startSvga runs
            // again; reattaching with a stored url triggers a fresh decode for vip3.
            stopSvga();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured with the width spec, so an exact width gives an equal height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Children are removed and re-added on every size change, so the margins follow the new
        // width without adding duplicate children.
        if (getChildCount() > 0) {
            removeAllViewsInLayout();
        }

        LayoutParams layoutParams;
        LayoutParams layoutParams1;

        if (borderWidth != -1) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(borderWidth, borderWidth, borderWidth, borderWidth);
        } else {
            // Without a border width, the inset is 12% of the width, truncated: for w = 100 the
            // margin is 12 px per side, leaving a 76 px picture inside the frame.
            int margin = (int)(0.12f * w);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(margin, margin, margin, margin);
        }
        // Index 0 keeps the picture under the frame view at index 1; addViewInLayout requests no
        // new layout pass, while the addView below does.
        addViewInLayout(avatarImage, 0, layoutParams);
        layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps the frame view from being cleared when its animation is stopped.
        svgaImage.setClearsAfterStop(false);
        addView(svgaImage, 1, layoutParams1);
    }
}
