/*
 * Shows a shipment's tracking events as a vertical timeline in which the first entry is
 * highlighted as the latest state. A line joins each node to the next one. setData replaces the
 * shared data list in place, and convert reads that list's size to detect the last entry.
 */
package app.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk.mall.R;
import com.jk.mall.model.MalllogisticsBean;

import cn.ralvonia.api.utils.DateUtils;
import app.util.ScreenUtils;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class LogisticsInfoAdapter extends BaseListAdapter<MalllogisticsBean> {



    public LogisticsInfoAdapter(Context context, List<MalllogisticsBean> data) {
        super(context, R.layout.mall_item_logistics_info, data);
    }

    @Override
    public void setData(List<MalllogisticsBean> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, MalllogisticsBean bean, int position) {

        TextView orderStateTV = holder.getView(R.id.orderStateTV);
        View nodeTV = holder.getView(R.id.nodeTV);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nodeTV.getLayoutParams();

        // Both branches set colors, text size and node size because rows are recycled. A row first
        // bound at position 0 would otherwise keep its 10dp node and 15sp text when reused further
        // down.
        if (position == 0) {//第一条记录
            holder.setTextColor(R.id.orderStateTV, context.getResources().getColor(R.color.color_33));
            holder.setTextColor(R.id.dateTV, context.getResources().getColor(R.color.color_33));
            orderStateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            layoutParams.width = ScreenUtils.dpToPx(context, 10);
            layoutParams.height = ScreenUtils.dpToPx(context, 10);
            nodeTV.setLayoutParams(layoutParams);
        } else {
            holder.setTextColor(R.id.orderStateTV, context.getResources().getColor(R.color.color_66));
            holder.setTextColor(R.id.dateTV, context.getResources().getColor(R.color.color_66));
            orderStateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            layoutParams.width = ScreenUtils.dpToPx(context, 6);
            layoutParams.height = ScreenUtils.dpToPx(context, 6);
            nodeTV.setLayoutParams(layoutParams);
        }

        // The last entry hides its line so the timeline ends at its final node. With a single
        // entry, that row is both highlighted and without a line.
        if (position == data.size() - 1) { //最后一条
            holder.setVisible(R.id.lineView, false);
        } else {
            holder.setVisible(R.id.lineView, true);
        }

        holder.setText(R.id.orderStateTV, bean.getDescription());
        String  time=bean.getTime();
        // An empty or null time shows an empty date without calling formatDate. The pattern places
        // the AM/PM marker before a 12-hour hour.
        holder.setText(R.id.dateTV, TextUtils.isEmpty(time)?"":DateUtils.formatDate(bean.getTime(),"yyyy-MM-dd ahh:mm:ss"));
    }
}
