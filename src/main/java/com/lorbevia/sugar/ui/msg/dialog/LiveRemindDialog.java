/*
 * Shows a top-anchored reminder with a user's avatar and text that closes itself after about five
 * seconds, and offers a button that follows the reminder's jump link. newInstance packs the
 * message and target id into arguments, onCreate reads them and builds the countdown handler, and
 * onCreateDialog binds the views, fills them and starts the countdown. A tap on the button routes
 * by the activity on top of the stack: it may refuse, ask for confirmation, or open the link at
 * once, and it marks the reminder read through ChatViewModel when a jump happens.
 */
package com.lorbevia.sugar.ui.msg.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.im.payload.chat.ChatOfficalBrocasting;
import com.lorbevia.sugar.data.model.manager.ActivityManager;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.ui.PageRouter;
import com.lorbevia.sugar.ui.live.activity.LivePlayActivity;
import com.lorbevia.sugar.ui.live.activity.LivePushActivity;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;
import com.lorbevia.sugar.ui.widget.ConfirmDialog;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.ChatViewModel;

public class LiveRemindDialog extends AppCompatDialogFragment {

    private Context context;
    private Unbinder unbinder;
    private ChatViewModel viewModel;

    private Handler handler;
    /**
     * Seconds left before the dialog closes itself; the handler lowers it by one on each tick.
     */
    private int countdown = 5;

    @BindView(R.id.avatar_iv)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.tips_tv)
    AppCompatTextView mTipsTv;

    private ChatOfficalBrocasting remind;
    /**
     * Id passed to markRead; it stays 0 when arguments are missing, which markRemindRead treats as
     * nothing to mark.
     */
    private long targetId;

    public static LiveRemindDialog newInstance(ChatOfficalBrocasting message, long targetId) {
        Bundle args = new Bundle();
        args.putParcelable("live_remind", message);
        args.putLong("tid", targetId);
        LiveRemindDialog fragment = new LiveRemindDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle args = getArguments();
        if (args != null) {
            remind = args.getParcelable("live_remind");
            targetId = args.getLong("tid");
        }
        viewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
        // Each tick either dismisses once countdown has reached 0, or lowers it and schedules the
        // next tick a second later. Starting from 5 with the first message sent at once, ticks at
        // 0 to 4 seconds take it to 0, and the tick at 5 seconds dismisses, so the dialog stays
        // about five seconds.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (countdown <= 0) {
                    handler.removeMessages(0);
                    dismissAllowingStateLoss();
                    return;
                }
                countdown--;
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.dialog_live_remind, null);
        // Binding must happen before mTipsTv and mAvatarIv are used below; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        WeakListenerDialog dialog = new WeakListenerDialog(getContext(), R.style.RemindDialog);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
        // Relies on remind having been read from the arguments in onCreate.
        mTipsTv.setText(remind.getUsername() + " " + remind.getText());
        GlideHelper.loadWithCustomTransform(context,
                remind.getAvatar(),
                R.drawable.ic_placeholder_avatar,
                R.drawable.ic_avatar_default,
                mAvatarIv);
        // Starts the countdown; onDestroyView removes pending ticks so no dismiss fires after the
        // view is gone.
        handler.sendEmptyMessage(0);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @OnClick(R.id.go_live_btn)
    void onGoLive(View v) {
        // The reminder is dismissed before routing, so it closes even when the jump is refused or
        // waits for confirmation.
        dismissAllowingStateLoss();
        Activity top = ActivityManager.getInstance().getTop();
        // When the top activity is not a FragmentActivity nothing opens, but the reminder is still
        // marked read below.
        if (top instanceof FragmentActivity) {
            if (top instanceof LivePushActivity) {// 自己正在直播
                // Returns before markRemindRead, so a refused jump leaves the reminder unread.
                ToastUtils.showShortToast(R.string.cannot_jump_to_followed_live);
                return;
            }
            if (top instanceof LivePlayActivity) {// 弹出确认框
                // Marking read is left to onConfirmJump, so cancelling the confirmation leaves the
                // reminder unread.
                showConfirmDialog((FragmentActivity) top);
                return;
            }
            openJumpUrl((FragmentActivity) top);
        }
        markRemindRead();
    }

    /**
     * Closes the confirmation, opens the link in the activity captured when the confirmation was
     * shown, then marks the reminder read.
     */
    private void onConfirmJump(ConfirmDialog dialog, FragmentActivity activity, View v) {
        dialog.dismissAllowingStateLoss();
        openJumpUrl(activity);
        markRemindRead();
    }

    private void showConfirmDialog(FragmentActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.whether_jump_to_followed_live));
        dialog.setCancelClickListener(v -> dialog.dismissAllowingStateLoss());
        dialog.setConfirmClickListener(v -> onConfirmJump(dialog, activity, v));
        dialog.show(activity.getSupportFragmentManager(), "confirmDialog");
    }

    private void openJumpUrl(FragmentActivity activity) {
        PageRouter.openPage(activity, remind.getJumpUrl());
    }

    private void markRemindRead() {
        // Skips the view model call when no positive target id was supplied.
        if (targetId > 0) {
            viewModel.markRead(targetId);
        }
    }

    /**
     * Adds the fragment with a commit that tolerates state loss and logs an IllegalStateException
     * instead of letting it propagate, so showing after the host has saved its state does not
     * crash.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            Logger.logError("LiveRemindDialog", exception.getLocalizedMessage());
        }
    }
}
