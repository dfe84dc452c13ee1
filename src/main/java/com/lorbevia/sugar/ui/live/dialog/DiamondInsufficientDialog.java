/*
 * Shows a 300 dp wide dialog with recharge and cancel buttons whose click handling comes from the
 * caller. The setters only store the listeners in fields, and onCreateDialog hands them to the
 * buttons once. They must therefore be set before the dialog is created, because a later call
 * leaves the buttons unchanged. show adds the fragment through its own synchronous transaction.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

public class DiamondInsufficientDialog extends AppCompatDialogFragment {
    private Unbinder unbinder;

    @BindView(R.id.tv_recharge)
    AppCompatTextView mRechargeTv;

    @BindView(R.id.tv_cancel)
    AppCompatTextView mCancelTv;

    private View.OnClickListener rechargeListener;
    private View.OnClickListener cancelListener;

    public void setRechargeListener(View.OnClickListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_diamond_insufficient, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getContext(), R.style.CommonDialog);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(DensityUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null listener leaves the button with no click action.
        mRechargeTv.setOnClickListener(rechargeListener);
        mCancelTv.setOnClickListener(cancelListener);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 改写show方法避免IllegalStateException异常
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // commitNowAllowingStateLoss adds the fragment synchronously and tolerates a host whose
        // state is already saved; if the transaction still throws IllegalStateException, the error
        // is only logged and the dialog is not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("DiamondInsufficientDialog", e.getLocalizedMessage());
        }
    }
}
