/*
 * Turns each evaluation tag into a centered, outlined TextView for a FlowLayout, labelled with the
 * tag name and its count. needRefresh is a plain flag, false at construction, read and written
 * only through its accessors.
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

public class TabAppraiseAdapter extends TagAdapter<TagNumByDoctorIdInfo> {

    private boolean needRefresh;

    public TabAppraiseAdapter(List<TagNumByDoctorIdInfo> datas) {
        super(datas);
        needRefresh = false;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public View getView(FlowLayout parent, int position, TagNumByDoctorIdInfo o) {
        TextView tv = new TextView(parent.getContext());
        // Padding is 15dp left and right and 6dp top and bottom, converted to pixels for the
        // screen density.
        int ho = DensityUtil.dip2px(ContextManager.getContext(), 15);
        int vo = DensityUtil.dip2px(ContextManager.getContext(), 6);
        tv.setPadding(ho, vo, ho, vo);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        if (o != null) {
            // For example, tag name "A" with 12 appraisals shows "A(12)"; a null item gets empty
            // text but the same background and color.
            tv.setText(o.getTagName() + "(" + o.getAppraiseNum() + ")");
        } else {
            tv.setText("");
        }
        tv.setBackgroundResource(R.drawable.mi_shape_rect_stroke_1e9bff_radio_16dp);
        tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.im_color_1e9bff));
        return tv;
    }

}
