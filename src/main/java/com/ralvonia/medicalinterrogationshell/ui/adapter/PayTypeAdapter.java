/*
 * Lists payment methods with a checkbox, and the row at selectedPosition is shown checked. Rows
 * whose type fails PayUtils.payTypeInUser are hidden and not filled. getPayTypeBean returns the
 * selected item, and setSelectPosition moves the check and redraws every row.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.model.MallPayType;
import com.jk.mall.utils.PayUtils;

import java.util.List;

/**
 * desc:支付类型adapter
 */

public class PayTypeAdapter extends CommonAdapter<MallPayType> {

    /**
     * Starts at 0, so the first item counts as selected until setSelectPosition is called.
     */
    private int selectedPosition = 0;

    public PayTypeAdapter(Context context, List<MallPayType> dataList) {
        super(context, R.layout.mi_recycle_item_pay_type, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, MallPayType item, int position) {
        String payType = item.getPayType();
        boolean payTypeInUser = PayUtils.payTypeInUser(payType);
        // Visibility is set on every bind, so a recycled row that was hidden becomes visible again
        // if its new type is usable.
        holder.setVisible(R.id.payTypeLL, payTypeInUser);
        if (payTypeInUser) {
            holder.setText(R.id.payTypeTV, getPayTypeLabel(payType));
            holder.setImageResource(R.id.payTypeIV, getPayTypeIcon(payType));
            holder.setChecked(R.id.payTypeCB, position == selectedPosition);
        }
    }

    /**
     * Any type that is neither Alipay nor WeChat is labelled as WeChat friend payment.
     */
    private String getPayTypeLabel(String payType) {
        if (PayUtils.PAY_TYPE_ALI.equals(payType)) {
            return "支付宝支付";
        } else if (PayUtils.PAY_TYPE_WX.equals(payType)) {
            return "微信支付";
        } else {
            return "微信好友代付";
        }
    }

    /**
     * Uses the same fallback as the label, so a type's label and icon always match.
     */
    private int getPayTypeIcon(String payType) {
        if (PayUtils.PAY_TYPE_ALI.equals(payType)) {
            return R.mipmap.icon_alipay;
        } else if (PayUtils.PAY_TYPE_WX.equals(payType)) {
            return R.mipmap.icon_wechatpay;
        } else {
            return R.mipmap.mi_icon_wechat_friend;
        }
    }

    /**
     * Returns null for a null or empty list. It does not check whether the selected type is
     * visible.
     */
    public MallPayType getPayTypeBean() {
        if (getDatas() != null && getDatas().size() > 0) {
            return getDatas().get(selectedPosition);
        }
        return null;
    }

    /**
     * Refreshes the whole list so the old row loses its check and the new row gains it.
     */
    public void setSelectPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

}
