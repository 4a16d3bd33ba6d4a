/*
 * Shows relationship labels as chips of which at most one is selected, tracked as selectedIndex
 * with -1 meaning none. convert sets each chip's text and selected state and binds its click.
 * onLabelClick toggles or moves the selection, redraws and passes the resulting label, read
 * through getSelectedLabel, to the listener.
 */
package app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jk.mall.R;
import com.jk.mall.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * 与选中用户的关系标签适配器
 */
public class RelationLabelAdapter extends BaseListAdapter<String> {
    //选中的位置
    private int selectedIndex = -1;
    /**
     * Notified on every label tap, including taps that clear the selection.
     */
    private OnItemClickListener<String> onItemClickListener;

    public RelationLabelAdapter(Context context, List<String> list) {
        super(context, R.layout.mall_item_relation_label, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String data, int i) {
        TextView textView = baseViewHolder.getView(R.id.item_tv);
        textView.setText(data);
        // The selected state is set both ways so that a reused chip does not keep a stale state.
        if (selectedIndex == i) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        textView.setOnClickListener(v -> onLabelClick(i, textView, baseViewHolder, v));
    }

    @SensorsDataInstrumented
    private void onLabelClick(int position, TextView textView, BaseViewHolder baseViewHolder, View v) {
        // With selectedIndex 2, tapping chip 2 clears the selection to -1 and the listener gets
        // null. Tapping chip 0 selects it and the listener gets the label at index 0.
        if (selectedIndex == position) {
            if (textView.isSelected()) {
                selectedIndex = -1;
                notifyDataSetChanged();
            }
        } else {
            selectedIndex = position;
            notifyDataSetChanged();
        }
        if (null != onItemClickListener) {
            // The listener receives the label selected after the tap, not always the tapped text.
            onItemClickListener.onItemClick(baseViewHolder.itemView, v, position, getSelectedLabel());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public String getSelectedLabel() {
        // Returns null when nothing is selected or the index lies beyond the list.
        if (null != data && -1 != selectedIndex && data.size() > selectedIndex) {
            return data.get(selectedIndex);
        }
        return null;
    }

    /**
     * There is no range check here, so an out-of-range index simply makes getSelectedLabel return
     * null.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
