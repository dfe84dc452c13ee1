/*
 * Progress dialog for downloading an app package. It is built with newInstance and displayed
 * through the overridden show, after which the show*Tips methods set its status text and
 * updateProgress moves its percentage and bar. The force argument is read in onCreate, and
 * onCreateDialog uses it to decide whether the user can dismiss the dialog at all. ButterKnife
 * binds the three views when the dialog is built and clears them in onDestroyView, so the updating
 * methods only reach live views between those two points.
 */
package com.lorbevia.sugar.ui.version;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

/**
 * 应用版本更新对话框
 */
public class ApkDownloadDialog extends DialogFragment {
    /**
     * When true, the dialog cannot be cancelled, closed by an outside touch or closed with the
     * back key. It stays false when no arguments are present.
     */
    private boolean force;

    @BindView(R.id.progress_pbr)
    ProgressBar mProgressPbr;
    @BindView(R.id.progress_tv)
    AppCompatTextView mProgressTv;
    @BindView(R.id.tips_tv)
    AppCompatTextView mTipsTv;

    private Unbinder unbinder;

    /**
     * The flag travels in the arguments bundle, so it survives the fragment being recreated.
     * onCreate reads it back.
     */
    public static ApkDownloadDialog newInstance(boolean forceUpdate) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("force", forceUpdate);
        ApkDownloadDialog dialog = new ApkDownloadDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 显示准备中文字
     */
    public void showPreparingTips() {
        // mTipsTv is only set between onCreateDialog and onDestroyView, so these tip setters must
        // be called while the dialog's views are bound.
        mTipsTv.setText(R.string.preparing);
    }

    /**
     * 显示下载中文字
     */
    public void showDownloadingTips() {
        mTipsTv.setText(R.string.downloading);
    }

    /**
     * 显示安装中文字
     */
    public void showInstallTips() {
        mTipsTv.setText(R.string.apk_install_tips);
    }

    /**
     * 显示完成处理中文字
     */
    public void showFinishTips() {
        mTipsTv.setText(R.string.finish_deal_with);
    }

    /**
     * 显示下载失败文字
     */
    public void showFailedTips() {
        mTipsTv.setText(R.string.download_apk_failed);
    }

    /**
     * Both views are null-checked, so calls before binding or after unbinding do nothing. Example:
     * 42 shows the text "42%" and sets the bar to 42.
     */
    public void updateProgress(int progress) {
        if (mProgressTv != null) {
            mProgressTv.setText(progress + "%");
        }
        if (mProgressPbr != null) {
            mProgressPbr.setProgress(progress);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            force = bundle.getBoolean("force");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.layout_apk_download, null);
        unbinder = ButterKnife.bind(this, contentView);

        Dialog dialog = new Dialog(getContext(), R.style.CustomAlertDialogStyle);
        dialog.setContentView(contentView);
        // In forced mode both cancel routes are turned off together with the back key below.
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(!force);
        if (force) {
            // Returns true for every event carrying the back key code, down and up alike, so the
            // dialog never sees back.
            dialog.setOnKeyListener((di, i, event) -> i == KeyEvent.KEYCODE_BACK);
        }
        // The width is fixed at 300 dp converted to pixels, and the height wraps the content.
        dialog.getWindow().setLayout(DensityUtils.dpToPx(300),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Commits while allowing state loss, so showing after the host has saved its state does
        // not throw. Any IllegalStateException still raised is logged, and the dialog is then not
        // shown.
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("ApkDownloadDialog", e.getLocalizedMessage());
        }
    }
}
