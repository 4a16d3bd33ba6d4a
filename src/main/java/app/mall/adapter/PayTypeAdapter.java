/*
 * Lists payment options and tracks the chosen one by list index. convert hides types that
 * PayUtils.payTypeInUser rejects and fills the name, icon and checkbox for the rest.
 * setSelectedIndex moves the check mark and redraws, and getSelectedPayType returns the item at
 * that index.
 */
package app.mall.adapter;

import android.content.Context;

import com.jk.mall.R;
import com.jk.mall.model.MallPayType;

import com.jk.mall.utils.PayUtils;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class PayTypeAdapter extends BaseListAdapter<MallPayType> {
    /**
     * Defaults to the first item, and it counts raw list positions, including rows hidden as
     * invalid.
     */
    private int selectedIndex = 0;

    public PayTypeAdapter(Context context, List<MallPayType> list) {
        super(context, R.layout.mall_recycle_item_pay_type, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MallPayType data, int position) {
        String payType = data.getPayType();
        // A rejected type hides the whole row, and its text, icon and checkbox are left unbound.
        boolean isValidPayType = PayUtils.payTypeInUser(payType);
        //布局显示隐藏
        baseViewHolder.setVisible(R.id.payTypeLL, isValidPayType);
        if (isValidPayType) { //合法支付渠道
            //支付类型名称显示
            baseViewHolder.setText(R.id.payTypeTV, getPayTypeName(payType));
            //支付类型图标显示
            baseViewHolder.setImageResource(R.id.payTypeIV, getPayTypeIcon(payType));
            //选择框显示
            baseViewHolder.setChecked(R.id.payTypeCB, position == selectedIndex);
        }

    }

    /**
     * 根据支付类型得到对应的图标
     */
    private int getPayTypeIcon(String payType) {
        // Any type other than Alipay or WeChat falls back to the WeChat-friend icon;
        // getPayTypeName uses the same order of checks for the label.
        if (PayUtils.PAY_TYPE_ALI.equals(payType)) {
            return R.mipmap.mall_alipay_icon;
        } else if (PayUtils.PAY_TYPE_WX.equals(payType)) {
            return R.mipmap.mall_wechat_icon;
        } else {
            return R.mipmap.mall_icon_wechat_friend;
        }
    }

    /**
     * 根据支付类型得到对应的名称
     */
    private String getPayTypeName(String payType) {
        if (PayUtils.PAY_TYPE_ALI.equals(payType)) {
            return "支付宝支付";
        } else if (PayUtils.PAY_TYPE_WX.equals(payType)) {
            return "微信支付";
        } else {
            return "微信好友代付";
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public MallPayType getSelectedPayType() {
        // Returns null when no options are loaded.
        if (getData() != null && getData().size() > 0) {
            return getData().get(selectedIndex);
        }
        return null;
    }

}
