/*
 * Shows a fixed grid of four shop functions, each with an icon and a title. Titles and icons are
 * parallel lists, filled once in the constructor and matched by index, so both must keep the same
 * order and length. The item count comes from titles alone. A click forwards the parent list, the
 * row, its holder, the position and the title to the listener.
 */
package com.jk.mall.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jk.mall.R;
import com.jk.mall.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.recycler.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MallFunctionAdapter extends RecyclerView.Adapter<MallFunctionAdapter.VH> {
    private List<String> titles;
    private List<Integer> icons;
    private ItemClickListener listener;

    public MallFunctionAdapter(ItemClickListener listener) {
        this.listener = listener;
        titles = new ArrayList<>();
        titles.add("用药咨询");
        titles.add("我的订单");
        titles.add("优惠券");
        titles.add("地址管理");



        // The icon at index n belongs to the title at index n. For example, index 1 pairs the
        // order icon with the second title.
        icons = new ArrayList<>();
        icons.add(R.mipmap.store_btn_medicine);
        icons.add(R.mipmap.store_btn_order);
        icons.add(R.mipmap.store_btn_coupon);
        icons.add(R.mipmap.store_btn_address);
    }

    @Override
    public void onBindViewHolder(VH holder, int i) {
        holder.functionIV.setImageResource(icons.get(i));
        holder.functionNameTV.setText(titles.get(i));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // The title string is the click payload, so a listener identifies the function
                    // by its text.
                    listener.onItemClick(holder.parent,holder.itemView,holder,i,titles.get(i));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The viewGroup is kept in the holder as parent so click callbacks can report which list
        // fired them.
        return new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_item_function, viewGroup, false),viewGroup);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public View parent;
        @BindView(R2.id.functionIV)
        public ImageView functionIV;
        @BindView(R2.id.functionNameTV)
        public TextView functionNameTV;

        public VH(View itemView, View parent) {
            super(itemView);
            this.parent = parent;
            // Fills the annotated fields from itemView through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
