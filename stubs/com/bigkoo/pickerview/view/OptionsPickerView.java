// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served by Maven Central: only what this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * One to three linked wheels: the second shows the list under the first's choice, the third the list under the
 * first two. Submit reports the three indices.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] wheels = new WheelView[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        setDialogOutSideCancelable();
        initAnim();
        initEvents();
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setTextSize(pickerOptions.textSizeContent);
            wheels[i].setTextColorCenter(pickerOptions.textColorCenter);
            wheels[i].setDividerColor(pickerOptions.dividerColor);
            wheels[i].setVisibility(View.GONE);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        // Turning the first wheel here puts the second and third wheels back on their first item.
        // The library by default keeps their current positions, clamped to the sizes of the new
        // lists.
        wheels[0].setOnItemSelectedListener(index -> link(index, 0, 0));
        wheels[1].setOnItemSelectedListener(index -> link(wheels[0].getCurrentItem(), index, 0));
        panel(this, row, () -> {
            if (mPickerOptions.optionsSelectListener != null) {
                mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(),
                        wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[0].setVisibility(View.VISIBLE);
        wheels[1].setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        wheels[2].setVisibility(options3Items != null ? View.VISIBLE : View.GONE);
        wheels[0].setAdapter(adapter(options1Items));
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (options1Items == null) return;
        wheels[0].setCurrentItem(Math.max(0, Math.min(option1, options1Items.size() - 1)));
        link(wheels[0].getCurrentItem(), option2, option3);
    }

    /** Fills the second and third wheels for the chosen first (and second) index. */
    private void link(int index1, int index2, int index3) {
        List<T> second = options2Items != null && index1 < options2Items.size()
                ? options2Items.get(index1) : Collections.<T>emptyList();
        wheels[1].setAdapter(adapter(second));
        wheels[1].setCurrentItem(Math.max(0, Math.min(index2, second.size() - 1)));
        int i2 = wheels[1].getCurrentItem();
        List<T> third = options3Items != null && index1 < options3Items.size() && i2 < options3Items.get(index1).size()
                ? options3Items.get(index1).get(i2) : Collections.<T>emptyList();
        wheels[2].setAdapter(adapter(third));
        wheels[2].setCurrentItem(Math.max(0, Math.min(index3, third.size() - 1)));
    }

    private static <T> WheelAdapter<T> adapter(List<T> items) {
        List<T> list = items != null ? items : Collections.<T>emptyList();
        return new WheelAdapter<T>() {
            @Override
            public int getItemsCount() {
                return list.size();
            }

            @Override
            public T getItem(int index) {
                return list.get(index);
            }

            @Override
            public int indexOf(T o) {
                return list.indexOf(o);
            }
        };
    }
}
