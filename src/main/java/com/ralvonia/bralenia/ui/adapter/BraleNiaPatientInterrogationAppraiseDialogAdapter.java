/*
 * Shows the tags for a star rating as pill-shaped labels and, when status is 10, lets the user
 * toggle each one. Selected tag codes and names are kept in two parallel lists. getSelectTags and
 * getSelectTagNames return those lists themselves, so callers see later changes. Any other status
 * draws every tag in the filled style and ignores taps. setDatas clears both selections before
 * showing a new tag set.
 */
package com.ralvonia.bralenia.ui.adapter;

import android.content.Context;

import com.ralvonia.bralenia.R;
import com.ralvonia.bralenia.network.module.BraleNiaTagsByStarNumInfo;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BraleNiaPatientInterrogationAppraiseDialogAdapter extends CommonAdapter<BraleNiaTagsByStarNumInfo> {
    /**
     * Only the value 10 enables selection; setStatus does not redraw, so a change shows on the
     * next bind.
     */
    private int status;
    private ArrayList<String> selectTagCodes = new ArrayList<>();//选中标签
    private ArrayList<String> selectTagNames = new ArrayList<>();//选中标签名称

    public BraleNiaPatientInterrogationAppraiseDialogAdapter(Context context, List<BraleNiaTagsByStarNumInfo> datas, int status) {
        super(context, R.layout.bralenia_recycle_item_appraise, datas);
        this.status = status;
    }

    public ArrayList<String> getSelectTagNames() {
        return selectTagNames;
    }

    /**
     * Returns the live list rather than a copy, so later toggles are visible through the returned
     * reference.
     */
    public ArrayList<String> getSelectTags() {
        if (selectTagCodes == null) {
            selectTagCodes = new ArrayList<>();
        }
        return selectTagCodes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void convert(ViewHolder holder, BraleNiaTagsByStarNumInfo braleNiaTagsByStarNumInfo, int position) {
        holder.setText(R.id.tagByStarNumTV, braleNiaTagsByStarNumInfo.getTagName());

        // A filled background with white text marks a selected tag, and an outline with blue text
        // marks an unselected one.
        if (status == 10) {
            if (selectTagCodes.contains(braleNiaTagsByStarNumInfo.getTagCode())) {
                holder.setBackgroundRes(R.id.tagByStarNumTV, R.drawable.freemi_shape_rect_1e9bff_radio_16dp);
                holder.setTextColorRes(R.id.tagByStarNumTV, R.color.white);
            } else {
                holder.setBackgroundRes(R.id.tagByStarNumTV, R.drawable.freemi_shape_rect_stroke_1e9bff_radio_16dp);
                holder.setTextColorRes(R.id.tagByStarNumTV, R.color.bralenia_color_1e9bff);
            }
        } else {
            holder.setBackgroundRes(R.id.tagByStarNumTV, R.drawable.freemi_shape_rect_1e9bff_radio_16dp);
            holder.setTextColorRes(R.id.tagByStarNumTV, R.color.white);
        }

        // Example: tapping tag code A once adds A and its name, and tapping it again removes both.
        // With a String argument, remove picks the remove(Object) overload and drops the first
        // equal entry.
        holder.setOnClickListener(R.id.tagByStarNumTV, v -> {
            if (status == 10) {
                if (selectTagCodes.contains(braleNiaTagsByStarNumInfo.getTagCode())) {
                    selectTagCodes.remove(braleNiaTagsByStarNumInfo.getTagCode());
                    selectTagNames.remove(braleNiaTagsByStarNumInfo.getTagName());
                } else {
                    selectTagCodes.add(braleNiaTagsByStarNumInfo.getTagCode());
                    selectTagNames.add(braleNiaTagsByStarNumInfo.getTagName());
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Clearing before super.setDatas means a new star rating starts with no tags chosen.
     */
    @Override
    public void setDatas(List<BraleNiaTagsByStarNumInfo> datas) {
        if (selectTagCodes != null) {
            selectTagCodes.clear();
        }
        if (selectTagNames != null) {
            selectTagNames.clear();
        }
        super.setDatas(datas);
    }
}
