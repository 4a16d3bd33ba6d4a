// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served by Maven Central: only what this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year / month / day / hour / minute / second wheels (the columns PickerOptions.type shows), kept inside the
 * start..end range: a column's bounds narrow where the columns before it sit on the range's first or last value.
 * Submit reports the chosen moment.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[6];
    private final int[] values = new int[6];
    private final int[] min = new int[6];
    private final int[] start = new int[6];
    private final int[] end = new int[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        setDialogOutSideCancelable();
        initAnim();
        initEvents();
        Calendar from = pickerOptions.startDate;
        if (from == null) {
            from = Calendar.getInstance();
            from.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar to = pickerOptions.endDate;
        if (to == null) {
            to = Calendar.getInstance();
            to.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            start[i] = from.get(FIELDS[i]);
            end[i] = to.get(FIELDS[i]);
            wheels[i] = new WheelView(context);
            wheels[i].setTextSize(pickerOptions.textSizeContent);
            wheels[i].setTextColorCenter(pickerOptions.textColorCenter);
            wheels[i].setDividerColor(pickerOptions.dividerColor);
            boolean shown = pickerOptions.type == null || (i < pickerOptions.type.length && pickerOptions.type[i]);
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            final int column = i;
            wheels[i].setOnItemSelectedListener(index -> {
                values[column] = min[column] + index;
                update();
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());
        panel(this, row, () -> {
            if (mPickerOptions.timeSelectListener != null) {
                mPickerOptions.timeSelectListener.onTimeSelect(selected().getTime(), clickView);
            }
        });
    }

    public void setDate(Calendar date) {
        Calendar c = date != null ? date : Calendar.getInstance();
        mPickerOptions.date = c;
        for (int i = 0; i < 6; i++) values[i] = c.get(FIELDS[i]);
        update();
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        return c;
    }

    /** Recomputes each column's bounds from the columns before it, clamps the values and refills the wheels. */
    private void update() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int low = i == 2 ? 1 : 0;
            int high;
            if (i == 0) {
                low = start[0];
                high = end[0];
            } else if (i == 1) {
                high = 11;
            } else if (i == 2) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(values[0], values[1], 1);
                high = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                high = i == 3 ? 23 : 59;
            }
            if (atStart && i > 0) low = Math.max(low, start[i]);
            if (atEnd && i > 0) high = Math.min(high, end[i]);
            if (high < low) high = low;
            values[i] = Math.max(low, Math.min(values[i], high));
            atStart = atStart && values[i] == start[i];
            atEnd = atEnd && values[i] == end[i];
            min[i] = low;
            wheels[i].setAdapter(numbers(low, high, i == 1 ? 1 : 0));
            wheels[i].setCurrentItem(values[i] - low);
        }
    }

    /** The numbers low..high, shown plus shift (months are 0-based in Calendar). */
    private static WheelAdapter<String> numbers(int low, int high, int shift) {
        return new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return high - low + 1;
            }

            @Override
            public String getItem(int index) {
                // Items are bare zero-padded numbers. The library's time wheels also show a unit
                // label (year, month and so on) by default, and this stub never adds one.
                return String.format(Locale.ROOT, "%02d", low + index + shift);
            }

            @Override
            public int indexOf(String o) {
                return Integer.parseInt(o) - shift - low;
            }
        };
    }
}
