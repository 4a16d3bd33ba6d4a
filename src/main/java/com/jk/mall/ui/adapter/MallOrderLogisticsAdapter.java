/*
 * Feeds a list of logistics entries to a list container, one row per entry, showing each entry's
 * action text and time. getView inflates a row once, keeps its VH in the view's tag and reuses it
 * for recycled views. VH.applyLogistics then styles the row by its position and fills in the text.
 * setLogistics swaps the whole list and asks the container to redraw, and a null list shows as
 * zero rows.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallLogistics;

import app.util.ScreenUtils;

import java.util.List;

public class MallOrderLogisticsAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in; may be null, which getCount reports as empty.
     */
    private List<MallLogistics> logisticsList;

    public MallOrderLogisticsAdapter(Context context, List<MallLogistics> logisticsList){
        this.logisticsList = logisticsList;
    }

    @Override
    public int getCount() {
        return logisticsList != null ? logisticsList.size() : 0;
    }

    @Override
    public MallLogistics getItem(int i) {
        if(logisticsList != null)
            return logisticsList.get(i);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the position rather than the entry
        // after setLogistics.
        return i;
    }

    public void setLogistics(List<MallLogistics> list){
        logisticsList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VH vh;
        // A null view means there is nothing to recycle. The row is inflated with attachToRoot
        // false so the container adds it itself. The holder is stored in the tag so later passes
        // skip the id lookups.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_item_order_logistics01, viewGroup, false);
            vh = new VH(view);
            view.setTag(vh);
        } else {
            vh = (VH)view.getTag();
        }
        vh.applyLogistics(logisticsList.get(i), i);
        return view;
    }

    /**
     * Holds the bound views of one row plus the row's Context, which is used to resolve colors.
     */
    public static class VH {
        public Context context;

        @BindView(R2.id.mallLogisticsDividerView)
        public View mallLogisticsDividerView;
        @BindView(R2.id.mallLogisticsIV)
        public ImageView mallLogisticsIV;
        @BindView(R2.id.mallLogisticsActionTV)
        public TextView mallLogisticsActionTV;
        @BindView(R2.id.mallLogisticsTimeTV)
        public TextView mallLogisticsTimeTV;

        public VH(View view) {
            this.context = view.getContext();
            ButterKnife.bind(this, view);
        }

        /**
         * Both branches set the same properties: divider margin and color, icon, and two text
         * colors. They must, because a recycled row may have been styled for another position.
         * Dropping a setting from either branch would let a stale style leak onto a reused row.
         * For example, a row drawn at position 0 gets the 18 dp top margin, and when reused at
         * position 3 it is reset to 0. The layout params cast requires the divider to sit inside a
         * FrameLayout.
         */
        private void applyLogistics(MallLogistics logistics, int position){
            // The first (latest) entry is highlighted, the others use the plain style
            if(position == 0){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mallLogisticsDividerView.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dpToPx(mallLogisticsDividerView.getContext(), 18.0F);
                mallLogisticsDividerView.setLayoutParams(layoutParams);
                mallLogisticsDividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.font_blue02));
                mallLogisticsIV.setImageResource(R.mipmap.mall_order_logistics01);
                mallLogisticsActionTV.setTextColor(ContextCompat.getColor(context, R.color.font_blue02));
                mallLogisticsTimeTV.setTextColor(ContextCompat.getColor(context, R.color.font_blue02));
            }else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mallLogisticsDividerView.getLayoutParams();
                layoutParams.topMargin = 0;
                mallLogisticsDividerView.setLayoutParams(layoutParams);
                mallLogisticsDividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.common_item_divider_color));
                mallLogisticsIV.setImageResource(R.mipmap.mall_order_logistics02);
                mallLogisticsActionTV.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                mallLogisticsTimeTV.setTextColor(ContextCompat.getColor(context, R.color.color_99));
            }
            // The text is set after styling, and for every position.
            mallLogisticsActionTV.setText(logistics.getAction());
            mallLogisticsTimeTV.setText(logistics.getTime());
        }

    }

}
