/*
 * Bottom dialog showing the current user's PK times, wins and win rate in a live room, plus entry
 * points to the other PK dialogs. onCreate reads live_id and a fragment-scoped PkViewModel.
 * onCreateDialog binds the views and requests the grade, which fills the text views on success or
 * shows the message as a toast. The choose and match entries close this dialog and open theirs in
 * the parent fragment's child manager, while rule and record open as children of this dialog.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.PkData;
import com.lorbevia.sugar.data.model.PkGrade;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.vm.PkViewModel;

/**
 * 我要PK 个人PK排行榜
 */

public class MyPkDialog extends AppCompatDialogFragment {
    @BindView(R.id.ivAvatar)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.tvUsername)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.tvTimes)
    AppCompatTextView mTimesTv;
    @BindView(R.id.tvWins)
    AppCompatTextView mWinsTv;
    @BindView(R.id.tvRate)
    AppCompatTextView mRateTv;

    /**
     * Taken in onCreate and used by onCreateDialog to inflate, so onCreate must come first.
     */
    private Context context;
    private Unbinder unbinder;
    /**
     * Room id from the "live_id" argument; it is sent with the grade request and passed to every
     * dialog opened from here.
     */
    private long liveId;

    private PkViewModel pkViewModel;

    private void initData() {
        ViewModelProvider provider;

        context = getContext();
        // getArguments must not be null; a missing key reads as 0.
        liveId = getArguments().getLong("live_id");

        // The model is scoped to this dialog, so it and its requests end with it.
        provider = ViewModelProviders.of(this);
        pkViewModel = provider.get(PkViewModel.class);
    }

    private void onGradeResult(ApiResponse<PkData> response) {
        if (response.isSuccess()) {
            bindPkGrade(response);
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    /**
     * Uses the uid of the user held by UserManager; each call observes a new LiveData with this
     * dialog as owner.
     */
    private void loadPkGrade() {
        long uid = UserManager.getInstance().getUser().getUid();
        pkViewModel.fetchPk2(liveId, uid).observe(this, response -> onGradeResult(response));
    }

    /**
     * The parent's manager lets this dialog outlive the one onClick has just dismissed; without a
     * parent fragment, nothing opens.
     */
    private void showPkChooseDialog() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            long liveId = this.liveId;
            PkChooseDialog targetDialog;
            targetDialog = PkChooseDialog.newInstance(liveId);

            FragmentManager fm = parentFragment.getChildFragmentManager();
            targetDialog.show(fm, "pkChooseDialog");
        }
    }

    private void showPkMatchDialog() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            long liveId = this.liveId;
            PkMatchDialog targetDialog;
            targetDialog = PkMatchDialog.newInstance(liveId);

            FragmentManager fm = parentFragment.getChildFragmentManager();
            targetDialog.show(fm, "pkMatchDialog");
        }
    }

    /**
     * Record and rule are child fragments, so they go away when this dialog is removed.
     */
    private void showPkRecordDialog() {
        long liveId = this.liveId;
        PkRecordDialog targetDialog = PkRecordDialog.newInstance(liveId);
        FragmentManager fm = getChildFragmentManager();
        targetDialog.show(fm, "pkRecordDialog");
    }

    private void showPkRuleDialog() {
        PkRuleDialog targetDialog = PkRuleDialog.newInstance();
        FragmentManager fm = getChildFragmentManager();
        targetDialog.show(fm, "pkRuleDialog");
    }

    /**
     * The rate is a truncated integer percentage, for example 7 wins out of 9 times gives 700 / 9
     * = 77, shown as "77%". Times of zero or below show 0 for all three values and skip the
     * division.
     */
    private void bindPkGrade(ApiResponse<PkData> response) {
        PkData data = response.getData();
        PkGrade userGrade = data.getSelfGrade();

        long times = userGrade.getTimes();
        long wins = userGrade.getWins();

        int rate;
        if (times <= 0) {
            rate = 0;
            times = wins = 0;
        } else {
            rate = (int) (wins * 100 / times);
        }

        mRateTv.setText(String.valueOf(rate) + '%');
        mTimesTv.setText(String.valueOf(times));
        mWinsTv.setText(String.valueOf(wins));
    }

    @OnClick({R.id.btnRule, R.id.btnRecord, R.id.llChoose, R.id.llMatch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRule:
                showPkRuleDialog();
                break;

            case R.id.btnRecord:
                showPkRecordDialog();
                break;

            // Both entries dismiss before opening their dialog in the parent's manager.
            case R.id.llChoose:
                dismissAllowingStateLoss();
                showPkChooseDialog();
                break;

            case R.id.llMatch:
                dismissAllowingStateLoss();
                showPkMatchDialog();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // context comes from onCreate.
        View view = View.inflate(context, R.layout.dialog_pk_mine, null);
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        setupViews();
        // The result arrives later through onGradeResult, after the views above are bound.
        loadPkGrade();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroy that happens before onCreateDialog ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void setupViews() {

    }

    /**
     * State loss is allowed here, and an IllegalStateException is logged with the dialog left
     * unshown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("PkDialog", e.getLocalizedMessage());
        }
    }
}
