/*
 * Centered 320 by 320 dp dialog for composing a message, with two scope tabs whose prices come
 * from newInstance's arguments. onCreate reads both prices. onCreateDialog binds the views,
 * disables send and calls updateScope to style the tabs and show the current scope's price. The
 * click handler picks the scope by view id and restyles, or sends. Text changes update the counter
 * and enable send only for non-empty text. Sending passes the scope and text to the listener from
 * setListener. show resets the scope to TRUMP_LIVE before adding the fragment.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.LiveItems;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;

public class SendSpeakerDialog extends AppCompatDialogFragment {

    @BindView(R.id.tv_all_rooms)
    AppCompatTextView mAllRoomsTv;

    @BindView(R.id.tv_this_room)
    AppCompatTextView mThisRoomTv;

    @BindView(R.id.edt_content)
    AppCompatEditText mContentEdt;

    @BindView(R.id.tv_content_count)
    AppCompatTextView mContentCountTv;

    @BindView(R.id.ll_send)
    LinearLayoutCompat mSendLl;

    @BindView(R.id.tv_price)
    AppCompatTextView mPriceTv;

    private Unbinder unbinder;

    private OnSendListener listener;

    /**
     * TRUMP_LIVE shows the this-room price; any other value shows the all-rooms price.
     */
    private LiveItems currentScope = LiveItems.TRUMP_LIVE;
    /**
     * Both prices stay 0 when the arguments are absent, because onCreate returns early.
     */
    private int thisRoomPrice;
    private int allRoomPrice;

    public interface OnSendListener {
        void send(LiveItems scope, String content);
    }

    /**
     * Sends the raw field text; nothing here clears the field or dismisses the dialog.
     */
    private void notifySend() {
        if (listener != null) {
            listener.send(currentScope, mContentEdt.getText().toString());
        }
    }

    /**
     * Shows the price for the scope and moves the highlight: the active tab gets the blue button
     * background and text color -1 (opaque white as an ARGB int), and the other tab loses its
     * background and takes the blue text color. With prices 5 and 50 and scope TRUMP_WORLD, the
     * price reads 50.
     */
    private void updateScope() {
        if (currentScope == LiveItems.TRUMP_LIVE) {
            mPriceTv.setText(String.valueOf(thisRoomPrice));
            mThisRoomTv.setBackgroundResource(R.drawable.fine_blue_button_normal);
            mThisRoomTv.setTextColor(-1);
            mAllRoomsTv.setTextColor(getResources().getColor(R.color.blue_4d87ff));
            mAllRoomsTv.setBackgroundResource(0);
        } else {
            mPriceTv.setText(String.valueOf(allRoomPrice));
            mAllRoomsTv.setBackgroundResource(R.drawable.fine_blue_button_normal);
            mAllRoomsTv.setTextColor(-1);
            mThisRoomTv.setTextColor(getResources().getColor(R.color.blue_4d87ff));
            mThisRoomTv.setBackgroundResource(0);
        }
    }

    /**
     * Prices travel in the arguments, so they survive re-creation.
     */
    public static SendSpeakerDialog newInstance(int thisRoomPrice, int allRoomPrice) {
        Bundle bundle = new Bundle();
        bundle.putInt("thisRoomPrice", thisRoomPrice);
        bundle.putInt("allRoomPrice", allRoomPrice);
        SendSpeakerDialog dialog = new SendSpeakerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(OnSendListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_all_rooms, R.id.tv_this_room, R.id.ll_send})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_allrooms:
                currentScope = LiveItems.TRUMP_WORLD;
                updateScope();
                break;

            case R.id.tv_room:
                currentScope = LiveItems.TRUMP_LIVE;
                updateScope();
                break;

            case R.id.ll_send:
                notifySend();
                break;

            default:
                break;
        }
    }

    @OnTextChanged(R.id.edt_content)
    void onContentChange(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            mSendLl.setEnabled(false);
            mContentCountTv.setText("0/50");
        } else {
            mSendLl.setEnabled(true);
            mContentCountTv.setText(editable.length() + "/50");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments both prices keep their default of 0.
        if (arguments == null) {
            return;
        }
        thisRoomPrice = arguments.getInt("thisRoomPrice");
        allRoomPrice = arguments.getInt("allRoomPrice");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.dialog_send_speaker, null);
        unbinder = ButterKnife.bind(this, v);
        Dialog dialog = new WeakListenerDialog(getContext(), R.style.TrumpPayDialogTheme);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setLayout(DensityUtils.dpToPx(320), DensityUtils.dpToPx(320));
        window.setGravity(Gravity.CENTER);

        // Send starts disabled because the field starts empty; onContentChange enables it on the
        // first character.
        mSendLl.setEnabled(false);
        // Styles the tabs for currentScope, which show has just reset to TRUMP_LIVE.
        updateScope();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null only if onCreateDialog never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Reset on every show, so a reused instance always opens on the this-room scope.
            currentScope = LiveItems.TRUMP_LIVE;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("SendSpeakerDialog", e.getLocalizedMessage());
        }
    }
}
