/*
 * Shows the invitee a bottom dialog for an incoming PK invitation, with the inviter's name, avatar
 * and seconds left. The live id and PkInvitation come from the arguments, and the invitation's
 * countdown seeds the shared countdown field. startCountdown posts message 0 to a
 * CountdownHandler, and each tick lowers the count, redraws the tips and posts the next tick one
 * second later. At zero, or when refuse is tapped, the invitation is rejected, and accept sends
 * the accept request. A LIVE_PK_INVITE_CANCEL message freezes the dialog with cancel tips. The
 * dialog stays non-cancelable until a request fails or the invite is cancelled.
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

import com.lorbevia.im.transport.InstantMessageEvent;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.im.payload.mapper.ImPayloadMapper;
import com.lorbevia.sugar.data.im.payload.PayloadType;
import com.lorbevia.sugar.data.im.payload.PayloadWrapper;
import com.lorbevia.sugar.data.im.payload.pk.PkInvitation;
import com.lorbevia.sugar.data.im.payload.pk.PkUser;
import com.lorbevia.sugar.data.model.PkData;
import com.lorbevia.sugar.data.model.RtcConfig;
import com.lorbevia.sugar.event.RtcSetup;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.PkInviteProgressView;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.PkViewModel;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkInvitedDialog extends AppCompatDialogFragment {
    @BindView(R.id.pv_invited_progress)
    PkInviteProgressView mProgressPv;
    @BindView(R.id.iv_invited_avatar)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.tv_invited_tips)
    AppCompatTextView mTipsTv;
    @BindView(R.id.tv_refuse)
    AppCompatTextView mRefuseTv;
    @BindView(R.id.tv_accept)
    AppCompatTextView mAcceptTv;

    private Context context;
    private Unbinder unbinder;
    /**
     * Seconds left, taken from the invitation and lowered by one per tick.
     */
    private int countdown;
    private PkUser user;
    private PkViewModel viewModel;
    private CountdownHandler handler;
    private long liveId;

    @SuppressLint("HandlerLeak")
    private void initArgs() {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        this.liveId = bundle.getLong("live_id");
        PkInvitation invitation = bundle.getParcelable("pk_invitation");
        // Example: a countdown of 15 shows 15 at start, 14 after the first tick, and on the
        // fifteenth tick shows 0 and rejects, about fifteen seconds in.
        this.countdown = invitation.getCountdown();
        this.user = invitation.getUser();
        this.context = getContext();
        this.viewModel = ViewModelProviders.of(this).get(PkViewModel.class);
        // The Handler is created in onCreate on the main thread, so its ticks run on the main
        // looper.
        this.handler = new CountdownHandler(this);
    }

    // Runs once a second; rejects the invitation when the countdown runs out
    private void onCountdownTick() {
        countdown--;
        String tips = String.format(getString(R.string.pk_invited_tips_format), user.getUsername(), countdown);
        mTipsTv.setText(tips);
        // The <= test also covers a countdown that starts at zero or below: a start of 0 shows -1
        // on the first tick and rejects.
        if (countdown <= 0) {
            mProgressPv.stopProgress();
            handler.removeMessages(0);
            dismissAllowingStateLoss();
            observeReject();
        } else {
            // Every tick uses message code 0, so removeMessages(0) elsewhere cancels whichever
            // tick is pending.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.dialog_pk_invited, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(context, R.style.CommonBottomSheetDialogStyle);
        dialog.setContentView(view);
        // Starts locked so the invitee cannot close the dialog without answering or waiting out
        // the countdown.
        setDialogCancelable(dialog, false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Needs the bound views and the handler from initArgs, so it follows ButterKnife.bind.
        startCountdown();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mProgressPv != null) {
            mProgressPv.stopProgress();
        }
        if (handler != null) {
            // Drops any pending tick so none runs after the views are unbound.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void setDialogCancelable(Dialog dialog, boolean cancelable) {
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Swallow the back key while the dialog must stay open
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !cancelable;
            }
            return false;
        });
    }

    private void startCountdown() {
        String tips = String.format(getString(R.string.pk_invited_tips_format), user.getUsername(), countdown);
        mTipsTv.setText(tips);
        GlideHelper.loadWithCustomTransform(context, user.getAvatar(), R.drawable.shape_progress_bar_zf, R.drawable.ic_avatar_placeholder, mAvatarIv);
        mProgressPv.setInterval(countdown);
        mProgressPv.startProgress();
        // The first tick comes one second after the dialog is built.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @OnClick({R.id.tv_accept, R.id.tv_refuse})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_accept:
                // Accept stops the countdown so the automatic reject cannot fire while the reply
                // is pending.
                handler.removeMessages(0);
                mProgressPv.stopProgress();
                observeAccept();
                break;
            case R.id.tv_refuse:
                // Stops the countdown for the same reason as accept before sending the reject.
                handler.removeMessages(0);
                mProgressPv.stopProgress();
                observeReject();
                break;
            default:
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
            Logger.logError("PkInvitedDialog", e.getLocalizedMessage());
        }
    }

    private void onAcceptResult(ApiResponse<PkData> response) {
        if (response.isSuccess()) {
            PkData data = response.getData();
            RtcConfig rtc = data.getRtcConfig();
            // Posts RtcSetup with true, marking the invitee side, then stops the countdown and
            // closes the dialog.
            EventBus.getDefault().post(new RtcSetup(true, rtc));
            handler.removeMessages(0);
            mProgressPv.stopProgress();
            dismissAllowingStateLoss();
        } else {
            // On failure the dialog becomes closable and the error is shown as a toast.
            setDialogCancelable(getDialog(), true);
            ToastUtils.showToast(response.getMessage());
        }
    }

    private void onRejectResult(ApiResponse<Boolean> response) {
        // Also receives the result of the automatic reject sent when the countdown reaches zero.
        if (response.isSuccess()) {
            dismissAllowingStateLoss();
        } else {
            setDialogCancelable(getDialog(), true);
            ToastUtils.showToast(response.getMessage());
        }
    }

    private void observeAccept() {
        // user is the inviter from the invitation, so both requests carry the inviter's id.
        viewModel.acceptPkInvite(liveId, user.getId()).observe(this, this::onAcceptResult);
    }

    private void observeReject() {
        viewModel.rejectPkInvite(liveId, user.getId()).observe(this, this::onRejectResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onInstantMessage(InstantMessageEvent event) {
        PayloadWrapper wrapper = ImPayloadMapper.toPayloadWrapper(event);
        if (wrapper == null) return;
        PayloadType payloadType = wrapper.getPayloadType();
        // Only the inviter's cancel is handled; other payload types and unmappable events are
        // ignored.
        if (payloadType == PayloadType.LIVE_PK_INVITE_CANCEL) {
            setDialogCancelable(getDialog(), true);
            // INVISIBLE keeps the layout steady while removing both answers, and the countdown is
            // stopped so no automatic reject follows.
            mRefuseTv.setVisibility(View.INVISIBLE);
            mAcceptTv.setVisibility(View.INVISIBLE);
            handler.removeMessages(0);
            mProgressPv.stopProgress();
            // The name comes from the cancel payload itself, cast to PkInvitation, rather than
            // from the stored user.
            PkInvitation invitation = ((PkInvitation) wrapper.getPayload());
            String username = invitation.getUser().getUsername();
            String tips = String.format(getString(R.string.pk_invite_cancel_tips_format), username);
            mTipsTv.setText(tips);
        }
    }

    /**
     * Holds the dialog only weakly, so a pending tick does not keep it alive; if it has been
     * collected, the tick is dropped.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<PkInvitedDialog> dialogRef;

        CountdownHandler(PkInvitedDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PkInvitedDialog dialog = dialogRef.get();
            if (dialog != null) {
                dialog.onCountdownTick();
            }
        }
    }
}
