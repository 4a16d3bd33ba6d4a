/*
 * Shows a single-column wheel picker of heights in centimetres and returns the chosen entry as a
 * string through a callback. The list is built once in the shared instance, which is created
 * lazily on first use. Every showPickerView call recomputes the preselected row and builds a new
 * picker.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高选择dialog
 */

public class MiHeightPicker {

    private List<String> heights;
    private int selectedIndex;
    private static MiHeightPicker instance;

    private MiHeightPicker() {
        initHeights();

    }

    public static MiHeightPicker getInstance() {
        if (instance == null) {
            instance = new MiHeightPicker();
        }
        return instance;
    }

    public void showPickerView(Context context, String height, final OnSelectHeightListener listener) {
        if (TextUtils.isEmpty(height)) {
            // Empty input preselects "165cm", at index 115. A value outside the list yields -1
            // from indexOf.
            selectedIndex = heights.indexOf("165cm");
        } else {
            selectedIndex = heights.indexOf(height);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String height = heights.get(options1);
                // The listener receives the entry string itself, for example "170cm", not its
                // index.
                listener.onSelectHeight(height);
            }
        })
                .setDividerColor(Color.BLACK)
                .setSelectOptions(selectedIndex)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(heights);//一级选择器
        pvOptions.show();
    }

    public interface OnSelectHeightListener {
        void onSelectHeight(String height);
    }

    private void initHeights() {
        heights = new ArrayList<>();
        // Builds 161 entries, from "50cm" at index 0 through "210cm" at index 160.
        for (int i = 50; i < 211; i++) {
            heights.add(i + "cm");
        }
        selectedIndex = heights.indexOf("165cm");
    }

}
