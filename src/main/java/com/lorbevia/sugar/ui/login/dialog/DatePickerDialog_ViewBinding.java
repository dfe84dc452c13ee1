/*
 * Finds the required date_dp view in the inflated layout and assigns it to the dialog's mDateDp;
 * unbind clears that field and its own target reference, so a second unbind throws
 * IllegalStateException. The dialog calls unbind in onDestroyView.
 */
package com.lorbevia.sugar.ui.login.dialog;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class DatePickerDialog_ViewBinding implements Unbinder {
    private DatePickerDialog target;

    @UiThread
    public DatePickerDialog_ViewBinding(DatePickerDialog target, View source) {
        this.target = target;

        target.mDateDp = Utils.findRequiredViewAsType(source, R.id.date_dp, "field 'mDateDp'", DatePicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DatePickerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDateDp = null;
    }
}
