/*
 * Shows the user's points: the stored total and, for a logged-in user, the list of point records
 * fetched from the server. The total is read through UserUtil when the views are built and again
 * on every resume. When a response arrives, IntegralResponseListener stores the new total, shows
 * it and rebuilds integralBoard with one row per record from createItemView. The header listeners
 * close the screen or open the exchange and rules screens. onResume and the response listener both
 * assume initViews has already filled tvMyIntegralCount and integralBoard.
 */
package com.ralvonia.doctor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AppConfig;
import com.app.util.LoadingDialogs;
import com.app.util.UserUtil;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的积分主界面
 */
public class MyIntegralActivity extends BaseActivity {

	static final String TAG = "MyIntegeral";
	
	/**
	 * 获取积分的记录
	 */
	LinearLayout integralBoard;

	/* 自己定义的进度对话框 */
	Dialog loadingDialog = null;

	@Override
	protected void initOthers() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The dialog must exist before loadIntegralList shows it and before
		// IntegralResponseListener dismisses it.
		loadingDialog = LoadingDialogs.createLoadingDialog(this);
		
		// 加载
		loadIntegralList();
	}

	@Override
	protected void initData() {}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.my_integral);
	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the stored total on resume, so the count is current when this screen is returned
		// to after another one changed it.
		tvMyIntegralCount.setText(UserUtil.getIntegral(this));
	}
	
	private ImageView backButton;
	private TextView titleView;
	
	private TextView tvMyIntegralCount;
	private LinearLayout llIntegralChange;
	private RelativeLayout rlIntegralRule;
	
	@Override
	protected void initViews() {
		/* 标题栏 */
		backButton = (ImageView)findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的积分");
		
		/* 控件初始化 */
		tvMyIntegralCount = (TextView) findViewById(R.id.tvMyIntegralCount);
		// The stored total is shown right away; it is replaced when a successful response arrives.
		tvMyIntegralCount.setText(UserUtil.getIntegral(this));
		llIntegralChange = (LinearLayout) findViewById(R.id.llIntegralChange);
		rlIntegralRule = (RelativeLayout) findViewById(R.id.rlIntegralRule);
		integralBoard = (LinearLayout) findViewById(R.id.integralBoard);
		
	}

	@Override
	protected void setListeners() {
		/* 标题栏 */
		backButton.setOnClickListener(new BackClickListener(this));
		
		/* 积分兑换 */
		llIntegralChange.setOnClickListener(new ExchangeClickListener(this));
		
		/* 积分规则 */
		rlIntegralRule.setOnClickListener(new RuleClickListener(this));
	}
	
	/**
	 * 加载用户积分
	 */
	private void loadIntegralList() {
		// Without a login nothing is requested, the dialog is never shown and the board keeps its
		// layout content.
		if (UserUtil.isLogin(this)) {
			loadingDialog.show();
			StringBuilder sb = new StringBuilder().append(getResources().getString(R.string.host_new));
			// The URL is the host string resource, then the list path, then the access token held
			// in AppConfig.
			sb.append("/app/User/GetListIntegral?accesstoken=").append(AppConfig.accessToken);
			// A successful reply goes to IntegralResponseListener; failures go to the error
			// listener from the base class.
			addRequest(new JsonObjectRequest(Request.Method.GET, sb.toString(), null, 
					createSuccessListener(), getErrorListener()));
		}
	}
	
	/* 解析返回的JSON数据时，需要的成功回调接口 */
	private Response.Listener<JSONObject> createSuccessListener() {
		return new IntegralResponseListener(this);
	}
	
	/**
	 * 
	 * <b>方法名：</b>createItemView<br/>
	 * <b>功能描述：</b>创建一条积分记录的视图<br/>
	 * <b>参数描述：</b>@param jsonObj
	 * <b>参数描述：</b>@param isDown 是否是最后一条项目
	 * <b>参数描述：</b>@return<br/>
	 * <b>返回类型：</b>LinearLayout<br/>
	 * 
	 */
	private LinearLayout createItemView(JSONObject jsonObj, boolean isDown) {
		LinearLayout itemView;
		// The last record uses the down-item layout and every other record the middle-item layout,
		// so the final row can look different.
		if (isDown) {
			itemView = (LinearLayout) View.inflate(getApplication(),R.layout.my_integral_down_item, null);
		} else {
			itemView = (LinearLayout) View.inflate(getApplication(),R.layout.my_integral_middle_item, null);
		}
		TextView tvIntegralGet = (TextView) itemView.findViewById(R.id.tvIntegralGet);
		TextView tvIntegralScore = (TextView) itemView.findViewById(R.id.tvIntegralScore);
		
		tvIntegralGet.setText(jsonObj.optString("name"));
		// A score already containing a minus sign is shown as it is; any other value gets a plus
		// in front. For example, "-5" stays "-5", "10" becomes "+10", and a missing score
		// (optString gives "") shows just "+".
		if (jsonObj.optString("score").contains("-")) {
			tvIntegralScore.setText(jsonObj.optString("score"));
		} else {
			tvIntegralScore.setText("+" + jsonObj.optString("score"));
		}
		
		return itemView;
	}
	

	/** Back closes the page. */
	static class BackClickListener implements View.OnClickListener {
		private final Activity activity;

		BackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Opens the points exchange. */
	static class ExchangeClickListener implements View.OnClickListener {
		private final MyIntegralActivity activity;

		ExchangeClickListener(MyIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, ExchangeIntegralActivity.class));
		}
	}

	/** Opens the points rules. */
	static class RuleClickListener implements View.OnClickListener {
		private final MyIntegralActivity activity;

		RuleClickListener(MyIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, UserInteralRuleActivity.class));
		}
	}

	/** {"s":1,"data":{"integral":total,"list":[{"name","score"}]}}: the total is stored and shown, the records listed. */
	static class IntegralResponseListener implements Response.Listener<JSONObject> {
		private final MyIntegralActivity activity;

		IntegralResponseListener(MyIntegralActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			// The dialog is dismissed before anything is checked, so it also closes on the failure
			// path.
			activity.loadingDialog.dismiss();
			JSONObject data = response.optJSONObject("data");
			// Only s equal to 1 together with a data object counts as success. Otherwise the
			// server's msg is toasted, or the default text when msg is absent.
			if (response.optInt("s") != 1 || data == null) {
				activity.showToast(response.optString("msg", "积分加载失败"));
				return;
			}
			// The total is saved first and then read back, so the value shown now matches what
			// onResume will show later. A missing integral is stored as "0".
			UserUtil.setIntegral(activity, data.optString("integral", "0"));
			activity.tvMyIntegralCount.setText(UserUtil.getIntegral(activity));
			JSONArray list = data.optJSONArray("list");
			// The old rows are removed so a repeated load does not add duplicates.
			activity.integralBoard.removeAllViews();
			// A missing list adds no rows. With three records, rows 0 and 1 get the middle layout
			// and row 2 the down layout, because only i == length - 1 passes true.
			for (int i = 0; list != null && i < list.length(); i++) {
				activity.integralBoard.addView(activity.createItemView(list.optJSONObject(i), i == list.length() - 1));
			}
		}
	}
}
