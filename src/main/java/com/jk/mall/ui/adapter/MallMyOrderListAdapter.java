/*
 * Displays a list of orders. Each row shows the order date and status, up to two product lines, an
 * item count, the total price, and action buttons chosen by the order's status. onBindViewHolder
 * resets every reused view, builds product rows through createProductView and bindPackingInfo, and
 * then decides which of the pay and logistics actions appear. All three clickable areas report to
 * the same listener and pass the clicked view, which is how the listener tells the actions apart.
 * setOrderItems swaps the list and redraws every row.
 */
package com.jk.mall.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallOrderItem;
import com.jk.mall.model.MallOrderProduct;
import com.jk.mall.model.MallOrderStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.MoneyUtils;

import g.w.imageloader.ImageRequest;
import app.ui.recycler.listener.ItemClickListener;
import com.jk.mall.utils.MallStringUtils;

import java.util.List;

public class MallMyOrderListAdapter extends RecyclerView.Adapter<MallMyOrderListAdapter.VH> {
    /**
     * May be null, in which case getItemCount returns 0.
     */
    private List<MallOrderItem> orderItems;
    private ItemClickListener listener;

    public MallMyOrderListAdapter(List<MallOrderItem> items, ItemClickListener listener) {
        this.orderItems = items;
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_item_order, viewGroup, false), viewGroup);
    }

    @Override
    public void onBindViewHolder(VH holder, int i) {
        MallOrderItem item = orderItems.get(i);

        String createTime = item.getCreateTime();

        // Only the part before the first space is shown, so a value like "day time" displays
        // "day". An empty or null value is passed through as is.
        if (!TextUtils.isEmpty(createTime)) {
            String[] ss = createTime.split(" ");
            if (ss.length != 0) {
                holder.mallCreateTimeTV.setText(ss[0]);
            } else {
                holder.mallCreateTimeTV.setText(createTime);
            }
        } else {
            holder.mallCreateTimeTV.setText(item.getCreateTime());
        }

        holder.mallOrderStateTV.setText(item.getOrderStatusStr());

        List<MallOrderProduct> orderProducts = item.getOrderProducts();
        // Recycled holders keep the previous order's state. The "more" label, the product rows and
        // the action views are therefore reset before this order sets them again.
        holder.mallHideMoreTV.setVisibility(View.GONE);
        holder.mallOrderLL.removeAllViews();
        // An order type of 102 is handled as a project order. It shows no item count and no
        // logistics action, and its products appear without price or packing.
        final boolean isProjectOrder = item.getOrdersType() == 102;
        holder.mallTotalAmountTV.setVisibility(View.VISIBLE);
        // Counts every product, including those not drawn.
        int size = 0;// 总共多少件商品
        if (orderProducts != null) {
            size = orderProducts.size();
            if (orderProducts.size() > 2) {
                holder.mallHideMoreTV.setVisibility(View.VISIBLE);
            }
            for (int index = 0; index < orderProducts.size(); index++) {
                MallOrderProduct product = orderProducts.get(index);
                // Only indices 0 and 1 pass this check, so at most two product rows are drawn.
                // With five products, two rows are added, the "more" label becomes visible, and
                // the count still reads five.
                if (index <= Math.min(orderProducts.size(), 2) - 1) {
                    View childView = createProductView(holder, product, item.isTcmOrder(), isProjectOrder);
                    holder.mallOrderLL.addView(childView);
                }
            }
        }
        if (!isProjectOrder) {
            holder.mallTotalAmountTV.setVisibility(View.VISIBLE);
            holder.sepView.setVisibility(View.VISIBLE);
            // Html.fromHtml colours only the number inside the sentence.
            holder.mallTotalAmountTV.setText(Html.fromHtml("共计<font color='#E56767'>" + size + "</font>件商品"));
            holder.mallHideMoreTV.setText("更多药品信息");
        } else {
            holder.mallTotalAmountTV.setVisibility(View.GONE);
            holder.sepView.setVisibility(View.GONE);
            holder.mallTotalAmountTV.setText("");
            holder.mallHideMoreTV.setText("更多项目信息");
        }

        holder.mallTotalPriceTV.setText(MoneyUtils.formatPrice("¥ ", item.getTotalPrice()));
        // All actions start hidden; the branches below turn on only what the status allows.
        holder.mallOrderOperationLL.setVisibility(View.GONE);
        holder.mallPayNotBT.setVisibility(View.GONE);
        holder.mallLookTV.setVisibility(View.GONE);
        if (item.isSmiFlag() && !TextUtils.equals("tumushukeSMIOnline", item.getBizSubCode())) {// 微诊订单只显示去支付
            // In this branch only an unpaid status shows the pay action; every other status leaves
            // all actions hidden.
            MallOrderStatus state = MallOrderStatus.valueOf(item.getOrderStatus());
            if (state == MallOrderStatus.misPaid) {// 待支付：去支付
                holder.mallOrderOperationLL.setVisibility(View.VISIBLE);
                holder.mallPayNotBT.setVisibility(View.VISIBLE);
            }
        } else {
            switch (MallOrderStatus.valueOf(item.getOrderStatus())) {
                case waitPay: {// 待支付：去支付
                    holder.mallOrderOperationLL.setVisibility(View.VISIBLE);
                    holder.mallPayNotBT.setVisibility(View.VISIBLE);
                }
                break;
                case waitSend:
                case waitReceive: {// 待发货，待收货：查看物流
                    if (!isProjectOrder) {
                        holder.mallLookTV.setVisibility(View.VISIBLE);
                        holder.mallOrderOperationLL.setVisibility(View.VISIBLE);
                    } else {// 项目订单不显示物流信息
                        holder.mallLookTV.setVisibility(View.GONE);
                        holder.mallOrderOperationLL.setVisibility(View.GONE);
                    }
                }
                break;
                // Any other status shows no action row.
                default: {
                    holder.mallOrderOperationLL.setVisibility(View.GONE);
                    break;
                }
            }
        }
        // Listeners are reattached on every bind so the captured position and item match the row
        // currently shown.
        holder.mallPayNotBT.setOnClickListener(v -> onPayClick(holder, i, item, v));
        holder.mallOrderItemLL.setOnClickListener(v -> onOrderItemClick(holder, i, item, v));
        holder.mallLookTV.setOnClickListener(v -> onLookClick(holder, i, item, v));

    }

    /**
     * Builds one product row. For a project order, the packing line is hidden, the price is made
     * invisible, the name gets a label prefix, and the image shows only the error icon because no
     * URL is given. Otherwise, packing visibility follows hidePacking, which is the order's
     * isTcmOrder value. In that case the image is loaded from the product URL with a default
     * placeholder.
     */
    private View createProductView(VH holder, MallOrderProduct product, boolean hidePacking, boolean isProjectOrder) {
        // Inflating with a null root means the row's own root layout params are not applied. The
        // caller then adds the row to mallOrderLL.
        View childView = LayoutInflater.from(holder.parent.getContext()).inflate(R.layout.mall_item_order_include, null);
        ImageView mallProductPicIV = childView.findViewById(R.id.mallProductPicIV);
        TextView mallProductNameTV = childView.findViewById(R.id.mallProductNameTV);
        TextView mallPriceTV = childView.findViewById(R.id.mallPriceTV);
        if (isProjectOrder) {
            bindPackingInfo(childView, true, product);
            mallPriceTV.setVisibility(View.INVISIBLE);
            mallProductNameTV.setText("项目名称：" + product.getProductName());
            ImageRequest.with(holder.itemView.getContext())
                    .errorResId(R.mipmap.mall_icon_check_order)
                    .into(mallProductPicIV);
        } else {
            bindPackingInfo(childView, hidePacking, product);
            mallPriceTV.setVisibility(View.VISIBLE);
            mallProductNameTV.setText(product.getProductName());
            mallPriceTV.setText(MoneyUtils.formatPrice("¥ ", product.getOurPrice()));
            ImageRequest.with(holder.itemView.getContext())
                    .url(product.getProductImageUrl())
                    .errorResId(R.mipmap.mall_img_medicine_default)
                    .placeholderResId(R.mipmap.mall_img_medicine_default)
                    .into(mallProductPicIV);
        }
        return childView;
    }

    /**
     * The pay, row and logistics handlers all do the same thing and differ only in the view they
     * pass, which lets the listener tell them apart. Each one also records the click for
     * analytics.
     */
    @SensorsDataInstrumented
    private void onPayClick(VH holder, int i, MallOrderItem item, View v) {
        if (listener != null) {
            listener.onItemClick(holder.parent, v, holder, i, item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onOrderItemClick(VH holder, int i, MallOrderItem item, View v) {
        if (listener != null) {
            listener.onItemClick(holder.parent, v, holder, i, item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLookClick(VH holder, int i, MallOrderItem item, View v) {
        if (listener != null) {
            listener.onItemClick(holder.parent, v, holder, i, item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindPackingInfo(View childView, boolean hidePacking, MallOrderProduct product) {
        LinearLayout mallPackingLL = childView.findViewById(R.id.mallPackingLL);
        // INVISIBLE rather than GONE keeps the packing line's space, so rows keep the same height
        // whether or not packing is shown.
        if (hidePacking) {
            mallPackingLL.setVisibility(View.INVISIBLE);
        } else {
            mallPackingLL.setVisibility(View.VISIBLE);
            TextView mallPackingTV = childView.findViewById(R.id.mallPackingTV);
            TextView mallProductAmountTV = childView.findViewById(R.id.mallProductAmountTV);
            // Packing and amount go through formatNullStr before display, so missing values do not
            // reach the text directly.
            mallPackingTV.setText("规格：" + MallStringUtils.formatNullStr(product.getPacking()));
            mallProductAmountTV.setText("x" + MallStringUtils.formatNullStr(product.getAmount()));
        }
    }

    /**
     * Replaces the list and rebinds all rows. Passing null leaves the list empty.
     */
    public void setOrderItems(List<MallOrderItem> items) {
        this.orderItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orderItems != null ? orderItems.size() : 0;
    }

    /**
     * Holder for one order row. parent is the list that created the holder; it is passed back to
     * click listeners and its context is used to inflate product rows.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public View parent;
        @BindView(R2.id.mallOrderItemLL)
        public View mallOrderItemLL;

        @BindView(R2.id.mallCreateTimeTV)
        public TextView mallCreateTimeTV;

        @BindView(R2.id.mallOrderStateTV)
        public TextView mallOrderStateTV;

        @BindView(R2.id.mallOrderLL)
        public ViewGroup mallOrderLL;

        @BindView(R2.id.mallHideMoreTV)
        public TextView mallHideMoreTV;

        @BindView(R2.id.mallTotalAmountTV)
        public TextView mallTotalAmountTV;

        @BindView(R2.id.mallTotalPriceTV)
        public TextView mallTotalPriceTV;

        @BindView(R2.id.mallOrderOperationLL)
        public View mallOrderOperationLL;

        @BindView(R2.id.mallPayNotBT)
        public View mallPayNotBT;

        @BindView(R2.id.mallLookTV)
        public View mallLookTV;

        @BindView(R2.id.sepView)
        public View sepView;

        public VH(View itemView, View parent) {
            super(itemView);
            this.parent = parent;
            ButterKnife.bind(this, itemView);
        }
    }
}
