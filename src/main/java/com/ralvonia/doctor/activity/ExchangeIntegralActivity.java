/*
 * Lets a signed-in user trade points for cash coupons of 5, 10, 20 or 50 and lists the coupons
 * they already hold. The stored point total decides which exchange buttons show. A button press
 * sends an ExchangeCoupon request, and its success triggers a UserInfo request. That answer
 * refreshes the total and the buttons, shows the success toast and reloads the coupon list. The
 * nested listeners reach back into the activity's package-private fields, so the amount chosen in
 * onClick must still be in selectedAmount when the exchange answer arrives. Coupon taps and the
 * "go to buy" button open MallActivity with a "url" extra.
 */
package com.ralvonia.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AccountUtility;
import com.app.util.AppConfig;
import com.app.util.CommonUtility;
import com.app.util.UserUtil;
import com.ralvonia.adapter.CouponListAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.view.ItemsGridView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeIntegralActivity extends BaseActivity implements
		OnClickListener {

	static final String TAG = "ExchangeIntegralActivity";

	private ImageView backButton;
	private TextView titleView;
	private ItemsGridView couponGrid;
	private LinearLayout goToBuyButton;

	private LinearLayout exchange5Button;
	private LinearLayout exchange10Button;
	private LinearLayout exchange20Button;
	private LinearLayout exchange50Button;

	private TextView notEnough500View;
	private TextView notEnough1000View;
	private TextView notEnough2000View;
	private TextView notEnough5000View;

	TextView integralCountView;
	TextView noCouponView;
	
	CouponListAdapter couponAdapter;
	/**
	 * Set only by CouponListResponseListener from the response's "data" array;
	 * CouponItemClickListener reads it by grid position, so it must stay the same array that was
	 * handed to the adapter.
	 */
	JSONArray coupons;

	/**
	 * Current point total, set from stored user data in initViews and replaced from the UserInfo
	 * response after each successful exchange.
	 */
	private int integral;

	/**
	 * Label of the coupon last pressed, for example "10元". It is kept until the exchange answer
	 * arrives so UserInfoResponseListener can show it in the success toast.
	 */
	String selectedAmount = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.exchange_integeral);
	}

	@Override
	protected void initParams() {

	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.btnBack);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("兑换积分");

		integralCountView = (TextView) findViewById(R.id.tvMyIntegralCount);
		// The stored points must be a decimal integer string; Integer.parseInt throws
		// NumberFormatException otherwise.
		integral = Integer.parseInt(UserUtil.getIntegral(this));

		integralCountView.setText(integral + "");
		noCouponView = (TextView) findViewById(R.id.tvNoCouponNow);

		couponGrid = (ItemsGridView) findViewById(R.id.gvCouponItems);

		goToBuyButton = (LinearLayout) findViewById(R.id.btnGoToBuy);

		exchange5Button = (LinearLayout) findViewById(R.id.btnExchange5);
		exchange10Button = (LinearLayout) findViewById(R.id.btnExchange10);
		exchange20Button = (LinearLayout) findViewById(R.id.btnExchange20);
		exchange50Button = (LinearLayout) findViewById(R.id.btnExchange50);

		notEnough500View = (TextView) findViewById(R.id.tvNotEnough500);
		notEnough1000View = (TextView) findViewById(R.id.tvNotEnough1000);
		notEnough2000View = (TextView) findViewById(R.id.tvNotEnough2000);
		notEnough5000View = (TextView) findViewById(R.id.tvNotEnough5000);

		// The buttons and "not enough" labels are set here from the stored total and again after
		// each successful exchange.
		updateExchangeButtons(integral);
	}

	@Override
	protected void afterInit() {

	}

	@Override
	protected void setListeners() {

		backButton.setOnClickListener(this);
		goToBuyButton.setOnClickListener(this);

		exchange5Button.setOnClickListener(this);
		exchange10Button.setOnClickListener(this);
		exchange20Button.setOnClickListener(this);
		exchange50Button.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// A guest gets no request and only sees the empty-list message; for a signed-in user the
		// coupon list arrives in CouponListResponseListener.
		if(UserUtil.isLogin(this))
		{
			JsonObjectRequest couponsRequest = new JsonObjectRequest(
					Method.GET, 
					 getResources().getString(R.string.host_new)
					 + "/app/User/UserCoupon?accesstoken="+AppConfig.accessToken
					 ,
					null, couponsListener(), 
					errorListener()
					);
			addRequest(couponsRequest);
		}
		else {
			noCouponView.setVisibility(View.VISIBLE);
		}
	}

	private Response.Listener<JSONObject> couponsListener() {
		return new CouponListResponseListener(this);
	}

	/**
	 * Each button shows once n reaches its threshold: 5000 for 50, 2000 for 20, 1000 for 10 and
	 * 500 for 5. Every branch sets all eight views, so nothing from an earlier call carries over.
	 * For n = 1500 the third branch shows the 10 and 5 buttons plus the 2000 and 5000 labels.
	 * Negative totals fall into the last branch.
	 */
	private void updateExchangeButtons(int n) {
		if (n >= 5000) {
			exchange50Button.setVisibility(View.VISIBLE);
			exchange20Button.setVisibility(View.VISIBLE);
			exchange10Button.setVisibility(View.VISIBLE);
			exchange5Button.setVisibility(View.VISIBLE);

			notEnough5000View.setVisibility(View.GONE);
			notEnough2000View.setVisibility(View.GONE);
			notEnough1000View.setVisibility(View.GONE);
			notEnough500View.setVisibility(View.GONE);
		} else if (n >= 2000 && n < 5000) {
			exchange50Button.setVisibility(View.GONE);
			exchange20Button.setVisibility(View.VISIBLE);
			exchange10Button.setVisibility(View.VISIBLE);
			exchange5Button.setVisibility(View.VISIBLE);

			notEnough5000View.setVisibility(View.VISIBLE);
			notEnough2000View.setVisibility(View.GONE);
			notEnough1000View.setVisibility(View.GONE);
			notEnough500View.setVisibility(View.GONE);
		} else if (n >= 1000 && n < 2000) {
			exchange50Button.setVisibility(View.GONE);
			exchange20Button.setVisibility(View.GONE);
			exchange10Button.setVisibility(View.VISIBLE);
			exchange5Button.setVisibility(View.VISIBLE);

			notEnough5000View.setVisibility(View.VISIBLE);
			notEnough2000View.setVisibility(View.VISIBLE);
			notEnough1000View.setVisibility(View.GONE);
			notEnough500View.setVisibility(View.GONE);
		} else if (n >= 500 && n < 1000) {
			exchange50Button.setVisibility(View.GONE);
			exchange20Button.setVisibility(View.GONE);
			exchange10Button.setVisibility(View.GONE);
			exchange5Button.setVisibility(View.VISIBLE);

			notEnough5000View.setVisibility(View.VISIBLE);
			notEnough2000View.setVisibility(View.VISIBLE);
			notEnough1000View.setVisibility(View.VISIBLE);
			notEnough500View.setVisibility(View.GONE);
		} else if (n < 500) {
			exchange50Button.setVisibility(View.GONE);
			exchange20Button.setVisibility(View.GONE);
			exchange10Button.setVisibility(View.GONE);
			exchange5Button.setVisibility(View.GONE);

			notEnough5000View.setVisibility(View.VISIBLE);
			notEnough2000View.setVisibility(View.VISIBLE);
			notEnough1000View.setVisibility(View.VISIBLE);
			notEnough500View.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds a fresh adapter over the current coupons array each time the list loads, replacing
	 * the earlier adapter and item listener.
	 */
	final void setupAdapter()
	{
		couponAdapter = new CouponListAdapter(this, coupons);
		couponGrid.setAdapter(couponAdapter);
		
		couponGrid.setOnItemClickListener(new CouponItemClickListener(this));
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.btnGoToBuy:
			CommonUtility.uMengEventCaculate(this, "go_shopping");
			Bundle bundle = new Bundle();
			Intent mallIntent = new Intent(ExchangeIntegralActivity.this,
					MallActivity.class);

			// This URL uses AccountUtility's token, while the API requests use
			// AppConfig.accessToken; MallActivity reads the URL from the "url" extra.
			bundle.putString("url", "https://muser.mall.example/user/applogin?accesstoken="
					+ AccountUtility.getAccessToken(ExchangeIntegralActivity.this));
					mallIntent.putExtras(bundle);
					startActivity(mallIntent);
			break;

		case R.id.btnExchange5:
			CommonUtility.uMengEventCaculate(this, "cash_coupon");
			// The type codes "1" to "4" sent to the server go with the 5, 10, 20 and 50 buttons in
			// that order. The label is stored before the request because the answer arrives later.
			selectedAmount = "5元";
			exchangeCoupon("1");
			break;

		case R.id.btnExchange10:
			CommonUtility.uMengEventCaculate(this, "cash_coupon");
			selectedAmount = "10元";
			exchangeCoupon("2");
			break;

		case R.id.btnExchange20:
			CommonUtility.uMengEventCaculate(this, "cash_coupon");
			selectedAmount = "20元";
			exchangeCoupon("3");
			break;

		case R.id.btnExchange50:
			CommonUtility.uMengEventCaculate(this, "cash_coupon");
			selectedAmount = "50元";
			exchangeCoupon("4");
			break;

		default:
			break;
		}
	}

	/**
	 * No local point check is made; only the visibility set in updateExchangeButtons limits which
	 * types can be pressed.
	 */
	private void exchangeCoupon(String type) {
		JsonObjectRequest exchangeRequest = new JsonObjectRequest(Method.GET,
				getResources().getString(R.string.host_new)
				 + "/app/User/ExchangeCoupon?accesstoken="
				+ AppConfig.accessToken + "&type=" + type, null,
				exchangeListener(), errorListener());
		addRequest(exchangeRequest);
	}

	private Response.Listener<JSONObject> exchangeListener() {
		return new ExchangeResponseListener(this);
	}

	/**
	 * Runs only after a successful exchange; both strings pass unchanged to the listener and end
	 * up in the success toast.
	 */
	private void refreshUserInfo(String exchangeNumber, String longToUse) {
		JsonObjectRequest userInfoRequest = new JsonObjectRequest(
				Method.GET, 
				getResources().getString(R.string.host_new)
				 + "/app/User/UserInfo?accesstoken="
						+ AppConfig.accessToken, null,
						refreshUserInfoListener(exchangeNumber, longToUse),
				errorListener());
		addRequest(userInfoRequest);
	}

	private Response.Listener<JSONObject> refreshUserInfoListener(
			String exchangeNumber, String longToUse) {
		return new UserInfoResponseListener(this, exchangeNumber, longToUse);
	}

	/**
	 * exchangeNumber is the selectedAmount label and longToUse the "validity" string from the
	 * exchange answer.
	 */
	final void showExchangeToast(String exchangeNumber, String longToUse) {
		// shows the custom success layout as a toast
		View exchangeToastView = View.inflate(this,
				R.layout.exchange_integeral_success_toast, null);
		TextView exchangeNumberView = (TextView) exchangeToastView
				.findViewById(R.id.tvExchangeNumber);
		TextView longToUseView = (TextView) exchangeToastView
				.findViewById(R.id.tvLongToUse);

		exchangeNumberView.setText(exchangeNumber);
		longToUseView.setText(longToUse);

		cn.trinea.android.common.util.ToastUtils.show(this, exchangeToastView);
	}

	/** {"s":1,"data":[coupon]}: the user's coupons fill the grid, or "no coupons" shows. */
	static class CouponListResponseListener implements Response.Listener<JSONObject> {
		private final ExchangeIntegralActivity activity;

		CouponListResponseListener(ExchangeIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			// optJSONArray returns null when "data" is missing or not an array, and the next check
			// treats that the same as an empty list.
			activity.coupons = response.optJSONArray("data");
			if (activity.coupons == null || activity.coupons.length() == 0) {
				activity.noCouponView.setVisibility(View.VISIBLE);
			} else {
				activity.noCouponView.setVisibility(View.GONE);
				// The grid is only rebuilt when there is at least one coupon; an empty answer
				// leaves any earlier adapter unchanged.
				activity.setupAdapter();
			}
		}
	}

	/** A coupon opens the mall, where it is used (its own page when it has one). */
	static class CouponItemClickListener implements AdapterView.OnItemClickListener {
		private final ExchangeIntegralActivity activity;

		CouponItemClickListener(ExchangeIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			JSONObject coupon = activity.coupons.optJSONObject(position);
			String url = coupon.optString("url");
			// optString gives an empty string when the coupon has no "url", so such a coupon falls
			// back to the mall sign-in URL with the current token.
			if (url.length() == 0) {
				url = "https://muser.mall.example/user/applogin?accesstoken=" + AccountUtility.getAccessToken(activity);
			}
			activity.startActivity(new Intent(activity, MallActivity.class).putExtra("url", url));
		}
	}

	/** {"s":1,"data":{"validity"}}: the points are re-read before the success is shown; else the server's "msg". */
	static class ExchangeResponseListener implements Response.Listener<JSONObject> {
		private final ExchangeIntegralActivity activity;

		ExchangeResponseListener(ExchangeIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			// Success needs both "s" equal to 1 and a "data" object; anything else shows the
			// server's "msg" or a fixed failure text.
			if (response.optInt("s") == 1 && data != null) {
				// The success toast waits for the fresh point total, so it appears only after the
				// UserInfo request returns.
				activity.refreshUserInfo(activity.selectedAmount, data.optString("validity"));
			} else {
				activity.showToast(response.optString("msg", "兑换失败"));
			}
		}
	}

	/** {"s":1,"data":{"integral"}}: the new total updates the buttons; the exchange is confirmed and the coupons reloaded. */
	static class UserInfoResponseListener implements Response.Listener<JSONObject> {
		private final ExchangeIntegralActivity activity;
		private final String exchangeNumber;
		private final String longToUse;

		UserInfoResponseListener(ExchangeIntegralActivity activity, String exchangeNumber, String longToUse) {
			this.activity = activity;
			this.exchangeNumber = exchangeNumber;
			this.longToUse = longToUse;
		}

		@Override
		public void onResponse(JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			if (data != null) {
				// The stored copy keeps the raw string, with "0" when absent. The field uses
				// optInt, which also yields 0 when "integral" is missing or not numeric.
				UserUtil.setIntegral(activity, data.optString("integral", "0"));
				activity.integral = data.optInt("integral");
				activity.integralCountView.setText(activity.integral + "");
				activity.updateExchangeButtons(activity.integral);
			}
			// The toast and the coupon reload happen even when "data" is missing, which leaves the
			// old total on screen.
			activity.showExchangeToast(exchangeNumber, longToUse);
			activity.loadData();
		}
	}
}
