/*
 * Binds logistics tracking entries as a timeline. The first row is highlighted with darker, larger
 * text and a bigger node dot, and the last row hides its connecting line. setDatas refills the
 * inherited datas2 list, which convert also reads to find the last row.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.model.MalllogisticsBean;

import java.util.List;

public class MallLogisticeListAdapter extends CommonAdapter<MalllogisticsBean> {

    public MallLogisticeListAdapter(Context context, List<MalllogisticsBean> datas) {
        super(context, R.layout.mall_item_logistics_info, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MalllogisticsBean malllogisticsBean, int position) {
        TextView textView = (TextView) holder.getView(R.id.orderStateTV);
        View nodeTV = holder.getView(R.id.nodeTV);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nodeTV.getLayoutParams();
        // Both branches set the colors, the text size and the node size, so a recycled row loses
        // any highlight from an earlier first-row bind; for example, row 0 gets a 10dp node and
        // every other row a 6dp node.
        if (position == 0) {
            holder.setTextColor(R.id.orderStateTV, mContext.getResources().getColor(R.color.color_33));
            holder.setTextColor(R.id.dateTV, mContext.getResources().getColor(R.color.color_33));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            params.width = DensityUtil.dip2px(mContext, 10);
            params.height = DensityUtil.dip2px(mContext, 10);
            nodeTV.setLayoutParams(params);
        } else {
            holder.setTextColor(R.id.orderStateTV, mContext.getResources().getColor(R.color.color_66));
            holder.setTextColor(R.id.dateTV, mContext.getResources().getColor(R.color.color_66));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            params.width = DensityUtil.dip2px(mContext, 6);
            params.height = DensityUtil.dip2px(mContext, 6);
            nodeTV.setLayoutParams(params);
        }
        // With three entries, only position 2 hides lineView.
        if (position == datas2.size() - 1) {
            holder.setVisible(R.id.lineView, false);
        } else {
            holder.setVisible(R.id.lineView, true);
        }
        holder.setText(R.id.orderStateTV, malllogisticsBean.getDescription());
        // An empty or null time shows nothing instead of being formatted.
        String date = malllogisticsBean.getTime();
        // The pattern joins to "yyyy-MM-dd ahh:mm:ss", with the AM/PM marker placed directly
        // before the hour.
        holder.setText(R.id.dateTV, TextUtils.isEmpty(date) ? "" : DateUtils.formatDate(malllogisticsBean.getTime(), "yyyy-MM-dd a"+"hh:mm:ss"));
    }

    @Override
    public void setDatas(List<MalllogisticsBean> logisticsBeans) {
        // A null list keeps the current entries but still triggers a refresh. Otherwise the list
        // is cleared and refilled in place, so the same list object is kept.
        if (logisticsBeans != null) {
            datas2.clear();
            datas2.addAll(logisticsBeans);
        }
        notifyDataSetChanged();
    }
}
