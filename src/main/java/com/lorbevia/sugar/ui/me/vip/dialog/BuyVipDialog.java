/*
 * Shows a bottom-anchored dialog that lists purchase options in a RecyclerView, with a title and
 * one action button whose text depends on a renew flag. The caller builds it with the flag, passes
 * the option list through setVips and a callback through setListener, then shows it.
 * onCreateDialog inflates and binds the layout, reads the flag back from the arguments, and
 * creates the adapter from whatever list is held at that moment. Tapping the action button reports
 * the adapter's selected position and item to the callback, and onDestroyView releases the view
 * bindings.
 */
package com.lorbevia.sugar.ui.me.vip.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.OpenVip;
import com.lorbevia.sugar.ui.me.vip.adapter.BuyVipAdapter;
import com.lorbevia.sugar.ui.weaklistener.WeakListenerDialog;

import java.util.List;

public class BuyVipDialog extends AppCompatDialogFragment {
    private Unbinder unbinder;
    private OnBuyListener listener;
    @BindView(R.id.rv_list_layout_vip_buy_dialog)
    RecyclerView rvList;
    @BindView(R.id.tv_title_layout_vip_buy_dialog)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_action_layout_vip_buy_dialog)
    AppCompatTextView tvAction;
    private BuyVipAdapter adapter;
    private List<OpenVip> vips;
    private boolean renew;

    /**
     * Used by the framework when it recreates the fragment; onCreateDialog reads the renew flag
     * back from the arguments.
     */
    public BuyVipDialog(){
    }

    /**
     * Stores the flag in the field and also in the arguments bundle, so an instance the framework
     * recreates through the empty constructor still gets the value in onCreateDialog.
     */
    public BuyVipDialog(boolean renew){
        this.renew = renew;
        Bundle args = new Bundle();
        args.putBoolean("renew", renew);
        setArguments(args);
    }

    public void setListener(OnBuyListener listener) {
        this.listener = listener;
    }

    /**
     * Can be called before or after the dialog is created. Before, the list is only kept and later
     * given to the adapter in onCreateDialog. After, it replaces the adapter's data directly.
     */
    public void setVips(List<OpenVip> vips) {
        this.vips = vips;
        if (this.adapter!=null){
            this.adapter.setNewData(vips);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_vip_buy_dialog,null);
        unbinder = ButterKnife.bind(this,view);
        // Overwrites the field with the argument value. requireArguments throws
        // IllegalStateException when no arguments bundle has been set.
        renew = requireArguments().getBoolean("renew");
        Dialog dialog = new WeakListenerDialog(getContext(), R.style.common_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchors the dialog to the bottom of the screen at full width, with its height wrapping
        // the content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the list held at this point; a later setVips goes through
        // setNewData instead.
        adapter = new BuyVipAdapter(vips);
        adapter.bindToRecyclerView(rvList);
        if (renew){
            tvTitle.setText(R.string.main_topnav_recharge);
            tvAction.setText(R.string.main_topnav_recharge);
        }else {
            tvTitle.setText(R.string.handover_buy_now);
            tvAction.setText(R.string.handover_buy_now);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    @OnClick(R.id.tv_action_layout_vip_buy_dialog)
    public void onViewClicked() {
        if (listener!=null){
            // The adapter exists by the time of any click, because the button is only bound and
            // clickable after onCreateDialog has built both.
            listener.onBuy(adapter.getSelectedPosition(),adapter.getSelectedItem());
        }
    }

    public interface OnBuyListener{
        void onBuy(int position, OpenVip vip);
    }
}
