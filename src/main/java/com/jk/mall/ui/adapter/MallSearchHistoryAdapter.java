/*
 * Shows past search strings as a RecyclerView list, one text row each, and reports taps to an
 * optional ItemClickListener. onCreateViewHolder inflates a row and stores the parent RecyclerView
 * in the holder. onBindViewHolder fills in the text and attaches a click handler that forwards the
 * tapped string. setItems replaces the list and redraws everything, and a null list counts as
 * empty.
 */
package com.jk.mall.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jk.mall.R;
import com.jk.mall.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.recycler.listener.ItemClickListener;

import java.util.List;

public class MallSearchHistoryAdapter extends RecyclerView.Adapter<MallSearchHistoryAdapter.VH> {

    private List<String> items;
    private ItemClickListener listener;

    public MallSearchHistoryAdapter(List<String> items, ItemClickListener listener){
        this.items = items;
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_item_search_hotwords, viewGroup, false);
        return new VH(view, viewGroup);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.mallHotwordsTV.setText(items.get(position));
        // A new click listener is set on every bind, replacing the one left from the holder's
        // previous position. The ItemClickListener is optional, and the click is reported to
        // SensorsDataAutoTrackHelper after the callback either way.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(holder.parentView, holder.itemView, holder, position, items.get(position));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setItems(List<String> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public View parentView;

        @BindView(R2.id.mallHotwordsTV)
        public TextView mallHotwordsTV;

        public VH(View itemView, View parentView) {
            super(itemView);
            this.parentView = parentView;
            ButterKnife.bind(this, itemView);
        }

    }

}
