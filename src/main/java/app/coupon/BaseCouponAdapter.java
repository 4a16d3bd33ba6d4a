/*
 * Restyles each coupon row after the parent adapter binds it, based on the list type and the
 * coupon status. With type 0 and status 2 the row looks active: blue left side, white middle, and
 * a visible receive button and right divider. Every other row gets the grey styling. With type 2,
 * statuses 3 and 4 each show their own stamp image. Subclasses decide what receiving a coupon does
 * through onReceiveCoupon.
 */
package app.coupon;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.interrogation.adapter.CouponAdapter2;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public abstract class BaseCouponAdapter extends CouponAdapter2 {

    /**
     * Only 0 and 2 are checked. Any other value gives grey styling, no receive button and no
     * stamp.
     */
    private int couponType = 0;

    public BaseCouponAdapter(Context context, List<CouponInfoBean> data, int couponType) {
        super(context, data);
        this.couponType = couponType;
    }

    @Override
    public void convert(BaseViewHolder helper, CouponInfoBean item, int pos) {
        super.convert(helper, item, pos);
        // Example: type 0 with status 2 makes isEnable true, so the row is blue with the receive
        // button shown. Type 2 with status 4 makes isStatus4 true, so the row is grey with the
        // img_paystatus01 stamp.
        boolean isEnable = couponType == 0 && item.getCouponStatus() == 2;
        boolean isStatus4 = couponType == 2 && item.getCouponStatus() == 4;
        boolean isStatus3 = couponType == 2 && item.getCouponStatus() == 3;

        if (isEnable) {
            helper.setBackgroundRes(R.id.leftLL, R.drawable.mi_shape_blue_left_r7);
            helper.setBackgroundRes(R.id.leftLine, R.mipmap.mi_img_coupon_line_active_left);
            helper.setBackgroundColor(R.id.middleLL, getColor(com.ralvonia.ui.R.color.white));
        } else {
            helper.setBackgroundRes(R.id.leftLL, R.drawable.mi_shape_gray_left_r7);
            helper.setBackgroundRes(R.id.leftLine, R.mipmap.mi_img_coupon_line_disactive_left);
            helper.setBackgroundRes(R.id.middleLL, R.drawable.mi_shape_white_right_r7);
        }
        // The selection checkbox is hidden on every row in this adapter.
        helper.setVisible(R.id.selectCB, false);
        helper.setVisible(R.id.receiveTV, isEnable);
        helper.setVisible(R.id.rightLine, isEnable);
        helper.setVisible(R.id.overdueIV, isStatus4 || isStatus3);
        if (isStatus4) {
            helper.setImageResource(R.id.overdueIV, R.mipmap.img_paystatus01);
        } else if (isStatus3) {
            helper.setImageResource(R.id.overdueIV, R.mipmap.img_paystatus);
        }

        // The listener is set again on each bind, so a recycled view reports the item it now
        // shows.
        helper.setOnClickListener(R.id.receiveTV, v -> onReceiveClick(item, v));
    }

    private int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    @SensorsDataInstrumented
    private void onReceiveClick(CouponInfoBean couponInfo, View v) {
        onReceiveCoupon(couponInfo);
        // The click is sent to tracking after the subclass callback has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onReceiveCoupon(CouponInfoBean couponInfo);

}
