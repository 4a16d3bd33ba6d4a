/*
 * Adds a checkbox to the coupon rows bound by the parent adapter so that one coupon can be chosen.
 * A row is checked when its serial equals selectedCouponSn, and every box shows unchecked while
 * disabled is set. A tap on any row passes that coupon's serial and value to the click listener,
 * which decides what becomes selected.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class CouponAdapter extends CouponAdapter2 {
    /**
     * Serial of the coupon to show as checked; it is compared against each row's serial in
     * convert.
     */
    private String selectedCouponSn;
    private OnCouponClickListener clickListener;
    private boolean disabled = false;

    public CouponAdapter(Context context, List<CouponInfoBean> couponInfoBeans) {
        super(context, couponInfoBeans);
    }

    @Override
    public void convert(BaseViewHolder holder, CouponInfoBean coupon, int i) {
        super.convert(holder, coupon, i);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.selectCB);

        // A coupon with no serial is never checked, so a null serial never matches a null
        // selection.
        if (coupon.getCouponSn() != null) {
            if (coupon.getCouponSn().equals(selectedCouponSn)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setChecked(false);
        }

        // This runs after the serial match so that disabled overrides it, leaving every box
        // unchecked whatever is selected.
        if (disabled) {
            checkBox.setChecked(false);
        }

        checkBox.setVisibility(View.VISIBLE);
        // Hides the receive button and its divider from the parent row, because these rows are for
        // picking a coupon.
        holder.setVisible(R.id.receiveTV, false);
        holder.setVisible(R.id.rightLine, false);
        holder.setBackgroundResource(R.id.middleLL, R.drawable.mi_shape_white_right_r7);

        // The click only reports the coupon and changes no check state itself. A later
        // setSelectedCouponSn followed by a redraw is what moves the tick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                clickListener.onCouponSelected(view, coupon.getCouponSn(), coupon.getCouponValue());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setSelectedCouponSn(String selectedCouponSn) {
        this.selectedCouponSn = selectedCouponSn;
    }

    /**
     * Like the other setters here, this does not redraw; the next bind applies it.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setClickListener(OnCouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static interface OnCouponClickListener {
        void onCouponSelected(View view, String couponGroupCode, String couponValue);
    }

}
