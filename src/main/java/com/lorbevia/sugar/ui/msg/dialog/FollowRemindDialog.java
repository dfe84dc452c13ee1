/*
 * Bottom dialog that shows one anchor's avatar, name and gender and offers a single follow button.
 * onCreate reads the anchor from the arguments and gets the relation view model, and
 * onCreateDialog binds the views and fills them from the anchor. Tapping follow passes true and
 * the anchor's uid to follow2. On success the button is locked in a followed state, FlagBox events
 * go out on the default EventBus, and the dialog closes shortly after. On failure the server
 * message is toasted and the dialog stays open. Tapping the avatar opens a profile dialog on top.
 */
package com.lorbevia.sugar.ui.msg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.Gender;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.event.FlagBox;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.live.dialog.ProfileDialog;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.RelationViewModel;

import org.greenrobot.eventbus.EventBus;

public class FollowRemindDialog extends AppCompatDialogFragment {
    @BindView(R.id.follow_remind_avatar_iv)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.follow_remind_username_tv)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.follow_remind_gender_iv)
    AppCompatImageView mGenderIv;
    @BindView(R.id.follow_remind_tips_tv)
    AppCompatTextView mTipsTv;
    @BindView(R.id.follow_remind_follow_btn)
    AppCompatTextView mFollowTv;
    private Unbinder unbinder;
    private Context context;
    private Anchor anchor;
    private RelationViewModel relationViewModel;

    private void onFollowClick() {
        // With no anchor in the arguments the button does nothing.
        if (anchor == null) {
            return;
        }

        long uid = anchor.getUserBase().getUid();
        relationViewModel.follow2(true, uid).observe(this, this::onFollowResult);
    }

    private void onFollowResult(ApiResponse response) {
        if (response.isSuccess()) {
            EventBus.getDefault().post(new FlagBox(true));

            // Disabling the button keeps a second tap from sending another request during the
            // close delay.
            mFollowTv.setEnabled(false);
            mFollowTv.setText(getString(R.string.followed_nochange));
            mFollowTv.setBackgroundResource(R.drawable.shape_btn_follow_disable);

            EventBus.getDefault().post(new FlagBox(true));

            // Leave the disabled state visible briefly before closing.
            new Handler().postDelayed(this::dismissAllowingStateLoss, 200);
        } else {
            // The button stays enabled after a failure, so the user can retry.
            ToastUtils.showToast(response.getMessage());
        }
    }

    public static FollowRemindDialog newInstance(Anchor anchor) {
        Bundle args = new Bundle();
        args.putParcelable("anchor", anchor);
        FollowRemindDialog dialog = new FollowRemindDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private void openProfile() {
        // Needs the anchor's live info as well as its uid; it is shown through the child fragment
        // manager, so it belongs to this dialog.
        ProfileDialog.newInstance(anchor.getLive().getLiveId(), anchor.getUserBase().getUid())
                .show(getChildFragmentManager(), "profileDialog");
    }

    private void bindAnchorInfo() {
        if (anchor == null) {
            return;
        }

        UserBase userBase = anchor.getUserBase();
        mUsernameTv.setText(userBase.getName());
        // Any gender string other than the name of Gender.male gets the female icon and tip text.
        boolean isMale = userBase.getGender().equals(Gender.male.toString());
        mGenderIv.setImageResource(isMale ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        mTipsTv.setText(isMale ? R.string.remind_male : R.string.remind_female);
        // Loads the avatar with the context saved in onCreate.
        GlideHelper.loadWithCustomTransform(context, userBase.getAvatar(), R.drawable.ic_default_avatar, R.drawable.ic_avatar_default, mAvatarIv);
    }

    @OnClick({R.id.follow_remind_avatar_iv, R.id.follow_remind_follow_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_remind_avatar_iv:
                openProfile();
                break;
            case R.id.follow_remind_follow_btn:
                onFollowClick();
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
            anchor = args.getParcelable("anchor");
        }

        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_follow_remind, null);
        unbinder = ButterKnife.bind(this, view);

        // Built with the fullscreen dialog style and the default cancel behaviour, then pinned
        // full width at the bottom.
        Dialog dialog = new Dialog(context, R.style.Style_Dialog_Fullscreen);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // Runs after ButterKnife.bind, so every view field that bindAnchorInfo uses is already
        // set.
        bindAnchorInfo();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when onCreateDialog never bound the view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A rejected transaction is logged and the dialog is simply not shown.
        try {
            FragmentTransaction mTransaction = manager.beginTransaction();
            mTransaction.add(this, tag);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("FollowRemindDialog", e.getLocalizedMessage());
        }
    }
}
