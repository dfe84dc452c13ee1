/*
 * Bottom dialog showing the audience count and total income of one live session, whose id comes in
 * through newInstance's arguments. onCreate reads the id and gets a LiveViewModel scoped to this
 * fragment. onCreateDialog binds the layout and then calls loadData, which observes
 * fetchSecretLive. handleResult then fills the two text views on success or toasts the response
 * message on failure. The close icon dismisses the dialog.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.SecretLiveData;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.NumberFormatter;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.vm.LiveViewModel;

import org.greenrobot.eventbus.EventBus;

public class SecretLiveDataDialog extends AppCompatDialogFragment {

    @BindView(R.id.tv_viewer)
    AppCompatTextView mViewerTv;

    @BindView(R.id.tv_income)
    AppCompatTextView mIncomeTv;

    private Unbinder unbinder;

    /**
     * Read from the arguments in onCreate; Bundle.getLong yields 0 when the key is absent.
     */
    private long liveId;

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so it lasts as long as the
     * dialog fragment.
     */
    private LiveViewModel viewModel;

    private void loadData() {
        // Observed with the fragment as lifecycle owner, so LiveData removes the observer when the
        // fragment is destroyed.
        viewModel.fetchSecretLive(liveId)
                .observe(this, response -> {
                    handleResult(response);
                });
    }

    private void handleResult(ApiResponse<SecretLiveData> response) {
        // Only the success branch touches the bound views; both numbers are formatted through
        // NumberFormatter.formatCount.
        if (response.isSuccess()) {
            SecretLiveData data = response.getData();
            mViewerTv.setText(NumberFormatter.formatCount(data.getLiveAudiences()));
            mIncomeTv.setText(NumberFormatter.formatCount(data.getLiveTotalAmount()));
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    /**
     * The id goes into the arguments so that it survives re-creation of the fragment.
     */
    public static SecretLiveDataDialog newInstance(long liveId) {
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", liveId);
        SecretLiveDataDialog dialog = new SecretLiveDataDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @OnClick(R.id.iv_close)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the dialog must be created through
        // newInstance.
        Bundle args = getArguments();
        liveId = args.getLong("liveId");
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.dialog_secret_live_data, null);
        // Binding happens before loadData, so the text views exist when a result arrives.
        unbinder = ButterKnife.bind(this, v);
        Dialog dialog = new WeakListenerDialog(getContext(), R.style.TrumpPayTheme);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // -1 is MATCH_PARENT: full width, content height, pinned to the bottom.
        window.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        loadData();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError(getClass().getName(), e.getLocalizedMessage());
        }
    }
}
