/*
 * Shows the current PK for a live session and lets the host surrender or leave. On creation it
 * fetches the PK with the signed-in user's ID, fills both sides' names and avatars, and labels the
 * two actions by the returned state. In PROCESS the left action calls giveUpPk2 and the right
 * calls quitPk2; in SUMMARY only the left action remains, and it calls quitPk2. The leave path
 * always ends by posting PkExitEvent and dismissing, after a two-second pause when the request
 * fails.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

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

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.PkData;
import com.lorbevia.sugar.data.model.PkGrade;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.event.PkExitEvent;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.PkViewModel;

import org.greenrobot.eventbus.EventBus;

public class PkProcessDialog extends AppCompatDialogFragment {

    private Unbinder unbinder;
    private Context context;
    private long liveId;
    /**
     * This stays null until fetchPk2 succeeds. handleLeftAction ignores clicks until it is set.
     */
    private PkData.State state;
    /**
     * The opponent's user from the last successful fetch; set only in bindPkData.
     */
    private UserBase opponent;
    private PkViewModel viewModel;

    @BindView(R.id.pk_process_self_avatar_iv)
    AppCompatImageView mSelfAvatarIv;
    @BindView(R.id.pk_process_opponent_avatar_iv)
    AppCompatImageView mOpponentAvatarIv;
    @BindView(R.id.pk_process_self_name_tv)
    AppCompatTextView mSelfNameTv;
    @BindView(R.id.pk_process_opponent_name_tv)
    AppCompatTextView mOpponentNameTv;
    @BindView(R.id.pk_process_tips_tv)
    AppCompatTextView mTipsTv;
    @BindView(R.id.pk_process_left_action_tv)
    AppCompatTextView mLeftActionTv;
    @BindView(R.id.pk_process_right_action_tv)
    AppCompatTextView mRightActionTv;
    @BindView(R.id.pk_process_fl_left_root)
    FrameLayout pkProcessFlLeftRoot;
    @BindView(R.id.pk_process_fl_right_root)
    FrameLayout pkProcessFlRightRoot;

    private void initFields() {
        context = getContext();
        // The live ID must be supplied under "live_id" in the arguments.
        liveId = getArguments().getLong("live_id");
        viewModel = ViewModelProviders.of(this).get(PkViewModel.class);
    }

    /**
     * Handles the surrender result. Success dismisses without posting PkExitEvent; failure leaves
     * the dialog open with the server message.
     */
    private void handleProcessResult(ApiResponse result) {
        if (result.isSuccess()) {
            dismissAllowingStateLoss();
        } else {
            mTipsTv.setText(result.getMessage());
        }
    }

    /**
     * Handles the quit result. On failure the message stays visible for 2000 ms, then
     * finishProcess posts PkExitEvent and dismisses, so both outcomes close the dialog the same
     * way.
     */
    private void handleSummaryResult(ApiResponse result) {
        if (result.isSuccess()) {
            EventBus.getDefault().post(new PkExitEvent());
            dismissAllowingStateLoss();
        } else {
            // 显示两秒后dismiss
            mTipsTv.setText(result.getMessage());
            // The Handler is created in the LiveData observer callback, which runs on the main
            // thread, so the delayed finish runs there too.
            new Handler().postDelayed(() -> finishProcess(), 2000);
        }
    }

    /**
     * Before the fetch returns, state is null and the click does nothing. States other than
     * PROCESS and SUMMARY are also ignored.
     */
    private void handleLeftAction() {
        if (state == null) return;
        switch (state) {
            case PROCESS:
                observeProcessState();
                break;
            case SUMMARY:
                observeSummary();
                break;
        }
    }

    private void observeProcessState() {
        // 投降
        viewModel.giveUpPk2(liveId).observe(this, this::handleProcessResult);
    }

    /**
     * The right action is reachable only in PROCESS, because SUMMARY hides its frame, so it always
     * leaves through quitPk2.
     */
    private void handleRightAction() {
        // 退出
        observeSummary();
    }

    @SuppressWarnings("ConstantConditions")
    private void observeSummary() {
        viewModel.quitPk2(liveId).observe(this, this::handleSummaryResult);
    }

    private void finishProcess() {
        EventBus.getDefault().post(new PkExitEvent());
        dismissAllowingStateLoss();
    }

    /**
     * Called only for successful fetches. A side whose grade is missing is skipped and keeps its
     * views as laid out. The state is stored first, so clicks from now on act on it.
     */
    private void bindPkData(ApiResponse<PkData> result) {
        PkData data = result.getData();
        state = data.getState();
        PkGrade selfGrade = data.getSelfGrade();
        PkGrade opponentGrade = data.getOpponentGrade();
        if (selfGrade != null) {
            UserBase self = selfGrade.getUser();
            mSelfNameTv.setText(self.getName());
            GlideHelper.loadWithCustomTransform(context,
                    self.getAvatar(),
                    R.drawable.shape_round_placeholder,
                    R.drawable.shape_round_error,
                    mSelfAvatarIv);
        }
        if (opponentGrade != null) {
            opponent = opponentGrade.getUser();
            mOpponentNameTv.setText(opponent.getName());
            GlideHelper.loadWithCustomTransform(context,
                    opponent.getAvatar(),
                    R.drawable.shape_round_placeholder,
                    R.drawable.shape_round_error,
                    mOpponentAvatarIv);
        }
        switch (state) {
            case PROCESS:
                mLeftActionTv.setText(R.string.giveup_pk);
                mRightActionTv.setText(R.string.close);
                break;
            // In SUMMARY the right frame is hidden, leaving the left close button, which
            // handleLeftAction maps to quitPk2.
            case SUMMARY:
                mLeftActionTv.setText(R.string.close);
                pkProcessFlRightRoot.setVisibility(View.GONE);
                break;
        }
    }

    private void handleFetchResult(ApiResponse<PkData> result) {
        if (result.isSuccess()) {
            bindPkData(result);
        } else {
            // A failed fetch only shows a toast; state stays null, so the left action does
            // nothing.
            ToastUtils.showToast(result.getMessage());
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void observeProcess() {
        // Requires a signed-in user in UserManager.
        long selfUid = UserManager.getInstance().getUser().getUid();
        viewModel.fetchPk2(liveId, selfUid).observe(this, this::handleFetchResult);
    }

    @OnClick({R.id.pk_process_fl_left_root, R.id.pk_process_fl_right_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pk_process_fl_left_root:
                handleLeftAction();
                break;
            case R.id.pk_process_fl_right_root:
                handleRightAction();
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
        // context is set by initFields, which onCreate runs before this.
        View view = View.inflate(context, R.layout.dialog_pk_process, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        // Unlike the match dialog, this one can be dismissed by back or an outside touch from the
        // start.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        onDialogReady();
        // The fetch starts after binding, so its result can fill the bound views.
        observeProcess();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("PkProcessDialog", e.getLocalizedMessage());
        }
    }

    private void onDialogReady() {

    }

}
