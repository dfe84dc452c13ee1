/*
 * A bottom options sheet that passes taps on four text views to listeners supplied by the host,
 * and can hide the mirror option. The host creates it with newInstance, sets any listeners and the
 * mirror flag, and then calls show. onCreateDialog reads the flag once, while it builds the
 * dialog, so changing it later does not affect a dialog that is already built. ButterKnife binding
 * fills the two view fields and sends every click to onClick. onDestroyView releases that binding.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.util.Logger;

public class AnchorMoreDialog extends AppCompatDialogFragment {

    @BindView(R.id.mirror_tv)
    AppCompatTextView mMirrorTv;
    @BindView(R.id.flip_tv)
    AppCompatTextView mFlipTv;

    /**
     * Only onCreateDialog reads this flag. It defaults to false, so the mirror option stays hidden
     * unless the host sets it before the dialog is built.
     */
    private boolean mirrorVisible;

    private Unbinder unbinder;

    /**
     * Click callbacks supplied by the host. Any of them may be null, and then the matching tap
     * does nothing. They live only in this instance and are not stored in the fragment arguments.
     */
    private View.OnClickListener firstClickListener;
    private View.OnClickListener secondClickListener;
    private View.OnClickListener flipClickListener;
    private View.OnClickListener mirrorClickListener;

    public static AnchorMoreDialog newInstance() {
        return new AnchorMoreDialog();
    }

    public void setFirstClickListener(View.OnClickListener firstClickListener) {
        this.firstClickListener = firstClickListener;
    }


    public void setSecondClickListener(View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }

    public void setFlipClickListener(View.OnClickListener flipClickListener) {
        this.flipClickListener = flipClickListener;
    }

    public void setMirrorClickListener(View.OnClickListener mirrorClickListener) {
        this.mirrorClickListener = mirrorClickListener;
    }

    public void setMirrorVisible(boolean mirrorVisible) {
        this.mirrorVisible = mirrorVisible;
    }

    /**
     * No ids are given here because the binding class attaches this handler to all four views. The
     * switch picks the callback from the id of the tapped view.
     */
    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_function_tv:
                if (firstClickListener != null) {
                    firstClickListener.onClick(view);
                }
                break;

            case R.id.second_function_tv:
                if (secondClickListener != null) {
                    secondClickListener.onClick(view);
                }
                break;

            case R.id.flip_tv:
                if (flipClickListener != null) {
                    flipClickListener.onClick(view);
                }
                break;

            case R.id.mirror_tv:
                if (mirrorClickListener != null) {
                    mirrorClickListener.onClick(view);
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.dialog_live_anchor_more, null);
        // Binding must run right after inflation, because the visibility line below reads
        // mMirrorTv, and the binding is what assigns it.
        unbinder = ButterKnife.bind(this, root);
        Dialog dialog = new WeakListenerDialog(getContext(), R.style.Dialog_Base_Bottom);
        dialog.setContentView(root);
        // The sheet can be dismissed with the back key or by touching outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The window is full width, as tall as its content, and pinned to the bottom of the
        // screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        mMirrorTv.setVisibility(mirrorVisible ? View.VISIBLE : View.GONE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard covers the case where onCreateDialog never ran, so no binding exists to
        // release.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the sheet be added after the host has saved its state
        // without throwing. Any IllegalStateException still raised by the transaction is logged
        // instead of being passed to the caller.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            Logger.logError("AnchorMoreDialog",exception.getLocalizedMessage());
        }
    }
}
