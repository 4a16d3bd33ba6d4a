/*
 * Turns each HotDepartment into a plain TextView tag for a FlowLayout. Backgrounds cycle by
 * position through five drawables, and the department object is stored as the view's tag so that
 * code reading the tag can recover it. A new TextView is built on every call, with no recycling.
 */
package com.ralvonia.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.R;
import com.ralvonia.domain.HotDepartment;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;

import java.util.List;

public class HotDepartmentTagAdapter extends TagAdapter<HotDepartment> {
    /**
     * Picked by position modulo the array length: positions 0 to 4 take the five backgrounds in
     * order, and position 5 starts again at the first.
     */
    private int[] backgrounds = new int[]{
            R.drawable.bg_home_hot_department_1,
            R.drawable.bg_home_hot_department_2,
            R.drawable.bg_home_hot_department_3,
            R.drawable.bg_home_hot_department_4,
            R.drawable.bg_home_hot_department_5,
    };

    public HotDepartmentTagAdapter(List<HotDepartment> hotDepartments) {
        super(hotDepartments);
    }

    @Override
    public View getView(FlowLayout parent, int position, HotDepartment hotDepartment) {
        TextView title = new TextView(parent.getContext());
        title.setBackgroundResource(backgrounds[position % backgrounds.length]);
        // Padding is given in dp and converted to pixels through the app-wide context, with 12 dp
        // on the left and right and 7 dp on the top and bottom.
        int horizontalPadding = DensityUtil.dip2px(ContextManager.getContext(), 12);
        int verticalPadding = DensityUtil.dip2px(ContextManager.getContext(), 7);
        title.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        title.setTextColor(Color.WHITE);
        // The single-argument setTextSize uses sp units, so the 14 scales with the user's
        // font-size setting.
        title.setTextSize(14);
        title.setGravity(Gravity.CENTER);
        title.setText(hotDepartment.getName());
        title.setTag(hotDepartment);
        return title;
    }
}
