/*
 * Runs one anchor's live room as a horizontal two-page pager, with the clear page at position 0
 * and the live page at position 1, where the pager starts. Above the pager sit a quick-send gift
 * bar, an overlay for child fragments and the slide guide, and cover images that follow vertical
 * slide gestures toward the previous or next anchor. The index and anchor come from arguments and
 * can later be replaced by refreshAnchor. EventBus events lock paging and open the quick-send bar.
 * Gift sends go through GiftViewModel, and a finished slide starts LivePlayActivity for the
 * neighbouring anchor's index.
 */
package com.lorbevia.sugar.ui.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.core.data.resource.ResultCode;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.Gift;
import com.lorbevia.sugar.event.FlagCell;
import com.lorbevia.sugar.event.GiftHolder;
import com.lorbevia.sugar.event.GiftWrapper;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.live.activity.LivePlayActivity;
import com.lorbevia.sugar.ui.live.adapter.LiveTabAdapter;
import com.lorbevia.sugar.ui.live.dialog.DiamondInsufficientDialog;
import com.lorbevia.sugar.ui.me.wallet.activity.WalletActivity;
import com.lorbevia.sugar.ui.widget.LiveSlideView;
import com.lorbevia.sugar.ui.widget.QuicklySendView;
import com.lorbevia.sugar.ui.widget.ScrollableViewPager;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.GiftViewModel;
import com.lorbevia.sugar.vm.GuideViewModel;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播房间内横向Fragment布局
 */
public class LiveContainerFragment extends BaseFragment {

    @BindView(R.id.lsv_slide)
    LiveSlideView mSlideLsv;
    @BindView(R.id.vp_live_container)
    ScrollableViewPager mContainerVp;
    @BindView(R.id.qsv_flowing)
    QuicklySendView mSendQsv;
    @BindView(R.id.fl_special_container)
    FrameLayout mSpecialFl;
    @BindView(R.id.iv_pre_cover)
    AppCompatImageView mPreCoverIv;
    @BindView(R.id.iv_next_cover)
    AppCompatImageView mNextCoverIv;
    @BindView(R.id.iv_guide_bg)
    AppCompatImageView mGuideBgIv;
    @BindView(R.id.siv_guide)
    SVGAImageView mGuideSiv;
    private GuideViewModel guideViewModel;

    private Unbinder unbinder;
    private GiftViewModel giftViewModel;
    private FragmentActivity activity;
    /**
     * Position of the current anchor in the host activity's anchor list; it decides which slide
     * directions are enabled and which neighbour covers load.
     */
    private int index;
    private Anchor anchor;
    private LiveFragment liveFragment;
    private LiveClearFragment clearFragment;
    private List<Fragment> fragments;
    private LiveTabAdapter tabAdapter;
    /**
     * Height of the slide view, read after layout. Covers rest at this margin, off screen, and
     * slide toward margin 0. It is 0 until the posted measurement runs.
     */
    private int slideHeight;
    /**
     * Only ever set to true, once the guide has been seen and more than one anchor exists; until
     * then every slide callback returns at once.
     */
    private boolean slideEnabled;    //是否允许滑动动画
    private Gift gift;   //上次送的快捷礼物
    private DiamondInsufficientDialog diamondDialog; //余额不足提示框
    /**
     * Null means a fresh id is drawn on the next quick send.
     */
    private Long loopId; //快捷送礼ID（用于标记连送）
    /**
     * Held weakly, so removeChildFragment does nothing once the overlay fragment has been
     * collected.
     */
    private WeakReference<Fragment> currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_container;
    }

    /**
     * Sets no arguments, so index stays 0 and anchor stays null.
     */
    public static LiveContainerFragment newInstance() {
        return new LiveContainerFragment();
    }

    public static LiveContainerFragment newInstanceAt(int index, Anchor anchor) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putParcelable("anchor", anchor);
        LiveContainerFragment fragment = new LiveContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedViewState) {
        // Registered here and unregistered in onDestroyView, so events can reach this fragment
        // only while that span lasts.
        EventBus.getDefault().register(this);
        activity = getActivity();
        Bundle args = getArguments();
        // Without arguments, anchor stays null and is still passed to both child fragments.
        if (args != null) {
            index = args.getInt("index");
            anchor = args.getParcelable("anchor");
        }
        clearFragment = LiveClearFragment.newInstance(anchor);
        liveFragment = LiveFragment.newInstance(anchor);
        fragments = new ArrayList<>();
        // List order fixes the page positions: 0 is the clear page and 1 is the live page.
        fragments.add(clearFragment);
        fragments.add(liveFragment);
        tabAdapter = new LiveTabAdapter(getChildFragmentManager(), fragments);
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        guideViewModel = ViewModelProviders.of(this).get(GuideViewModel.class);
    }

    @Override
    protected void bindViews(View view) {
        // bindViews depends on fragments and tabAdapter, which initViews creates.
        unbinder = ButterKnife.bind(this, view);
        // Returning true consumes every touch that reaches the overlay, so the views beneath it do
        // not react while it is visible.
        mSpecialFl.setOnTouchListener((v, event) -> true);
        setupViewPager();
        initSlideListener();
    }

    @Override
    protected void initEvents() {
        // Also called from refreshAnchor, so the slide state is recomputed for each new index.
        updateSlideButtons();
    }

    /**
     * Returns null when the host is not LivePlayActivity; callers treat null like a list with one
     * anchor and disable sliding.
     */
    private ArrayList<Anchor> getAnchors() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LivePlayActivity) {
            return ((LivePlayActivity) activity).getAnchorList();
        }
        return null;
    }

    /**
     * Assumes both the anchor and its live object are non-null.
     */
    private String getCoverUrl(Anchor anchor) {
        return anchor.getLive().getCover();
    }

    /**
     * Replaces whatever the overlay held. commitAllowingStateLoss lets this run even after the
     * host has saved its state.
     */
    public void showFragment(Fragment fragment) {
        currentFragment = new WeakReference<>(fragment);
        mSpecialFl.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fl_special_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reuses the existing child fragments instead of recreating them. It hides the quick-send bar
     * until a new gift event arrives, then resets the covers and guide before recomputing the
     * slide buttons.
     */
    public void refreshAnchor(int index, Anchor anchor) {
        this.index = index;
        this.anchor = anchor;
        mSendQsv.setVisibility(View.INVISIBLE);
        clearFragment.setAnchor(this.anchor);
        liveFragment.updateAnchor(this.anchor);
        resetGuideViews();
        initEvents();
    }

    @Override
    public void onDestroyView() {
        // After unbind, the bound views are null, which is why the event handlers below check for
        // null.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * The gift icon shows only when the clear page (position 0) is selected and an anchor is set.
     */
    @OnPageChange(R.id.vp_live_container)
    public void onPageSelected(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment instanceof LiveClearFragment) {
            ((LiveClearFragment) fragment).setGiftIconVisible(position == 0 && anchor != null);
        }
    }

    /**
     * A true flag locks paging and a false flag unlocks it. The null check covers events delivered
     * after the views were unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onPubKeyboardEvent(FlagCell flag) {
        if (mContainerVp == null) {
            return;
        }
        mContainerVp.setScrollable(!flag.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShowQuicklySendView(GiftWrapper wrapper) {
        // The gift field is kept when the wrapper holds null or a gift without quick send, so
        // the visible view keeps sending the gift it shows.
        Gift gift = wrapper.getGift();
        if (gift == null || !gift.showQuicklySendView()) {
            return;
        }
        this.gift = gift;
        // 初始化快捷连送的 loopId
        loopId = this.gift.getLoopId();
        mSendQsv.setInteractive(true);
        mSendQsv.showGift(this.gift.getIconUrl(), new QuicklySendView.SendCallback() {
            @Override
            public void onComboOpen() {
                // After this, the next onGiftSelected draws a fresh id.
                loopId = null; // 重置快捷送礼loopId
            }

            @Override
            public void onCloseClick() {
                EventBus.getDefault().post(new GiftHolder());
            }

            @Override
            public void onGiftSelected(long amount) {
                if (loopId == null) {
                    // nextInt(10000) yields 0 to 9999, so the id lies between 1 and 10000; adding
                    // 0L widens it to a Long.
                    loopId = (new SecureRandom().nextInt(10000) + 1) + 0L;
                }
                requestSendGift(amount);
            }
        });
    }

    /**
     * Silently does nothing without a gift or anchor. Each call registers a new observer tied to
     * this fragment's lifecycle.
     */
    private void requestSendGift(long giftNum) {
        if (gift == null || anchor == null) {
            return;
        }
        long avid = anchor.getLive().getLiveId();
        long uid = anchor.getUserBase().getUid();
        // Gift type 3 goes through sendBag2 and only toasts failures; every other type goes
        // through sendGift2, which tracks success and handles low balance.
        if (gift.getGIftType() == 3) {
            giftViewModel.sendBag2(gift.getGid(), avid, uid, loopId, giftNum)
                    .observe(this, this::onGiftSent);
        } else {
            giftViewModel.sendGift2(gift.getGid(), avid, uid, loopId, giftNum)
                    .observe(this, resource -> onGiftSentWithRetry(giftNum, resource));
        }
    }

    private void onGiftSent(ApiResponse response) {
        // Any failure pauses the combo, so the bar stops sending repeatedly.
        if (!response.isSuccess()) {
            mSendQsv.pauseCombo();
            ToastUtils.showToast(response.getMessage());
        }
    }

    /**
     * On success, the amount sent is what gets tracked.
     */
    private void onGiftSentWithRetry(long value, ApiResponse response) {
        if (response.isSuccess()) {
            AnalyticsTracker.getInstance().trackSendGift(value);
        } else {
            mSendQsv.pauseCombo();
            //若余额不足，则提示
            if (ResultCode.F_BALANCE == response.getCode()) {
                showDiamondDialog();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        }
    }

    private void showDiamondDialog() {
        // The dialog is created once and reused. The isAdded check stops a second show when
        // failures arrive quickly during a combo.
        if (diamondDialog == null) {
            diamondDialog = new DiamondInsufficientDialog();
            diamondDialog.setCancelListener(this::onDialogCancelClick);
            diamondDialog.setRechargeListener(this::onRechargeClick);
        }
        if (!diamondDialog.isAdded()) {
            diamondDialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
        }
    }

    private void onRechargeClick(View view) {
        diamondDialog.dismissAllowingStateLoss();
        // Uses the activity captured in initViews.
        startActivity(WalletActivity.createIntent(activity, false));
    }

    private void onDialogCancelClick(View view) {
        diamondDialog.dismissAllowingStateLoss();
    }

    public void removeChildFragment() {
        // The overlay is hidden even when there is no fragment to remove.
        mSpecialFl.setVisibility(View.INVISIBLE);
        if (currentFragment != null && currentFragment.get() != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(currentFragment.get());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * True only when both child fragments exist, are attached, and already have views.
     */
    public boolean isPagesReady() {
        return !isDetached() && clearFragment != null && !clearFragment.isDetached()
                && clearFragment.getView() != null && liveFragment != null
                && !liveFragment.isDetached() && liveFragment.getView() != null;
    }

    private void setupViewPager() {
        // With the limit equal to the page count (2), both pages stay alive while switching.
        mContainerVp.setOffscreenPageLimit(fragments.size());
        mContainerVp.setAdapter(tabAdapter);
        mContainerVp.setCurrentItem(1);
    }

    private void initSlideListener() {
        // Posted so the height is read after layout.
        mSlideLsv.post(this::updateSlideHeight);
        mSlideLsv.setOnSlideListener(new LiveSlideView.OnSlideListener() {
            @Override
            public void onSlideDownMove(int dy) {
                if (!slideEnabled) {
                    return;
                }
                mPreCoverIv.setVisibility(View.VISIBLE);
                // The previous cover's bottom margin shrinks by dy. For example, with slideHeight
                // 1000 and dy 300 the margin is 700.
                setBottomMargin(mPreCoverIv, slideHeight - dy);
                mNextCoverIv.setVisibility(View.INVISIBLE);
                setTopMargin(mNextCoverIv, slideHeight);
            }

            @Override
            public void onSlideUpMove(int dy) {
                if (!slideEnabled) {
                    return;
                }
                mPreCoverIv.setVisibility(View.INVISIBLE);
                setBottomMargin(mPreCoverIv, slideHeight);
                mNextCoverIv.setVisibility(View.VISIBLE);
                // The next cover's top margin is slideHeight plus the dy reported by the slide
                // view.
                setTopMargin(mNextCoverIv, slideHeight + dy);
            }

            @Override
            public void onSlideDownConfirm() {
                if (!slideEnabled) {
                    return;
                }
                // This relies on the previous button being enabled only when index - 1 >= 0, as
                // updateSlideButtons sets.
                int nextIndex = index - 1;
                slideToPrevious(nextIndex);
            }

            @Override
            public void onSlideUpConfirm() {
                if (!slideEnabled) {
                    return;
                }
                int nextIndex = index + 1;
                slideToNext(nextIndex);
            }

            @Override
            public void onSlideDownCancel() {
                if (!slideEnabled) {
                    return;
                }
                // Animates the previous cover back to slideHeight over 100 ms, off screen again,
                // without changing rooms.
                animatePreBack();
            }

            @Override
            public void onSlideReset() {
                if (!slideEnabled) {
                    return;
                }
                animateNextBack();
            }

            private void animateNextBack() {
                RelativeLayout.LayoutParams nextLayoutParams = (RelativeLayout.LayoutParams) mNextCoverIv.getLayoutParams();
                // Runs from the current margin back to slideHeight over 100 ms.
                final ValueAnimator animator = ValueAnimator.ofInt(nextLayoutParams.topMargin, slideHeight);
                animator.setDuration(100);
                animator.addUpdateListener(animation -> {
                    // The animator can outlive the bound views, so updates stop once the views are
                    // unbound.
                    if (null == mNextCoverIv) {
                        return;
                    }

                    nextLayoutParams.topMargin = (Integer) animation.getAnimatedValue();
                    mNextCoverIv.requestLayout();
                });
                animator.start();
            }

            private void slideToNext(final int nextIndex) {
                RelativeLayout.LayoutParams nextLayoutParams = (RelativeLayout.LayoutParams) mNextCoverIv.getLayoutParams();
                // Runs to margin 0 over 200 ms, so the next cover fills the view before the room
                // changes in onAnimationEnd.
                final ValueAnimator animator = ValueAnimator.ofInt(nextLayoutParams.topMargin, 0);
                animator.setDuration(200);
                animator.addUpdateListener(animation -> {
                    if (null == mNextCoverIv) {
                        return;
                    }
                    nextLayoutParams.topMargin = (Integer) animation.getAnimatedValue();
                    mNextCoverIv.requestLayout();
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        jumpToLive(nextIndex);
                    }
                });
                animator.start();
            }

            private void animatePreBack() {
                RelativeLayout.LayoutParams preLayoutParams = (RelativeLayout.LayoutParams) mPreCoverIv.getLayoutParams();
                final ValueAnimator animator = ValueAnimator.ofInt(preLayoutParams.bottomMargin, slideHeight);
                animator.setDuration(100);
                animator.addUpdateListener(animation -> {
                    if (null == mPreCoverIv) {
                        return;
                    }
                    preLayoutParams.bottomMargin = (Integer) animation.getAnimatedValue();
                    mPreCoverIv.requestLayout();
                });
                animator.start();
            }

            private void slideToPrevious(final int nextIndex) {
                RelativeLayout.LayoutParams preLayoutParams = (RelativeLayout.LayoutParams) mPreCoverIv.getLayoutParams();
                // Mirrors slideToNext, using the previous cover's bottom margin.
                final ValueAnimator animator = ValueAnimator.ofInt(preLayoutParams.bottomMargin, 0);
                animator.setDuration(200);
                animator.addUpdateListener(animation -> {
                    if (null == mPreCoverIv) {
                        return;
                    }
                    preLayoutParams.bottomMargin = (Integer) animation.getAnimatedValue();
                    mPreCoverIv.requestLayout();
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        jumpToLive(nextIndex);
                    }
                });
                animator.start();
            }
        });
    }

    private void updateSlideButtons() {
        // With no list or a single anchor, both directions stay disabled and slideEnabled is not
        // set.
        if (getAnchors() == null || getAnchors().size() <= 1) {
            mSlideLsv.setPreEnabled(false);
            mSlideLsv.setNextEnabled(false);
            return;
        }
        if (guideViewModel.isSlideGuideShown()) {
            slideEnabled = true;
            // For example, with 5 anchors at index 0, previous is off and next is on (1 <= 4); at
            // index 4, previous is on and next is off (5 > 4).
            boolean prevEnable = index - 1 >= 0;
            mSlideLsv.setPreEnabled(prevEnable);
            boolean nextEnable = index + 1 <= getAnchors().size() - 1;
            mSlideLsv.setNextEnabled(nextEnable);
            loadAdjacentCovers();
        } else {
            showSlideGuide();
            mSlideLsv.setPreEnabled(false);
            mSlideLsv.setNextEnabled(false);
        }
    }

    private void loadAdjacentCovers() {
        if (getAnchors() == null || getAnchors().size() <= 1) {
            return;
        }
        // The first anchor loads only the next cover and the last loads only the previous; since
        // the size is above 1 these cases are distinct.
        if (index == 0) {
            Anchor info = getAnchors().get(index + 1);
            loadCover(getCoverUrl(info), mNextCoverIv);
        } else if (index == getAnchors().size() - 1) {
            Anchor info = getAnchors().get(index - 1);
            loadCover(getCoverUrl(info), mPreCoverIv);
        } else {
            Anchor prevInfo = getAnchors().get(index - 1);
            Anchor nextInfo = getAnchors().get(index + 1);
            String prevCover = getCoverUrl(prevInfo);
            String nextCover = getCoverUrl(nextInfo);
            loadCover(prevCover, mPreCoverIv);
            loadCover(nextCover, mNextCoverIv);
        }
    }

    private void loadCover(String imageUrl, ImageView imageView) {
        GlideHelper.loadCenterCrop(activity, imageUrl, R.drawable.ic_placeholder_rect, R.drawable.ic_placeholder_rect, imageView);
    }

    /**
     * A null entry finishes the host activity. The extra marks the new room as started from this
     * container.
     */
    private void jumpToLive(int nextIndex) {
        if (getActivity() == null || getAnchors() == null) {
            return;
        }
        Anchor info = getAnchors().get(nextIndex);
        if (info == null) {
            getActivity().finish();
        }
        Intent intent = LivePlayActivity.createIntentWithIndex(activity, nextIndex, info);
        intent.putExtra("jump_form_container", true);
        startActivity(intent);
    }

    private void setTopMargin(ImageView imageView, int topMargin) {
        // The cast requires RelativeLayout params; requestLayout makes the new margin take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        imageView.requestLayout();
    }

    private void setBottomMargin(AppCompatImageView imageView, int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        imageView.requestLayout();
    }

    private void updateSlideHeight() {
        // The posted runnable can run after unbind.
        if (null == mSlideLsv) {
            return;
        }
        slideHeight = mSlideLsv.getHeight();
    }

    private void showSlideGuide() {
        // The overlay background is cleared again in onGuideClick and resetGuideViews.
        mSpecialFl.setBackgroundColor(Color.parseColor("#80000000"));
        SVGAParser.Companion.shareParser().decodeFromAssets("svga/sg_live_slide_gesture.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (mGuideSiv != null) {
                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                    mGuideSiv.setImageDrawable(svgaDrawable);
                    mGuideSiv.startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        });
        mGuideSiv.setVisibility(View.VISIBLE);
        mGuideBgIv.setVisibility(View.VISIBLE);
        mSpecialFl.setVisibility(View.VISIBLE);
        mGuideSiv.setOnClickListener(this::onGuideClick);
    }

    private void onGuideClick(View view) {
        // Saves the seen flag, so the updateSlideButtons call below takes the enabled branch.
        guideViewModel.setSlideGuideShown();
        mSpecialFl.setBackgroundResource(0);
        mGuideSiv.stopAnimation(true);
        mGuideSiv.setOnClickListener(null);
        mGuideSiv.setVisibility(View.INVISIBLE);
        mGuideBgIv.setVisibility(View.INVISIBLE);
        mSpecialFl.setVisibility(View.INVISIBLE);
        updateSlideButtons();
    }

    private void resetGuideViews() {
        mSpecialFl.setBackgroundResource(0);
        // Covers are hidden with zero margins; the slide move callbacks reset the margins before
        // showing a cover again.
        mPreCoverIv.setVisibility(View.INVISIBLE);
        mNextCoverIv.setVisibility(View.INVISIBLE);
        mGuideBgIv.setVisibility(View.INVISIBLE);
        mGuideSiv.setVisibility(View.INVISIBLE);
        if (mGuideSiv.isAnimating()) {
            mGuideSiv.stopAnimation(true);
        }
        RelativeLayout.LayoutParams preLayoutParams = (RelativeLayout.LayoutParams) mPreCoverIv.getLayoutParams();
        RelativeLayout.LayoutParams nextLayoutParams = (RelativeLayout.LayoutParams) mNextCoverIv.getLayoutParams();
        preLayoutParams.bottomMargin = 0;
        nextLayoutParams.topMargin = 0;
        mNextCoverIv.requestLayout();
    }
}
