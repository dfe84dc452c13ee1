/*
 * Dialog fragment for reporting the user identified by tid. It builds a fixed-width dialog from an
 * inflated layout, lets the user check a reason in a radio group and type remarks, and enables
 * submit once either is present. Submitting sends tid, the user report type, the checked button's
 * label and the remarks through MiscViewModel, then shows the response message and dismisses. show
 * commits with state loss allowed and logs an IllegalStateException instead of throwing it.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * @desc 举报弹框
 */

public class ReportDialog extends AppCompatDialogFragment {

    @BindView(R.id.reason_rg)
    RadioGroup mReasonRg;

    @BindView(R.id.abuse_rb)
    RadioButton mAbuseRb;

    @BindView(R.id.ads_rb)
    RadioButton mAdsRb;

    @BindView(R.id.pornographic_rb)
    RadioButton mPornographicRb;

    @BindView(R.id.religion_rb)
    RadioButton mReligionRb;

    @BindView(R.id.violent_rb)
    RadioButton mViolentRb;

    @BindView(R.id.submit_tv)
    AppCompatTextView mSubmitTv;

    private Unbinder unbinder;

    /**
     * Id of the reported user, read from arguments in onCreate. It is 0 if there were no arguments
     * or no tid key.
     */
    private long tid;
    /**
     * Latest remarks text. Stays null until the field first changes, and is sent as it is.
     */
    private String remarks;
    private MiscViewModel viewModel;

    public static ReportDialog newInstance(long tid) {
        Bundle args = new Bundle();
        args.putLong("tid", tid);

        ReportDialog fragment = new ReportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            tid = args.getLong("tid");
        }

        // Scoped to this fragment rather than the activity.
        viewModel = ViewModelProviders.of(this).get(MiscViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with no parent and bound here, because the dialog's content is built in this
        // method rather than in a fragment view.
        View contentView = View.inflate(getActivity(), R.layout.layout_report_dialog, null);
        unbinder = ButterKnife.bind(this, contentView);

        Dialog dialog = new Dialog(getContext(), R.style.follow_dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Width is 305dp converted to pixels for the device density; the height wraps the content.
        dialog.getWindow().setLayout(DensityUtils.dpToPx(305), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Re-evaluates submit whenever the checked reason changes, since radio changes do not pass
        // through the remarks text watcher.
        mReasonRg.setOnCheckedChangeListener((group, checkedId) -> onReasonChanged(group, checkedId));

        return dialog;
    }

    @OnTextChanged(value = R.id.remarks_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void OnRemarksTextChanged(CharSequence s, int start, int before, int count) {
        remarks = s.toString();

        updateSubmitState();
    }

    @OnClick({R.id.cancel_tv, R.id.submit_tv})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismissAllowingStateLoss();
                break;
            case R.id.submit_tv:
                submitReport();
                break;
        }
    }

    private void updateSubmitState() {
        // Example: no reason checked (-1) with empty remarks disables submit. Checking any reason
        // or typing one character enables it.
        boolean enable = mReasonRg.getCheckedRadioButtonId() != -1 || !TextUtils.isEmpty(remarks);
        mSubmitTv.setEnabled(enable);
    }

    private void onReasonChanged(RadioGroup group, int checkedId) {
        updateSubmitState();
    }

    private void submitReport() {
        String reason = getSelectedReason();

        // reason is null when only remarks were given.
        viewModel.report2(tid, ReportType.user,
                reason, remarks)
                .observe(this, response -> onReportResult(response));
    }

    private String getSelectedReason() {
        int id = mReasonRg.getCheckedRadioButtonId();
        String reason = null;
        // Maps the checked id to that button's visible text. An id of -1, or any other id, leaves
        // reason null.
        switch (id) {
            case R.id.abuse_rb:
                reason = mAbuseRb.getText().toString();
                break;
            case R.id.ads_rb:
                reason = mAdsRb.getText().toString();
                break;
            case R.id.pornographic_rb:
                reason = mPornographicRb.getText().toString();
                break;
            case R.id.religion_rb:
                reason = mReligionRb.getText().toString();
                break;
            case R.id.violent_rb:
                reason = mViolentRb.getText().toString();
                break;
        }

        return reason;
    }

    private void onReportResult(ApiResponse response) {
        if (response.isSuccess()) {
            ToastUtils.showToast(response.getMessage());
        } else {
            ToastUtils.showToast(response.getMessage());
        }
        // Dismissed whatever the outcome, after the message is shown.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Adds the fragment with a commit that skips the saved-state check, so showing after the host
     * has saved its state does not throw. Any IllegalStateException still raised is logged.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("ReportDialog", e.getLocalizedMessage());
        }
    }

}
