/*
 * Single-selection list of appraisal text strings. Tapping a row selects it, and tapping the
 * selected row again clears it; the listener receives the chosen text, or an empty string on
 * clear. Selection is tracked by position, with -1 meaning none. Every change redraws all rows, so
 * only one row shows the check icon and highlight colour.
 */
package com.ralvonia.bralenia.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ralvonia.bralenia.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class BraleNiaAppraiseListAdapter extends CommonAdapter<String> {


    private OnItemSelectListener itemSelectListener;

    /**
     * Holds a position, not a value, so replacing the rows through setDatas leaves the same index
     * highlighted.
     */
    private int selectPosition = -1;


    public BraleNiaAppraiseListAdapter(Context context, List<String> datas) {
        super(context, R.layout.bralenia_item_appraise_list, datas);
    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Replaces the contents of datas2 in place; a null list keeps the old rows but still triggers
     * a redraw.
     */
    @Override
    public void setDatas(List<String> datas) {
        if (datas != null) {
            datas2.clear();
            datas2.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter itself, so the new selection shows only on the next bind.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(ViewHolder holder, String appraise, int position) {
        holder.setText(R.id.appraiseTV, appraise);
        // Example: with row 2 selected, tapping row 2 sets -1 and reports "", while tapping row 4
        // sets 4 and reports its text; the full refresh then clears the icon on the old row.
        holder.setOnClickListener(R.id.itemRootLL, v -> {
            if (selectPosition == position) {
                selectPosition = -1;
                if (itemSelectListener != null) {
                    itemSelectListener.getSelectedItem("");
                }
            } else {
                selectPosition = position;
                if (itemSelectListener != null) {
                    itemSelectListener.getSelectedItem(appraise);
                }
            }
            notifyDataSetChanged();
        });

        //选中状态
        holder.getView(R.id.selectIV).setVisibility(selectPosition == position ? View.VISIBLE : View.INVISIBLE);
        holder.setTextColorRes(R.id.appraiseTV,
                selectPosition == position ? R.color.im_color_1e9bff : R.color.bralenia_color_66);
    }

    public interface OnItemSelectListener {
        void getSelectedItem(String content);
    }

}
