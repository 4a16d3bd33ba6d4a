/*
 * Turns each string in the list into a styled TextView tag for a flow layout. The view is built in
 * code rather than inflated.
 */
package com.ralvonia.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.R;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;

import java.util.List;

public class CommonIllnessTagAdapter extends TagAdapter<String> {

    public CommonIllnessTagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        TextView tv = new TextView(parent.getContext());
        tv.setBackgroundResource(R.drawable.bg_home_common_illness);
        // Padding is 14 dp horizontally and 8 dp vertically, converted using the app-wide context
        // from ContextManager rather than the parent's context.
        int paddingHorizontal = DensityUtil.dip2px(ContextManager.getContext(), 14);
        int paddingVertical = DensityUtil.dip2px(ContextManager.getContext(), 8);
        tv.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // Text is opaque near-black at 13 sp, centred. The view's tag holds the item string, so a
        // click handler can read the label back from the view.
        tv.setTextColor(0xFF1A1A1A);
        tv.setTextSize(13f);
        tv.setGravity(Gravity.CENTER);
        tv.setText(item);
        tv.setTag(item);
        return tv;
    }
}
