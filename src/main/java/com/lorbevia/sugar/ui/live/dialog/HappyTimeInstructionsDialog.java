/*
 * Shows a full-width dialog at the bottom of the screen with the income of one happy time in a
 * live session. onCreate reads the live id and happy-time id from the arguments that newInstance
 * stores, and gets the view model. onCreateDialog inflates and binds the layout, builds the
 * dialog, and only then subscribes, because the result callback writes into bound views. A
 * successful response fills the income and extra-income texts and shows or hides the extra-income
 * row. A failed response shows its message in a toast.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.HappyTimeIncome;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.LiveItemsViewModel;

public class HappyTimeInstructionsDialog extends AppCompatDialogFragment {

    private Unbinder unbinder;
    private LiveItemsViewModel mViewModel;
    @BindView(R.id.income_tv)
    AppCompatTextView mIncomeTv;
    @BindView(R.id.extra_income_tv)
    AppCompatTextView mExtraIncomeTv;
    @BindView(R.id.extra_income_ll)
    LinearLayoutCompat mExtraIncomeLl;
    private long   mLiveId;
    private long mHappyTimeId;

    public HappyTimeInstructionsDialog() {
    }

    private void subscribeIncome() {
        // Observes with the fragment as lifecycle owner, so results arrive only while the fragment
        // is active.
        mViewModel.getHappyTimeIncome2(mLiveId,mHappyTimeId).observe(this,result -> showIncome(result));
    }

    private void showIncome(ApiResponse result){
        if (result.isSuccess()) {
            HappyTimeIncome income = (HappyTimeIncome) result.getData();
            // The extra-income row appears only when the response asks for it, but its text is set
            // in both cases. Numbers are written with String.valueOf, so an income of 120 shows as
            // 120, with no grouping.
            mExtraIncomeLl.setVisibility(income.isShowExtraIncome() ? View.VISIBLE : View.GONE);
            mIncomeTv.setText(String.valueOf(income.getIncome()));
            mExtraIncomeTv.setText(String.valueOf(income.getExtraIncome()));

        }else{
            ToastUtils.showToast(result.getMessage());
        }
    }

    /**
     * The values go in the argument bundle so they survive when the fragment is recreated. Each
     * key must match the one read in onCreate.
     */
    public static HappyTimeInstructionsDialog newInstance(boolean isAnchor, long liveId,long happyId){
        Bundle args = new Bundle();
        args.putBoolean("isAnchor", isAnchor);
        args.putLong("liveId",liveId);
        args.putLong("happyTimeId",happyId);
        HappyTimeInstructionsDialog fragment = new HappyTimeInstructionsDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(LiveItemsViewModel.class);
        Bundle bundle = getArguments();
        // Without arguments, both ids stay 0 and the income request is sent with those zeros.
        if (bundle != null) {
            boolean isAnchor = bundle.getBoolean("isAnchor");
            mLiveId = bundle.getLong("liveId");
            mHappyTimeId = bundle.getLong("happyTimeId");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getContext(), R.layout.dialog_happy_time_instructions, null);
        unbinder = ButterKnife.bind(this,contentView);

        WeakListenerDialog dialog = new WeakListenerDialog(getContext(), R.style.HappyTimeDialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        // -1 and -2 mean MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        dialogWindow.setLayout(-1, -2);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // This must follow ButterKnife.bind, because showIncome writes into the bound views.
        subscribeIncome();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added after the host has saved its state,
        // where a plain commit would throw. Any other IllegalStateException is logged, and the
        // dialog is not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError(this.getClass().getName(), e.getLocalizedMessage());
        }
    }
}
