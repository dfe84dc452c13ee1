/*
 * Shows the current user's level page: avatar, level labels, experience figures, and a progress
 * bar whose fill and a floating experience badge animate toward the share of the next level's
 * threshold already earned. loadData loads the avatar from UserManager's user and subscribes to
 * UserViewModel.fetchLevel. onLevelResult then fills the views through showLevel, or on failure
 * shows the message and resets everything to zero through showZeroLevel. loadData uses the
 * ViewModel created in initViews, so initViews must run first. onDestroy cancels the running
 * animator and releases the ButterKnife bindings made in initEvents.
 */
package com.lorbevia.sugar.ui.me.level;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Level;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.widget.textview.DINCondensedBoldTextView;
import com.lorbevia.sugar.vm.UserViewModel;

public class MyLevelActivity extends BaseActivity {

    @BindView(R.id.my_level_avatar_iv)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.my_level_tv)
    AppCompatTextView mLevelTv;
    @BindView(R.id.my_level_cur_level_tv)
    AppCompatTextView mCurLevelTv;
    @BindView(R.id.my_level_exp_tv)
    AppCompatTextView mNextLevelExpTv;
    @BindView(R.id.my_level_progress_pbr)
    ProgressBar mProgressPbr;
    @BindView(R.id.my_level_current_exp_tv)
    DINCondensedBoldTextView myLevelCurrentExpTv;
    @BindView(R.id.my_level_current_exp_fl)
    FrameLayout myLevelCurrentExpFl;
    @BindView(R.id.view_status)
    View viewStateBar;

    /**
     * Replaced by each showLevel call and kept so onDestroy can cancel it and strip its listeners.
     */
    private ObjectAnimator levelAnimator;
    private Unbinder unbinder;
    private UserViewModel viewModel;
    /**
     * Ties the progress bar to the badge animation's timeline; held in a field so onDestroy can
     * drop the reference.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Scoped to this activity; observeLevel in loadData dereferences it, so this must have run
        // before loadData.
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    @Override
    protected void initEvents() {
        // Binding must come first because the next line passes the bound viewStateBar.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.removeStatusBarPadding(this, viewStateBar);
        StatusBarUtils.addStatusBarPadding(this, findViewById(R.id.my_level_appbar));
    }

    /**
     * Both arguments are ignored; the status bar is made transparent whatever colour or text style
     * is requested.
     */
    @Override
    protected void setStatusBarColor(@ColorInt int color, boolean darkStatusBarText) {
        //使用透明状态栏
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    protected void loadData() {
        loadAvatar();
        observeLevel();
    }

    private void observeLevel() {
        // The loader stays up until onLevelResult either dismisses it or replaces it with the
        // error message; observing with this as owner ties the subscription to the activity's
        // lifecycle.
        showDefaultLoading();
        viewModel.fetchLevel().observe(this, this::onLevelResult);
    }

    private void showLevel(Level level) {
        if (level == null) {
            return;
        }

        String levelStr = formatLevelLabel(level.getCurrentLevel());
        String nextLevelStr = formatLevelLabel(level.getNextLevel());
        String currentExpStr = formatExp(level.getCurrentExp());
        String nextLevelExpStr = formatNextLevelExp(level.getNextLevelExp());
        // Multiplying before dividing keeps integer precision: 150 of 600 exp gives 150 * 100 /
        // 600 = 25, where 150 / 600 * 100 would give 0.
        int percentNum = level.getCurrentExp() * 100 / level.getNextLevelExp();

        mLevelTv.setText(levelStr);
        mCurLevelTv.setText(formatCurLevel(level.getCurrentLevel()));
        myLevelCurrentExpTv.setText(String.valueOf(level.getCurrentExp()));
        mNextLevelExpTv.setText(nextLevelExpStr);

        // The badge is centred on the end of the fill. If 28dp is 84px, the bar is 600px wide, exp
        // is 150 of 600 and the badge is 60px wide, then the fill ends at 600 * 150 / 600 = 150
        // and the offset is 84 + 150 - 30 = 204px.
        int initialMarginLeft = DensityUtils.dpToPx(28);
        int progressBarWidth = mProgressPbr.getWidth();
        int currentExp = level.getCurrentExp();
        int nextLevelExp = level.getNextLevelExp();
        int currentLevelWidth = progressBarWidth * currentExp / nextLevelExp;
        int expTextWidth = myLevelCurrentExpFl.getWidth();
        int expMarginLeft = initialMarginLeft + currentLevelWidth - expTextWidth / 2;
        // The offset is used as a translationX target, so the badge slides from its laid-out
        // position to expMarginLeft pixels right of it.
        animateExpBar(percentNum, expMarginLeft);
    }

    /**
     * Failure fallback: shows level 0 and 0 exp, empties the bar and places the badge without
     * animation by giving it a left margin that puts its centre at the 28dp start offset.
     */
    private void showZeroLevel() {
        int levelVal = 0;
        String levelStr = formatLevelLabel(levelVal);
        String nextLevelStr = formatLevelLabel(levelVal);
        String currentExpStr = formatExp(levelVal);
        String nextLevelExpStr = formatNextLevelExp(levelVal);

        mLevelTv.setText(levelStr);
        mCurLevelTv.setText(formatCurLevel(levelVal));
        myLevelCurrentExpTv.setText(String.valueOf(levelVal));
        mNextLevelExpTv.setText(nextLevelExpStr);
        mProgressPbr.setProgress(0);

        // The cast requires the badge's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams myLevelCurrentExpFlLayoutParams = (RelativeLayout.LayoutParams) myLevelCurrentExpFl.getLayoutParams();
        myLevelCurrentExpFlLayoutParams.leftMargin = DensityUtils.dpToPx(28) - myLevelCurrentExpFl.getWidth() / 2;
        myLevelCurrentExpFl.setLayoutParams(myLevelCurrentExpFlLayoutParams);
    }

    /**
     * Each format helper fills one localized string resource with a single int, so the resource
     * decides wording and placement.
     */
    private String formatCurLevel(int levelVal) {
        return String.format(getString(R.string.cur_level_format), levelVal);
    }

    private String formatLevelLabel(int level) {
        return String.format(getString(R.string.level_format), level);
    }

    private String formatExp(int exp) {
        return String.format(getString(R.string.my_exp_format), exp);
    }

    private String formatNextLevelExp(int exp) {
        return String.format(getString(R.string.next_exp_format), exp);
    }

    /**
     * The response is raw, so its data is cast to Level; null data is ignored by showLevel's early
     * return.
     */
    private void onLevelResult(ApiResponse response) {
        if (response.isSuccessful()) {
            dismissLoading();
            showLevel((Level) response.getData());
        } else {
            // The server message is shown through the loading UI instead of being dismissed, then
            // the screen falls back to zeros.
            showLoadingMessage(response.getMessage(), false);
            showZeroLevel();
        }
    }

    private void updateProgress(int percentNum, ValueAnimator valueAnimator) {
        // Scales the target percentage by the animator's current fraction so the bar fill moves
        // with the badge: with percentNum 25 and fraction 0.5, progress is (int) 12.5 = 12.
        float animatedValue = valueAnimator.getAnimatedFraction();
        int real = (int) (animatedValue * percentNum);
        mProgressPbr.setProgress(real);
    }

    private void loadAvatar() {
        // getUser() is dereferenced directly, so a current user must be set before this screen
        // loads.
        String avatarUrl = UserManager.getInstance().getUser().getAvatar();
        GlideHelper.loadWithCustomTransform(this, avatarUrl,
                R.drawable.ic_placeholder_avatar,
                R.drawable.ic_avatar_default,
                mAvatarIv);
    }

    private void animateExpBar(int percentNum, int marginLeft) {
        // A new listener is created per call and captures percentNum, so the bar and the badge
        // share one 800 ms anticipate/overshoot timeline.
        animatorUpdateListener = animator -> updateProgress(percentNum, animator);

        levelAnimator = ObjectAnimator.ofFloat(myLevelCurrentExpFl, "translationX", 0, marginLeft);
        levelAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        levelAnimator.setDuration(800);
        levelAnimator.addUpdateListener(animatorUpdateListener);
        levelAnimator.start();
    }

    @OnClick(R.id.my_level_back_iv)
    void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before removing listeners stops further update callbacks from touching the
        // progress bar while the activity is torn down.
        if (levelAnimator != null) {
            levelAnimator.cancel();
            levelAnimator.removeAllUpdateListeners();
        }
        if (animatorUpdateListener != null) {
            animatorUpdateListener = null;
        }
        // After unbind the bound view fields are null, so nothing after this point may use them.
        unbinder.unbind();
        super.onDestroy();
    }
}
