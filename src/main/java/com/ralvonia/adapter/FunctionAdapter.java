/*
 * Shows a fixed set of five entries, each an icon and a name, and forwards taps to an
 * ItemClickListener. names and icons are parallel lists filled in the constructor, so index i of
 * one must match index i of the other.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.recycler.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.VH> {
    private ItemClickListener listener;

    private List<String> names;

    private List<Integer> icons;

    public FunctionAdapter(ItemClickListener listener) {
        this.listener = listener;

        // Entry order here must match the icon order below, because onBindViewHolder reads both
        // lists at the same position and getItemCount counts only names. Adding a name without an
        // icon makes binding that position throw IndexOutOfBoundsException.
        names = new ArrayList<>();
        names.add("快速买药");
        names.add("常见病");
        names.add("症状自诊");
        names.add("计步器");
        names.add("健康直播");

        icons = new ArrayList<>();
        icons.add(R.drawable.icon04_drug);
        icons.add(R.drawable.icon05_illness);
        icons.add(R.drawable.icon06_symptom);
        icons.add(R.drawable.icon07_walk);
        icons.add(R.drawable.icon08_live);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is handed to the holder so that a click can report it to the listener.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function, parent, false), parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.functionIconIV.setImageResource(icons.get(position));
        holder.functonNameTV.setText(names.get(position));
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(VH holder, int position, View view) {
        if (listener != null) {
            // Passes the whole names list rather than the tapped name, unlike HotSectionAdapter.
            listener.onItemClick(holder.parentView, holder.itemView, holder, position, names);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.functionIconIV)
        public ImageView functionIconIV;
        @BindView(R.id.functionNameTV)
        public TextView functonNameTV;
        /**
         * The RecyclerView passed to onCreateViewHolder when this holder was made.
         */
        public View parentView;

        public VH(View itemView, View parentView) {
            super(itemView);
            this.parentView = parentView;

            ButterKnife.bind(this, itemView);
        }
    }
}
