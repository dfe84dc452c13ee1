/*
 * Base fragment that inflates its layout, binds views and wires events. It offers the same lazily
 * created loading dialog as the activity base, shown in the child fragment manager. Its hidden
 * state is written to the saved bundle under "is_hidden" and reapplied in onCreate with a hide or
 * show transaction, so a restored fragment keeps its visibility. Both onHiddenChanged and
 * setUserVisibleHint feed the onVisible and onInvisible hooks, so subclasses react to hide/show
 * transactions and to visibility hints alike.
 */
package com.lorbevia.sugar.ui.base;

import com.lorbevia.sugar.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbevia.sugar.ui.widget.LoadingDialog;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ThreadManager;

public abstract class BaseFragment extends Fragment {

    private LoadingDialog loadingDialog;

    /**
     * Unlike the activity version, this checks only that the dialog is not detached and that the
     * fragment still has a fragment manager.
     */
    private boolean isLoadingDialogShowing() {
        return loadingDialog != null && !loadingDialog.isDetached() && getFragmentManager() != null;
    }

    private void dismissLoadingDialog() {
        if (isLoadingDialogShowing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void showLoadingResMessage(int msgId, final boolean isSucessInfo) {
        String msg = getString(msgId);
        showTimedLoading(msg, isSucessInfo);
    }

    /**
     * Acts only when a dialog exists. The dismiss is posted 2000 ms later through ThreadManager
     * and passes the same check again before dismissing.
     */
    public void showTimedLoading(String msg, final boolean isSucessInfo) {
        if (isLoadingDialogShowing()) {
            if (isSucessInfo) {
                loadingDialog.showSucceed(msg);
            } else {
                loadingDialog.showFailed(msg);
            }
            ThreadManager.getInstance().postDelayed(this::dismissLoadingDialog, 2000);
        }
    }

    public void showDefaultLoading() {
        // default loading text
        int defaultMsgId = R.string.loading;
        showLoadingResDefault(defaultMsgId);
    }

    public void showLoadingResDefault(int defaultMsgId) {
        showLoadingResCancelable(defaultMsgId, true);
    }

    public void showLoadingResCancelable(int defaultMsgId, boolean isCanCancel) {
        String msg = getString(defaultMsgId);
        showLoadingDialog(msg, isCanCancel);
    }

    /**
     * Same rules as the activity base: the flags are fixed when the dialog is first created, an
     * added dialog ends the call early, and show failures are logged.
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
            loadingDialog.show(getChildFragmentManager(), "BaseFragment");
        } catch (Exception e) {
            Logger.logError("BaseFragment", e.getMessage());
        }
    }

    public void hideLoading() {
        if (isLoadingDialogShowing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored fragment has a bundle; on a fresh start no transaction is made here.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("is_hidden");

            FragmentManager fm = getFragmentManager();
            // Uses the manager that holds this fragment to reapply the value that
            // onSaveInstanceState stored.
            FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
        // Called before onCreateView, so initViews runs without a view hierarchy; view lookups
        // belong in bindViews.
        initViews(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        initEvents();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the same key that onCreate reads back after restore.
        outState.putBoolean("is_hidden", isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it. A hint change fires onVisible or onInvisible
        // even when the fragment has no view yet.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(@Nullable Bundle inState);

    protected abstract void bindViews(View rootView);

    protected abstract void initEvents();

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

}
