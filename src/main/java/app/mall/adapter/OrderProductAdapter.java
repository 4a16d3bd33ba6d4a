/*
 * Binds the products of an order into rows showing image, name, specification, price and quantity.
 * A bottom line separates the rows, and the last row omits it.
 */
package app.mall.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jk.mall.R;
import com.jk.mall.model.MallOrderDetailInfo;

import app.util.MoneyUtils;

import g.w.imageloader.ImageRequest;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class OrderProductAdapter extends BaseListAdapter<MallOrderDetailInfo.ProductListBean> {

    public OrderProductAdapter(Context context, List<MallOrderDetailInfo.ProductListBean> data) {
        super(context, R.layout.mall_item_order_detail_product, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MallOrderDetailInfo.ProductListBean bean, int position) {
        // A null entry returns before any view is touched, so its row keeps whatever an earlier
        // bind left in it.
        if (null == bean) {
            return;
        }
        // The default medicine image covers both the loading and the failure cases.
        ImageRequest.with(context)
                .url(bean.getImgUrl())
                .placeholderResId(R.mipmap.mall_img_medicine_default)
                .errorResId(R.mipmap.mall_img_medicine_default)
                .into(holder.getImageView(R.id.mallProductPicIV));

        //加载产品名称
        holder.setText(R.id.mallProductTitleTV, bean.getProductName());
        //加载产品规格
        holder.setText(R.id.mallProductFeaturesTV, bean.getFeatures());
        //产品价钱
        holder.setText(R.id.mallProductPriceTV, MoneyUtils.concat("\u00a5", bean.getPrice()));
        //加载产品数量
        holder.setText(R.id.mallProductAccountTV, TextUtils.isEmpty(bean.getAccount()) ? "" : "x" + bean.getAccount());
        // With three products, positions 0 and 1 show the line and position 2 hides it.
        holder.setVisible(R.id.mallBottomLineView, position != getItemCount() - 1);
    }
}
