/*
 * Asks the user to confirm with two diamond counts shown: the maximum in the tip text and the
 * opening count on the OK text. Both counts come from the arguments in onCreate and are formatted
 * into the texts after the views are bound in onCreateDialog. The remind text works as a toggle.
 * When tv_cancel is clicked while the toggle is selected, the repository records that this prompt
 * should not be shown again. After that, the listener given to setConfirmListener, if one is set,
 * receives the click.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.repository.NewFunRepo;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;

public class HappyTimeOpenConfirmDialog extends AppCompatDialogFragment {

    private Unbinder unbinder;
    /**
     * Both counts default to 0 when the dialog has no arguments.
     */
    private int mMaxDiamonds;
    private int mOpenDiamonds;

    @BindView(R.id.tv_ok)
    AppCompatTextView mOKTv;
    @BindView(R.id.tip_tv)
    AppCompatTextView mTipTv;
    @BindView(R.id.remind_tv)
    AppCompatTextView mRemindTv;

    /**
     * This listener is held only in memory and not in the arguments, so it must be set on the
     * instance before the click.
     */
    private View.OnClickListener mConfirmListener;
    public static HappyTimeOpenConfirmDialog newInstance(int maxDiamonds, int openDiamonds) {
        Bundle args = new Bundle();
        args.putInt("maxDiamonds", maxDiamonds);
        args.putInt("openDiamonds", openDiamonds);
        HappyTimeOpenConfirmDialog notifyConfirmDialog = new HappyTimeOpenConfirmDialog();
        notifyConfirmDialog.setArguments(args);
        return notifyConfirmDialog;
    }

    private void showDiamondTexts() {
        // Each count fills the placeholder of its format string. For example, an mMaxDiamonds of
        // 500 appears as 500 in the tip.
        mTipTv.setText(String.format(getString(R.string.go_live_notify_tip), mMaxDiamonds));
        mOKTv.setText(String.format(getString(R.string.sg_business_count), mOpenDiamonds));
    }

    public void setConfirmListener(View.OnClickListener mCommitListener) {
        this.mConfirmListener = mCommitListener;
    }

    /**
     * The listener is fired from tv_cancel, the button that reads Confirm; the OK text view only
     * shows the price and has no click binding.
     */
    @OnClick({R.id.tv_cancel,R.id.remind_tv})
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.remind_tv) {
            // The selected state is the toggle's only state, and it is read when tv_cancel is
            // clicked.
            mRemindTv.setSelected(!mRemindTv.isSelected());
        } else if (id == R.id.tv_cancel) {
            if (mRemindTv.isSelected()) {
                // A new repository is created just for this call, and the preference is recorded
                // before the listener runs.
                NewFunRepo newFunRepo = new NewFunRepo();
                newFunRepo.doNotRemindHappyTimeOpen();
            }
            // onClick itself does not dismiss the dialog. A null listener means the click does
            // nothing beyond the optional preference write.
            if (mConfirmListener != null) {
                mConfirmListener.onClick(view);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMaxDiamonds = bundle.getInt("maxDiamonds");
            mOpenDiamonds = bundle.getInt("openDiamonds");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.dialog_go_live_confirm, null);
        unbinder = ButterKnife.bind(this, contentView);
        Dialog dialog = new WeakListenerDialog(getContext(),R.style.CommonDialogTheme);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // -2 by -2 means WRAP_CONTENT both ways, so the window takes the size of its content.
        dialogWindow.setLayout(-2, -2);
        // This runs after binding, because it writes into the bound tip and OK views.
        showDiamondTexts();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateDialog never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss avoids the exception that a plain commit throws after the host
        // has saved its state. Any other IllegalStateException is printed, and the dialog is not
        // shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
