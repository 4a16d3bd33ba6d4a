/*
 * Renders coupons in a selectable list, each row showing minimum spend, discount value, name,
 * description, platform, validity range and a check box. Coupon type 1 is shown as a ¥ amount and
 * type 3 as a 折 discount with an optional cap. Which box is checked depends on setNoneCheck and
 * setIdChecked, and tapping a row passes the coupon's couponSn and couponValue to the
 * OnItemClickListener.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.ralvonia.prescription.utils.StringUtils;
import com.ralvonia.medicalinterrogation.utils.TimeUtil;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class MiAskCouponBottomAdapter extends CommonAdapter<CouponInfoBean> {

    private OnItemClickListener itemClickListener;
    /**
     * couponSn of the coupon to show as checked, compared with equals against each row's couponSn.
     */
    private String checkedCouponSn;
    private boolean noneChecked = false;

    public MiAskCouponBottomAdapter(Context context, List datas) {
        super(context, R.layout.mi_item_coupon, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CouponInfoBean couponInfo, int position) {
        String couponMin = couponInfo.getCouponMoneyMin();
        if (!TextUtils.isEmpty(couponMin)) {
            try {
                // The stored value is divided by 100, e.g. "5000" becomes 50.0 before formatting;
                // a value that doesn't parse blanks the line instead of failing the bind.
                double minPrice = Double.parseDouble(couponMin) / 100;
                String priceMin = StringUtils.doubleTwoDecimal(minPrice);
                holder.setText(R.id.reductionTV, "满" + priceMin + "元使用");
            } catch (Exception e) {
                holder.setText(R.id.reductionTV, "");
            }
        } else {
            holder.setText(R.id.reductionTV, "");
        }
        //优惠
        TextView allowanceTV = holder.getView(R.id.allowanceTV);
        CharSequence priceSpan = null;
        // maxValueTV starts hidden and only a type 3 coupon with a usable cap shows it, so
        // recycled rows don't keep an old cap.
        holder.setVisible(R.id.maxValueTV, false);
        if (!TextUtils.isEmpty(couponInfo.getCouponValue())) {
            //1：金额券，3：折扣券
            if (1 == couponInfo.getCouponType()) {
                String price = "¥" + StringUtils.formatPriceNoPrefix(String.valueOf(couponInfo.getCouponValue()));
                priceSpan = buildPriceSpan(price);
                holder.setVisible(R.id.maxValueTV, false);
            } else if (3 == couponInfo.getCouponType()) {
                // The value is divided by 10, so "85" gives 8.5 before doubleOneDecimal formats it
                // and 折 is appended.
                String price =
                        StringUtils.doubleOneDecimal(Double.parseDouble(String.valueOf(couponInfo.getCouponValue())) / 10) + "折";
                priceSpan = buildDiscountSpan(price);

                //最高减
                double maxDeducted = -1;
                // -1 means no cap: a missing or unparsable getCouponValueMax leaves it at -1 and
                // hides maxValueTV, while "2000" gives 20.0 and shows it.
                if (!TextUtils.isEmpty(couponInfo.getCouponValueMax())) {
                    try {
                        maxDeducted = Double.parseDouble(couponInfo.getCouponValueMax()) / 100;
                    } catch (Exception e) {
                        maxDeducted = -1;
                        e.printStackTrace();
                    }
                }
                if (maxDeducted > -1) {
                    String maxDes = "最高减" + StringUtils.doubleTwoDecimal(maxDeducted) + "元";
                    holder.setText(R.id.maxValueTV, maxDes);
                    holder.setVisible(R.id.maxValueTV, true);
                } else {
                    holder.setVisible(R.id.maxValueTV, false);
                }
            }
        }
        // When the value is empty or the type is neither 1 nor 3, priceSpan stays null and the
        // text view shows nothing.
        allowanceTV.setText(priceSpan);

        //名称
        holder.setText(R.id.couponNameTV, couponInfo.getCouponName());
        //详情
        holder.setText(R.id.couponDesTV, couponInfo.getCouponDesc());
        //支持平台
        if (!TextUtils.isEmpty(couponInfo.getApplicationCodeView())) {
            holder.setText(R.id.usePlatformTV, "使用平台：" + couponInfo.getApplicationCodeView());
        } else {
            holder.setText(R.id.usePlatformTV, "");
        }
        //有效期
        try {
            // Both times are parsed before either is shown, so a null or non-numeric start or end
            // throws and the catch blanks the whole validity line.
            String start = TimeUtil.getDateTimeFromDayWithDot(Long.parseLong(couponInfo.getCouponStartTime()));
            String end = TimeUtil.getDateTimeFromDayWithDot(Long.parseLong(couponInfo.getCouponEndTime()));
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                holder.setText(R.id.limitTimeTV, "有效期：" + start + "-" + end);
            } else if (!TextUtils.isEmpty(start)) {
                holder.setText(R.id.limitTimeTV, "有效期：" + start);
            } else if (!TextUtils.isEmpty(end)) {
                holder.setText(R.id.limitTimeTV, "有效期：-" + end);
            } else {
                holder.setText(R.id.limitTimeTV, "");
            }
        } catch (Exception e) {
            holder.setText(R.id.limitTimeTV, "");
        }

        //选中状态
        CheckBox selectCB = holder.getView(R.id.selectCB);
        // noneChecked takes priority; otherwise a box is checked only when the row has a non-null
        // couponSn equal to checkedCouponSn.
        if (noneChecked) {
            selectCB.setChecked(false);
        } else {
            if (couponInfo.getCouponSn() != null) {
                if (couponInfo.getCouponSn().equals(checkedCouponSn)) {
                    selectCB.setChecked(true);
                } else {
                    selectCB.setChecked(false);
                }
            } else {
                selectCB.setChecked(false);
            }
        }

        selectCB.setVisibility(View.VISIBLE);
        holder.setVisible(R.id.discountedPriceRL, true);
        holder.setVisible(R.id.receiveTV, false);
        holder.setVisible(R.id.rightLine, false);
        holder.setBackgroundRes(R.id.middleLL, R.drawable.mi_shape_white_right_r7);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any row is tapped, because the
                // listener is used here without a null check.
                itemClickListener.OnItemClick(v, couponInfo.getCouponSn(), couponInfo.getCouponValue());
            }
        });
    }

    /**
     * The leading ¥ gets 12dp and the rest 20dp; sizes are density-independent because the second
     * AbsoluteSizeSpan argument is true.
     */
    private CharSequence buildPriceSpan(String price) {
        CharSequence priceSpan;
        SpannableString ss = new SpannableString(price);
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(20, true), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan = ss;
        return priceSpan;
    }

    /**
     * All but the last character get 30dp and the final 折 gets 12dp, e.g. "8.5折" shows "8.5"
     * large.
     */
    private CharSequence buildDiscountSpan(String discount) {
        CharSequence discountSpan;
        SpannableString ss = new SpannableString(discount);
        ss.setSpan(new AbsoluteSizeSpan(30, true), 0, discount.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(12, true), discount.length() - 1, discount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        discountSpan = ss;
        return discountSpan;
    }

    /**
     * Like setNoneCheck, this only stores the value; rows change on their next bind.
     */
    public void setIdChecked(String couponSn) {
        checkedCouponSn = couponSn;
    }

    public void setNoneCheck(boolean b) {
        noneChecked = b;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, String couponSn, String couponMoney);
    }
}
