/*
 * Builds one TextView tag per appraisal category for a flow layout. Each tag reads as name plus
 * count, for example a name with 12 appraisals shows "name(12)". The tag at the pre-selected index
 * is drawn filled with white text, and every other tag is outlined with blue text.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.net.model.TagNumByDoctorIdInfo;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;

import java.util.List;

public class MoreAppraiseAdapter extends TagAdapter<TagNumByDoctorIdInfo> {

    /**
     * 预先选择位置
     */
    private int preSelectPos = 0;

    public MoreAppraiseAdapter(List<TagNumByDoctorIdInfo> datas) {
        super(datas);
    }

    /**
     * Only tags built after this call reflect the new index. Nothing here triggers a rebuild.
     */
    public void setPreSelectPos(int preSelectPos) {
        this.preSelectPos = preSelectPos;
    }

    @Override
    public View getView(final FlowLayout parent, final int position, final TagNumByDoctorIdInfo tabBean) {
        final TextView tv = new TextView(parent.getContext());
        // The 15dp horizontal and 6dp vertical padding are converted to pixels for the current
        // screen density.
        int dp15 = DensityUtil.dip2px(ContextManager.getContext(), 15);
        int dp6 = DensityUtil.dip2px(ContextManager.getContext(), 6);
        tv.setPadding(dp15, dp6, dp15, dp6);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setText(tabBean.getTagName() + "(" + tabBean.getAppraiseNum() + ")");
        if (position == preSelectPos) {
            tv.setBackgroundResource(R.drawable.mi_shape_rect_1e9bff_radio_16dp);
            tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.mi_shape_rect_stroke_1e9bff_radio_16dp);
            tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.im_color_1e9bff));
        }
        return tv;
    }

}
