/*
 * Builds its whole layout in code: a title, a hidden day/month mode row, five wheels and cancel/OK
 * buttons. Every wheel change goes through onWheelChanged, which rebuilds selectedTime from all
 * five wheels and then calls refreshWheels to clamp it into the range and narrow each wheel's
 * bounds. updateTitle formats selectedTime with a pattern chosen from the visible wheels, and
 * confirming dismisses the dialog before calling back. The constructor orders the two timestamps,
 * so start is never after end.
 */
package com.lorbevia.date_picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog that picks a moment between a start and an end time with one wheel per unit:
 * year, month, day, hour and minute. The wheels can be hidden one by one (year, month and day show
 * by default; hour, minute and the day/month mode row do not). A hidden wheel keeps the value of
 * the time the dialog was opened with. Confirming hands the picked time, in milliseconds, to the
 * callback.
 */
public class DatePickerDialog extends Dialog {

    /**
     * Receives the picked time in milliseconds.
     */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /**
     * Indexes into pickers and visible, and positions in refreshWheels' field array; the order,
     * largest unit first, is what lets each wheel be bounded by the ones before it.
     */
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;

    private Callback callback;
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    /**
     * Starts at endTime, so a plain show() without a time opens at the latest allowed moment.
     */
    private final Calendar selectedTime = Calendar.getInstance();

    private final NumberPicker[] pickers = new NumberPicker[5];
    /**
     * Hidden wheels still carry values: onWheelChanged reads all five, so a hidden hour or minute
     * keeps whatever refreshWheels last put there.
     */
    private final boolean[] visible = {true, true, true, false, false};

    private final TextView titleTv;
    private final RadioGroup modeRg;
    private final RadioButton dayModeRb;
    private final RadioButton monthModeRb;

    /**
     * @param startTimestamp earliest time that can be picked, in milliseconds
     * @param endTimestamp   latest time that can be picked, in milliseconds
     */
    public DatePickerDialog(Context context, Callback callback, long startTimestamp, long endTimestamp) {
        super(context);
        this.callback = callback;
        // Swapped arguments still give a valid range, e.g. 500 and 100 become start 100 and end
        // 500.
        startTime.setTimeInMillis(Math.min(startTimestamp, endTimestamp));
        endTime.setTimeInMillis(Math.max(startTimestamp, endTimestamp));
        selectedTime.setTimeInMillis(endTime.getTimeInMillis());

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        root.setPadding(padding, padding, padding, padding);

        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(16);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Day mode picks a date, month mode only a year and month (the day wheel is hidden).
        modeRg = new RadioGroup(context);
        modeRg.setOrientation(RadioGroup.HORIZONTAL);
        modeRg.setGravity(Gravity.CENTER);
        dayModeRb = new RadioButton(context);
        dayModeRb.setId(View.generateViewId());
        dayModeRb.setText("yyyy-MM-dd");
        monthModeRb = new RadioButton(context);
        monthModeRb.setId(View.generateViewId());
        monthModeRb.setText("yyyy-MM");
        modeRg.addView(dayModeRb);
        modeRg.addView(monthModeRb);
        modeRg.check(dayModeRb.getId());
        // Month mode hides the day wheel and day mode shows it; setWheelVisible for DAY checks the
        // matching button, so the row and the wheel stay in step whichever side changes first.
        modeRg.setOnCheckedChangeListener((group, checkedId) -> setDayVisible(checkedId == dayModeRb.getId()));
        modeRg.setVisibility(View.GONE);
        root.addView(modeRg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            // Blocking descendant focus keeps the picker's text field from taking focus, so values
            // change by scrolling rather than typing.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> onWheelChanged());
            picker.setVisibility(visible[i] ? View.VISIBLE : View.GONE);
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Shows minutes with two digits, so 5 reads 05.
        pickers[MINUTE].setFormatter(value -> String.format(Locale.US, "%02d", value));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelBtn = new Button(context);
        cancelBtn.setText(android.R.string.cancel);
        cancelBtn.setOnClickListener(v -> dismiss());
        Button okBtn = new Button(context);
        okBtn.setText(android.R.string.ok);
        okBtn.setOnClickListener(v -> onConfirm());
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Sets bounds and values once before any show, so the wheels start at endTime.
        refreshWheels();
    }

    /**
     * Opens the dialog at this time (kept inside the start/end range).
     */
    public void show(long timestamp) {
        // Any time is accepted here; refreshWheels then pulls one outside the range to the nearer
        // edge.
        selectedTime.setTimeInMillis(timestamp);
        refreshWheels();
        show();
    }

    /**
     * Opens the dialog at this time, as {@link #show(long)}.
     */
    public void setCurrentDate(long timestamp) {
        show(timestamp);
    }

    /**
     * Opens the dialog at this time, as {@link #show(long)}.
     */
    public void setSelectedDate(long timestamp) {
        show(timestamp);
    }

    public void setShowTitle(boolean show) {
        titleTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setModeSelectVisible(boolean visible) {
        modeRg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setYearVisible(boolean visible) {
        setWheelVisible(YEAR, visible);
    }

    public void setMonthVisible(boolean visible) {
        setWheelVisible(MONTH, visible);
    }

    public void setDayVisible(boolean visible) {
        setWheelVisible(DAY, visible);
    }

    public void setHourVisible(boolean visible) {
        setWheelVisible(HOUR, visible);
    }

    public void setMinuteVisible(boolean visible) {
        setWheelVisible(MINUTE, visible);
    }

    /**
     * Closes the dialog for good: the callback is dropped, so a later confirm reaches nobody.
     */
    public void release() {
        dismiss();
        // onConfirm checks for null, so a confirm after this only dismisses.
        callback = null;
    }

    /**
     * Same as {@link #release()}.
     */
    public void dispose() {
        release();
    }

    /**
     * Hiding a wheel leaves selectedTime alone; only the title pattern changes.
     */
    private void setWheelVisible(int unit, boolean show) {
        visible[unit] = show;
        pickers[unit].setVisibility(show ? View.VISIBLE : View.GONE);
        if (unit == DAY) {
            modeRg.check(show ? dayModeRb.getId() : monthModeRb.getId());
        }
        updateTitle();
    }

    private void onConfirm() {
        // The reported time already includes the last wheel change, since onWheelChanged writes
        // selectedTime on every scroll.
        dismiss();
        if (callback != null) {
            callback.onTimeSelected(selectedTime.getTimeInMillis());
        }
    }

    /**
     * Reads the wheels back into the selected time, then narrows the wheels to what the range
     * still allows.
     */
    private void onWheelChanged() {
        int year = pickers[YEAR].getValue();
        // The month wheel shows 1 to 12 while Calendar counts months from 0.
        int month = pickers[MONTH].getValue() - 1;
        // Day 1 is set before year and month so that a day past the new month's end can't roll
        // into the next month: picking January 31 and moving to February of a 365-day year gives
        // maxDay 28 and day 28, not a date in March.
        selectedTime.set(Calendar.DAY_OF_MONTH, 1);
        selectedTime.set(Calendar.YEAR, year);
        selectedTime.set(Calendar.MONTH, month);
        int maxDay = selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedTime.set(Calendar.DAY_OF_MONTH, Math.min(pickers[DAY].getValue(), maxDay));
        selectedTime.set(Calendar.HOUR_OF_DAY, pickers[HOUR].getValue());
        selectedTime.set(Calendar.MINUTE, pickers[MINUTE].getValue());
        refreshWheels();
    }

    /**
     * Keeps the selected time inside the range and sets each wheel's bounds from the units above
     * it: a wheel is only limited by the range while every larger unit sits on the range's edge.
     */
    private void refreshWheels() {
        // Clamping comes first, since the bounds below are derived from the clamped time.
        if (selectedTime.before(startTime)) {
            selectedTime.setTimeInMillis(startTime.getTimeInMillis());
        } else if (selectedTime.after(endTime)) {
            selectedTime.setTimeInMillis(endTime.getTimeInMillis());
        }
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        // These stay true while every larger unit equals the start's or end's; once one differs,
        // the rest get their full calendar range. Example: start March 15, end June 10 of the next
        // year, selected May 1 of the first year: the year sits on start only, so months run 3 to
        // 12; May isn't March, so days run 1 to 31.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < pickers.length; i++) {
            int offset = i == MONTH ? 1 : 0;
            // Days use the actual length of selectedTime's month, e.g. 28, 29, 30 or 31.
            int min = selectedTime.getActualMinimum(fields[i]);
            int max = selectedTime.getActualMaximum(fields[i]);
            if (i == YEAR) {
                // Calendar's own year bounds are replaced by the range's years.
                min = startTime.get(Calendar.YEAR);
                max = endTime.get(Calendar.YEAR);
            }
            if (atStart) {
                min = Math.max(min, startTime.get(fields[i]));
            }
            if (atEnd) {
                max = Math.min(max, endTime.get(fields[i]));
            }
            int value = selectedTime.get(fields[i]);
            NumberPicker picker = pickers[i];
            // The bounds are set in an order that never leaves min above max.
            picker.setMinValue(0);
            picker.setMaxValue(max + offset);
            picker.setMinValue(min + offset);
            picker.setValue(value + offset);
            // Compared without the offset, since value is the raw Calendar field.
            atStart = atStart && value == startTime.get(fields[i]);
            atEnd = atEnd && value == endTime.get(fields[i]);
        }
        updateTitle();
    }

    private void updateTitle() {
        String pattern;
        if (visible[YEAR] || visible[MONTH] || visible[DAY]) {
            // A visible day gives a full date, otherwise year and month; a visible hour or minute
            // adds the time, and with all date wheels hidden only the time shows.
            pattern = visible[DAY] ? "yyyy-MM-dd" : "yyyy-MM";
            if (visible[HOUR] || visible[MINUTE]) {
                pattern += " HH:mm";
            }
        } else {
            pattern = "HH:mm";
        }
        // Formats in the device's default locale, with a new formatter on each call.
        titleTv.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(selectedTime.getTime()));
    }

    private static int dp(Context context, int value) {
        // Rounds to the nearest pixel: at density 1.3, 16 gives 20.8 and becomes 21.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
