/*
 * Lists payment methods with an icon, a name and a checkbox, showing only the methods
 * PayUtils.payTypeInUser accepts. selectedPosition decides which checkbox is ticked and which
 * entry getPayTypeBean returns; setSelectPosition changes it and redraws all rows.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;

import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.model.MallPayType;
import com.jk.mall.utils.PayUtils;

import java.util.List;

/**
 * Desc : 支付方式适配器
 */

public class MallPayTypeAdapter extends CommonAdapter<MallPayType> {
    /**
     * Defaults to the first entry.
     */
    private int selectedPosition = 0;

    public MallPayTypeAdapter(Context context, List<MallPayType> datas) {
        super(context, R.layout.mall_recycle_item_pay_type, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MallPayType mallPayType, int position) {
        final String payType = mallPayType.getPayType();
        boolean tempPayType = PayUtils.payTypeInUser(payType);
        // Hidden rows skip the text, icon and checkbox binding.
        holder.setVisible(R.id.payTypeLL, tempPayType);
        if (tempPayType) {
            holder.setText(R.id.payTypeTV, getPayTypeName(payType));
            holder.setImageResource(R.id.payTypeIV, getPayTypeIcon(payType));
            // Only the row at selectedPosition is checked, so after a redraw one box at most is
            // ticked.
            holder.setChecked(R.id.payTypeCB, position == selectedPosition);
        }
    }

    public MallPayType getPayTypeBean() {
        // Returns null for a null or empty list; otherwise it returns the entry at
        // selectedPosition.
        if (getDatas() != null && getDatas().size() > 0) {
            return getDatas().get(selectedPosition);
        }
        return null;
    }

    /**
     * 设置当前选中的支付方式
     *
     * @param position
     */
    public void setSelectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private int getPayTypeIcon(String payType) {
        // ALI and WX get their own icons; any other type, null included, falls back to the
        // friend-pay icon.
        int payTypeIcon = R.mipmap.mall_icon_wechat_friend;
        if (PayUtils.PAY_TYPE_ALI.equals(payType)) {
            payTypeIcon = R.mipmap.mall_alipay_icon;
        } else if (PayUtils.PAY_TYPE_WX.equals(payType)) {
            payTypeIcon = R.mipmap.mall_wechat_icon;
        }
        return payTypeIcon;
    }

    private String getPayTypeName(String payType) {
        // Mirrors getPayTypeIcon: types it does not recognise are labelled 微信好友代付.
        String payTypeName = "微信好友代付";
        if (PayUtils.PAY_TYPE_ALI.equals(payType)) {
            payTypeName = "支付宝支付";
        } else if (PayUtils.PAY_TYPE_WX.equals(payType)) {
            payTypeName = "微信支付";
        }
        return payTypeName;
    }
}
