/*
 * Lets the user pick one of the last seven days and upload that day's log files through Logan.
 * initViews finds the views by id, fills the date field with today, and attaches the back, date
 * and upload handlers. A picked date is written into the date text, and uploadLog reads that same
 * text back as the key into Logan's per-date file sizes. The displayed format and the key format
 * therefore have to stay the same.
 */
package com.ralvonia.doctor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dianping.logan.Logan;
import com.ralvonia.doctor.R;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.BaseActivity2;
import com.ralvonia.obnolix.utils.JKIMUploadLogUtils;
import app.context.ContextManager;
import app.util.DateUtils;
import app.util.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class UploadLogActivity extends BaseActivity2 {
    public TextView titleView;
    public TextView dateView;
    public Button uploadButton;

    /**
     * Each click handler does its work first and then reports the click to the tracking helper.
     */
    @SensorsDataInstrumented
    private void onDateClick(View v) {
        showDatePicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @SensorsDataInstrumented
    private void onUploadClick(View v) {

        uploadLog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * This uses the same DateUtils formatting as today's default value, so the text can serve
     * directly as a log-file key.
     */
    private void onDatePicked(Date date, View v) {
        dateView.setText(DateUtils.formatDate(date));
    }

    public void uploadLog() {
        // Pending log content is flushed before the file sizes are read, so the size for today
        // reflects recent entries.
        Logan.f();
        String date = dateView.getText().toString();
        // An empty date field falls back to today's date.
        if (TextUtils.isEmpty(date)) {
            date = DateUtils.formatDate(new Date());
        }
        Map<String, Long> sizeMap = Logan.getAllFilesInfo();
        // A missing map, a missing date, or a size of zero or less all show the same toast for no
        // valid log file and skip the upload.
        if (sizeMap == null || sizeMap.get(date) == null) {
            ToastUtils.show(ContextManager.getContext(), "无有效日志文件");
            return;
        }
        Long size = sizeMap.get(date);
        if (size == null || size <= 0) {
            ToastUtils.show(ContextManager.getContext(), "无有效日志文件");
            return;
        }

        // The button stays disabled until one of the callbacks re-enables it, which blocks a
        // second upload while one is running.
        uploadButton.setEnabled(false);

        Logan.s(new String[]{date}, new JKIMUploadLogUtils.SendLogRunnableImpl(new JKIMUploadLogUtils.SendLogRunnableImpl.UploadLogCallBack() {
            @Override
            public void uploadSuccess() {
                if (uploadButton != null) {
                    uploadButton.setEnabled(true);
                }
                ToastUtils.show(ContextManager.getContext(), "上传日志成功");
            }

            @Override
            public void uploadFail() {
                if (uploadButton != null) {
                    uploadButton.setEnabled(true);
                    ShowProgressDialog.hideDialog();
                }
                ToastUtils.show(ContextManager.getContext(), "上传日志失败");
            }
        }, date));
    }


    private void showDatePicker() {
        // Only the last seven days, today included, can be picked
        Calendar startDate = Calendar.getInstance();
        // Subtracting six days from today gives seven selectable days; on the 10th, the range runs
        // from the 4th to the 10th.
        startDate.add(Calendar.DAY_OF_MONTH, -6);
        Calendar endDate = Calendar.getInstance();

        // The type flags show the year, month and day columns and hide hour, minute and second.
        TimePickerView datePicker = new TimePickerBuilder(this, this::onDatePicked)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setCancelColor(getResources().getColor(R.color.color_44))
                .setSubmitColor(getResources().getColor(R.color.mi_color_5aa5ff))
                .build();

        // Today, the end of the range, is preselected.
        datePicker.setDate(endDate);
        datePicker.show();
    }

    @Override
    public void initViews() {
        titleView = findViewById(com.ralvonia.x5.R.id.titleTV);
        titleView.setText("上传日志");

        dateView = findViewById(R.id.dateTV);
        dateView.setText(DateUtils.formatDate(new Date()));

        uploadButton = findViewById(R.id.uploadLogBTN);
        uploadButton.setOnClickListener(this::onUploadClick);

        // The back and date views are looked up only to attach listeners, so they are not kept in
        // fields.
        findViewById(com.ralvonia.live.R.id.backRL).setOnClickListener(this::onBackClick);
        findViewById(R.id.dateLL).setOnClickListener(this::onDateClick);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        showProgressBar = false;
        return R.layout.activity_help;
    }
}
