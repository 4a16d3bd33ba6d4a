/*
 * Shows evaluation phrases as a single-choice list where tapping a row selects it and tapping it
 * again clears the choice. selectedPosition holds the chosen index, or -1 for none; each click
 * updates it, reports the chosen text (or an empty string on clearing) to the OnItemSelectListener
 * if one is set, and rebinds every row so the dot and text color follow.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class MiAppraiseListAdapter extends CommonAdapter<String> {

    private int selectedPosition = -1;
    private MiAppraiseListAdapter.OnItemSelectListener itemSelectListener;

    public MiAppraiseListAdapter(Context context, List datas) {
        super(context, R.layout.mi_item_appraise_list, datas);
    }

    @Override
    public void setDatas(List<String> datas) {
        if (datas != null) {
            datas2.clear();
            datas2.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, final String appraiseInfo, final int position) {
        //评价信息
        holder.setText(R.id.appraiseTV, appraiseInfo);
        // The click handler captures the position from this bind, which stays valid because each
        // click rebinds every row.
        holder.setOnClickListener(R.id.itemRootLL, v -> {
            if (selectedPosition == position) {
                selectedPosition = -1;
                if (itemSelectListener != null) {
                    itemSelectListener.getSelectedItem("");
                }
            } else {
                selectedPosition = position;
                if (itemSelectListener != null) {
                    itemSelectListener.getSelectedItem(appraiseInfo);
                }
            }
            notifyDataSetChanged();
        });

        //选中实心点
        View selectIV = holder.getView(R.id.selectIV);
        // INVISIBLE rather than GONE keeps the dot's space, so rows keep the same layout whether
        // selected or not.
        selectIV.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

        //色值
        holder.setTextColorRes(R.id.appraiseTV, selectedPosition == position ? R.color.im_color_1e9bff : R.color.mi_color_66);
    }

    public void setOnItemSelectListener(MiAppraiseListAdapter.OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface OnItemSelectListener {
        void getSelectedItem(String selectItemInfo);
    }

    /**
     * Only stores the index, without notifying the listener; rows reflect it after the next bind,
     * such as a notifyDataSetChanged by the caller.
     */
    public void setSelectPosition(int position) {
        selectedPosition = position;
    }
}
