/*
 * Collects charge feedback: the user picks one of six radio reasons or types remarks, and the
 * answer goes out through MiscViewModel. The submit button is enabled once a reason is checked or
 * the remarks are non-empty. Submitting sends the checked button's label and the remarks as a user
 * report. When the response arrives, the dialog dismisses itself and toasts the response message.
 * The bound views exist only between onCreateDialog, which binds them, and onDestroyView, which
 * unbinds them.
 */
package com.lorbevia.sugar.ui.me.wallet.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.ReportType;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.MiscViewModel;

public class ChargeFeedbackDialog extends AppCompatDialogFragment {

    @BindView(R.id.look_around_rb) RadioButton mLookAroundRb;
    @BindView(R.id.not_suit_rb) RadioButton mNotSuitRb;
    @BindView(R.id.unbalance_rb) RadioButton mUnbalanceRb;
    @BindView(R.id.wallet_error_rb) RadioButton mWalletErrorRb;
    @BindView(R.id.reason_rg) RadioGroup mReasonRg;
    @BindView(R.id.not_reg_rb) RadioButton mNotRegisterRb;
    @BindView(R.id.pay_later_rb) RadioButton mPayLaterRb;
    @BindView(R.id.submit_tv) AppCompatTextView mSubmitTv;

    private Unbinder unbinder;
    private MiscViewModel viewModel;
    /**
     * Latest remarks text, updated on every edit; null until the user first types.
     */
    private String remarks;

    private void updateSubmitState() {
        // getCheckedRadioButtonId returns -1 when nothing is checked; for example, with no reason
        // checked and remarks "late", submit is still enabled.
        boolean enable = mReasonRg.getCheckedRadioButtonId() != -1
                || !TextUtils.isEmpty(remarks);
        mSubmitTv.setEnabled(enable);
    }

    /**
     * Returns the visible label of the checked button, so the sent text follows the current
     * language; null when no reason is checked.
     */
    private String getSelectedReason() {
        String reason = null;
        switch (mReasonRg.getCheckedRadioButtonId()) {
            case R.id.look_around_rb:
                reason = mLookAroundRb.getText().toString();
                break;
            case R.id.not_reg_rb:
                reason = mNotRegisterRb.getText().toString();
                break;
            case R.id.not_suit_rb:
                reason = mNotSuitRb.getText().toString();
                break;
            case R.id.pay_later_rb:
                reason = mPayLaterRb.getText().toString();
                break;
            case R.id.unbalance_rb:
                reason = mUnbalanceRb.getText().toString();
                break;
            case R.id.wallet_error_rb:
                reason = mWalletErrorRb.getText().toString();
                break;
            default:
                break;
        }
        return reason;
    }

    /**
     * Runs for each value the LiveData emits; dismissAllowingStateLoss lets this close the dialog
     * even after the host's state has been saved.
     */
    private void onSubmitResult(ApiResponse response) {
        dismissAllowingStateLoss();
        ToastUtils.showToast(response.getMessage());
    }

    private void submitReport() {
        // The dialog fragment is the lifecycle owner, so the observer is removed when the fragment
        // is destroyed.
        viewModel.chargeFeedback(ReportType.user, getSelectedReason(), remarks)
                .observe(this, this::onSubmitResult);
    }

    @OnClick({R.id.submit_tv, R.id.cancel_tv}) void OnClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                submitReport();
                break;
            case R.id.cancel_tv:
                dismissAllowingStateLoss();
                break;
        }
    }

    @OnTextChanged(R.id.input_remarks_et) void OnRemarksTextChanged(CharSequence s, int start, int before, int count) {
        remarks = s.toString();
        updateSubmitState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Binding happens here because the dialog builds its own content view; mReasonRg stays
        // null until this bind, so its listener is attached afterwards.
        View view = View.inflate(getActivity(), R.layout.dialog_charge_feedback, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getContext(), R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Fixed 305dp width; the height follows the content.
        window.setLayout(DensityUtils.dpToPx(305), WindowManager.LayoutParams.WRAP_CONTENT);
        mReasonRg.setOnCheckedChangeListener((group, checkedId) -> updateSubmitState());
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host saved its state
     * does not throw. Any IllegalStateException from the transaction is logged, and the dialog is
     * then not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("ChargeFeedbackDialog", e.getLocalizedMessage());
        }
    }
}
