/*
 * Changes the password using the old one. When started with isReset true, it instead resets the
 * password with the token from the resetAccesstoken extra and hides the old-password field. The
 * confirm listener checks the inputs, builds a ChangePassword or ResetPassword GET request and
 * attaches the matching response listener; both listeners share one implementation. On success the
 * form gives way to a success board that counts 3 seconds down and then finishes the page. A Timer
 * drives the count, its task posting a Runnable to countdownHandler; the jump button finishes the
 * page at once.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AccountUtility;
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
	 * Seconds shown on the success board; the runnable decrements it once per tick.
	 */
	int countdownSeconds = 3;
	/**
	 * Read from the "isReset" extra. It selects reset mode both in initViews and in the confirm
	 * listener.
	 */
	boolean isReset = false;
	/**
	 * Replaced in initViews by the "resetAccesstoken" extra, which is null when absent.
	 */
	String resetToken = "";
	
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new ChangeCountdownHandler(this);
    private Runnable countdownRunnable = new ChangeCountdownRunnable(this);
    /**
     * A single TimerTask instance, scheduled by a successful response. The countdown's end, the
     * jump button and onDestroy all cancel the Timer.
     */
    Timer timer = new Timer();
    TimerTask timerTask = new ChangeTimerTask(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the Timer thread so no tick is posted after the page is gone.
		timer.cancel();
		super.onDestroy();
	}
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.login_change_password);
	}
	
	@Override
	protected void initViews() {
		isReset = getIntent().getBooleanExtra("isReset", false);
		resetToken = getIntent().getStringExtra("resetAccesstoken");
		backButton = (ImageView)findViewById(R.id.btnBack);
		titleView = (TextView)findViewById(R.id.tv_title);
		oldPassBoard = (RelativeLayout)findViewById(R.id.rlOldPassBoard);
		// Reset mode hides the old-password row and relabels the confirm button.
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
	
	private void initPasswordHint() {
		// Password type "0" marks an account still on its first password. For such an account the
		// old field shows a fixed note as plain text, cannot take focus by touch, and focus moves
		// to the new password.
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

	/** Shows the seconds left on the success page (msg.what); at 0 the page closes. */
	static class ChangeCountdownHandler extends Handler {
		private final UserChangePassWordActivity activity;

		ChangeCountdownHandler(UserChangePassWordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Math.max keeps the text at 0 if a tick arrives after the count has already reached
			// it.
			activity.secondsText.setText(String.valueOf(Math.max(msg.what, 0)));
			if (msg.what <= 0) {
				// Cancelling the Timer stops further ticks, and the page then closes. Starting
				// from 3, this happens on the third tick.
				activity.timer.cancel();
				activity.finish();
			}
		}
	}

	/** One second passed: the count goes down and is shown. */
	static class ChangeCountdownRunnable implements Runnable {
		private final UserChangePassWordActivity activity;

		ChangeCountdownRunnable(UserChangePassWordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Runs on the main thread, posted there by ChangeTimerTask, so the count is only ever
			// changed on that thread.
			activity.countdownSeconds--;
			activity.countdownHandler.sendEmptyMessage(activity.countdownSeconds);
		}
	}

	/** The timer's tick, handed to the main thread. */
	static class ChangeTimerTask extends TimerTask {
		private final UserChangePassWordActivity activity;

		ChangeTimerTask(UserChangePassWordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Posting the runnable moves each tick from the Timer thread to the main thread, where
			// views may be changed.
			activity.countdownHandler.post(activity.countdownRunnable);
		}
	}

	/** Back closes the page. */
	static class ChangeBackClickListener implements View.OnClickListener {
		private final UserChangePassWordActivity activity;

		ChangeBackClickListener(UserChangePassWordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * Checks the new password (at least 6 characters, typed twice the same) and sends it: as a
	 * reset with the token from the phone check, else as a change with the old password
	 * ("123456" for an account that still has its first password, type "0").
	 */
	static class ChangeConfirmClickListener implements View.OnClickListener {
		private final UserChangePassWordActivity activity;

		ChangeConfirmClickListener(UserChangePassWordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// For a type "0" account the old password sent is fixed and the field's text is
			// ignored. In reset mode the old password is neither checked nor sent.
			String oldPass = "0".equals(UserUtil.getPasswordType(activity)) ? "123456"
					: activity.oldPassInput.getText().toString().trim();
			String newPass = activity.newPassInput.getText().toString().trim();
			String confirmPass = activity.confirmPassInput.getText().toString().trim();
			// The checks run in order and only the first failure is shown; a 5-character new
			// password, for example, reports the length error even if the confirmation also
			// differs.
			if (!activity.isReset && oldPass.length() == 0) {
				activity.showToast("请输入原密码");
			} else if (newPass.length() < 6) {
				activity.showToast("密码不能少于6个字符");
			} else if (!newPass.equals(confirmPass)) {
				activity.showToast("两次输入的密码不一致");
			} else {
				String host = activity.getResources().getString(R.string.host_new);
				String url;
				Response.Listener<JSONObject> listener;
				if (activity.isReset) {
					// Passwords go through Uri.encode so characters such as & or + cannot break
					// the query string.
					url = host + "/app/User/ResetPassword?accesstoken=" + activity.resetToken + "&password=" + Uri.encode(newPass);
					listener = activity.resetResponseListener();
				} else {
					url = host + "/app/User/ChangePassword?accesstoken=" + AccountUtility.getAccessToken(activity)
							+ "&oldpassword=" + Uri.encode(oldPass) + "&password=" + Uri.encode(newPass);
					listener = activity.changeResponseListener();
				}
				// The dialog stays up until a response listener dismisses it.
				activity.progressDialog.show();
				activity.addRequest(new JsonObjectRequest(Request.Method.GET, url, null, listener, activity.errorListener()));
			}
		}
	}

	/** "Go now" on the success page closes it at once. */
	static class ChangeJumpClickListener implements View.OnClickListener {
		private final UserChangePassWordActivity activity;

		ChangeJumpClickListener(UserChangePassWordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.timer.cancel();
			activity.finish();
		}
	}

	/** The change answered: {"s":1} shows the success page and its countdown, else the server's "msg". */
	static class ChangeResponseListener implements Response.Listener<JSONObject> {
		final UserChangePassWordActivity activity;

		ChangeResponseListener(UserChangePassWordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.progressDialog.dismiss();
			if (response.optInt("s") != 1) {
				activity.showToast(response.optString("msg", "修改失败"));
				return;
			}
			// Type "1" turns off the first-password handling in initPasswordHint and in the
			// confirm listener.
			UserUtil.setPasswordType(activity, "1");
			activity.changeBoard.setVisibility(View.GONE);
			activity.successBoard.setVisibility(View.VISIBLE);
			activity.secondsText.setText(String.valueOf(activity.countdownSeconds));
			// First tick after 1 s, then one every second: the board shows 3, then 2, 1 and 0, and
			// the page closes.
			activity.timer.schedule(activity.timerTask, 1000, 1000);
		}
	}

	/** The reset answered: as a change. */
	static class ResetResponseListener extends ChangeResponseListener {
		/**
		 * Inherits onResponse unchanged, so a successful reset also sets the password type to "1"
		 * and starts the same countdown.
		 */
		ResetResponseListener(UserChangePassWordActivity activity) {
			super(activity);
		}
	}
}
