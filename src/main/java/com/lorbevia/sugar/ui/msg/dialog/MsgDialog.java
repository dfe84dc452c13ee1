/*
 * Shows the message list as a bottom sheet 450dp tall across the full width, hosting a MsgFragment
 * for one live id as a child fragment. newInstance stores the id in arguments, onCreate applies a
 * no-title bottom style and reads the id back, onCreateView inflates the container and adds the
 * child, and onActivityCreated sizes and positions the window.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.ui.msg.MsgFragment;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

public class MsgDialog extends AppCompatDialogFragment {

    RecyclerView mMsgRv;
    private long liveId;

    public static MsgDialog newInstance(long liveId) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        MsgDialog fragment = new MsgDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        // Arguments must be present, as newInstance sets them.
        liveId = getArguments().getLong("live_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.dialog_msg, null);
        // After recreation the child fragment manager restores the tagged MsgFragment, so a new
        // one is added only when no fragment carries that tag, which keeps two lists from stacking
        // in fl_root.
        if (getChildFragmentManager().findFragmentByTag("ChatListFragment") == null) {
            addMsgFragment();
        }
        return rootView;
    }

    private void addMsgFragment() {
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_root, MsgFragment.newInstance(true, liveId), "ChatListFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Window size and gravity are set here, once the dialog exists, rather than in onCreate.
        Window window = getDialog().getWindow();
        // 450 dp is converted to pixels for the current screen density.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(450));
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * As in the reminder dialog, a commit that tolerates state loss is used and an
     * IllegalStateException is only logged.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            Logger.logError("MsgDialog", exception.getLocalizedMessage());
        }
    }
}
