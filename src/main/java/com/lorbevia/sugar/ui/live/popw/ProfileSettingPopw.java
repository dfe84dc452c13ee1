/*
 * Shows a popup of moderation actions on one user in a live room: make admin, mute, kick, and
 * block or unblock. The constructor's flags decide which of the first three buttons appear and
 * which blacklist label is shown. roomId and userId are set through setters before any button is
 * tapped, and they stay 0 otherwise. Each tap sends a request through a view model scoped to the
 * hosting activity and observes the returned LiveData with that activity as owner. Success
 * dismisses the popup and failure shows the server message in a toast. The Context passed in must
 * be a FragmentActivity, because initView casts it.
 */
package com.lorbevia.sugar.ui.live.popw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.event.FlagHolder;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.LiveUserViewModel;
import com.lorbevia.sugar.vm.RelationViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 直播间用户管理弹窗
 */

public class ProfileSettingPopw extends PopupWindow {

    @BindView(R.id.admin_tv)
    AppCompatTextView mAdminTv;
    @BindView(R.id.forbid_post_tv)
    AppCompatTextView mForbidTv;
    @BindView(R.id.kick_room_tv)
    AppCompatTextView mKickTv;
    @BindView(R.id.blacklist_tv)
    AppCompatTextView mBlackTv;

    private final boolean isAdmin;      // 设为管理员
    private final boolean canKick;      // 踢出房间
    private final boolean canForbid;    // 禁言
    /**
     * Not final, because a successful blacklist request flips it.
     */
    private boolean isBlacklisted;      // 加入黑名单
    private FragmentActivity activity;
    private LiveUserViewModel liveUserViewModel;
    private RelationViewModel relationViewModel;
    private Unbinder unbinder;
    private long roomId;
    private long userId;

    public ProfileSettingPopw(Context context, boolean isAdmin, boolean canKick, boolean canForbid, boolean isBlacklisted) {
        super(context);
        this.isAdmin = isAdmin;
        this.canKick = canKick;
        this.canForbid = canForbid;
        this.isBlacklisted = isBlacklisted;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pw_profile_setting, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, so the popup receives key input while it is shown.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        // 设置动画
        setAnimationStyle(R.style.ProfileSettingPopwAmin);

        // Has to come before updateButtons, which reads strings through the activity stored here.
        initViewModels((FragmentActivity) context);

        updateButtons();
    }

    private void initViewModels(FragmentActivity activity) {
        this.activity = activity;
        relationViewModel = ViewModelProviders.of(activity).get(RelationViewModel.class);
        liveUserViewModel = ViewModelProviders.of(this.activity).get(LiveUserViewModel.class);
    }

    private void updateButtons() {
        mForbidTv.setVisibility(canForbid ? View.VISIBLE : View.GONE);
        mKickTv.setVisibility(canKick ? View.VISIBLE : View.GONE);
        mAdminTv.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        // The label offers the opposite action: the remove text when the user is already
        // blacklisted, the add text otherwise.
        mBlackTv.setText(this.activity.getString(isBlacklisted ? R.string.user_item_detail_remove_black_list : R.string.user_item_detail_add_black_list));
    }

    private void setAdmin() {
        // The observer's owner is the activity, so a reply can arrive after the popup has been
        // dismissed and its views unbound.
        liveUserViewModel.setAdmin2(roomId, userId, true).observe(activity, this::onAdminResult);
    }

    private void forbidUser() {
        liveUserViewModel.forbidUser(roomId, userId).observe(activity, this::onForbidResult);
    }

    private void kickUser() {
        liveUserViewModel.kickUser(roomId, userId).observe(activity, this::onKickResult);
    }

    private void toggleBlacklist() {
        // Requests the opposite of the current state; the flag itself changes only in
        // onBlacklistResult. For example, with isBlacklisted false this sends true, and a
        // successful reply flips the flag to true and posts FlagHolder(true).
        relationViewModel.blockUser(!isBlacklisted, userId).observe(activity, this::onBlacklistResult);
    }

    private void onBlacklistResult(ApiResponse<Void> response) {
        if (response.isSuccess()) {
            isBlacklisted = !isBlacklisted;
            // dismiss nulls the bound views, so a reply arriving after the popup closed still
            // flips the flag but touches no view and posts no event.
            if (this.mBlackTv == null) {
                return;
            }
            this.mBlackTv.setText(this.activity.getString(isBlacklisted ? R.string.user_item_detail_remove_black_list : R.string.user_item_detail_add_black_list));
            EventBus.getDefault().post(new FlagHolder(isBlacklisted));
            this.dismiss();
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    private void onAdminResult(ApiResponse<Void> response) {
        if (response.isSuccess()) {
            this.dismiss();
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    private void onForbidResult(ApiResponse<Void> response) {
        if (response.isSuccess()) {
            this.dismiss();
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    private void onKickResult(ApiResponse<Void> response) {
        if (response.isSuccess()) {
            this.dismiss();
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    @Override
    public void dismiss() {
        // isShowing turns false after super.dismiss, so a later dismiss from a callback or the
        // framework skips unbind, which would throw on a second call.
        if (isShowing()) {
            unbinder.unbind();
        }
        super.dismiss();
    }

    /**
     * Read by every action request, so it must be set before the popup is shown.
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @OnClick({R.id.admin_tv, R.id.forbid_post_tv, R.id.kick_room_tv, R.id.blacklist_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.admin_tv:
                setAdmin();
                break;
            case R.id.forbid_post_tv:
                forbidUser();
                break;
            case R.id.kick_room_tv:
                kickUser();
                break;
            case R.id.blacklist_tv:
                toggleBlacklist();
                break;
            default:
                break;
        }
    }

}
