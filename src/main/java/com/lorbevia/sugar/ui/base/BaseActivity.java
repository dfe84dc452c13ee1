/*
 * Base activity that runs a fixed creation sequence and owns one reusable LoadingDialog. onCreate
 * sets a white status bar in light mode and inflates the layout from getLayoutId. It then calls
 * initViews, initEvents, onAfterCreate and loadData in that order, so each hook runs after
 * setContentView. The loading helpers all lead to showLoadingDialog, which creates the dialog
 * lazily. showLoadingMessage calls showSucceed or showFailed on the open dialog and dismisses it
 * 2000 ms later, finishing the activity if asked.
 */
package com.lorbevia.sugar.ui.base;

import com.lorbevia.sugar.R;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorbevia.sugar.ui.widget.LoadingDialog;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.util.ThreadManager;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoadingDialog call and kept for the activity's life, so later calls
     * reuse the same instance.
     */
    private LoadingDialog loadingDialog;

    /**
     * True only while the dialog is added and the activity is not finishing; every dismiss and
     * message path checks this first.
     */
    private boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isAdded() && !isFinishing();
    }

    /**
     * Runs from the delayed task. If the dialog was already dismissed in the meantime, nothing
     * happens and the activity is not finished either.
     */
    private void dismissLoadingAndFinish(boolean isFinish) {
        if (isLoadingDialogShowing()) {
            loadingDialog.dismissAllowingStateLoss();
            if (isFinish && !isDestroyed()) {
                finish();
            }
        }
    }

    public void dismissLoading() {
        if (isLoadingDialogShowing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void showLoadingMessageRes(int msgId, boolean isSucessInfo) {
        showLoadingMessage(getString(msgId), isSucessInfo, false);
    }

    public void showLoadingMessage(String msg, boolean isSucessInfo) {
        showLoadingMessage(msg, isSucessInfo, false);
    }

    /**
     * Does nothing when no dialog is showing, so the 2000 ms dismiss is scheduled only after a
     * message was actually set.
     */
    public void showLoadingMessage(String msg, boolean isSucessInfo, final boolean isFinish) {
        if (isLoadingDialogShowing()) {
            if (isSucessInfo) {
                loadingDialog.showSucceed(msg);
            } else {
                loadingDialog.showFailed(msg);
            }
            ThreadManager.getInstance().postDelayed(() -> dismissLoadingAndFinish(isFinish), 2000);
        }
    }

    protected void setStatusBarColor(@ColorInt int color, boolean lightStatusBar) {
        StatusBarUtils.setStatusBarColor(this, color);
        if (lightStatusBar) {
            StatusBarUtils.setLightStatusBar(this, true);
        }
    }

    // Shows the default loading text
    public void showDefaultLoading() {
        showLoadingResDefault(R.string.loading);
    }

    public void showDefaultLoading(boolean cancelable) {
        showLoadingResCancelable(R.string.loading, cancelable);
    }

    public void showLoadingResDefault(int defaultMsgId) {
        showLoadingResCancelable(defaultMsgId, true);
    }

    public void showLoadingResCancelable(int defaultMsgId, boolean cancelable) {
        showLoadingDialog(getString(defaultMsgId), cancelable);
    }

    /**
     * Cancelable and back-dismiss are set only when the dialog is first created, so later calls
     * keep the first setting whatever isCanCancel is. The method returns early while the dialog is
     * already added, so repeated calls neither stack dialogs nor change the message. Exceptions
     * from show are logged instead of thrown.
     */
    public void showLoadingDialog(String msg, boolean isCanCancel) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setCancelable(isCanCancel);
            loadingDialog.setDismissOnBack(isCanCancel);
        }

        if (loadingDialog.isAdded()) {
            return;
        }
        try {
            loadingDialog.setArguments(LoadingDialog.createArguments(msg));
            loadingDialog.show(getSupportFragmentManager(), "BaseActivity");
        } catch (Exception e) {
            Logger.logError("BaseActivity", e.getMessage());
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so every subclass starts with a white status bar unless it
        // changes it in a later hook.
        setStatusBarColor(getResources().getColor(R.color.white), true);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        initEvents();
        onAfterCreate(savedInstanceState);
        loadData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    protected abstract void initEvents();

    protected abstract void loadData();

    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
    }
}
