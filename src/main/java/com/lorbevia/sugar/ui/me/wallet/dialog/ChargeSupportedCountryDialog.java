/*
 * Bottom-anchored picker listing the countries where charging is supported. The list travels in
 * the fragment arguments under "supported_country", is read back in onCreate, and is given to the
 * adapter once the dialog view is built. Tapping a row posts a CountryHolder for that country on
 * the default EventBus and closes the dialog. The caller learns the choice through an EventBus
 * subscriber, not a return value.
 */
package com.lorbevia.sugar.ui.me.wallet.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.ChargeSupportedCountry;
import com.lorbevia.sugar.event.CountryHolder;
import com.lorbevia.sugar.ui.me.wallet.adapter.ChargeSupportedCountryAdapter;
import com.lorbevia.sugar.util.DensityUtils;
import com.lorbevia.sugar.util.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChargeSupportedCountryDialog extends AppCompatDialogFragment {
    @BindView(R.id.nation_rv) RecyclerView mCountryRv;

    private Unbinder unbinder;
    private ArrayList<ChargeSupportedCountry> countries;
    private ChargeSupportedCountryAdapter countryAdapter;

    /**
     * Passing the list through arguments lets a recreated fragment rebuild it from the same
     * Bundle; this is why the elements must be Parcelable.
     */
    public static ChargeSupportedCountryDialog newInstance(ArrayList<ChargeSupportedCountry> data) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("supported_country", data);
        ChargeSupportedCountryDialog dialog = new ChargeSupportedCountryDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private void onCountryClicked(BaseQuickAdapter adapter, View view, int position) {
        // position is the adapter position of the tapped row, so getItem returns that country; the
        // event is posted before the dialog is dismissed.
        ChargeSupportedCountry country = countryAdapter.getItem(position);
        EventBus.getDefault().post(new CountryHolder(country));
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // countries stays null when no arguments were set.
            countries = bundle.getParcelableArrayList("supported_country");
        }
        // The adapter is created once per fragment instance here and attached to the RecyclerView
        // later, in onCreateDialog.
        countryAdapter = new ChargeSupportedCountryAdapter();
        countryAdapter.setOnItemClickListener((adapter, view, position) -> onCountryClicked(adapter, view, position));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_charge_select_country, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getContext(), R.style.InputDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Full width and 183dp high, pinned to the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(183));
        window.setGravity(Gravity.BOTTOM);
        mCountryRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mCountryRv.setAdapter(countryAdapter);
        countryAdapter.setNewData(countries);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Uses commitAllowingStateLoss so a late show does not throw; any IllegalStateException is
     * logged under this dialog's tag instead of crashing.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("SelectChargeCountryDialog", e.getLocalizedMessage());
        }
    }

}
