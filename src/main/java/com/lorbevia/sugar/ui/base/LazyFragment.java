/*
 * Base fragment that holds back its data load until the view exists and the fragment is visible,
 * then loads once unless a subclass asks for repeated loads. Visibility comes from
 * setUserVisibleHint, from onHiddenChanged and from the hint reread in onCreateView. Each of
 * these, plus onResume, calls tryLoadData, which gates lazyLoadData on three flags. It also has
 * the hidden-state restore and loading dialog helpers of the plain fragment base, but its timed
 * dismiss uses an Android Handler.
 */
package com.lorbevia.sugar.ui.base;

import com.lorbevia.sugar.R;
import android.os.Bundle;
import android.os.Handler;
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

public abstract class LazyFragment extends Fragment {

    private LoadingDialog loadingDialog;
    /**
     * Set after lazyLoadData returns and never cleared here, so a destroyed and recreated view
     * does not trigger a second load.
     */
    protected boolean isDataLoaded;
    /**
     * True from onCreateView until onDestroyView.
     */
    protected boolean isViewCreated;
    /**
     * Holds the latest visibility from either the pager hint or a hide/show change, whichever came
     * last.
     */
    protected boolean isVisibleToUser;

    private boolean isLoadingDialogShowing() {
        return loadingDialog != null && !loadingDialog.isDetached() && getFragmentManager() != null;
    }

    private void dismissLoadingDialog() {
        if (isLoadingDialogShowing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void showTimedLoading(String msg, final boolean isSucessInfo) {
        if (isLoadingDialogShowing()) {
            if (isSucessInfo) {
                loadingDialog.showSucceed(msg);
            } else {
                loadingDialog.showFailed(msg);
            }
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one.
            new Handler().postDelayed(this::dismissLoadingDialog, 2000);
        }
    }

    /**
     * Subclasses return true to load again on every qualifying trigger instead of only once.
     */
    protected boolean requiresDataCheck() {
        return false;
    }

    /**
     * Example: a hint of true that arrives before the view exists returns false here. onCreateView
     * then sets isViewCreated and rereads the hint, so the load happens there, and the following
     * onResume gets false because isDataLoaded is now true.
     */
    private boolean canLoadData() {
        if (!isViewCreated || !isVisibleToUser) {
            return false;
        }
        return !isDataLoaded || requiresDataCheck();
    }

    protected void tryLoadData() {
        if (canLoadData()) {
            lazyLoadData();
            // Set after the call, so if lazyLoadData throws, the flag stays false and the next
            // trigger tries again.
            isDataLoaded = true;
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
     * Same rules as the other bases: flags are fixed at first creation, an added dialog ends the
     * call early, and show failures are logged.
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
            loadingDialog.show(getChildFragmentManager(), "LazyFragment");
        } catch (Exception e) {
            Logger.logError("LazyFragment", e.getMessage());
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
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("is_hidden");

            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
        // Runs before onCreateView, so there is no view hierarchy yet; views are available only in
        // bindViews.
        initViews(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        isViewCreated = true;
        // The hint may have been set before the view existed; rereading it here lets that earlier
        // hint count.
        isVisibleToUser = getUserVisibleHint();
        tryLoadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops loads while there is no view. isDataLoaded stays true, so the next view does not
        // load again unless requiresDataCheck returns true.
        isViewCreated = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Overwrites any pager hint, so a fragment shown by a transaction counts as visible even
        // if its hint is false.
        isVisibleToUser = !hidden;
        tryLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoadData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("is_hidden", isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLoadData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(@Nullable Bundle inState);

    protected abstract void bindViews(View rootView);

    protected abstract void lazyLoadData();

}
