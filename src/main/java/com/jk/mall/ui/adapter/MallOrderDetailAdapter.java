/*
 * Binds each product of an order detail to a row with its image, name and price, and lays the row
 * out one of two ways depending on isTcmOrder. convert loads the image, then calls bindExtraInfo
 * for the margins, the price color and the text of products that are not isTcmOrder, then toggles
 * which views are visible. setTopMargin changes spacing only for views inside a LinearLayout.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.model.MallOrderDetailInfo;

import java.util.List;

/**
 * Desc: 详情订单列表适配器
 */
public class MallOrderDetailAdapter extends CommonAdapter<MallOrderDetailInfo.ProductListBean> {

    public MallOrderDetailAdapter(Context context, List<MallOrderDetailInfo.ProductListBean> datas) {
        super(context, R.layout.mall_item_common_order_detail_product, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MallOrderDetailInfo.ProductListBean productBean, int position) {
        // A null entry leaves the row's views as the recycled row left them.
        if (productBean == null) {
            return;
        }
        // The same default image shows while loading and when the load fails.
        Glide.with(mContext)
                .load(productBean.getProductImageUrl())
                .placeholder(R.mipmap.mall_img_medicine_default)
                .error(R.mipmap.mall_img_medicine_default)
                .into(holder.getImageView(R.id.mallProductPicIV));
        bindExtraInfo(holder, productBean);
        // The tip shows for isTcmOrder products, while the features and quantity views show only
        // for the others.
        holder.setVisible(R.id.mallProductTcmTipTV, productBean.isTcmOrder());
        holder.setVisible(R.id.mallProductFeaturesLL, !productBean.isTcmOrder());
        holder.setVisible(R.id.mallProductAccountTV, !productBean.isTcmOrder());
        holder.setText(R.id.mallProductTitleTV, productBean.getProductName());
        holder.setText(R.id.mallProductPriceTV, StringUtils.formatPrice("¥", productBean.getPrice()));
    }

    private void bindExtraInfo(ViewHolder holder, MallOrderDetailInfo.ProductListBean productBean) {
        // Each branch sets both margins and the price color, because recycled rows would otherwise
        // keep the other layout's values.
        if (productBean.isTcmOrder()) {//中医订单
            setTopMargin(holder.getView(R.id.mallProductTitleTV), DensityUtil.dip2px(mContext, 6));
            setTopMargin(holder.getView(R.id.mallProductPriceTV), DensityUtil.dip2px(mContext, 6));
            holder.setTextColor(R.id.mallProductPriceTV, ContextCompat.getColor(mContext, R.color.mall_color_e55e5e));
        } else {
            setTopMargin(holder.getView(R.id.mallProductTitleTV), 0);
            setTopMargin(holder.getView(R.id.mallProductPriceTV), 0);
            holder.setTextColor(R.id.mallProductPriceTV, ContextCompat.getColor(mContext, R.color.mall_color_1a));
            holder.setText(R.id.mallProductFeaturesTV, productBean.getFeatures());
            // An empty count shows nothing; otherwise it gets a prefix, so "2" becomes "x2".
            holder.setText(R.id.mallProductAccountTV, TextUtils.isEmpty(productBean.getAccount()) ? "" : "x" + productBean.getAccount());
        }
    }

    private void setTopMargin(View view, int topMargin) {
        // Views whose parent uses other layout params are left unchanged.
        if (!(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // setMargins also sets left, right and bottom to zero; setLayoutParams re-applies the
        // params so the new margin takes effect.
        params.setMargins(0, topMargin, 0, 0);
        view.setLayoutParams(params);
    }
}
