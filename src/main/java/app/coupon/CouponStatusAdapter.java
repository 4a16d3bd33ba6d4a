/*
 * Shows coupons as read-only status rows. On top of DefaultCouponAdapter's binding, it always
 * applies the grey left styling. It shows a stamp only for statuses 3 and 4.
 */
package app.coupon;

import android.content.Context;

import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;

import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class CouponStatusAdapter extends DefaultCouponAdapter {

    public CouponStatusAdapter(Context context, List<CouponInfoBean> data) {
        super(context, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponInfoBean item, int pos) {
        super.convert(helper, item, pos);
        helper.setBackgroundRes(R.id.leftLL, R.drawable.mi_shape_gray_left_r7);
        helper.setBackgroundRes(R.id.leftLine, R.mipmap.mi_img_coupon_line_disactive_left);
        // Example: status 3 shows img_paystatus and status 4 shows img_paystatus01. Status 2 hides
        // the stamp. Any other status, such as 5, first makes the stamp visible and then hides it
        // again in the last branch.
        if (2 == item.getCouponStatus()) {
            helper.setVisible(R.id.overdueIV, false);
        } else {
            helper.setVisible(R.id.overdueIV, true);
            if (3 == item.getCouponStatus()) {
                helper.setImageResource(R.id.overdueIV, R.mipmap.img_paystatus);
            } else if (4 == item.getCouponStatus()) {
                helper.setImageResource(R.id.overdueIV, R.mipmap.img_paystatus01);
            } else {
                helper.setVisible(R.id.overdueIV, false);
            }
        }
    }
}
