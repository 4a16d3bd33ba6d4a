/*
 * Lets the user pick evaluation tags, keeping the chosen tag codes and names in two lists that
 * each tap updates together. Only status 10 makes tags selectable; any other value draws every tag
 * as filled and ignores taps. Callers read the choices through the two getters and reset them by
 * replacing the data.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PatientInterrogationAppraiseDialogAdapter extends CommonAdapter<TagsByStarNumInfo> {

    private ArrayList<String> selectedTagCodes = new ArrayList<>();
    private ArrayList<String> selectedTagNames = new ArrayList<>();
    /**
     * Read on every bind and tap, so a change through setStatus shows at the next redraw.
     */
    private int status;

    public PatientInterrogationAppraiseDialogAdapter(Context mContext, List<TagsByStarNumInfo> datas, int status) {
        super(mContext, R.layout.mi_recycle_item_appraise, datas);
        this.status = status;
    }

    @Override
    protected void convert(ViewHolder holder, final TagsByStarNumInfo tagsByStarNumInfo, int position) {
        holder.setText(R.id.tagByStarNumTV, tagsByStarNumInfo.getTagName());

        if (status == 10) {
            // Membership is tested by code, so tags sharing a code share one selected state.
            if (selectedTagCodes.contains(tagsByStarNumInfo.getTagCode()))//选中
            {
                holder.setBackgroundRes(R.id.tagByStarNumTV, R.drawable.mi_shape_rect_1e9bff_radio_16dp);
                holder.setTextColorRes(R.id.tagByStarNumTV, R.color.white);
            } else {
                holder.setBackgroundRes(R.id.tagByStarNumTV, R.drawable.mi_shape_rect_stroke_1e9bff_radio_16dp);
                holder.setTextColorRes(R.id.tagByStarNumTV, R.color.mi_color_1e9bff);
            }
        } else {
            holder.setBackgroundRes(R.id.tagByStarNumTV, R.drawable.mi_shape_rect_1e9bff_radio_16dp);
            holder.setTextColorRes(R.id.tagByStarNumTV, R.color.white);
        }


        holder.setOnClickListener(R.id.tagByStarNumTV, view -> {
            if (status != 10) {//不能编辑
                return;
            }
            if (selectedTagCodes.contains(tagsByStarNumInfo.getTagCode()))//选中
            {
                selectedTagCodes.remove(tagsByStarNumInfo.getTagCode());
                selectedTagNames.remove(tagsByStarNumInfo.getTagName());
            } else {//未选中
                selectedTagCodes.add(tagsByStarNumInfo.getTagCode());
                selectedTagNames.add(tagsByStarNumInfo.getTagName());
            }
            // The whole list is redrawn so the tapped row picks up its new filled or outlined
            // style.
            notifyDataSetChanged();
        });
    }

    /**
     * Returns the live list, not a copy, so later taps and setDatas change what the caller holds.
     */
    public ArrayList<String> getSelectTagNames() {
        return selectedTagNames;
    }

    public ArrayList<String> getSelectTags() {
        if (selectedTagCodes == null)
            selectedTagCodes = new ArrayList<>();

        return selectedTagCodes;
    }

    @Override
    public void setDatas(List<TagsByStarNumInfo> datas) {
        // Old selections are cleared before the new tags arrive, so codes from the previous tag
        // set do not stay selected.
        if (selectedTagCodes != null)
            selectedTagCodes.clear();

        if (selectedTagNames != null)
            selectedTagNames.clear();

        super.setDatas(datas);
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
