package app.analytics;

import android.app.Activity;
import android.graphics.Color;

import com.ralvonia.medicalinterrogation.R;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Helper for showing date picker dialogs.
 */
public class DatePickerHelper {

    private DatePickerHelper() {
    }

    /**
     * Show a year/month/day date picker dialog.
     *
     * @param activity      host activity
     * @param initialDate   initially selected date
     * @param listener      callback when date is selected
     */
    public static void showDatePicker(Activity activity, Calendar initialDate, OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        // Months are 0-based, so this is January 1, 1900. The time of day stays at the current
        // time.
        startDate.set(1900, 0, 1);
        // The upper bound is the current moment.
        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder builder = new TimePickerBuilder(activity, listener);
        builder
                .setSubmitColor(activity.getResources().getColor(R.color.colorPrimary))
                .setSubCalSize(14)
                .setCancelColor(Color.parseColor("#999999"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(true)
                .setRangDate(startDate, endDate);
        TimePickerView dialog = builder.build();
        // initialDate is applied to the built dialog, not to the builder.
        dialog.setDate(initialDate);
        dialog.show();
    }
}
