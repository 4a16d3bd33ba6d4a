/*
 * Binds the product rows of an order detail with image, name, features, price and quantity, and
 * draws a divider under every row except the last.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.model.MallOrderDetailInfo;

import java.util.List;

public class MallMedInsOrderDetailAdapter extends CommonAdapter<MallOrderDetailInfo.ProductListBean> {

    public MallMedInsOrderDetailAdapter(Context context, List<MallOrderDetailInfo.ProductListBean> datas) {
        super(context, R.layout.mall_item_order_detail_product, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MallOrderDetailInfo.ProductListBean productListBean, int position) {
        // A null product returns early, so the recycled row keeps its previous contents.
        if (productListBean == null) {
            return;
        }
        // The default medicine image shows while loading and when the load fails.
        Glide.with(mContext).load(productListBean.getImgUrl()).placeholder(R.mipmap.mall_img_medicine_default).error(R.mipmap.mall_img_medicine_default).into(holder.getImageView(R.id.mallProductPicIV));
        holder.setText(R.id.mallProductTitleTV, productListBean.getProductName());
        holder.setText(R.id.mallProductFeaturesTV, productListBean.getFeatures());
        holder.setText(R.id.mallProductPriceTV, StringUtils.formatPrice("\u00a5", productListBean.getPrice()));
        // An empty quantity shows nothing; otherwise it gets an x prefix, so "2" becomes "x2".
        holder.setText(R.id.mallProductAccountTV, TextUtils.isEmpty(productListBean.getAccount()) ? "" : ("x" + productListBean.getAccount()));
        // Compared against getItemCount, so with four products only position 3 hides the line.
        holder.setVisible(R.id.mallBottomLineView,position != getItemCount()-1);
    }

}
