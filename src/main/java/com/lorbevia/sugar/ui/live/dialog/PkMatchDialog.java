/*
 * Runs the bottom-sheet flow that finds a PK opponent for one live session. Creating the dialog
 * binds the views, starts a 90-second countdown driven by a Handler, plays an SVGA animation and
 * calls invite2. The invite result, cancel and retry clicks, and instant messages arriving through
 * EventBus then switch the same views between matching, timeout, error, rejected and matched
 * states. The dialog starts non-cancellable, and each outcome handler makes it cancellable again.
 * initFields must run in onCreate before onCreateDialog, because building the dialog uses the
 * stored context, handler and view model.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorbevia.im.transport.InstantMessageEvent;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.im.payload.mapper.ImPayloadMapper;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.pk.PkInvitation;
import com.lorbevia.sugar.data.im.payload.pk.PkUser;
import com.lorbevia.sugar.data.model.PkData;
import com.lorbevia.sugar.data.model.PkGrade;
import com.lorbevia.sugar.data.model.RtcConfig;
import com.lorbevia.sugar.event.RtcSetup;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.vm.PkViewModel;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkMatchDialog extends AppCompatDialogFragment {

    /**
     * Filled by ButterKnife in onCreateDialog and released in onDestroyView.
     */
    private Unbinder unbinder;
    private Context context;
    private long liveId;
    private PkViewModel viewModel;
    /**
     * Every countdown step is message what 0, so removeMessages(0) cancels the pending step.
     */
    private MatchHandler handler;
    /**
     * The countdown is in seconds. It starts at 90, counts down by one on each tick and is
     * reset to 90 whenever matching starts, including on retry.
     */
    private int countdown = 90;

    @BindView(R.id.pk_match_siv)
    SVGAImageView mMatchSiv;
    @BindView(R.id.pk_match_empty_iv)
    AppCompatImageView mEmptyIv;
    @BindView(R.id.pk_match_user_iv)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.pk_match_tips_tv)
    AppCompatTextView mTipsTv;
    @BindView(R.id.pk_match_cancel_tv)
    AppCompatTextView mCancelTv;
    @BindView(R.id.pk_match_retry_tv)
    AppCompatTextView mRetryTv;

    @SuppressLint("HandlerLeak")
    private void initFields() {
        // Registered here and unregistered in onDestroyView, so IM events reach onInstantMessage
        // only while the dialog exists.
        EventBus.getDefault().register(this);
        context = getContext();
        // The dialog must be built through newInstance so that the live_id argument is present.
        liveId = getArguments().getLong("live_id");
        viewModel = ViewModelProviders.of(this).get(PkViewModel.class);
        // The handler is created on the thread that runs onCreate and delivers its ticks on that
        // thread's looper.
        handler = new MatchHandler(this);
    }

    @SuppressWarnings("ConstantConditions")
    private void observeMatch() {
        // Stops the countdown before the cancel request so the tips text is not overwritten while
        // the request is in flight.
        handler.removeMessages(0);
        // Success dismisses the dialog; failure shows the server message with the retry button.
        viewModel.cancelInvitation2(liveId).observe(this, this::handleMatchResult);
    }

    /**
     * Each tick shows the current value, decrements it and schedules the next tick one second
     * later. Starting from 90, the ticks at 0 s through 89 s show 90 down to 1, and the tick at 90
     * s finds 0 and shows the timeout text with the empty image.
     */
    private void onCountdownTick() {
        if (countdown <= 0) {
            handler.removeMessages(0);
            mMatchSiv.setVisibility(View.GONE);
            mMatchSiv.stopAnimation();
            mEmptyIv.setVisibility(View.VISIBLE);
            mTipsTv.setText(R.string.pk_match_timeout);
        } else {
            String tipsText = String.format(getString(R.string.pk_matching_count_down), countdown);
            mTipsTv.setText(tipsText);
            countdown--;
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void observeOpponent() {
        // The response is handled by handleOpponentResult.
        viewModel.invite2(liveId, 0).observe(this, this::handleOpponentResult);
    }

    private void handleMatchResult(ApiResponse result) {
        if (result.isSuccess()) {
            dismissAllowingStateLoss();
        } else {
            setDialogCancelable(getDialog(), true);
            showError(result.getMessage());
        }
    }

    /**
     * A successful response without an opponent grade is treated like a timeout. One with an
     * opponent posts an RtcSetup event carrying the response's RTC config and leaves the dialog
     * open.
     */
    private void handleOpponentResult(ApiResponse<PkData> result) {
        if (result.isSuccess()) {
            PkData data = result.getData();
            PkGrade opponentGrade = data.getOpponentGrade();
            if (opponentGrade == null) {
                setDialogCancelable(getDialog(), true);
                mMatchSiv.clear();
                mEmptyIv.setVisibility(View.VISIBLE);
                handler.removeMessages(0);
                mTipsTv.setText(R.string.pk_match_timeout);
            } else {
                RtcConfig rtcConfig = result.getData().getRtcConfig();
                // The dialog is not dismissed here; a LIVE_PK_BEGIN message dismisses it in
                // onInstantMessage.
                EventBus.getDefault().post(new RtcSetup(false, rtcConfig));
            }
        } else {
            setDialogCancelable(getDialog(), true);
            showError(result.getMessage());
        }
    }

    /**
     * Both setCancelable and the key listener are needed. When cancelable is false the listener
     * returns true, which consumes the back key, so back presses do nothing. Each call replaces
     * the previous listener. getDialog can return null before the dialog is created or after it is
     * gone, so null is ignored.
     */
    private void setDialogCancelable(Dialog dialog, final boolean cancelable) {
        if (dialog == null) return;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // 屏蔽回退键
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !cancelable;
            }
            return false;
        });
    }

    /**
     * showMatching runs first so the countdown and buttons are set before the asynchronous
     * animation and invite results arrive.
     */
    private void setupContent() {
        showMatching();
        loadMatchAnimation();
        observeOpponent();
    }

    private void loadMatchAnimation() {
        // Decoding is asynchronous, and the view becomes visible only in onComplete.
        SVGAParser.Companion.shareParser().decodeFromAssets("svga/pk_match.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                mMatchSiv.setVisibility(View.VISIBLE);
                mMatchSiv.setImageDrawable(drawable);
                mMatchSiv.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Removing pending ticks before the reset keeps a single countdown chain. Without it, a retry
     * would leave two chains running and the number would drop twice a second.
     */
    private void showMatching() {
        mEmptyIv.setVisibility(View.GONE);
        mCancelTv.setVisibility(View.VISIBLE);
        mRetryTv.setVisibility(View.GONE);
        handler.removeMessages(0);
        countdown = 90;
        // The first tick runs at once, so 90 appears immediately.
        handler.sendEmptyMessage(0);
    }

    /**
     * Leaves both retry and cancel visible after the opponent declines.
     */
    private void showRejected() {
        mRetryTv.setVisibility(View.VISIBLE);
        mCancelTv.setVisibility(View.VISIBLE);
        handler.removeMessages(0);
        mTipsTv.setText(R.string.pk_match_rejected);
        mMatchSiv.clear();
    }

    /**
     * Hides cancel, so retry is the only button left.
     */
    private void showError(String message) {
        mCancelTv.setVisibility(View.GONE);
        mRetryTv.setVisibility(View.VISIBLE);
        handler.removeMessages(0);
        mTipsTv.setText(message);
        mMatchSiv.clear();
    }

    private void showMatchedUser(PkUser user) {
        // INVISIBLE keeps the buttons' space, so the layout does not shift while the avatar shows.
        mCancelTv.setVisibility(View.INVISIBLE);
        mRetryTv.setVisibility(View.INVISIBLE);
        mEmptyIv.setVisibility(View.GONE);
        mMatchSiv.stopAnimation();
        mMatchSiv.setVisibility(View.GONE);
        handler.removeMessages(0);
        mTipsTv.setText(R.string.pk_match_matched_handshake);
        mAvatarIv.setVisibility(View.VISIBLE);
        GlideHelper.loadWithCustomTransform(context, user.getAvatar(), R.drawable.shape_round_placeholder, R.drawable.shape_round_error, mAvatarIv);
    }

    @OnClick({R.id.pk_match_cancel_tv, R.id.pk_match_retry_tv})
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            // The dialog closes only if the cancel request succeeds.
            case R.id.pk_match_cancel_tv:
                observeMatch();
                break;
            // Repeats the steps of setupContent with the animation loaded first.
            case R.id.pk_match_retry_tv:
                // 重新loading动画
                loadMatchAnimation();
                showMatching();
                observeOpponent();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFields();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // context comes from initFields, which runs in onCreate. Binding here means every view
        // exists before setupContent touches it.
        View view = View.inflate(context, R.layout.dialog_pk_match, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        // Non-cancellable while matching; the outcome handlers make it cancellable.
        setDialogCancelable(dialog, false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        setupContent();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
        // Clears pending ticks so a queued message cannot reach onCountdownTick after unbind has
        // set the views to null.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * MAIN_ORDERED delivers on the main thread through its queue, never inside the poster's call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onInstantMessage(InstantMessageEvent event) {
        PayloadWrapper wrapper = ImPayloadMapper.toPayloadWrapper(event);
        // Messages the mapper cannot map are ignored, and payload types without a case fall
        // through the switch unhandled.
        if (wrapper == null) return;
        switch (wrapper.getPayloadType()) {
            case LIVE_PK_BEGIN:
                dismissAllowingStateLoss();
                break;
            case LIVE_PK_INVITE_ACCEPT:
                setDialogCancelable(getDialog(), true);
                // The cast relies on the accept payload being a PkInvitation.
                PkInvitation invitation = (PkInvitation) wrapper.getPayload();
                showMatchedUser(invitation.getUser());
                break;
            case LIVE_PK_INVITE_REJECT:
                setDialogCancelable(getDialog(), true);
                showRejected();
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("PkMatchDialog", e.getLocalizedMessage());
        }
    }

    /**
     * Holds the dialog weakly so queued messages do not keep it reachable; once the dialog has
     * been collected, a tick is dropped.
     */
    private static class MatchHandler extends Handler {

        private final WeakReference<PkMatchDialog> dialogRef;

        MatchHandler(PkMatchDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PkMatchDialog dialog = this.dialogRef.get();
            if (dialog != null) dialog.onCountdownTick();
        }
    }

    /**
     * Stores the live ID under the key that initFields reads.
     */
    public static PkMatchDialog newInstance(long liveId) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        PkMatchDialog dialog = new PkMatchDialog();
        dialog.setArguments(args);
        return dialog;
    }

}
