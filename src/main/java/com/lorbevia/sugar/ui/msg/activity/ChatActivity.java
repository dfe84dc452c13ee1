/*
 * Shows a single chat conversation by hosting a ChatFragment in the fl_chat container.
 * createIntent stores the ChatUser under "chat_user", and initEvents binds the views, reads that
 * user back and adds the fragment. onDestroy releases the binding that initEvents made.
 */
package com.lorbevia.sugar.ui.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.ui.base.BaseActivity;
import com.lorbevia.sugar.ui.msg.ChatFragment;
import com.lorbevia.sugar.util.StatusBarUtils;

/**
 * 聊天页
 */
public class ChatActivity extends BaseActivity {
    @BindView(R.id.view_state_bar)
    View viewStateBar;
    private Unbinder unbinder;

    /**
     * The extra key must match the one read back in initEvents.
     */
    public static Intent createIntent(Context context, ChatUser user) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_user", user);
        return intent;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initEvents() {
        unbinder = ButterKnife.bind(this);
        ChatUser chatUser = getIntent().getParcelableExtra("chat_user");
        // After recreation the fragment manager restores the tagged fragment itself, so this
        // lookup keeps a second copy from being added on top of it.
        if (getSupportFragmentManager().findFragmentByTag("chatFragment") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat, ChatFragment.newInstance(chatUser, false), "chatFragment").commitAllowingStateLoss();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setStatusBarColor(int statusBarColor, boolean darkIcon) {
        // Ignores both arguments and always asks for a light status bar.
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is only assigned in initEvents, so that method must have run before the
        // activity is destroyed.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }
}
