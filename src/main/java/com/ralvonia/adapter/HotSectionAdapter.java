/*
 * Shows eight fixed entries, each an icon and a name, and reports taps to an ItemClickListener
 * along with the tapped name. names and icons are parallel lists built once in the constructor and
 * read at the same position when binding.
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

public class HotSectionAdapter extends RecyclerView.Adapter<HotSectionAdapter.VH> {
    private ItemClickListener listener;

    private ArrayList<String> names;
    private List<Integer> icons;

    public HotSectionAdapter(ItemClickListener listener) {
        this.listener = listener;

        // Order matters: position i shows names[i] with icons[i], and getItemCount counts only
        // names, so both lists must keep the same length and order. For example, position 3 pairs
        // the fourth name with department_andrology.
        names = new ArrayList<>();
        names.add("妇产科");
        names.add("皮肤性病科");
        names.add("内科");
        names.add("男科");
        names.add("儿科");
        names.add("眼耳鼻喉科");
        names.add("外科");
        names.add("中医科");

        icons = new ArrayList<>();
        icons.add(R.drawable.department_gravida);
        icons.add(R.drawable.department_std);
        icons.add(R.drawable.department_internal);
        icons.add(R.drawable.department_andrology);
        icons.add(R.drawable.department_baby);
        icons.add(R.drawable.department_eyes);
        icons.add(R.drawable.department_surgery);
        icons.add(R.drawable.department_chinese);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent is kept in the holder so that clicks can hand the RecyclerView to the listener.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_section, parent, false), parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.functionIconIV.setImageResource(icons.get(position));
        holder.functonNameTV.setText(names.get(position));
        // The position is captured at bind time, and the handler reads the name at that same
        // position.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(VH holder, int position, View view) {
        if (listener != null) {
            // Sends only the tapped name, whereas FunctionAdapter sends the whole names list.
            listener.onItemClick(holder.parentView, holder.itemView, holder, position, names.get(position));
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
         * The parent passed to onCreateViewHolder, which is the RecyclerView.
         */
        public View parentView;

        public VH(View itemView, View parentView) {
            super(itemView);
            this.parentView = parentView;

            ButterKnife.bind(this, itemView);
        }
    }
}
