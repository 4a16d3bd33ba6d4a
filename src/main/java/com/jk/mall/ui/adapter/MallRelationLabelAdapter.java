/*
 * Shows relation labels as a single-choice list, where tapping the chosen label clears the choice.
 * selectedPosition drives each label's selected state. Every tap updates it, redraws, and then
 * reports the resulting choice.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.listener.OnItemClickListener;

import java.util.List;

public class MallRelationLabelAdapter extends CommonAdapter<String> {
    /**
     * -1 means no label is chosen.
     */
    private int selectedPosition = -1;
    private OnItemClickListener<String> viewClickListener;

    public MallRelationLabelAdapter(Context context, List<String> datas) {
        super(context, R.layout.mall_item_relation_label, datas);
    }

    public String getSelectedItem() {
        // Null when nothing is chosen or the index is past the list end.
        if (datas2 == null || selectedPosition == -1) return null;
        if (datas2.size() > selectedPosition) {
            return datas2.get(selectedPosition);
        }
        return null;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setViewClickListener(OnItemClickListener<String> viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    @Override
    public void convert(ViewHolder holder, final String data, final int position) {
        final TextView textView = (TextView) holder.getView(R.id.item_tv);
        textView.setText(data);
        if (selectedPosition == position) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        textView.setOnClickListener(v -> {
            // Tapping the chosen label sets -1 and tapping another moves the choice; for example,
            // with label 2 chosen, a tap on 2 clears it and a tap on 1 selects 1.
            if (selectedPosition == position) {
                if (textView.isSelected()) {
                    selectedPosition = -1;
                    notifyDataSetChanged();
                }
            } else {
                selectedPosition = position;
                notifyDataSetChanged();
            }
            if (viewClickListener != null) {
                // Sends the choice after the change, so a tap that deselects passes null.
                viewClickListener.onItemClick(holder.itemView, v, position, getSelectedItem());
            }
        });
    }
}
