/*
 * Shows a single-column wheel picker of body weights and reports the chosen entry to a callback as
 * a string. One shared instance is created on first use and builds the list once. Each
 * showPickerView call sets the preselected row from the passed value and builds a fresh picker.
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
 * 体重选择
 */
public class MiBodyWeightPicker {
    private List<String> options;
    private int selectedIndex;
    private static MiBodyWeightPicker instance;

    private MiBodyWeightPicker() {
        initOptions();

    }

    public static MiBodyWeightPicker getInstance() {
        if (instance == null) {
            instance = new MiBodyWeightPicker();
        }
        return instance;
    }

    public void showPickerView(Context context, String bodyWeight, final OnSelectBodyWeightListener listener) {
        if (TextUtils.isEmpty(bodyWeight)) {
            // Empty input preselects "56kg", at index 55. A value that is not in the list makes
            // indexOf return -1, and that -1 is what gets passed to setSelectOptions.
            selectedIndex = options.indexOf("56kg");
        } else {
            selectedIndex = options.indexOf(bodyWeight);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String bodyWeight = options.get(options1);
                // options1 is the row index into options, so the listener gets the exact entry
                // text, for example "72kg".
                listener.onSelectBodyWeight(bodyWeight);
            }
        })
                .setDividerColor(Color.BLACK)
                .setSelectOptions(selectedIndex)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options);//一级选择器
        pvOptions.show();
    }

    public interface OnSelectBodyWeightListener {
        void onSelectBodyWeight(String bodyWeight);
    }

    private void initOptions() {
        options = new ArrayList<>();
        // Builds 200 entries, from "1kg" at index 0 through "200kg" at index 199.
        for (int i = 1; i < 201; i++) {
            options.add(i + "kg");
        }
        selectedIndex = options.indexOf("56kg");
    }

}
