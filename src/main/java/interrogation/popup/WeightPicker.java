/*
 * Lazily created single instance that shows a one-column picker of weights from 1kg to 200kg and
 * returns the chosen label to a listener. The item list is built once. Each showPicker call
 * re-picks the starting index from the current value, or 56kg when none is given.
 */
package interrogation.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class WeightPicker {
    private static WeightPicker instance;

    private List<String> items;
    private int selectedIndex;

    /**
     * 单例
     */
    public static WeightPicker getInstance() {
        if (instance == null) {
            instance = new WeightPicker();
        }
        return instance;
    }

    private WeightPicker() {
        initItems();
    }

    /**
     * 生成体重选项数据
     */
    private void initItems() {
        items = new ArrayList<>();
//        1-200 kg
        for (int i = 1; i < 201; i++) {
            items.add(i + "kg");
        }

        // 默认选择56kg
        selectedIndex = items.indexOf("56kg");
    }

    /**
     * 显示选择器
     */
    public void showPicker(Context context, String currentWeight, final OnWeightSelectListener listener) {
        if (TextUtils.isEmpty(currentWeight)) {
            selectedIndex = items.indexOf("56kg");
        } else {
            // The current value must match an item exactly, such as "60kg", to be preselected.
            selectedIndex = items.indexOf(currentWeight);
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置, 我们只使用第一列
                String height = items.get(options1);

                // The listener receives the label with its unit, for example "60kg", not a number.
                listener.onSelected(height);
            }
        }).setDividerColor(0xff000000)
                .setSelectOptions(selectedIndex)
                .setTextColorCenter(0xff000000)
                .setContentTextSize(20).build();
        pickerView.setPicker(items);
        pickerView.show();
    }

    public interface OnWeightSelectListener {
        /**
         * 选择回调
         */
        void onSelected(String selectedWeight);
    }
}
