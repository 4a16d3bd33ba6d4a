/*
 * Shows a JSON array of coupon objects as TextView cells. Each cell holds the "name" and
 * "validity" fields on two lines. A null array is shown as an empty list.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's mall coupons, one cell each: the amount and how long it is valid ("name", "validity"). */
public class CouponListAdapter extends BaseAdapter {

    private final Context context;
    private final JSONArray coupons;

    public CouponListAdapter(Context context, JSONArray coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null array counts as zero items, so the list never asks getItem or getView for a
        // position.
        return coupons == null ? 0 : coupons.length();
    }

    @Override
    public Object getItem(int position) {
        return coupons.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        JSONObject coupon = coupons.optJSONObject(position);
        // optString gives an empty string for a missing field, so that line of the cell is left
        // blank.
        cell.setText(coupon.optString("name") + "\n" + coupon.optString("validity"));
        // This is 8 dp in pixels: density 3.0 gives 24 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        return cell;
    }
}
