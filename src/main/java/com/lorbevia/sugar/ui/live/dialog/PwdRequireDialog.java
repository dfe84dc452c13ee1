/*
 * Fragment that asks for a password before entering a live room. The factory packs the live id and
 * cover URL into arguments; initViews reads them and fetches the activity-scoped LiveViewModel,
 * and bindViews binds the views and loads the cover image. Typing stores the password and enables
 * the OK text. Pressing OK sends the id and password through the view model. On success it posts a
 * LiveSecretState with the first pull URL; on failure it shows the server message.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.analytics.AnalyticsEvent;
import com.lorbevia.sugar.analytics.AnalyticsTracker;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.LiveEntryData;
import com.lorbevia.sugar.data.model.LiveRoomType;
import com.lorbevia.sugar.data.model.LiveSecretState;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.LiveViewModel;

import java.util.List;

/**
 * @desc 输入密码进入直播间
 */

public class PwdRequireDialog extends BaseFragment {

    @BindView(R.id.bg_iv)
    AppCompatImageView mBgIv;

    @BindView(R.id.ok_tv)
    AppCompatTextView mOKTv;

    private Unbinder unbinder;

    private LiveViewModel viewModel;

    private long liveId;
    private String coverUrl;

    /**
     * Guards against sending a second entry request while one is in flight. It is cleared on
     * submit and restored when a response arrives.
     */
    private boolean canSubmit = true;
    /**
     * Latest text of the password field, kept by onPwdChanged. Stays null until the field first
     * changes.
     */
    private String password;

    /**
     * The argument keys used here must match the ones read back in initViews.
     */
    public static PwdRequireDialog newInstance(long liveId, String coverUrl) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        args.putString("coverUrl", coverUrl);

        PwdRequireDialog fragment = new PwdRequireDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pwd_require_dialog;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            liveId = args.getLong("live_id");
            coverUrl = args.getString("coverUrl");
        }

        // Scoped to the activity, so the secret state posted later reaches anything else in that
        // activity that uses the same LiveViewModel.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveViewModel.class);
    }

    @Override
    protected void bindViews(View root) {
        unbinder = ButterKnife.bind(this, root);

        // coverUrl is null here unless the arguments were already read in initViews.
        GlideHelper.loadImageWithTransform(getContext(), coverUrl, 15, 8, 0, 0, mBgIv);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if bindViews never ran. Unbinding clears the view fields and detaches
        // the click listener and text watcher.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnTextChanged(value = R.id.et_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPwdChanged(CharSequence s, int start, int before, int count) {
        password = s.toString();

        // OK is enabled only for a non-empty password. For example, typing one character enables
        // it and deleting that character disables it again.
        mOKTv.setEnabled(s.length() > 0);
    }

    @OnClick(R.id.ok_tv)
    void onclick(View v) {
        // Only ok_tv is bound to this method, so the switch has a single case.
        switch (v.getId()) {
            case R.id.ok_tv:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        // A tap while a request is pending returns here without sending anything.
        if (!canSubmit) {
            return;
        }

        canSubmit = false;
        //进入密码直播间
        viewModel.entryPwdLive2(liveId, password)
                .observe(this, response -> onEnterResult(response));
    }

    private void onEnterResult(ApiResponse response) {
        // Re-enabled on both success and failure, so a wrong password can be retried.
        canSubmit = true;

        if (response.isSuccess()) {
            postSecretState(true, getFirstPullUrl(response));

            AnalyticsTracker.getInstance().logFirebaseEvent(AnalyticsEvent.CODEROOM_ENTER);
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    /**
     * 获取一个可拉的流
     */
    private String getFirstPullUrl(ApiResponse<LiveEntryData> response) {
        LiveEntryData data = response.getData();
        List<String> pullUrls = data.getLiveFull().getLive().getPullUrls();

        // Returns null when the list is null or empty. For example, a list of two URLs yields the
        // first one.
        String firstPullUrl = (pullUrls != null && pullUrls.isEmpty() == false) ? pullUrls.get(0) : null;
        return firstPullUrl;
    }

    private void postSecretState(boolean isEnterSuccess, String streamId) {
        // The room type is fixed to PASSPHRASE. The only caller here always passes isEnterSuccess
        // as true.
        LiveSecretState secretState = new LiveSecretState(isEnterSuccess, streamId, LiveRoomType.PASSPHRASE);
        viewModel.postSecretState(secretState);
    }

}
