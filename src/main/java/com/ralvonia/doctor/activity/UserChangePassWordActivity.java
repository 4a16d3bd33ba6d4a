package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.util.UserUtil;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

//用户修改密码
public class UserChangePassWordActivity extends BaseActivity {

	static final String TAG = "UserChangePassWord";
	
	private LinearLayout confirmButton;
	private LinearLayout jumpButton;
	private ImageView backButton;
	private TextView titleView;
	TextView secondsText;
	RelativeLayout successBoard, changeBoard;
	private RelativeLayout oldPassBoard;
	EditText oldPassInput, newPassInput, confirmPassInput;
	/**
	 * The starting count for the countdown driven by countdownHandler and timerTask.
	 */
	int countdownSeconds = 3;
	boolean isReset = false;
	String resetToken = "";
	
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new ChangeCountdownHandler(this);
    private Runnable countdownRunnable = new ChangeCountdownRunnable(this);
    Timer timer = new Timer();
    /**
     * This task is created once per activity. A TimerTask can be scheduled only once, so it can
     * start at most one countdown.
     */
    TimerTask timerTask = new ChangeTimerTask(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.login_change_password);
	}
	
	@Override
	protected void initViews() {
		// isReset selects the reset flow: the old-password row is hidden and the title and button
		// text change.
		isReset = getIntent().getBooleanExtra("isReset", false);
		// getStringExtra returns null when the extra is missing, which replaces the "" default.
		resetToken = getIntent().getStringExtra("resetAccesstoken");
		backButton = (ImageView)findViewById(R.id.btnBack);
		titleView = (TextView)findViewById(R.id.tv_title);
		oldPassBoard = (RelativeLayout)findViewById(R.id.rlOldPassBoard);
		if(isReset) {
			titleView.setText("重置密码");
			oldPassBoard.setVisibility(View.GONE);
			((TextView)findViewById(R.id.tvSuerChange)).setText("提交");
		}else {
			titleView.setText("修改密码");
		}
		changeBoard = (RelativeLayout)findViewById(R.id.rlChangePasswordBoard);
		oldPassInput = (EditText)findViewById(R.id.etOldPassWord);
		newPassInput = (EditText)findViewById(R.id.etNewPassWord);
		confirmPassInput = (EditText)findViewById(R.id.etSureNewPassWord);
		confirmButton = (LinearLayout)findViewById(R.id.btnSureChange);
		successBoard = (RelativeLayout)findViewById(R.id.rlChangePasswordBoardSuccess);
		secondsText = (TextView)findViewById(R.id.tvSecond);
		jumpButton = (LinearLayout)findViewById(R.id.btnJumpAtOnce);
		
		initPasswordHint();
	}
	
	/**
	 * Only password type "0" changes the old-password field. It is shown as plain text with fixed
	 * text, cannot take focus by touch, and focus moves to the new password. Any other value
	 * leaves the layout unchanged.
	 */
	private void initPasswordHint() {
		String passwordType = UserUtil.getPasswordType(getApplicationContext());
		Log.i("BaseActivity", "passwordtype:" + passwordType);
		if(passwordType != null && "0".equals(passwordType)) {
			oldPassInput.setInputType(InputType.TYPE_CLASS_TEXT);  //明文显示
			oldPassInput.setText("初始密码123456");
			oldPassInput.setFocusableInTouchMode(false);
			newPassInput.setFocusable(true);
			newPassInput.requestFocus();
		}
	}
	
	
	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new ChangeBackClickListener(this));
		confirmButton.setOnClickListener(new ChangeConfirmClickListener(this));
		jumpButton.setOnClickListener(new ChangeJumpClickListener(this));
	}
	
	/**
	 * Change and reset use separate response listeners, matching the isReset flow.
	 */
	final Response.Listener<JSONObject> changeResponseListener() {
		return new ChangeResponseListener(this);
	}
	
	final Response.Listener<JSONObject> resetResponseListener() {
		return new ResetResponseListener(this);
	}
	
	@Override
	protected void initExtras() {
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void onDataLoaded() {
	}
}
