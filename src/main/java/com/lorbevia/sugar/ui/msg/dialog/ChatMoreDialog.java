/*
 * Bottom sheet of actions on one target user: follow or unfollow, block or unblock, and open their
 * profile. onCreate reads the target id and gets both view models. onCreateDialog binds the views
 * and asks for the user's info, and onRelationLoaded sets the two button labels from the returned
 * relation. A click reads a label back to choose the flag it sends, and the result handlers toast
 * the server message and may close the sheet. The labels are the only record of the current
 * relation state.
 */
package com.lorbevia.sugar.ui.msg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.Relation;
import com.lorbevia.sugar.data.model.UserInfo;
import com.lorbevia.sugar.ui.me.info.activity.UserInfoActivity;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.RelationViewModel;
import com.lorbevia.sugar.vm.UserViewModel;

public class ChatMoreDialog extends DialogFragment {
    @BindView(R.id.chat_more_follow_btn)
    AppCompatTextView mFollowTv;
    @BindView(R.id.chat_more_black_btn)
    AppCompatTextView mBlackTv;
    private Context context;
    private Unbinder unbinder;
    private long targetId;
    private RelationViewModel relationViewModel;
    private UserViewModel userViewModel;

    // The button label tells whether the target is currently followed.
    private void toggleFollow() {
        // follow is true only when the label equals the follow string; until the relation arrives
        // the label is whatever the layout set, and any other text sends false.
        boolean follow = mFollowTv.getText().equals(getString(R.string.follow));
        relationViewModel.follow2(follow, targetId).observe(this, this::onFollowResult);
    }

    private void openUserInfo() {
        startActivity(UserInfoActivity.createIntent(context, targetId));
    }

    private void onBlockResult(ApiResponse response) {
        // Dismisses on both success and failure, unlike onFollowResult, which keeps the sheet open
        // after a failed request.
        dismissAllowingStateLoss();
        ToastUtils.showToast(response.getMessage());
    }

    private void onFollowResult(ApiResponse response) {
        if (response.isSuccess()) {
            dismissAllowingStateLoss();
        }
        ToastUtils.showToast(response.getMessage());
    }

    private void onRelationLoaded(ApiResponse response) {
        if (response.isSuccess()) {
            // The cast assumes a successful getUserInfo response carries a UserInfo; a failed
            // response leaves both labels as they were.
            UserInfo userInfo = (UserInfo) response.getData();
            Relation relation = userInfo.getRelation();
            // A null relation counts as neither followed nor blocked.
            if (relation != null && relation.follow()) {
                mFollowTv.setText(getString(R.string.followed));
            } else {
                mFollowTv.setText(getString(R.string.follow));
            }
            if (relation != null && relation.black()) {
                mBlackTv.setText(getString(R.string.unblock));
            } else {
                mBlackTv.setText(getString(R.string.block));
            }
        }
    }

    private void loadRelation() {
        // Observed with this dialog as lifecycle owner, so a result that arrives after the dialog
        // is destroyed is dropped.
        userViewModel.getUserInfo(targetId).observe(this, this::onRelationLoaded);
    }

    public static ChatMoreDialog newInstance(long tid) {
        Bundle args = new Bundle();
        args.putLong("tid", tid);
        ChatMoreDialog dialog = new ChatMoreDialog();
        dialog.setArguments(args);
        return dialog;
    }

    // The button label tells whether the target is currently blocked.
    private void toggleBlock() {
        // block is true only when the label equals the block string; the unblock label, or any
        // other text, sends false.
        boolean block = mBlackTv.getText().equals(getString(R.string.block));
        relationViewModel.blockUser(block, targetId).observe(this, this::onBlockResult);
    }

    @OnClick({R.id.chat_more_follow_btn, R.id.chat_more_black_btn, R.id.chat_more_profile_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_more_black_btn:
                toggleBlock();
                break;
            case R.id.chat_more_follow_btn:
                toggleFollow();
                break;
            case R.id.chat_more_profile_btn:
                // The sheet is dismissed before the profile activity starts, and that activity
                // uses the context saved in onCreate.
                dismissAllowingStateLoss();
                openUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments targetId stays 0.
            targetId = args.getLong("tid");
        }

        // Both view models are scoped to this dialog, so they live as long as it does.
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_chat_more, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getContext(), R.style.Style_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Runs after ButterKnife.bind, so mFollowTv and mBlackTv are set by the time
        // onRelationLoaded writes to them.
        loadRelation();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateDialog never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits with state loss allowed so the sheet can open after the host has saved its
        // state; a rejected transaction is only logged.
        try {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("ChatMoreDialog", e.getLocalizedMessage());
        }
    }
}
