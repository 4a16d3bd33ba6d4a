/*
 * Shows a fixed two-row list of recommended tools and reports row taps to an ItemClickListener.
 * Rows come from two parallel lists filled in the constructor, so position i draws icon i and
 * title i. The tap callback also gets the parent RecyclerView, the holder and the whole title
 * list.
 */
package com.ralvonia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.doctor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.ui.recycler.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecommondToolsAdapter extends RecyclerView.Adapter<RecommondToolsAdapter.VH> {
    private ArrayList<String> titles;
    private List<Integer> iconIds;
    private ItemClickListener listener;

    /**
     * titles and iconIds are parallel: index 0 pairs the first title with icon12_assay and index 1
     * the second with icon13_test. Any added title needs an icon at the same index.
     */
    public RecommondToolsAdapter(ItemClickListener listener) {
        this.listener = listener;
        titles = new ArrayList<>();
        titles.add("化验单解读");
        titles.add("健康测试");
        iconIds = new ArrayList<>();
        iconIds.add(R.drawable.icon12_assay);
        iconIds.add(R.drawable.icon13_test);
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.functionIconIV)
        public ImageView functionIconIV;

        @BindView(R.id.functionNameTV)
        public TextView functonNameTV;

        public View parent;

        /**
         * parent is the RecyclerView the row was inflated for, and it is kept so the click handler
         * can pass it on.
         */
        public VH(View view, View parent) {
            super(view);
            this.parent = parent;
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecommondToolsAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommond_tools, parent, false);
        return new RecommondToolsAdapter.VH(view, parent);
    }

    @Override
    public void onBindViewHolder(RecommondToolsAdapter.VH holder, int position) {
        holder.functionIconIV.setImageResource(iconIds.get(position));
        holder.functonNameTV.setText(titles.get(position));
        // position is fixed when the row is bound. A null listener skips the callback, but the
        // click is still tracked.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.parent, holder.itemView, holder, position, titles);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        // The count follows titles only, so iconIds must be at least as long for every get to
        // succeed.
        return titles != null ? titles.size() : 0;
    }

}
