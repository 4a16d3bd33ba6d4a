/*
 * Binds course service rows with a name and a price. The page type given at construction sets the
 * same price color for every row of the list.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.ralvonia.api.utils.StringUtils;

import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.model.MallDiseaseCourse;

import java.util.List;

/**
 * 提交订单、订单详情中的疗程服务adapter
 */
public class DiseaseCourseDetailAdapter extends CommonAdapter<MallDiseaseCourse.Service> {

    public enum PageType {
        //提交订单
        SUBMIT_ORDER,
        //订单详情
        ORDER_DETAIL
    }

    private PageType pageType;

    public DiseaseCourseDetailAdapter(Context context, List<MallDiseaseCourse.Service> datas, PageType pageType) {
        super(context, R.layout.mall_item_disease_cource, datas);
        this.pageType = pageType;
    }

    @Override
    protected void convert(ViewHolder holder, MallDiseaseCourse.Service service, int position) {
        holder.setText(R.id.nameTV, service.getServiceName());
        TextView priceTV = (TextView) holder.getView(R.id.priceTV);
        // A showType of 1 adds a minus sign, so a price of 20 is formatted from the "-￥" prefix
        // and the string form of 20. Any other showType uses the plain "￥" prefix.
        if(service.getShowType() == 1){
            priceTV.setText(StringUtils.formatPrice("-￥",String.valueOf(service.getPrice())));
        } else {
            priceTV.setText(StringUtils.formatPrice("￥",String.valueOf(service.getPrice())));
        }
        // With a null page type neither branch runs, so the price keeps whatever color the view
        // already had, which for a recycled row is the color from its last bind.
        if (pageType == PageType.SUBMIT_ORDER) {
            priceTV.setTextColor(mContext.getResources().getColor(R.color.mall_color_e55e5e));
        } else if (pageType == PageType.ORDER_DETAIL) {
            priceTV.setTextColor(mContext.getResources().getColor(R.color.mall_color_33));
        }
    }
}
