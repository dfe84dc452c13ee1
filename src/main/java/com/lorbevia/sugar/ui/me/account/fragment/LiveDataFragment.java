/*
 * Shows one live record summary (duration, valid-date value, income and time unit) for a chosen
 * day or month, and lets the user pick another date. The mode comes from the arguments bundle.
 * bindViews fills the selection text with today's date and sets the earliest pickable time to
 * three months back. On the first lazy load and after each date pick, fetchRecord turns the
 * selection text into a request date and observes the view model's response. A successful record
 * goes to the listener, is drawn into the page's views and is cached for getRecord.
 */
package com.lorbevia.sugar.ui.me.account.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorbevia.date_picker.DatePickerDialog;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.model.LiveRecordData;
import com.lorbevia.sugar.ui.base.LazyFragment;
import com.lorbevia.sugar.ui.widget.textview.DINCondensedBoldTextView;
import com.lorbevia.sugar.util.TimeUtils;
import com.lorbevia.sugar.util.ToastUtils;
import com.lorbevia.sugar.vm.UserViewModel;

import java.util.Calendar;
import java.util.Date;

public class LiveDataFragment extends LazyFragment {

    /**
     * Host callback that receives each successfully loaded record before this page's own views are
     * updated.
     */
    public interface RecordListener {
        void onRecordLoaded(LiveRecordData record);
    }

    @BindView(R.id.time_tv)
    DINCondensedBoldTextView timeTv;
    @BindView(R.id.valid_date_tv)
    DINCondensedBoldTextView validDateTv;
    @BindView(R.id.tv_select_type)
    TextView tvSelectType;      // 选择类型文本
    @BindView(R.id.tv_time_unit)
    TextView tvTimeUnit;        // 时间单位文本
    @BindView(R.id.tv_select_result)
    TextView tvSelectResult;    // 选择结果
    @BindView(R.id.revenue_tv)
    DINCondensedBoldTextView revenueTv;

    /**
     * Created on the first click and reused afterwards, so the settings chosen at creation stay
     * fixed.
     */
    private DatePickerDialog datePicker;
    private Unbinder unbinder;
    private UserViewModel viewModel;
    /**
     * Last successfully loaded record; null until the first success.
     */
    private LiveRecordData record;
    private boolean monthMode;
    private RecordListener listener;

    /**
     * Earliest pickable time, three months before the view was bound.
     */
    private long startTime;
    /**
     * Time the picker opens on; it starts at now and follows each picked date.
     */
    private long selectedTime;

    /**
     * Used by the framework when it recreates the fragment: the mode comes back from the
     * arguments, the listener does not.
     */
    public LiveDataFragment() {
    }

    public LiveDataFragment(boolean monthMode, RecordListener listener) {
        this.monthMode = monthMode;
        this.listener = listener;
        Bundle args = new Bundle();
        // initViews reads this key back and overwrites the field with it.
        args.putBoolean("monthMode", monthMode);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_income_data;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment has no arguments.
        monthMode = requireArguments().getBoolean("monthMode");
        getContext();
        // The view model is scoped to this fragment, so the daily and monthly pages each get their
        // own instance.
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        final String yearMonthStr = "yyyy-MM";
        final String yearMonthDayStr = "yyyy-MM-dd";

        // 设置选择类型文本
        if (monthMode) {
            tvSelectType.setText(getString(R.string.by_month));
            // This text is more than a label: fetchRecord reads it back as the request date, so
            // changing the pattern changes the request.
            tvSelectResult.setText(TimeUtils.formatDate(System.currentTimeMillis(), yearMonthStr));
        }
        else {
            tvSelectType.setText(getString(R.string.by_day));
            tvSelectResult.setText(TimeUtils.formatDate(System.currentTimeMillis(), yearMonthDayStr));
        }

        Calendar currentDay = Calendar.getInstance();
        currentDay.setTime(new Date());
        // 往回推三个月
        currentDay.add(Calendar.MONTH, -3);

        // Calendar.add clamps the day when the earlier month is shorter, so day 31 becomes that
        // month's last day.
        startTime = currentDay.getTime().getTime();
        selectedTime = System.currentTimeMillis();
    }

    @Override
    protected void lazyLoadData() {
        // Makes the first request for this page; later requests come from onDateSelected.
        fetchRecord();
    }

    @OnClick({R.id.ll_select_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.ll_select_result:
            showDatePicker();
            break;
        }
    }

    public LiveRecordData getRecord() {
        return record;
    }

    private void fetchRecord() {
        // Month mode appends "-01", so both modes send a full day: text of the form yyyy-MM
        // becomes yyyy-MM-01.
        String date = monthMode? (tvSelectResult.getText().toString() + "-01")
                : tvSelectResult.getText().toString();

        // The mode flag is passed along with the date, and each response is delivered to
        // handleResponse while this fragment is the lifecycle owner.
        viewModel.getLiveRecordData(date, monthMode).observe(this, this::handleResponse);
    }

    private void handleResponse(ApiResponse<LiveRecordData> response) {
        // On failure the response message is shown as a toast, and the cached record and views
        // stay unchanged.
        if (response.isSuccess()) {
            bindRecord(response.getData());
        } else {
            ToastUtils.showToast(response.getMessage());
        }
    }

    private void bindRecord(LiveRecordData record) {
        // The host is notified before this page draws, so the summary above the tabs updates
        // first.
        if (listener != null) {
            listener.onRecordLoaded(record);
        }

        tvTimeUnit.setText(String.format(getString(R.string.living_count), record.getData().getTimeUnit()));
        revenueTv.setText(record.getData().getIncome() + "");
        timeTv.setText(record.getData().getDuration() + "");
        validDateTv.setText(record.getData().getValidDate() + "");

        // Cached for getRecord, which the host reads when the user switches to this page.
        this.record = record;
    }

    private void onDateSelected(long date) {
        // Kept so the reused picker reopens on the last choice.
        selectedTime = date;
        // 设置选择后的时间文本
        final String yearMonthStr = "yyyy-MM";
        final String yearMonthDayStr = "yyyy-MM-dd";
        if (monthMode) {
            tvSelectResult.setText(TimeUtils.formatDate(date, yearMonthStr));
        } else {
            tvSelectResult.setText(TimeUtils.formatDate(date, yearMonthDayStr));
        }
        // 请求直播记录
        fetchRecord();
    }

    private void showDatePicker() {
        if (null == datePicker) {
            datePicker = new DatePickerDialog(getContext(), time -> onDateSelected(time), startTime, System.currentTimeMillis());

            // The mode, hour and minute selectors are hidden, and the day selector appears only in
            // day mode, so month mode picks just a year and month.
            datePicker.setModeSelectVisible(false);
            datePicker.setHourVisible(false);
            datePicker.setMinuteVisible(false);
            // 按日查询时显示日
            datePicker.setDayVisible(!monthMode);
            datePicker.show(selectedTime);
        }
        else {
            datePicker.show(selectedTime);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before unbinding so a pick cannot reach onDateSelected after the bound text
        // views are cleared.
        if (datePicker != null) {
            datePicker.dismiss();
        }
        // Guarded because unbinder stays null when bindViews has not run.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

}
