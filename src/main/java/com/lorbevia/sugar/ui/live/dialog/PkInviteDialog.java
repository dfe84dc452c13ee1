/*
 * Shows the inviter a bottom-anchored dialog while a PK invitation is pending, from the first
 * request until the invitation resolves. newInstance stores the live id and invited PkUser as
 * arguments. onCreate reads them and registers for EventBus. onCreateDialog builds the view and
 * immediately sends the invite while the progress view animates. An outcome can arrive three ways:
 * the progress view's end callback (timeout), the invite and cancel request results, or instant
 * messages reporting accept, reject or PK start. The inviteEnded flag is shared between the
 * timeout and reject paths and the tv_cancel handler, and the dialog stays non-cancelable until an
 * outcome is known.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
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
import com.lorbevia.sugar.data.im.payload.pk.PkUser;
import com.lorbevia.sugar.data.model.PkData;
import com.lorbevia.sugar.data.model.PkGrade;
import com.lorbevia.sugar.data.model.RtcConfig;
import com.lorbevia.sugar.event.RtcSetup;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.widget.PkInviteProgressView;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.vm.PkViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkInviteDialog extends AppCompatDialogFragment {
    @BindView(R.id.iv_avatar)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.tv_cancel)
    AppCompatTextView mCancelTv;
    @BindView(R.id.tv_retry)
    AppCompatTextView mRetryTv;
    @BindView(R.id.pv_progress)
    PkInviteProgressView mProgressPv;
    @BindView(R.id.tv_tips)
    AppCompatTextView mTipsTv;

    private Unbinder unbinder;
    private Context context;
    private PkViewModel viewModel;
    private long liveId;
    private PkUser pkUser;
    /**
     * True after a timeout or a reject message and reset by retryInvite; while true, tapping
     * tv_cancel opens PkChooseDialog and dismisses this dialog instead of calling the cancel
     * request.
     */
    private boolean inviteEnded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog, which inflates with the captured context and whose
        // startInvite needs pkUser and viewModel.
        initArgs();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.dialog_pk_invite, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(context, R.style.CommonBottomSheetDialogStyle);
        dialog.setContentView(view);
        // Starts locked so back and outside touches cannot close the dialog while the invitation
        // is pending.
        setDialogCancelable(dialog, false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Both calls use views that are only assigned once ButterKnife.bind above has run; the
        // listener is attached before the progress starts so a timeout always reaches
        // onProgressEnd.
        bindProgressListener();
        startInvite();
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
            mProgressPv.setProgressEndListener(null);
        }
    }

    private void initArgs() {
        EventBus.getDefault().register(this);
        context = getContext();
        Bundle bundle = getArguments();
        // Assumes arguments set by newInstance; the keys "live_id" and "pk_user" must match the
        // ones written there.
        liveId = bundle.getLong("live_id");
        pkUser = bundle.getParcelable("pk_user");
        viewModel = ViewModelProviders.of(this).get(PkViewModel.class);
    }

    private void bindProgressListener() {
        mProgressPv.setProgressEndListener(this::onProgressEnd);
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
                // When cancelable this returns false, so the dialog's default back handling runs
                // and closes it.
                return !cancelable;
            }
            return false;
        });
    }

    // The invitation timed out without an answer
    private void onProgressEnd() {
        // A timeout that fires after the dialog is gone does nothing.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Set before the view switches, so the next tv_cancel tap takes the open-chooser branch.
        this.inviteEnded = true;
        setDialogCancelable(dialog, true);
        showRejectedState();
    }

    private void startInvite() {
        showInvitingState();
        observeInvite();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("PkInviteDialog", e.getLocalizedMessage());
        }
    }

    /**
     * Shared by the first invite and retryInvite; fills the tips with the invited user's name and
     * restarts the progress animation.
     */
    private void showInvitingState() {
        mRetryTv.setVisibility(View.GONE);
        mCancelTv.setVisibility(View.VISIBLE);
        mCancelTv.setText(R.string.cancel);
        mProgressPv.setVisibility(View.VISIBLE);
        mProgressPv.startProgress();
        String tips = String.format(getString(R.string.pk_invite_tips_format), pkUser.getUsername());
        mTipsTv.setText(tips);
        GlideHelper.loadWithCustomTransform(context, pkUser.getAvatar(), R.drawable.shape_progress_bar_zf, R.drawable.ic_avatar_placeholder, mAvatarIv);
    }

    private void showAcceptedState() {
        // INVISIBLE keeps the buttons' layout space while hiding them; the dialog then waits for a
        // LIVE_PK_BEGIN message to dismiss itself.
        mCancelTv.setVisibility(View.INVISIBLE);
        mRetryTv.setVisibility(View.INVISIBLE);
        mTipsTv.setText(R.string.pk_invite_accept_tips);
        mProgressPv.setVisibility(View.GONE);
        mProgressPv.stopProgress();
    }

    private void showRejectedState() {
        // tv_cancel is relabelled pk_retry here, and with inviteEnded set, tapping it opens the
        // chooser, while tv_retry sends the invitation again.
        mRetryTv.setVisibility(View.VISIBLE);
        mTipsTv.setText(R.string.pk_invite_reject_tips);
        mCancelTv.setVisibility(View.VISIBLE);
        mCancelTv.setText(R.string.pk_retry);
        mProgressPv.setProgressColor(Color.parseColor("#FFFF3B52"));
        mProgressPv.stopProgress();
    }

    private void showErrorState(String message) {
        // Only tv_retry stays visible, and the tips show the server's message.
        mCancelTv.setVisibility(View.GONE);
        mRetryTv.setVisibility(View.VISIBLE);
        mTipsTv.setText(message);
        mProgressPv.setProgressColor(Color.parseColor("#FFFF3B52"));
        mProgressPv.stopProgress();
    }

    private void showPkChooseDialog() {
        // The chooser goes into the parent fragment's child manager; with no parent fragment
        // nothing is shown, though onClick still dismisses this dialog.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            PkChooseDialog dialog = PkChooseDialog.newInstance(liveId);
            dialog.show(fragment.getChildFragmentManager(), "pkChooseDialog");
        }
    }

    @OnClick({R.id.tv_retry, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (inviteEnded) {
                    showPkChooseDialog();
                    dismissAllowingStateLoss();
                } else {
                    observeCancel();
                }
                break;
            case R.id.tv_retry:
                // Locks the dialog again before the new request, since it was unlocked by the
                // rejection or error.
                setDialogCancelable(getDialog(), false);
                retryInvite();
                break;
            default:
                break;
        }
    }

    private void observeCancel() {
        viewModel.cancelPkInvite(liveId).observe(this, this::onCancelResult);
    }

    private void preloadAvatars(PkData pkData) {
        // Uses the own and opponent grades from the PK data and asks GlideHelper to cancel loading
        // of both avatar URLs.
        PkGrade selfGrade = pkData.getSelfGrade();
        PkGrade anthGrade = pkData.getOpponentGrade();
        String selfAvatar = selfGrade.getUser().getAvatar();
        String anthAvatar = anthGrade.getUser().getAvatar();
        GlideHelper.cancelLoad(context, selfAvatar);
        GlideHelper.cancelLoad(context, anthAvatar);
    }

    private void onCancelResult(ApiResponse<Boolean> response) {
        // On success the dialog closes; on failure it is unlocked and switches to the error state
        // with the server message.
        if (response.isSuccess()) {
            mProgressPv.stopProgress();
            dismissAllowingStateLoss();
        } else {
            setDialogCancelable(getDialog(), true);
            showErrorState(response.getMessage());
        }
    }

    private void retryInvite() {
        // Cleared so tv_cancel again cancels the invite rather than opening the chooser.
        inviteEnded = false;
        showInvitingState();
        observeInvite();
    }

    private void onInviteResult(ApiResponse<PkData> response) {
        // Success does not close the dialog; it posts RtcSetup with false (the invitee side posts
        // true) and leaves closing to the instant messages.
        if (response.isSuccess()) {
            PkData data = response.getData();
            preloadAvatars(data);
            RtcConfig rtcConfig = data.getRtcConfig();
            EventBus.getDefault().post(new RtcSetup(false, rtcConfig));
        } else {
            setDialogCancelable(getDialog(), true);
            showErrorState(response.getMessage());
        }
    }

    private void observeInvite() {
        long uid = pkUser.getId();
        viewModel.invitePk(liveId, uid).observe(this, this::onInviteResult);
    }

    /**
     * Arguments are read back in initArgs under the same keys.
     */
    public static PkInviteDialog newInstance(long liveId, PkUser pkUser) {
        Bundle bundle = new Bundle();
        bundle.putLong("live_id", liveId);
        bundle.putParcelable("pk_user", pkUser);
        PkInviteDialog dialog = new PkInviteDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the view updates below run on the UI
     * thread after the poster returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onInstantMessage(InstantMessageEvent event) {
        PayloadWrapper wrapper = ImPayloadMapper.toPayloadWrapper(event);
        // Events that do not map to a payload are ignored, as are payload types other than the
        // three below.
        if (wrapper == null) return;
        PayloadType payloadType = wrapper.getPayloadType();
        switch (payloadType) {
            case LIVE_PK_INVITE_ACCEPT:
                setDialogCancelable(getDialog(), true);
                showAcceptedState();
                break;
            case LIVE_PK_INVITE_REJECT:
                inviteEnded = true;
                setDialogCancelable(getDialog(), true);
                showRejectedState();
                break;
            case LIVE_PK_BEGIN:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
