/*
 * Reuses the valid-coupon binding, then forces the gray left styling and picks a stamp by coupon
 * status: 2 shows none, 3 shows img_paystatus, 4 shows img_paystatus01, and any other status hides
 * the stamp.
 */
package com.ralvonia.coupon.adapter;

import android.content.Context;

import com.ralvonia.coupon.model.ShopCouponListBean;
import com.ralvonia.doctor.R;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopCouponUnuseAdapter extends ShopCouponValidateAdapter {

    public ShopCouponUnuseAdapter(Context context, List<ShopCouponListBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShopCouponListBean couponInfo, int position) {
        // The parent binds texts, amount and dates first; the left backgrounds and the stamp are
        // set only here, because the parent never touches those views.
        super.convert(holder, couponInfo, position);
        holder.setBackgroundRes(R.id.leftLL,R.drawable.mi_shape_gray_left_r7);
        holder.setBackgroundRes(R.id.leftLine,R.mipmap.mi_img_coupon_line_disactive_left);

        if(2==couponInfo.getCouponStatus()){
            holder.setVisible(R.id.overdueIV,false);
        }else{
            holder .setVisible(R.id.overdueIV,true);
            if(3==couponInfo.getCouponStatus()){
                holder.setImageResource(R.id.overdueIV,R.mipmap.img_paystatus);
            }else if(4==couponInfo.getCouponStatus()){
                holder.setImageResource(R.id.overdueIV,R.mipmap.img_paystatus01);
            }else{
                holder .setVisible(R.id.overdueIV,false);
            }
        }
    }

}
