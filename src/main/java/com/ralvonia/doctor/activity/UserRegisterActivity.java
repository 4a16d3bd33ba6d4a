/*
 * Drives phone-number registration through two boards on one layout: the first takes the phone
 * number and an SMS code, the second takes the password and its confirmation, and a success board
 * follows. requestAuthCode validates the number, stores it in phone and sends a GET for a code. A
 * success reply starts a 60-second countdown: a Timer posts a message each second to handler,
 * which relabels and locks the get-code button on the main thread. submitRegister checks every
 * field again and sends the register GET, and registerListener stores the returned access token
 * and swaps to the success board.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AccountUtility;
import com.app.util.AppLogger;
import com.app.util.CommonUtility;
import com.app.util.LoadingDialogs;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  用户注册界面
 */
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * Input fields and buttons of both boards, all assigned in findViews; bindListeners and the
	 * validation code assume they are already set.
	 */
	private EditText userNameInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private EditText authCodeInput;
	private LinearLayout registerButton;
	private LinearLayout nextButton;
	LinearLayout getAuthCodeButton;
	TextView getAuthCodeView;

	private TextView userAgreementView;
	private ImageView btnBack;
	View rootView;

	LinearLayout registerBoard;

	/**
	 * Shown by submitRegister while the register request runs and dismissed on both its success
	 * and its error path.
	 */
	Dialog loadingDialog = null;
	/**
	 * Phone number the flow works with. requestAuthCode sets it when a code is asked for;
	 * otherwise it is read from the user-name field when needed. Once non-empty it is not read
	 * again, so later edits to that field are ignored.
	 */
	String phone;
	private String password;
	private String confirmPassword;
	private String authCode;

	private LinearLayout boardOne;
	private LinearLayout boardTwo;
	LinearLayout successBoard;
	TextView secondsText;
	private LinearLayout sureButton;
    int step = 3;
	/**
	 * Value of the bingPhone intent extra. When present, it becomes the title and the declaration
	 * board is hidden.
	 */
	private String bindPhone;

	static final String TAG = "UserRegisterActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cancelling both timers ends their background threads, so no further ticks are scheduled
		// after the activity is destroyed.
		timer.cancel();
		countdownTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void initLayout() {
	    // rootView must be set here before initViews runs, because findViews looks up every view
	    // inside it.
	    rootView = View.inflate(this, R.layout.login_register, null);
	    setContentView(rootView);
	}

	@Override
	protected void initViews() {
		findViews(rootView);
	}

	TextView titleView;
	LinearLayout declareBoard;
	private void findViews(View v) {
        // Created here so that submitRegister and the response listeners have a dialog to show and
        // dismiss.
        loadingDialog = LoadingDialogs.createDialog(UserRegisterActivity.this);
        // The null check lets a launch without extras leave bindPhone null and take the plain
        // registration path.
        if (getIntentExtras() != null)
        	bindPhone = getIntentExtras().getString("bingPhone");

        registerBoard = (LinearLayout) v.findViewById(R.id.registerBoard);
        btnBack = (ImageView) v.findViewById(R.id.btnBack);
        registerButton = (LinearLayout) v.findViewById(R.id.btnRegister);
        nextButton = (LinearLayout) v.findViewById(R.id.btnNext);
        getAuthCodeButton = (LinearLayout) v.findViewById(R.id.btnGetAuthCode);
        declareBoard = (LinearLayout) v.findViewById(R.id.llRegistDeclare);

        titleView = (TextView) v.findViewById(R.id.tv_title);
        if (bindPhone == null) {
        	// 不是绑定命令
        	titleView.setText("注册账号");
		}else{
			// 绑定命令
			titleView.setText(bindPhone);
			declareBoard.setVisibility(View.GONE);
		}

		userAgreementView = (TextView) v.findViewById(R.id.tvUserAgreement);
		userAgreementView.setText(Html.fromHtml("<u>示例网用户使用条款</u>"));
		getAuthCodeView = (TextView) v.findViewById(R.id.tvGetAuthCode);
		userNameInput = (EditText) v.findViewById(R.id.etUserName);
		passwordInput = (EditText) v.findViewById(R.id.etUserPassWord);
		confirmPasswordInput = (EditText) v.findViewById(R.id.etUserTwicePassWord);
		authCodeInput = (EditText) v.findViewById(R.id.etAuthCode);

        successBoard = (LinearLayout) v.findViewById(R.id.llSuccessRegister);
        secondsText = (TextView) v.findViewById(R.id.tvSecond);
        sureButton = (LinearLayout) v.findViewById(R.id.btnSure);

        boardOne = (LinearLayout) v.findViewById(R.id.llBoard);
        boardTwo = (LinearLayout) v.findViewById(R.id.llBoard_1);
	}

	@Override
	protected void setupHeader() {
	}

	@Override
	protected void setupExtra() {

	}

	@Override
	protected void setupData() {
	 }

	@Override
	protected void bindListeners() {
		// Every view here is assigned in findViews, so this must run after initViews or it throws
		// NullPointerException.
		btnBack.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getAuthCodeButton.setOnClickListener(this);
		userAgreementView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnGetAuthCode:
				requestAuthCode();
				break;
			case R.id.btnSure:
				finish();
                CommonUtility.finishActivitys();
                break;
            // Advancing only checks that some code was typed; the server checks the code itself in
            // submitRegister. Example: a valid 11-digit phone with code 1234 hides board one and
            // the next button, then shows board two and the register button.
            case R.id.btnNext:
                authCode = authCodeInput.getText().toString().trim();
                if (phone == null || "".equals(phone)) {
                    phone = userNameInput.getText().toString().trim();
                }
                if ("".equals(phone)) {
                    showToast("手机号码不能为空");
				} else if (phone.length() == 11 && CommonUtility.isMobileNum(phone)) {
                    if (!"".equals(authCode) && authCode != null) {
                        boardOne.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                        boardTwo.setVisibility(View.VISIBLE);
                        registerButton.setVisibility(View.VISIBLE);
						titleView.setText("设置密码");
					} else {
                        showToast("请先输入验证码");
					}
				} else {
					showToast("请输入正确的手机号码");
				}
				break;
            case R.id.btnRegister:
                submitRegister();
                break;
            case R.id.tvUserAgreement:
                // 用户协议
                startActivity(new Intent(UserRegisterActivity.this, UserAgreementActivity.class));
                break;
		}
	}

	/**
	 * Uses the same phone checks as the next step. An empty field gives the empty-number toast,
	 * and a 10-digit entry fails the length test and gets the wrong-number toast. Only a valid
	 * number is stored in phone before the request goes out.
	 */
	private void requestAuthCode() {
		String userName = userNameInput.getText().toString().trim();
		if ("".equals(userName)) {
            showToast("手机号码不能为空");
		} else if (userName.length() == 11 && CommonUtility.isMobileNum(userName)) {
			phone = userName;
			sendAuthCodeRequest(phone);
		} else {
            showToast("请输入正确的手机号码");
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown: phone, code, non-empty
	 * password, trimmed length of at least 6, non-empty confirmation, then equality. Example: the
	 * password abc12 has length 5, so it stops at the too-short toast even if the confirmation
	 * differs.
	 */
	private void submitRegister() {
		// Puts the get-code button back to its idle label and makes it clickable before any
		// validation runs.
		getAuthCodeView.setText("获取验证码");
		getAuthCodeButton.setClickable(true);
		password = passwordInput.getText().toString().trim();
		confirmPassword = confirmPasswordInput.getText().toString().trim();
		authCode = authCodeInput.getText().toString().trim();
		if (phone == null || "".equals(phone)) {
			phone = userNameInput.getText().toString().trim();
		}
		if ("".equals(phone)) {
            showToast("用户名不能为空");
		} else if (phone.length() == 11 && CommonUtility.isMobileNum(phone)) {
			if (!"".equals(authCode) && authCode != null) {
				if ("".equals(password)) {
                    showToast("密码不能为空");
				} else if (password.length() < 6) {
                    showToast("密码不能少于6个字符");
				} else if ("".equals(confirmPassword)) {
                    showToast("确认密码不能空");
				} else if (!password.equals(confirmPassword)) {
                    showToast("两次输入的密码不一致");
				} else {
					loadingDialog.show();
					// Password and code are percent-encoded with Uri.encode. The phone is appended
					// as entered once it has passed the mobile-number checks above.
					String encodedPassword = Uri.encode(password);
					String registUrl = new StringBuilder(UserRegisterActivity.this
							.getResources().getString(R.string.host_new))
							.append("/app/User/Register?username=")
							.append(phone).append("&userpass=")
							.append(encodedPassword).append("&code=")
							.append(Uri.encode(authCode)).toString();
					// 日志中隐藏密码和访问令牌
					AppLogger.log(UserRegisterActivity.class, "registUrl:"
							+ registUrl.replace("&userpass=" + encodedPassword, "&userpass=***"));
					AppLogger.log(UserRegisterActivity.class, "getAccessToken1:"
							+ (AccountUtility.getAccessToken(getApplicationContext()) != null));
					// The error listener dismisses loadingDialog before handing the error to
					// defaultErrorListener, so the dialog does not stay up after a failed request.
					JsonObjectRequest registerRequest = new JsonObjectRequest(
							Method.GET, registUrl, null, registerListener(),
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									loadingDialog.dismiss(); // 加载对话框消失
									defaultErrorListener().onErrorResponse(error);
								}
							});
					addToRequestQueue(registerRequest);
				}
			} else {
                showToast("请输入验证码");
			}
		} else {
            showToast("请输入正确的手机号码");
		}
	}

	/**
	 * Asks for a code of type 1 for the given number. progressDialog stays visible until a reply
	 * reaches authCodeListener.
	 */
	protected void sendAuthCodeRequest(String phone) {
		StringBuilder url = new StringBuilder(UserRegisterActivity.this
				.getResources().getString(R.string.host_new))
				.append("/app/User/GetValidateCode?").append("phone=")
				.append(phone).append("&codetype=1");

		AppLogger.log(UserRegisterActivity.class, "get code url:" + url.toString());
        progressDialog.show();
        JsonObjectRequest registerRequest = new JsonObjectRequest(Method.GET,
				url.toString(), null, authCodeListener(), defaultErrorListener());
		addToRequestQueue(registerRequest);
	}

	private Response.Listener<JSONObject> authCodeListener() {
		return new Response.Listener<JSONObject>() {
			@Override
            public void onResponse(JSONObject response) {
                // 关闭提示对话框
                progressDialog.hide();

				AppLogger.log(UserRegisterActivity.class, "get code Response:"
						+ response.toString());
				try {
					// getInt throws JSONException if s is missing or not numeric. That lands in
					// the catch and shows the error toast instead of starting the countdown.
					int responseStatus = response.getInt("s");
					if (responseStatus == 1) {
                        showToast("获取验证码成功");
						// A fresh task is built for each countdown because a TimerTask can be
						// scheduled only once; scheduling the cancelled old one again would throw
						// IllegalStateException. The first tick comes after 500 ms, then one every
						// second.
						initCountdownTask();
						countdownTimer.schedule(countdownTask, 500, 1000);
					} else {
                        showToast("获取验证码失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					String errorHint = "获取验证码出现错误";
                    showToast(errorHint);
				}
			}
		};
	}

	/**
	 * Each tick only posts message 1 to handler. Timer runs tasks on its own thread, and the views
	 * may only be changed on the main thread.
	 */
	final void initCountdownTask() {
        countdownTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		};
    }

	/**
	 * Resets remainingSeconds so the next code request counts from 60 again, and cancels the
	 * current task so ticks stop. countdownTimer itself stays usable for the next schedule call.
	 */
	final void stopCountdown() {
		remainingSeconds = countdownSeconds;
		if (countdownTimer != null && countdownTask != null) {
			countdownTask.cancel();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int i = msg.what;
			if (1 == i) {
				// Worked example from 60: the tick at 0.5 s shows 60, and the tick at 59.5 s shows
				// 1 and leaves 0. The tick at 60.5 s restores the label, re-enables the button and
				// stops the countdown.
				if (remainingSeconds > 0) {
					getAuthCodeView.setText("重发验证码(" + remainingSeconds + ")");
					getAuthCodeButton.setClickable(false);
					remainingSeconds--;
				} else {
					getAuthCodeView.setText("获取验证码");
					getAuthCodeButton.setClickable(true);
					stopCountdown();
				}

			}
		}
	};

	Timer timer = new Timer();

	/**
	 * This initial task is replaced by initCountdownTask before the only schedule call in this
	 * class.
	 */
	TimerTask countdownTask = new TimerTask() {
		@Override
		public void run() {
			handler.sendEmptyMessage(1);
		}
	};

	private int countdownSeconds = 60;
	/**
	 * countdownSeconds must stay declared above this line. Field initializers run in order, and a
	 * forward reference by simple name would not compile.
	 */
	int remainingSeconds = countdownSeconds;
	Timer countdownTimer = new Timer();

	private Response.Listener<JSONObject> registerListener() {
		return new Response.Listener<JSONObject>() {
			@Override
            public void onResponse(JSONObject response) {
                // 关闭提示对话框
                progressDialog.hide();
                loadingDialog.dismiss(); // 加载对话框消失

                try {
					// An s of 1 means success, 0 carries a server message in e, and any other
					// value gets the generic failure toast. If s is 1 but d or access_token is
					// missing, the lookup throws before the token is stored, the error toast
					// shows, and the boards stay as they were.
					int status = response.getInt("s");
					if (status == 1) {
						AccountUtility.setAccessToken(UserRegisterActivity.this,
								response.getJSONObject("d").getString("access_token"));
						registerBoard.setVisibility(View.GONE);
						successBoard.setVisibility(View.VISIBLE);
						titleView.setText("注册成功");
					} else if (status == 0) {
						String errorMessage = response.getString("e");
                        showToast(errorMessage);
					} else {
                        showToast("注册失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
                    showToast("注册出现错误");
				}
			}
		};
	}

	/**
	 * Only closes both dialogs; the response body is not read.
	 */
	final Response.Listener<JSONObject> userInfoListener() {
		return new Response.Listener<JSONObject>() {
			@Override
            public void onResponse(JSONObject response) {
                // 关闭提示对话框
                progressDialog.hide();
                loadingDialog.dismiss(); // 加载对话框消失
			}

		};
	}

	/**
	 * Hides progressDialog only; loadingDialog is left as it is.
	 */
	protected Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
            public void onErrorResponse(VolleyError error) {
                // 关闭提示对话框
                progressDialog.hide();
            }
		};
	}

}
