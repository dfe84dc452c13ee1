/*
 * Bottom confirmation dialog with a positive and a negative button, each passing its click to a
 * listener the caller sets. The dialog does nothing of its own on either click; closing it and
 * doing the delete are left to those listeners. onCreateDialog binds the buttons, and show adds
 * the dialog with a commit that tolerates saved state, logging any IllegalStateException.
 */
package com.lorbevia.sugar.ui.msg.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.Logger;

public class DeleteMsgDialog extends AppCompatDialogFragment {

    private Unbinder unbinder;

    /**
     * Held only in fields, not in the arguments, so a dialog that the framework recreates has both
     * set to null and its buttons do nothing.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    @OnClick({R.id.delete_msg_postive_btn, R.id.delete_msg_negative_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_msg_negative_btn:
                // A missing listener makes the click a no-op.
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                break;
            case R.id.delete_msg_postive_btn:
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_delete_msg, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getContext(), R.style.Style_Dialog);
        dialog.setContentView(view);
        // Back press and a touch outside both close the dialog without calling either listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where the view was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("DeleteMsgDialog", e.getLocalizedMessage());
        }
    }
}
