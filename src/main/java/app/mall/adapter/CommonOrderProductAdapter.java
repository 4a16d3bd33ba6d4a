/*
 * Binds one product row of an order detail screen and switches the row between two styles
 * depending on whether the product belongs to a traditional Chinese medicine (TCM) order. convert
 * loads the product image and delegates margins, price colour and the ordinary-order texts to
 * bindPriceStyle. It then toggles the TCM tip against the features and quantity views and sets the
 * title and formatted price. setTopMargin is the helper that bindPriceStyle uses in both branches
 * to move the title and price views.
 */
package app.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.jk.mall.R;
import com.jk.mall.model.MallOrderDetailInfo;

import app.util.MoneyUtils;
import app.util.ScreenUtils;

import g.w.imageloader.ImageRequest;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * 普通订单详情的商品信息列表
 */
public class CommonOrderProductAdapter extends BaseListAdapter<MallOrderDetailInfo.ProductListBean> {
    public CommonOrderProductAdapter(Context context, List<MallOrderDetailInfo.ProductListBean> list) {
        super(context, R.layout.mall_item_common_order_detail_product, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MallOrderDetailInfo.ProductListBean productListBean, int position) {
        // A null item leaves the row exactly as it was last bound.
        if (productListBean == null) {
            return;
        }
        //加载商品图片
        ImageRequest.with(context)
                .url(productListBean.getProductImageUrl())
                .placeholderResId(R.mipmap.mall_img_medicine_default)
                .errorResId(R.mipmap.mall_img_medicine_default)
                .into(baseViewHolder.getImageView(R.id.mallProductPicIV));
        //中医订单和普通订单的样式显示
        bindPriceStyle(baseViewHolder, productListBean);
        //设置中医订单的提示
        baseViewHolder.setVisible(R.id.mallProductTcmTipTV, productListBean.isTcmOrder());
        //显示普通订单的特征
        baseViewHolder.setVisible(R.id.mallProductFeaturesLL, !productListBean.isTcmOrder());
        //显示普通订单的数量
        baseViewHolder.setVisible(R.id.mallProductAccountTV, !productListBean.isTcmOrder());
        //商品标题
        baseViewHolder.setText(R.id.mallProductTitleTV, productListBean.getProductName());
        //商品价格
        baseViewHolder.setText(R.id.mallProductPriceTV, MoneyUtils.formatPrice("¥", productListBean.getPrice()));
    }

    /**
     * 中医订单和普通订单的样式设置
     */
    private void bindPriceStyle(BaseViewHolder baseViewHolder,
                                MallOrderDetailInfo.ProductListBean productListBean) {
        // TCM rows push the title and price down by 6dp and use the highlight price colour. Both
        // branches set the same margins and colour so that a reused row does not keep the previous
        // item's style.
        if (productListBean.isTcmOrder()) {
            setTopMargin(baseViewHolder.getView(R.id.mallProductTitleTV), ScreenUtils.dpToPx(context, 6.0F));
            setTopMargin(baseViewHolder.getView(R.id.mallProductPriceTV), ScreenUtils.dpToPx(context, 6.0F));
            baseViewHolder.setTextColor(R.id.mallProductPriceTV,
                    ContextCompat.getColor(context, R.color.mall_color_e55e5e));
        } else {
            // Ordinary rows reset the margins to 0 and fill in the features and quantity. A
            // quantity of "2" shows as "x2", and an empty quantity shows as blank text.
            setTopMargin(baseViewHolder.getView(R.id.mallProductTitleTV), 0);
            setTopMargin(baseViewHolder.getView(R.id.mallProductPriceTV), 0);
            baseViewHolder.setTextColor(R.id.mallProductPriceTV,
                    ContextCompat.getColor(context, R.color.mall_color_1a));
            //设置商品特征
            baseViewHolder.setText(R.id.mallProductFeaturesTV, productListBean.getFeatures());
            //设置商品数量
            baseViewHolder.setText(R.id.mallProductAccountTV,
                    TextUtils.isEmpty(productListBean.getAccount()) ? "" : ("x" + productListBean.getAccount()));
        }
    }

    /**
     * 设置组件的上间距
     */
    private void setTopMargin(View view, int margin) {
        // The margin applies only when the view sits in a LinearLayout; for any other kind of
        // layout params the call does nothing.
        if (!(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // setMargins also sets left, right and bottom to 0, so any such margins from the XML
        // layout are replaced.
        params.setMargins(0, margin, 0, 0);
        // Setting the params back on the view makes it lay out again, so the new margin takes
        // effect.
        view.setLayoutParams(params);
    }
}
