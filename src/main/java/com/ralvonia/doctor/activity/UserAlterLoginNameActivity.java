/*
 * Lets a signed-in user move the account to a new mobile number in two server calls. Asking for a
 * code checks the typed number, stores it in phone and sends a GetValidateCode request. On success
 * the code button is disabled and a one-second Timer counts 60 down through countdownHandler until
 * the button works again. Confirming needs that stored phone and a non-empty code, and sends
 * UpdatePhone with the saved access token. Success saves the number as the login account and swaps
 * the form for the success board. Both requests show progressDialog, which the response listeners
 * dismiss.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AppLogger;
import com.app.util.CommonUtility;
import com.app.util.UserUtil;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class UserAlterLoginNameActivity extends BaseActivity {

	static final String TAG = "UserFindPassWordActivity";
	private TextView titleView;
	private ImageView backButton;
	LinearLayout getCodeButton;
	private LinearLayout confirmButton;
	TextView getCodeText;
	EditText phoneInput, authCodeInput;
	RelativeLayout phoneNotExistBoard;
	private TextView servicePhoneLink;
	LinearLayout successBoard;
	private LinearLayout doneButton;
	RelativeLayout alterBoard;
	
	private String alterMessage;
	/**
	 * phone is set only by a valid get-code tap and is the number later sent with the code.
	 * verifyCode holds the last code typed.
	 */
	String phone, verifyCode;
	
	/**
	 * Length of the wait in seconds. stopCountdown resets remainingSeconds to this value.
	 */
	private int totalCountdown = 60;
	int remainingSeconds = totalCountdown;
	/**
	 * One Timer lives for the whole page. Each countdown runs as a fresh AlterCountdownTask,
	 * because a cancelled TimerTask cannot be scheduled again.
	 */
	Timer countdownTimer = new Timer();
		
	TimerTask countdownTask = null;
	Handler countdownHandler = new AlterCountdownHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog cannot be cancelled while a request runs; onBackPressed makes it cancellable
		// before dismissing it.
		progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new AlterKeyListener(this));
	}
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.login_alter_login_name);
	}
	
	@Override
	protected void initViews() {
		// The title may come from the "alterMessage" extra; an empty value leaves the layout's own
		// title in place.
		alterMessage = getExtras().getString("alterMessage", "修改账号");
		titleView = (TextView)findViewById(R.id.tv_title);
		if (!TextUtils.isEmpty(alterMessage)) {
			titleView.setText(alterMessage);
		}
		backButton = (ImageView)findViewById(R.id.btnBack);
		getCodeButton = (LinearLayout)findViewById(R.id.btnGetAuthCode);
		getCodeText = (TextView)findViewById(R.id.tvGetAuthCode);
		confirmButton = (LinearLayout)findViewById(R.id.btnSureChange);
		phoneInput = (EditText)findViewById(R.id.etPhoneNumber);
		authCodeInput = (EditText)findViewById(R.id.etAuthCode);
		phoneNotExistBoard = (RelativeLayout)findViewById(R.id.rlPhoneNotExit);
		servicePhoneLink = (TextView)findViewById(R.id.tvPhoneChange);
		servicePhoneLink.setText(Html.fromHtml("<u>客服电话咨询:400-0000-000</u>"));
		successBoard = (LinearLayout)findViewById(R.id.llSuccessAlterLoginName);
		doneButton = (LinearLayout)findViewById(R.id.btnSure);
		alterBoard = (RelativeLayout)findViewById(R.id.rlAlterLoginNameBroad);
	}
    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new AlterBackClickListener(this));
        getCodeButton.setOnClickListener(new AlterGetCodeClickListener(this));
        confirmButton.setOnClickListener(new AlterConfirmClickListener(this));
        servicePhoneLink.setOnClickListener(new AlterServicePhoneClickListener(this));
        doneButton.setOnClickListener(new AlterDoneClickListener(this));
    }
    
    //请求验证码
    protected void requestAuthCode(String phoneNum) {
    	// The number is appended as typed, after the click listener has checked it with
    	// CommonUtility.isMobileNum. codetype=1 is fixed for every request from this page.
    	String alterUserNameUrl = new StringBuilder(getResources().getString(R.string.host_new))
                .append("/app/user/GetValidateCode?phone=")
                .append(phoneNum)
                .append("&codetype=1").toString();
        AppLogger.log(UserAlterLoginNameActivity.class, "修改帐号获取验证码的URL：" +alterUserNameUrl);
        
        // Hides the not-registered note left over from an earlier attempt before the new request
        // goes out.
        phoneNotExistBoard.setVisibility(View.GONE);
        progressDialog.show();
        JsonObjectRequest alterRequest = new JsonObjectRequest(Request.Method.GET, alterUserNameUrl, null, codeResponseListener(), errorListener());
        addRequest(alterRequest);
    }
    private Response.Listener<JSONObject> codeResponseListener() {
    	return new AlterCodeResponseListener(this);
    }
    //提交修改请求
    protected void submitAlter(String authCode) {
    	// Re-enables the code button and resets its text before the change is sent; the response
    	// listener then stops the countdown.
    	getCodeButton.setClickable(true);
		getCodeText.setText("获取验证码");
    	// Token saved under "access_token", or empty if none is stored.
    	String accesstoken = cn.trinea.android.common.util.PreferencesUtils.getString(getApplicationContext(), "access_token", "");
		String alterUserNameUrl = new StringBuilder(getResources().getString(R.string.host_new))
                .append("/app/user/UpdatePhone?accesstoken=")
                .append(accesstoken)
                .append("&phone=")
                .append(phone)
                .append("&code=")
                .append(authCode).toString();
		// 日志中隐藏访问令牌
		AppLogger.log(UserAlterLoginNameActivity.class, "alterUserNameUrl------"
				+ alterUserNameUrl.replace("accesstoken=" + accesstoken, "accesstoken=***"));
		progressDialog.show();
		JsonObjectRequest forgotPasswordRequest = new JsonObjectRequest(Request.Method.GET, alterUserNameUrl, null, alterResponseListener(), errorListener());
		addRequest(forgotPasswordRequest);
    }
    private Response.Listener<JSONObject> alterResponseListener() {
    	return new AlterResponseListener(this);
    }
    //停止倒数
    final void stopCountdown() {
    	remainingSeconds = totalCountdown;
        if (countdownTimer != null && countdownTask != null) {
            countdownTask.cancel();
        }
    }
    //创建倒计时
    final void createCountdownTask() {
    	// Called right before each schedule so that every run gets a new task object.
    	countdownTask = new AlterCountdownTask(this);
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
	
	@Override
	public void onBackPressed() {
		System.out.println("返回键-------onBackPressed");
		// Made cancellable so the dialog can close and the page can go back even while a request
		// is running.
		progressDialog.setCancelable(true);
		progressDialog.dismiss();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Stops the Timer thread and drops queued countdown messages, so no tick reaches the
		// finished page.
		countdownTimer.cancel();
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/** The seconds left before another code may be asked for (msg.what); at 0 the button works again. */
	static class AlterCountdownHandler extends Handler {
		private final UserAlterLoginNameActivity activity;

		AlterCountdownHandler(UserAlterLoginNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the seconds left. Values from 59 down to 1 show the retry count; 0
			// resets the count and re-enables the button.
			if (msg.what > 0) {
				activity.getCodeText.setText("重新获取(" + msg.what + ")");
			} else {
				activity.stopCountdown();
				activity.getCodeButton.setClickable(true);
				activity.getCodeText.setText("获取验证码");
			}
		}
	}

	/** While a request runs, the search key does not close the dialog. */
	static class AlterKeyListener implements DialogInterface.OnKeyListener {
		AlterKeyListener(UserAlterLoginNameActivity activity) {
		}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Returning true consumes the search key. Every other key goes on to the dialog's
			// default handling, and while the dialog is not cancellable the back key does not
			// close it.
			return keyCode == KeyEvent.KEYCODE_SEARCH;
		}
	}

	/** Back leaves the page. */
	static class AlterBackClickListener implements View.OnClickListener {
		private final UserAlterLoginNameActivity activity;

		AlterBackClickListener(UserAlterLoginNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Goes through onBackPressed so the progress dialog is dismissed as well.
			activity.onBackPressed();
		}
	}

	/** Asks for a code for the mobile number typed. */
	static class AlterGetCodeClickListener implements View.OnClickListener {
		private final UserAlterLoginNameActivity activity;

		AlterGetCodeClickListener(UserAlterLoginNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String number = activity.phoneInput.getText().toString().trim();
			// An invalid number leaves phone unchanged, so an earlier valid number stays the one
			// that will be sent.
			if (!CommonUtility.isMobileNum(number)) {
				activity.showToast("请输入正确的手机号码");
				return;
			}
			activity.phone = number;
			activity.requestAuthCode(number);
		}
	}

	/** Sends the change with the code typed. */
	static class AlterConfirmClickListener implements View.OnClickListener {
		private final UserAlterLoginNameActivity activity;

		AlterConfirmClickListener(UserAlterLoginNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.verifyCode = activity.authCodeInput.getText().toString().trim();
			// phone is null until a valid get-code tap, so a code can only be sent after one has
			// been requested.
			if (activity.phone == null) {
				activity.showToast("请先获取验证码");
			} else if (activity.verifyCode.length() == 0) {
				activity.showToast("验证码不能为空");
			} else {
				activity.submitAlter(activity.verifyCode);
			}
		}
	}

	/** Calls the customer service. */
	static class AlterServicePhoneClickListener implements View.OnClickListener {
		private final UserAlterLoginNameActivity activity;

		AlterServicePhoneClickListener(UserAlterLoginNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			CommonUtility.callPhone(activity);
		}
	}

	/** The success page's button closes the page. */
	static class AlterDoneClickListener implements View.OnClickListener {
		private final UserAlterLoginNameActivity activity;

		AlterDoneClickListener(UserAlterLoginNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** The code was sent ({"s":1}): the countdown starts; a number the server refuses shows the note. */
	static class AlterCodeResponseListener implements Response.Listener<JSONObject> {
		private final UserAlterLoginNameActivity activity;

		AlterCodeResponseListener(UserAlterLoginNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.progressDialog.dismiss();
			if (response.optInt("s") == 1) {
				activity.showToast("验证码已发送");
				activity.getCodeButton.setClickable(false);
				// Any running countdown is cancelled and reset to 60 before a new one starts.
				activity.stopCountdown();
				activity.createCountdownTask();
				// No delay and a 1000 ms period: the first tick sends 59 at once, and the
				// sixtieth, about 59 s later, sends 0 and ends the wait.
				activity.countdownTimer.schedule(activity.countdownTask, 0, 1000);
			} else if ("nophone".equals(response.optString("code"))) {
				activity.phoneNotExistBoard.setVisibility(View.VISIBLE);
			} else {
				activity.showToast(response.optString("msg", "获取验证码失败"));
			}
		}
	}

	/** The change answered: {"s":1} stores the new account name and shows the success page, else the server's "msg". */
	static class AlterResponseListener implements Response.Listener<JSONObject> {
		private final UserAlterLoginNameActivity activity;

		AlterResponseListener(UserAlterLoginNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			activity.progressDialog.dismiss();
			// The countdown stops whatever the result, and pending tick messages are removed so
			// the button text stays at its default.
			activity.stopCountdown();
			activity.countdownHandler.removeCallbacksAndMessages(null);
			activity.getCodeText.setText("获取验证码");
			if (response.optInt("s") == 1) {
				// Saves the number the code was requested for, not whatever is in the phone field
				// now.
				UserUtil.setLoginAccount(activity, activity.phone);
				activity.alterBoard.setVisibility(View.GONE);
				activity.successBoard.setVisibility(View.VISIBLE);
			} else {
				activity.showToast(response.optString("msg", "修改失败"));
			}
		}
	}

	/** One second of the countdown, told to the handler. */
	static class AlterCountdownTask extends TimerTask {
		private final UserAlterLoginNameActivity activity;

		AlterCountdownTask(UserAlterLoginNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Runs on the Timer thread. The count is decremented there, and the UI update is
			// handed to the main-thread handler.
			activity.remainingSeconds--;
			activity.countdownHandler.sendEmptyMessage(activity.remainingSeconds);
		}
	}
}
