/*
 * Shows a grid of recommended hosts after check-in and lets the user follow the selected ones or
 * skip, then always continues to the main screen with the same check-in. Skip and follow stay
 * disabled until the list request returns. On success every host is pre-selected and both buttons
 * work; on failure only skip works. System back is swallowed, so leaving this screen goes through
 * navigateToMain.
 */
package com.lorbevia.sugar.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Checkin;
import com.lorbevia.sugar.data.model.RecommendAnchor;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.MainActivity;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.login.adapter.HostRecommendAdapter;
import com.lorbevia.sugar.vm.AnchorViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;

import java.util.List;

public class RecommendActivity extends BaseActivity {

    /**
     * Received from the intent and passed unchanged to MainActivity on every exit path.
     */
    private Checkin checkin;
    private RelationViewModel relationViewModel;

    private HostRecommendAdapter adapter;
    @BindView(R.id.tv_rec_skip)
    AppCompatTextView tvRecSkip;
    @BindView(R.id.rv_rec_host)
    RecyclerView rvRecHost;
    @BindView(R.id.tv_rec_follow)
    AppCompatTextView tvRecFollow;
    @BindView(R.id.view_state_bar)
    View viewStateBar;

    private Unbinder unbinder;

    private AnchorViewModel anchorViewModel;

    public static Intent createIntent(Context context, Checkin checkin) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtra("checkin", checkin);
        // Starting in a cleared new task leaves this as the only activity, which is why back is
        // disabled below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override protected void initViews(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        checkin = intent.getParcelableExtra("checkin");
        anchorViewModel = ViewModelProviders.of(this).get(AnchorViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    @Override protected void initEvents() {
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.addStatusBarPadding(this, viewStateBar);
        // Both buttons start disabled so nothing can be followed or skipped before the list result
        // arrives.
        tvRecSkip.setEnabled(false);
        tvRecFollow.setEnabled(false);
        rvRecHost.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new HostRecommendAdapter();
        adapter.bindToRecyclerView(rvRecHost);
    }

    @Override protected void loadData() {
        loadRecommendList();
    }

    /**
     * Left empty so back does nothing; the only ways out are skip or follow.
     */
    @Override public void onBackPressed() {
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_rec_skip, R.id.tv_rec_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rec_skip:
                navigateToMain();
                break;
            case R.id.tv_rec_follow:
                followSelected();
                break;
        }
    }

    // <-------------------------------- Function ------------------------------->

    private void followSelected() {
        List<Long> uids = adapter.getSelectedUids();
        // With nothing selected, follow behaves exactly like skip.
        if (uids.isEmpty()) {
            navigateToMain();
        } else {
            showDefaultLoading();
            // The second argument is always true here; the result arrives in handleFollowResult.
            relationViewModel.followRecommendHosts(uids, true)
                .observe(this, this::handleFollowResult);
        }
    }

    private void loadRecommendList() {
        anchorViewModel.getRecommendAnchors(0, 9).observe(this, this::handleRecommendResult);
    }

    private void navigateToMain() {
        startActivity(MainActivity.newIntent(this, checkin));
        finish();
    }

    private void handleFollowResult(ApiResponse response) {
        if (response.isSuccess()) {
            dismissLoading();
            ToastUtils.showToast(response.getMessage());
            navigateToMain();
        } else {
            // Loading stays with the error and the buttons remain enabled, so the user can retry
            // follow or skip.
            showLoadingMessage(response.getMessage(), false);
        }
    }

    private void handleRecommendResult(ApiResponse response) {
        if (response.isSuccess()) {
            // Marks every returned host as selected before handing the list to the adapter, so
            // following without changes follows all of them.
            for (int i = 0; i < ((List) response.getData()).size(); i++) {
                ((RecommendAnchor) ((List) response.getData()).get(i)).setSelect(true);
            }
            adapter.setNewData((List) response.getData());
            tvRecSkip.setEnabled(true);
            tvRecFollow.setEnabled(true);
        } else {
            ToastUtils.showToast(response.getMessage());
            // Only skip is enabled here; follow is only ever enabled on success.
            tvRecSkip.setEnabled(true);
        }
    }
}
