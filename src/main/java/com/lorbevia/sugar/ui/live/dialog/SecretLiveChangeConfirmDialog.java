/*
 * Two-button confirmation dialog whose actions come entirely from the caller. setOkListener and
 * setCancelListener store click listeners, and onCreateDialog attaches them to the OK and cancel
 * texts of a 300dp-wide dialog. Listeners must be set before the dialog is created, because they
 * are read only there. show commits with state loss allowed and prints an IllegalStateException
 * instead of throwing it.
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
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.util.DensityUtils;

public class SecretLiveChangeConfirmDialog extends AppCompatDialogFragment {

    @BindView(R.id.confirm_ok_tv)
    AppCompatTextView mOKTv;

    @BindView(R.id.confirm_cancel_tv)
    AppCompatTextView mCancelTv;

    private Unbinder unbinder;
    /**
     * A null listener leaves the matching text without a click action. The listeners are not saved
     * in arguments, so a fragment recreated by the system starts with none.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    /**
     * Carries no arguments; all configuration comes through the two setters.
     */
    public static SecretLiveChangeConfirmDialog newInstance() {
        Bundle args = new Bundle();
        SecretLiveChangeConfirmDialog fragment = new SecretLiveChangeConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.layout_secret_change_confirm_dialog, null);
        unbinder = ButterKnife.bind(this, contentView);

        Dialog dialog = new WeakListenerDialog(getContext(), R.style.follow_dialog);
        dialog.setContentView(contentView);

        dialog.getWindow().setLayout(DensityUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);

        // A listener set after this point never reaches the views.
        mOKTv.setOnClickListener(okListener);
        mCancelTv.setOnClickListener(cancelListener);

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
     * Skips the saved-state check when committing, so a late show does not throw; any
     * IllegalStateException still raised is printed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
