/*
 * Lazily created single instance that shows a one-column picker of heights from 50cm to 210cm and
 * returns the chosen label to a listener. The item list is built once. Each showPicker call
 * re-picks the starting index from the current value, or 165cm when none is given.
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

public class HeightPicker {
    private static HeightPicker instance;

    private List<String> items;
    private int selectedIndex;

    /**
     * 单例
     */
    public static HeightPicker getInstance() {
        if (instance == null) {
            instance = new HeightPicker();
        }
        return instance;
    }

    private HeightPicker() {
        initItems();
    }

    /**
     * 生成身高选项数据
     */
    private void initItems() {
        items = new ArrayList<>();
//        50 - 210 cm
        for (int i = 50; i < 211; i++) {
            items.add(i + "cm");
        }

        // 默认选择165
        selectedIndex = items.indexOf("165cm");
    }

    /**
     * 显示选择器
     */
    public void showPicker(Context context, String currentHeight, final OnHeightSelectListener listener) {
        if (TextUtils.isEmpty(currentHeight)) {
            selectedIndex = items.indexOf("165cm");
        } else {
            // The current value must match an item exactly, such as "172cm", to be preselected.
            selectedIndex = items.indexOf(currentHeight);
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置, 我们只使用第一列
                String height = items.get(options1);

                // The listener receives the label with its unit, for example "172cm", not a
                // number.
                listener.onSelected(height);
            }
        }).setDividerColor(0xff000000)
                .setSelectOptions(selectedIndex)
                .setTextColorCenter(0xff000000)
                .setContentTextSize(20).build();
        pickerView.setPicker(items);
        pickerView.show();
    }

    public interface OnHeightSelectListener {
        /**
         * 选择回调
         */
        void onSelected(String selectedHeight);
    }
}
