/*
 * Shows the list of chat conversations and lets the user open, delete or mark them read. The list
 * comes from a shared ChatListLiveData observed in initViews, while single new messages, updated
 * users and read markers arrive as EventBus events and are applied straight to the adapter.
 * Opening an item goes either to ChatActivity or, when built as a dialog, to a ChatDialog tied to
 * the live id. Deleting removes the row locally and asks the activity-scoped ChatViewModel to
 * delete the chat. initViews must run before bindViews, which uses the adapter it creates.
 */
package com.lorbevia.sugar.ui.msg;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.ChatInfo;
import com.lorbevia.sugar.data.model.ChatListInfo;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.data.model.IMState;
import com.lorbevia.sugar.data.model.manager.ChatListLiveData;
import com.lorbevia.sugar.data.model.manager.IMStateLiveData;
import com.lorbevia.sugar.data.model.manager.NotificationStateLiveData;
import com.lorbevia.sugar.event.LongHolder;
import com.lorbevia.sugar.util.AppUtil;
import com.lorbevia.sugar.util.StatusBarUtils;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.msg.activity.ChatActivity;
import com.lorbevia.sugar.ui.msg.adapter.MsgAdapter;
import com.lorbevia.sugar.ui.msg.dialog.ChatDialog;
import com.lorbevia.sugar.ui.msg.dialog.DeleteMsgDialog;
import com.lorbevia.sugar.ui.widget.EmptyView;
import com.lorbevia.sugar.vm.ChatViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgFragment extends BaseFragment {
    @BindView(R.id.msg_open_notification_tv)
    AppCompatTextView mNotificationNotOpenTv;
    @BindView(R.id.msg_title_tv)
    AppCompatTextView mTitleTv;
    @BindView(R.id.msg_rv)
    RecyclerView mMsgRv;
    @BindView(R.id.msg_reconnect_tv)
    AppCompatTextView mReconnectTv;
    @BindView(R.id.view_state_bar)
    View viewStateBar;

    private ChatViewModel chatViewModel;

    private MsgAdapter msgAdapter;

    /**
     * Read from the arguments: true selects the dialog flavour, with a larger title and ChatDialog
     * on click; false selects the full-screen one, which opens ChatActivity.
     */
    private boolean isDialog;
    private long liveId;
    private EmptyView emptyView;
    private Context context;

    private Unbinder unbinder;

    /**
     * The argument keys here must match the ones initViews reads back; liveId is used only when
     * isDialog is true.
     */
    public static MsgFragment newInstance(boolean isDialog, long liveId) {
        Bundle args = new Bundle();
        args.putBoolean("isDialog", isDialog);
        args.putLong("live_id", liveId);

        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstance) {
        context = getContext();
        isDialog = getArguments().getBoolean("isDialog");
        liveId = getArguments().getLong("live_id");

        msgAdapter = new MsgAdapter();
        msgAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        msgAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            return onItemLongClick(adapter, view, position);
        });

        // Scoped to the activity, so other fragments of the same activity get this same view model
        // instance and its data.
        chatViewModel = ViewModelProviders.of(getActivity()).get(ChatViewModel.class);

        // The observers use this fragment as lifecycle owner, so updates stop once it is
        // destroyed; the callbacks write to views that bindViews binds.
        ChatListLiveData.getInstance().observe(this, this::setMsgList);
        NotificationStateLiveData.getInstance().observe(this, this::updateNotificationState);
        IMStateLiveData.getInstance().observe(this, this::updateReconnectState);
    }

    @Override
    protected void bindViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);

        // Paired with the unregister in onDestroyView; registering the same object twice without
        // it would make EventBus throw.
        EventBus.getDefault().register(this);

        // Outside a dialog the status bar spacer has its padding removed; inside one the title is
        // enlarged to 20sp instead.
        if (!isDialog) {
            StatusBarUtils.removeStatusBarPadding(getContext(), viewStateBar);
        } else {
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        initEmptyView();
        msgAdapter.setEmptyView(emptyView);

        ((SimpleItemAnimator) mMsgRv.getItemAnimator()).setSupportsChangeAnimations(false);

        // This works together with the change animations switched off just above, so rows updated
        // through notifyItemChanged, as in markItemRead, redraw in place without a cross-fade.
        mMsgRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMsgRv.setHasFixedSize(true);
        mMsgRv.setAdapter(msgAdapter);

        // Sets the banner from the current system setting right away, so it is correct before
        // NotificationStateLiveData posts anything.
        updateNotificationState(AppUtil.isNotificationEnabled(context));
    }

    private void initEmptyView() {
        emptyView = new EmptyView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTips2("");
    }

    @Override
    protected void initEvents() {
        chatViewModel.loadChatList();
        chatViewModel.loadChatUsers();
    }

    @Override
    public void onDestroyView() {
        // Unregistered first so no event handler reaches the adapter or views while they are torn
        // down; unbind then clears the bound fields.
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Only the two listed states change the banner; any other state leaves its visibility as it
     * was.
     */
    private void updateReconnectState(IMState state) {
        switch (state) {
            case CONNECT_SUCCESS:
                mReconnectTv.setVisibility(View.GONE);
                break;

            case CONNECT_FAIL:
                mReconnectTv.setVisibility(View.VISIBLE);
                mReconnectTv.setText(R.string.network_reconnect);
                mReconnectTv.setBackgroundResource(R.drawable.bg_reconnect_msg_chat);
                break;
        }
    }

    private void updateNotificationState(boolean enabled) {
        mNotificationNotOpenTv.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty list is passed on as null, so both cases reach the adapter the same way and its
     * empty view shows.
     */
    private void setMsgList(List<ChatListInfo> list) {
        if (list == null || list.isEmpty()) {
            msgAdapter.setNewData(null);
        } else {
            msgAdapter.setNewData(list);
        }
    }

    /**
     * Opens the conversation, then clears its unread count a moment later; if there is no item at
     * the position, the click does nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatListInfo chatListInfo = msgAdapter.getItem(position);
        if (chatListInfo == null) {
            return;
        }

        if (isDialog) {
            showChatDialog(chatListInfo);
        } else {
            startChat(chatListInfo);
        }

        scheduleMarkRead(chatListInfo, position);
    }

    /**
     * Returning false leaves the long press unconsumed; true means the delete dialog has taken it.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ChatListInfo chatListInfo = msgAdapter.getItem(position);
        if (chatListInfo == null) {
            return false;
        }

        long uid = chatListInfo.getUid();
        // conversations with uid 10000 cannot be deleted
        if (uid == 10000L) {
            return false;
        }

        showDeleteDialog(uid, position);
        return true;
    }

    private void showDeleteDialog(long uid, int position) {
        DeleteMsgDialog dialog = new DeleteMsgDialog();
        dialog.setPositiveListener((v) -> onDeleteConfirmed(dialog, position, uid, v));
        dialog.setNegativeListener((v) -> dialog.dismissAllowingStateLoss());
        dialog.show(getChildFragmentManager(), "deleteMsgDialog");
    }

    /**
     * The row is removed from the adapter at the position captured when the dialog opened, and
     * then the deletion goes to the view model by uid.
     */
    private void onDeleteConfirmed(DeleteMsgDialog dialog, int position, long uid, View v) {
        dialog.dismissAllowingStateLoss();

        msgAdapter.remove(position);
        chatViewModel.deleteChat(uid);
    }

    /**
     * Runs 200 ms later on the thread that called it, here the main thread; the item and position
     * are those captured at click time.
     */
    private void scheduleMarkRead(ChatListInfo chatListInfo, int position) {
        new Handler().postDelayed(() -> {
            markItemRead(chatListInfo, position);
        }, 200);
    }

    /**
     * Zeroes the count on the item itself and redraws just that row, then asks the view model to
     * clear the unread state for the same uid.
     */
    private void markItemRead(ChatListInfo chatListInfo, int position) {
        long chatId = chatListInfo.getUid();

        chatListInfo.setUnreadCount(0);
        msgAdapter.notifyItemChanged(position);

        chatViewModel.clearUnread(chatId);
    }

    /**
     * Copies the five fields a chat screen needs from the list entry into a new ChatUser;
     * showChatDialog builds it the same way.
     */
    private void startChat(ChatListInfo chatListInfo) {
        ChatUser chatUser = new ChatUser();
        chatUser.setId(chatListInfo.getUid());
        chatUser.setName(chatListInfo.getName());
        chatUser.setAvatar(chatListInfo.getAvatar());
        chatUser.setGender(chatListInfo.getGender());
        chatUser.setLabels(chatListInfo.getLabels());

        startActivity(ChatActivity.createIntent(getActivity(), chatUser));
    }

    private void showChatDialog(ChatListInfo chatListInfo) {
        ChatUser chatUser = new ChatUser();
        chatUser.setId(chatListInfo.getUid());
        chatUser.setName(chatListInfo.getName());
        chatUser.setAvatar(chatListInfo.getAvatar());
        chatUser.setGender(chatListInfo.getGender());
        chatUser.setLabels(chatListInfo.getLabels());

        com.lorbevia.sugar.ui.msg.dialog.ChatDialog.newInstance(liveId, chatUser).show(getChildFragmentManager(), "chatDialog");
    }

    @OnClick(R.id.msg_open_notification_tv)
    void onOpenNotification() {
        AppUtil.openNotificationSettings(context);
    }

    /**
     * MAIN_ORDERED queues each event onto the main thread and delivers events in posting order,
     * even when they are posted from the main thread itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void handleNewMsg(ChatInfo event) {
        msgAdapter.addNewMsg(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpdateChatUser(ChatUser chatUser) {
        if (chatUser != null) msgAdapter.updateChatUser(chatUser);
    }

    /**
     * The holder's long value goes to the adapter's markRead unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void readMsg(LongHolder longHolder) {
        msgAdapter.markRead(longHolder.value);
    }
}
