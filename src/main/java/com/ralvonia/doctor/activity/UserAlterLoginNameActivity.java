package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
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
	String phone, verifyCode;
	
	/**
	 * Countdown length in seconds. stopCountdown resets remainingSeconds back to this value so the
	 * next countdown starts full.
	 */
	private int totalCountdown = 60;
	int remainingSeconds = totalCountdown;
	/**
	 * One Timer serves the whole activity. A TimerTask can be scheduled only once, so each
	 * countdown needs a fresh task from createCountdownTask.
	 */
	Timer countdownTimer = new Timer();
		
	TimerTask countdownTask = null;
	Handler countdownHandler = new AlterCountdownHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While a request runs, the dialog cannot be cancelled. Key presses go to AlterKeyListener
		// instead.
		progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new AlterKeyListener(this));
	}
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.login_alter_login_name);
	}
	
	@Override
	protected void initViews() {
		// When the extra is absent, the title defaults to "修改账号". An explicitly empty value leaves
		// the layout's own title.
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
    	// phoneNum is appended without URL encoding, so it must already be plain digits. codetype
    	// is fixed at 1.
    	String alterUserNameUrl = new StringBuilder(getResources().getString(R.string.host_new))
                .append("/app/user/GetValidateCode?phone=")
                .append(phoneNum)
                .append("&codetype=1").toString();
        AppLogger.log(UserAlterLoginNameActivity.class, "修改帐号获取验证码的URL：" +alterUserNameUrl);
        
        // The "phone not found" board is hidden before each request, so an earlier result does not
        // stay on screen.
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
    	// The code button is re-enabled and its label restored before submitting. The number sent
    	// is the phone field, not the current input text.
    	getCodeButton.setClickable(true);
		getCodeText.setText("获取验证码");
    	String accesstoken = cn.trinea.android.common.util.n.b(getApplicationContext(), "access_token", "");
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
    	// Only the current task is cancelled. The Timer is kept so a new task can be scheduled on
    	// it later.
    	remainingSeconds = totalCountdown;
        if (countdownTimer != null && countdownTask != null) {
            countdownTask.cancel();
        }
    }
    //创建倒计时
    final void createCountdownTask() {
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
		// The dialog is made cancelable and dismissed before leaving, so it does not outlive the
		// activity's window.
		progressDialog.setCancelable(true);
		progressDialog.dismiss();
		super.onBackPressed();
	}
}
