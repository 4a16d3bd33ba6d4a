/*
 * Shows payment methods as a single-choice list. A row is visible only when PayUtils accepts its
 * pay type; visible rows get a name, an icon, and a checkbox ticked for selectedPosition. Clicking
 * a row moves the selection, redraws all rows and reports the choice to the listener.
 * getSelectedItem reads the entry at the stored index.
 */
package app.pay.adapter;

import android.content.Context;
import android.view.View;

import com.ralvonia.medicalinterrogationshell.R;
import com.jk.mall.model.MallPayType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.jk.mall.utils.PayUtils;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class PayTypeAdapter extends BaseListAdapter<MallPayType> {

    private int selectedPosition = 0;
    private OnPayTypeSelectedListener listener;

    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected(MallPayType payType, int position);
    }

    public PayTypeAdapter(Context context, List<MallPayType> data, OnPayTypeSelectedListener listener) {
        super(context, R.layout.mi_recycle_item_pay_type, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MallPayType bean, int position) {
        String payType = bean.getPayType();

        // 设置Visible
        boolean isVisible = PayUtils.payTypeInUser(payType);
        // Rows that fail the check still occupy a slot in data and keep their index for selection.
        baseViewHolder.setVisible(R.id.payTypeLL, isVisible);

        // 设置整体状态
        if (isVisible) {
            baseViewHolder.setText(R.id.payTypeTV, PayUtils.getPayTypeName(payType));

            baseViewHolder.setImageResource(R.id.payTypeIV, getPayIconRes(payType));

            baseViewHolder.setChecked(R.id.payTypeCB, position == selectedPosition);
        }

        // 设置点击事件
        baseViewHolder.getConvertView().setOnClickListener(v -> onItemClick(position, bean, v));
    }

    /**
     * Alipay and WeChat Pay each have their own icon. Any other type, null included, gets the
     * wechat_friend icon.
     */
    private int getPayIconRes(String payType) {
        if (PayUtils.PAY_TYPE_ALI.equals(payType)) {
            return R.mipmap.icon_alipay;
        } else if (PayUtils.PAY_TYPE_WX.equals(payType)) {
            return R.mipmap.icon_wechatpay;
        } else {
            return R.mipmap.mi_icon_wechat_friend;
        }
    }

    /**
     * Redraws all rows so the previously ticked checkbox is cleared.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public MallPayType getSelectedItem() {
        // A null data list or an out-of-range index, such as 0 on an empty list, gives null.
        if (data != null && selectedPosition >= 0 && selectedPosition < data.size()) {
            return data.get(selectedPosition);
        }
        return null;
    }

    @SensorsDataInstrumented
    private void onItemClick(int position, MallPayType payType, View v) {
        // The selection updates before the listener runs, so getSelectedItem called inside the
        // callback already returns this item.
        setSelectedPosition(position);
        if (listener != null) {
            listener.onPayTypeSelected(payType, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
