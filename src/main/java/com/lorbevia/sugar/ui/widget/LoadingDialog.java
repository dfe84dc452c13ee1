/*
 * A dialog fragment that shows a tips text while loading and can switch to a success or failure
 * result. The tips text travels in the arguments bundle built by createArguments, is read in
 * onCreate and is set on the view in onCreateDialog. Views are bound in onCreateDialog and unbound
 * in onDestroyView. Tapping outside never dismisses the dialog; the back key dismisses it only
 * after setDismissOnBack(true).
 */
package com.lorbevia.sugar.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;

public class LoadingDialog extends AppCompatDialogFragment implements DialogInterface.OnKeyListener {

    private String tipsText;

    private boolean dismissOnBack;

    private Unbinder unbinder;

    @BindView(R.id.widget_dialog_loading_ll_result)
    LinearLayoutCompat mResultLl;

    @BindView(R.id.widget_dialog_loading_ll_loading)
    LinearLayoutCompat mLoadingLl;

    @BindView(R.id.widget_dialog_loading_iv_succeed)
    AppCompatImageView mSucceedIv;

    @BindView(R.id.widget_dialog_loading_iv_failed)
    AppCompatImageView mFailedIv;

    @BindView(R.id.widget_dialog_loading_tv_tips)
    AppCompatTextView mLoadingTipsTv;

    @BindView(R.id.widget_dialog_loading_tv_result)
    AppCompatTextView mResultTv;

    public static Bundle createArguments(String tipsText) {
        Bundle args = new Bundle();
        // The "tips" key must match the key read in onCreate.
        args.putString("tips", tipsText);
        return args;
    }

    private void showResult(boolean isSucceed, String result) {
        // mResultTv is null before onCreateDialog binds the views and after onDestroyView unbinds
        // them; the call is then ignored. This single field stands in for all the bound views.
        if(mResultTv == null) {
            return;
        }
        mResultTv.setText(result);
        // The loading section is hidden but keeps its space, and exactly one of the success and
        // failure icons is shown.
        mLoadingLl.setVisibility(View.INVISIBLE);

        mResultLl.setVisibility(View.VISIBLE);
        mSucceedIv.setVisibility(isSucceed ? View.VISIBLE : View.GONE);
        mFailedIv.setVisibility(isSucceed ? View.GONE : View.VISIBLE);
    }

    public void showFailed(String result) {
        showResult(false, result);
    }

    public void showSucceed(String result) {
        showResult(true, result);
    }

    public void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tipsText = arguments.getString("tips");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.widget_dialog_loading, null);
        // The unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);

        WeakListenerDialog dialog = new WeakListenerDialog(getActivity(), R.style.CommonDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        // Fixed window of 170 by 120 dp.
        dialog.getWindow().setLayout(DensityUtils.dpToPx(170), DensityUtils.dpToPx(120));
        // The binding just above has filled mLoadingTipsTv, so it must precede this line.
        mLoadingTipsTv.setText(tipsText);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dismissOnBack) {
                // Dismissing with state loss allowed also works after the host has saved its
                // state.
                dismissAllowingStateLoss();
                return true;
            }
        }
        // Any other key, or back while dismissOnBack is false, returns false and is left to the
        // dialog's default handling.
        return false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment synchronously before adding it again, so calling show on an
            // instance that is already added re-adds it rather than adding it twice. Any
            // IllegalStateException from the manager is logged and the dialog is simply not shown.
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this);
            ft.commitNowAllowingStateLoss();

            ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            Logger.logError("LoadingDialog", ex.getLocalizedMessage());
        }
    }

}
