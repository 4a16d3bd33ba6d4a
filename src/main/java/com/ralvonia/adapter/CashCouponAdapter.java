/*
 * Renders each object in a JSON coupon array as a row showing amount, minimum spend and expiry.
 * The labels are Chinese text built around those three fields.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.doctor.R;

import org.json.JSONArray;

public class CashCouponAdapter extends BaseAdapter {

	private Context context;
	private JSONArray coupons;
	public CashCouponAdapter(Context context,JSONArray coupons){
		this.context=context;
		this.coupons=coupons;
		
	}
	@Override
	public int getCount() {
		// The array must be non-null. Its length is read on each call.
		return coupons.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the coupon object. Callers must read the array they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row.
		View view = View.inflate(context, R.layout.exchange_integeral_btn_item, null);
		TextView tvCashCoupon = (TextView) view.findViewById(R.id.tvCashCoupon);
		TextView tvEnoughToUse = (TextView) view.findViewById(R.id.tvEnoughToUse);
		TextView tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
		// Each field is read with optString, so a missing key gives optString's default instead of
		// throwing. For example, a smoney of "20" produces 现金券20元. An entry that is not a JSON
		// object makes optJSONObject return null, and the optString call then fails.
		tvCashCoupon.setText("现金券"+coupons.optJSONObject(position).optString("smoney")+"元");
		tvEnoughToUse.setText("满"+coupons.optJSONObject(position).optString("limitmoney")+"使用");
		tvEndTime.setText(coupons.optJSONObject(position).optString("limittime"));
		return view;
	}
	
}
