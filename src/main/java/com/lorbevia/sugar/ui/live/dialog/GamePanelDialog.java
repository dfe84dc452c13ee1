/*
 * Shows a bottom sheet 280 dp tall with a four-column grid of game banners. newInstance puts the
 * banners in the arguments. In onCreate, initData caches the context, reads the banners back and
 * creates the adapter with the current item click listener. onCreateDialog then binds the views,
 * attaches the adapter and hands it the banner list, and show adds the fragment through its own
 * transaction.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Banner;
import com.lorbevia.sugar.ui.live.adapter.GameAdapter;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class GamePanelDialog extends AppCompatDialogFragment {
    /**
     * Cached in onCreate and used when inflating the layout and building the dialog and the grid.
     */
    private Context context;
    private List<Banner> banners;
    private GameAdapter adapter;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private Unbinder unbinder;

    @BindView(R.id.rv_game)
    RecyclerView mGameRv;

    private void initRecyclerView() {
        mGameRv.setLayoutManager(new GridLayoutManager(context, 4));
        mGameRv.setAdapter(adapter);
    }

    private void refreshData(){
        adapter.setNewData(banners);
    }

    public static GamePanelDialog newInstance(ArrayList<Banner> banners){
        Bundle args = new Bundle();
        // Stored as a parcelable list under "game", the key that initData reads back.
        args.putParcelableArrayList("game", banners);
        GamePanelDialog dialog = new GamePanelDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private void initData(){
       context = getContext();
       banners = getArguments().getParcelableArrayList("game");
       adapter = new GameAdapter();
       // The listener is read only here, so setItemClickListener has to be called before onCreate
       // runs; a later call never reaches the adapter.
       adapter.setOnItemClickListener(itemClickListener);
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.dialog_game_panel, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(280));
        window.setGravity(Gravity.BOTTOM);
        // Relies on the adapter and banners that onCreate prepared, since onCreate always runs
        // before onCreateDialog.
        initRecyclerView();
        refreshData();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check skips unbinding when onCreateDialog never ran to bind the views.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // This asynchronous commit tolerates a host whose state is already saved; an
            // IllegalStateException is logged and the dialog is not shown.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("GamePanelDialog", e.getLocalizedMessage());
        }
    }

}
