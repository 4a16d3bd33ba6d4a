/*
 * After the parent binds each coupon row, hides the receive button and right divider and gives the
 * middle section the white rounded right background.
 */
package app.coupon;

import android.content.Context;

import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;

import app.interrogation.adapter.CouponAdapter2;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class DefaultCouponAdapter extends CouponAdapter2 {
    /**
     * Holds the same context passed to the parent constructor and is public so subclasses can
     * reach it.
     */
    public Context context;

    public DefaultCouponAdapter(Context context, List<CouponInfoBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CouponInfoBean item, int pos) {
        super.convert(helper, item, pos);
        helper.setVisible(R.id.receiveTV, false);
        helper.setVisible(R.id.rightLine, false);
        helper.setBackgroundRes(R.id.middleLL, R.drawable.mi_shape_white_right_r7);
    }
}
