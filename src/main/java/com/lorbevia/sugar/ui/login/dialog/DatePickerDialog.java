/*
 * Bottom-styled dialog fragment holding one DatePicker. Callers set the listener and start date
 * before showing, because both are read once, when onCreateDialog inflates the layout, binds
 * mDateDp and calls init; later date changes go straight to that listener. show adds the fragment
 * with a commit that tolerates state loss.
 */
package com.lorbevia.sugar.ui.login.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevia.sugar.R;
import com.lorbevia.sugar.util.Logger;

public class DatePickerDialog extends AppCompatDialogFragment {
    @BindView(R.id.date_dp)
    DatePicker mDateDp;
    private DatePicker.OnDateChangedListener dateChangedListener;
    private Unbinder unbinder;
    /**
     * Zero until setStartDate is called; a zero year or day is replaced by a default in
     * onCreateDialog.
     */
    private int startYear, startMonth, startDay;

    public void setOnDateChangedListener(DatePicker.OnDateChangedListener listener) {
        this.dateChangedListener = listener;
    }

    public void setStartDate(int year, int month, int day) {
        this.startYear = year;
        this.startMonth = month;
        this.startDay = day;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.dialog_date_picker, null);
        unbinder = ButterKnife.bind(this, contentView);
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog_bottom);
        dialog.setContentView(contentView);
        // Month is zero-based and passes through unchanged, so with no start date set the picker
        // opens on 1 January 1990.
        mDateDp.init(startYear == 0 ? 1990 : startYear, startMonth, startDay == 0 ? 1 : startDay, dateChangedListener);
        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // This commit lets the dialog be added after the host has saved its state; any
            // IllegalStateException from the transaction is still caught and logged.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.logError("DatePickerDialog", e.getLocalizedMessage());
        }
    }
}
