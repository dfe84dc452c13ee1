/*
 * Bottom-anchored dialog that hosts one chat fragment for the user passed to newInstance. onCreate
 * reads that user from the arguments. onCreateView inflates the layout and adds the chat fragment
 * to it through the child fragment manager. onActivityCreated then sizes the window to full width
 * and a fixed height at the bottom of the screen. show adds the dialog with a commit that
 * tolerates saved state, and it logs an IllegalStateException instead of throwing it.
 */
package com.lorbevia.sugar.ui.msg.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.ChatUser;
import com.lorbevia.sugar.ui.msg.ChatFragment;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

public class ChatDialog extends AppCompatDialogFragment {
    private ChatUser chatUser;

    public static ChatDialog newInstance(long liveId, ChatUser chatUser) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        args.putParcelable("chat_user", chatUser);
        ChatDialog dialog = new ChatDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The tag "chatFragment" is what onCreateView looks up to avoid adding a second copy.
     */
    private void addChatFragment() {
        FragmentManager manager = this.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        ChatFragment chatFragment = ChatFragment.newInstance(chatUser, true);
        transaction.add(R.id.dialog_msg_chat_frame, chatFragment, "chatFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() has already been created by the time this runs, so the window can be sized
        // here; the height is a fixed 450 dp converted to pixels.
        Window window = getDialog().getWindow();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = DensityUtils.dpToPx(450);
        window.setLayout(width, height);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Style_Dialog);

        Bundle args = getArguments();
        if (args != null) {
            chatUser = args.getParcelable("chat_user");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_chat, null);
        // After recreation the child manager restores the earlier chat fragment, so adding one
        // only when the tag is absent keeps exactly one.
        if (getChildFragmentManager().findFragmentByTag("chatFragment") == null) {
            addChatFragment();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction mTransaction = manager.beginTransaction();
            mTransaction.add(this, tag);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("ChatDialog", e.getLocalizedMessage());
        }
    }
}
