/*
 * Lists suggested search terms as Tip objects in a RecyclerView, using the same row layout as the
 * search history list. Each row shows the Tip's search result text. Holders carry the parent
 * RecyclerView, so the click handler set in onBindViewHolder can pass it to an optional
 * ItemClickListener. The handler also passes the row, the holder, the position and the text.
 * setItems swaps the list and redraws all rows, and a null list reports zero items.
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
import com.jk.mall.model.Tip;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.recycler.listener.ItemClickListener;

import java.util.List;

public class MallSearchHotWordsAdapter extends RecyclerView.Adapter<MallSearchHotWordsAdapter.VH> {

    private List<Tip> items;
    private ItemClickListener listener;

    public MallSearchHotWordsAdapter(List<Tip> items, ItemClickListener listener){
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
        // The Tip is captured once, so a click reports the text shown at bind time. The listener
        // receives that text, not the Tip itself.
        final Tip tip = items.get(position);
        holder.mallHotwordsTV.setText(tip.getSearchResult());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null listener skips the callback, but the click is still reported to
                // SensorsDataAutoTrackHelper.
                if (listener != null)
                    listener.onItemClick(holder.parentView, holder.itemView, holder, position, tip.getSearchResult());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setItems(List<Tip> items){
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
