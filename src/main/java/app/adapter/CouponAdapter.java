/*
 * Lists available coupons straight from a JSON array, one row per element. Each row shows the
 * coupon's amount, spending threshold and expiry text, read from its smoney, limitmoney and
 * limittime fields.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.doctor.R;

import org.json.JSONArray;

/**
 * 可用优惠券
 */
public class CouponAdapter extends BaseAdapter {

    private Context context;
    private JSONArray coupons;

    public CouponAdapter(Context context, JSONArray coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the coupon object, so callers must look up
        // coupons.optJSONObject(position) themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so nothing from an
        // earlier coupon can linger in the row.
        View view = View.inflate(context, R.layout.exchange_integeral_btn_item, null);
        TextView tvCashCoupon = (TextView) view.findViewById(R.id.tvCashCoupon);//现金券
        TextView tvEnoughToUse = (TextView) view.findViewById(R.id.tvEnoughToUse);
        TextView tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
        tvCashCoupon.setText("现金券" + coupons.optJSONObject(position).optString("smoney") + "元");
        tvEnoughToUse.setText("满" + coupons.optJSONObject(position).optString("limitmoney") + "使用");
        tvEndTime.setText(coupons.optJSONObject(position).optString("limittime"));
        return view;
    }
}
