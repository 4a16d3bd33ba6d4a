/*
 * Shows a date picker offering year, month and day only, limited to 1 January 1900 through the
 * current moment, with the given date preselected; the picked date goes to the supplied
 * OnTimeSelectListener.
 */
package com.jk.mall.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jk.mall.R;

import java.util.Calendar;

public class MallTimePickerViewUtils {

    public static void showTimePickerView(Context context, Calendar selectedDate, OnTimeSelectListener l){
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; only the date fields change, so the
        // time of day stays the current one.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerBuilder timePickerViewBuilder = new TimePickerBuilder(context, l);
        timePickerViewBuilder.setSubmitColor(context.getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setSubCalSize(14)
                .setCancelColor(ContextCompat.getColor(context, R.color.mall_color_99))//取消按钮文字颜色
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(true)
                .setRangDate(startDate, endDate);
        TimePickerView timePickerView = timePickerViewBuilder.build();
        timePickerView.setDate(selectedDate);
        timePickerView.show();
    }
}
