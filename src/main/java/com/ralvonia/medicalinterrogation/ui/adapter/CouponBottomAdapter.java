/*
 * Renders coupon rows for a bottom selection list: each row shows the minimum-spend rule, the
 * coupon amount or discount, name, description, platform, validity period and a checkbox. The
 * checkbox state comes from checkedCouponSn and noneCheck. The setters do not notify, so callers
 * set them and then refresh the list themselves. A tap on a row reports the coupon's serial number
 * and value to the listener, leaving the selection decision to the caller.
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

/**
 * @desc 优惠券列表
 */
public class CouponBottomAdapter extends CommonAdapter<CouponInfoBean> {

    /**
     * Serial number of the coupon to show as checked; rows match it with equals against
     * getCouponSn.
     */
    private String checkedCouponSn;
    private boolean noneCheck = false;//是否全部不选

    /**
     * Stores the id only; rows already drawn change after the adapter is refreshed.
     */
    public void setIdChecked(String id) {
        this.checkedCouponSn = id;
    }

    public void setNoneCheck(boolean noneCheck) {
        this.noneCheck = noneCheck;
    }

    public CouponBottomAdapter(Context context, List data) {
        super(context, R.layout.mi_item_coupon, data);
    }

    @Override
    protected void convert(ViewHolder holder, final CouponInfoBean entity, int position) {
        //  满。。元使用
        if (!TextUtils.isEmpty(entity.getCouponMoneyMin())) {
            // The minimum is divided by 100 before display, so "5000" gives 50.0, which
            // numberFormat then renders. An unparsable value leaves the text empty.
            double price = 0;
            try {
                price = Double.parseDouble(entity.getCouponMoneyMin()) / 100.00;
                holder.setText(R.id.reductionTV, "满" + StringUtils.numberFormat(price) + "元使用");
            } catch (Exception e) {
                holder.setText(R.id.reductionTV, "");
            }
        } else {
            holder.setText(R.id.reductionTV, "");
        }
        //处理兑换价
        if ("3".equals(entity.getCouponType()) && !TextUtils.isEmpty(entity.getDeductionMoney())) {
            //显示兑换价
            holder.setVisible(R.id.discountedPriceRL, true);
            // The discounted price applies only to coupon type "3" with a deduction amount, and
            // the string resource supplies the surrounding format.
            holder.setText(R.id.discountedPriceTV, String.format(mContext.getResources().getString(R.string.mi_discounted_price), StringUtils.formatPriceNoY(entity.getDeductionMoney())));
        } else {
            //隐藏兑换价
            holder.setVisible(R.id.discountedPriceRL, false);
        }
        //处理优惠量
        holder.setVisible(R.id.maxValueTV, false);
        // For type "3" the value is divided by 10 and rounded to one decimal by doubleOneDecimal,
        // so "85" becomes 8.5 followed by 折.
        if (!TextUtils.isEmpty(entity.getCouponValue())) {
            // Stays null for coupon types other than "1" and "3", and setting null on the TextView
            // shows empty text.
            CharSequence allowance = null;
            //金额
            if ("1".equals(entity.getCouponType())) {
                allowance = buildYuanSpan("¥" + StringUtils.formatPriceNoPrefix(String.valueOf(entity.getCouponValue())));
                holder.setVisible(R.id.maxValueTV, false);
            } else if ("3".equals(entity.getCouponType())) {
                //折
                allowance = buildDiscountSpan(StringUtils.doubleOneDecimal(Double.valueOf(Double.parseDouble(String.valueOf(entity.getCouponValue())) / 10.00)) + "折");
                if (!TextUtils.isEmpty(entity.getCouponValueMax())) {
                    String price = StringUtils.formatPriceNoPrefix(entity.getCouponValueMax());
                    // The max label is hidden when the formatted price comes back empty, so it
                    // appears only with a usable amount.
                    if (TextUtils.isEmpty(price)) {
                        holder.setVisible(R.id.maxValueTV, false);
                    } else {
                        holder.setVisible(R.id.maxValueTV, true);
                        holder.setText(R.id.maxValueTV, String.format("最高减%s元", price));
                    }
                } else {
                    holder.setVisible(R.id.maxValueTV, false);
                }
            }
            ((TextView) holder.getView(R.id.allowanceTV)).setText(allowance);
        } else {
            holder.setText(R.id.allowanceTV, "");
        }
        //处理名称、描述和使用平台
        holder.setText(R.id.couponNameTV, entity.getCouponName());
        holder.setText(R.id.couponDesTV, entity.getCouponDesc());
        if (!TextUtils.isEmpty(entity.getApplicationCodeView())) {
            holder.setText(R.id.usePlatformTV, "使用平台：" + entity.getApplicationCodeView());
        } else {
            holder.setText(R.id.usePlatformTV, "");
        }
        //优惠券有效期
        try {
            // Both times are parsed as long values. A missing or non-numeric time throws, and the
            // catch leaves the validity text empty.
            String startDate = TimeUtil.getDateTimeFromDayWithDot(Long.parseLong(entity.getCouponStartTime()));
            String endDate = TimeUtil.getDateTimeFromDayWithDot(Long.parseLong(entity.getCouponEndTime()));

            // The label is blanked only when both dates are empty; if just one is empty, the label
            // still shows with that side blank.
            if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                holder.setText(R.id.limitTimeTV, "");
            } else {
                holder.setText(R.id.limitTimeTV, "有效期：" + startDate + "-" + endDate);
            }
        } catch (Exception e) {
            holder.setText(R.id.limitTimeTV, "");
        }
        CheckBox cbSelect = ((CheckBox) holder.getView(R.id.selectCB));
        // A coupon without a serial number is never checked.
        if (entity.getCouponSn() != null) {
            if (entity.getCouponSn().equals(checkedCouponSn)) {
                cbSelect.setChecked(true);
            } else {
                cbSelect.setChecked(false);
            }
        } else {
            cbSelect.setChecked(false);
        }
        // noneCheck wins over any matching serial number, giving a list with nothing checked.
        if (noneCheck) {
            cbSelect.setChecked(false);
        }
        // Fixed per-row presentation for selection: the checkbox is shown, the receive button and
        // right divider are hidden, and the middle section gets the rounded white background.
        cbSelect.setVisibility(View.VISIBLE);
        holder.setVisible(R.id.receiveTV, false);
        holder.setVisible(R.id.rightLine, false);
        holder.setBackgroundRes(R.id.middleLL, R.drawable.mi_shape_white_right_r7);
        // The listener must be set before a row is tapped. It receives the serial number and
        // value, and the serial number may be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener2.OnItemClick(v, entity.getCouponSn(), entity.getCouponValue());
            }
        });

    }

    /**
     * Expects the currency sign as the first character: "¥10" draws "¥" at 12dp and "10" at 20dp,
     * with sizes in dip.
     */
    private CharSequence buildYuanSpan(String content) {
        Spannable span = new SpannableString(content);
        //货币符号字体大小（绝对值,单位：dp）
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小（绝对值,单位：dp）
        span.setSpan(new AbsoluteSizeSpan(20, true), 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Treats the last character as the unit: "8.5折" draws "8.5" at 30dp and "折" at 12dp. The
     * content must have at least one character.
     */
    private CharSequence buildDiscountSpan(String content) {
        Spannable span = new SpannableString(content);
        //设置字体大小（绝对值,单位：dp）
        span.setSpan(new AbsoluteSizeSpan(30, true), 0, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(12, true), content.length() - 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    /**
     * Replaces any previous listener; one listener serves all rows.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener2) {
        this.onItemClickListener2 = onItemClickListener2;
    }

    private OnItemClickListener onItemClickListener2;

    //点击选中监听
    public interface OnItemClickListener {
        //点击(选中)
        void OnItemClick(View view, String couponId, String couponValue);
    }

}
