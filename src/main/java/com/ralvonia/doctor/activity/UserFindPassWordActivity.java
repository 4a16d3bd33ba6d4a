/*
 * Handles the first step of password recovery. The user asks for a code to be sent to a phone
 * number, then submits that code, and a correct code opens the change-password screen in reset
 * mode. Both calls are Volley GET requests queued through addRequest, and the static listener
 * classes below handle the answers by reaching back into this activity's fields. After a code is
 * sent, a java.util.Timer runs a CountdownTask once a second; each tick posts the seconds left to
 * the handler, which updates the button on the main thread and re-enables it at zero. onDestroy
 * stops both the timer and pending handler messages.
 */
package com.ralvonia.doctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.app.util.CommonUtility;
import com.app.util.UserUtil;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Description:找回密码
 */
public class UserFindPassWordActivity extends BaseActivity {

    static final String logTag = "UserFindPassWordActivity";
    private TextView titleView;
    private ImageView backButton;
    LinearLayout getAuthCodeButton;
    private LinearLayout sureChangeButton;
    TextView getAuthCodeText;
    EditText phoneEdit;
    EditText authCodeEdit;
    RelativeLayout phoneNotExistLayout;
    private TextView phoneChangeText;
    /**
     * Length of the countdown in seconds; countdown starts from it and resetCountdown returns to
     * it.
     */
    private int maxCountdown = 60;//60秒
    //倒计时的时间
    int countdown = maxCountdown;
    //倒计时的timer/timertask
    Timer timer = new Timer();
    /**
     * The task currently scheduled on timer, or null before the first code is sent. Each countdown
     * needs a fresh task, because a TimerTask that was cancelled or already scheduled cannot be
     * scheduled again.
     */
    TimerTask timerTask = null;

    /**
     * Holds a plain reference to this activity; onDestroy clears its queued messages so none
     * arrive after the screen is gone.
     */
    private Handler handler = new FindPassWordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back key cannot cancel the progress dialog, and the listener below also swallows the
        // search key. The dialog therefore stays up until code dismisses it, as the response
        // listeners and onBackPressed do.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the search key; every other key goes on to the dialog's
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.login_findpassword);
    }

    @Override
    protected void findViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("找回密码");
        backButton = (ImageView) findViewById(R.id.btnBack);
        getAuthCodeButton = (LinearLayout) findViewById(R.id.btnGetAuthCode);
        getAuthCodeText = (TextView) findViewById(R.id.tvGetAuthCode);
        sureChangeButton = (LinearLayout) findViewById(R.id.btnSureChange);
        phoneEdit = (EditText) findViewById(R.id.etPhoneNumber);
        authCodeEdit = (EditText) findViewById(R.id.etAuthCode);
        phoneNotExistLayout = (RelativeLayout) findViewById(R.id.rlPhoneNotExit);
        phoneChangeText = (TextView) findViewById(R.id.tvPhoneChange);
        // Rendered through Html.fromHtml so the text shows underlined; its click handler in
        // setListeners dials through CommonUtility.
        phoneChangeText.setText(Html.fromHtml("<u>客服电话咨询:400-0000-000</u>"));
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getAuthCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only phone number stops here with a toast, and no request
                // is sent.
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                getValidateCode(phone);
            }
        });
        sureChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is only trimmed and checked for emptiness here; whether it is right is
                // decided by the server's answer.
                String authCode = authCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(authCode)) {
                    showToast("验证码不能为空");
                    return;
                }
                checkValidateCode(authCode);
            }
        });
        phoneChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtility.callPhone(getApplicationContext());
                CommonUtility.uMengEventCaculate(UserFindPassWordActivity.this, "call_the_service_phone");
            }
        });
    }

    /**
     * 获取验证码
     */
    protected void getValidateCode(String phone) {
        // Uri.encode percent-encodes the phone, so characters such as a plus sign or a space
        // survive in the query string.
        String url = getResources().getString(R.string.host_new) + "/app/User/GetValidateCode?phone=" + Uri.encode(phone);
        // Hides the note about an unknown phone, left over from an earlier attempt, before asking
        // again.
        phoneNotExistLayout.setVisibility(View.GONE);
        progressDialog.show();
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                getValidateCodeListener(),
                getErrorListener());
        addRequest(loginRequest);
    }

    private Response.Listener<JSONObject> getValidateCodeListener() {
        return new GetCodeResponseListener(this);
    }

    /**
     * 判断验证码
     */
    protected void checkValidateCode(String validateCode) {
        // The code is sent together with the stored access token, not with the phone number typed
        // above.
        String accesstoken = UserUtil.getAccessToken(this);
        String url = getResources().getString(R.string.host_new) + "/app/User/CheckValidateCode?accesstoken=" + accesstoken + "&code=" + validateCode;
        // The token is masked before logging, so the log line shows accesstoken=*** in its place.
        Log.d("BaseActivity", "url------" + url.replace("accesstoken=" + accesstoken, "accesstoken=***"));
        progressDialog.show();
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                checkValidateCodeListener(),
                getErrorListener());
        addRequest(loginRequest);
    }

    private Response.Listener<JSONObject> checkValidateCodeListener() {
        return new CheckCodeResponseListener(this);
    }

    /**
     * Called when a new code is sent and when the countdown reaches zero. For example, at zero
     * countdown goes back to 60 and the running task is cancelled, so no further ticks arrive.
     */
    final void resetCountdown() {
        countdown = maxCountdown;
        if (timer != null && timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Must be called after resetCountdown and before scheduling, because the previous task cannot
     * be reused once cancelled.
     */
    final void createCountdownTask() {
        timerTask = new CountdownTask(this);
    }

    @Override
    public void onBackPressed() {
        System.out.println("返回键-------onBackPressed");
        // Makes the dialog cancellable again and closes it before leaving, so a request still
        // pending leaves no dialog behind.
        progressDialog.setCancelable(true);
        progressDialog.dismiss();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread and drops queued handler messages, so no tick reaches the views
        // of a destroyed screen.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void afterViews() {

    }

    /** The seconds left before another code may be asked for (msg.what); at 0 the button works again. */
    static class FindPassWordHandler extends Handler {
        private final UserFindPassWordActivity activity;

        FindPassWordHandler(UserFindPassWordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the seconds left. For example, the first tick sends 59, shown as
            // 重新获取(59); the tick that reaches 0 resets the state instead of showing a number.
            if (msg.what > 0) {
                activity.getAuthCodeText.setText("重新获取(" + msg.what + ")");
            } else {
                activity.resetCountdown();
                activity.getAuthCodeButton.setEnabled(true);
                activity.getAuthCodeText.setText("获取验证码");
            }
        }
    }

    /**
     * The code was asked for: {"s":1} starts the countdown before the next one; an unknown
     * phone ({"s":0,"code":"nophone"}) shows the note, other failures the server's "msg".
     */
    static class GetCodeResponseListener implements Response.Listener<JSONObject> {
        private final UserFindPassWordActivity activity;

        GetCodeResponseListener(UserFindPassWordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            // Dismissed before the answer is examined, so the dialog closes on success and on
            // failure alike.
            activity.progressDialog.dismiss();
            if (response.optInt("s") == 1) {
                activity.showToast("验证码已发送");
                // Stays disabled until the handler sees 0, so a second code cannot be asked for
                // mid-countdown.
                activity.getAuthCodeButton.setEnabled(false);
                activity.resetCountdown();
                activity.createCountdownTask();
                // A delay of 0 makes the first tick run at once, so 59 shows immediately, followed
                // by one step every 1000 ms.
                activity.timer.schedule(activity.timerTask, 0, 1000);
            } else if ("nophone".equals(response.optString("code"))) {
                activity.phoneNotExistLayout.setVisibility(View.VISIBLE);
            } else {
                // Falls back to a fixed message when the server sends no msg.
                activity.showToast(response.optString("msg", "获取验证码失败"));
            }
        }
    }

    /** The code was right ({"s":1,"data":{"resetAccesstoken"}}): the new password is set next. */
    static class CheckCodeResponseListener implements Response.Listener<JSONObject> {
        private final UserFindPassWordActivity activity;

        CheckCodeResponseListener(UserFindPassWordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            activity.progressDialog.dismiss();
            JSONObject data = response.optJSONObject("data");
            // Both s == 1 and a data object are required; a success without data is treated as a
            // failure.
            if (response.optInt("s") == 1 && data != null) {
                Intent intent = new Intent(activity, UserChangePassWordActivity.class);
                intent.putExtra("isReset", true);
                // isReset and the reset token travel as extras to UserChangePassWordActivity, and
                // finish() takes this screen off the back stack.
                intent.putExtra("resetAccesstoken", data.optString("resetAccesstoken"));
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.showToast(response.optString("msg", "验证码错误"));
            }
        }
    }

    /** One second of the countdown, told to the handler. */
    static class CountdownTask extends TimerTask {
        private final UserFindPassWordActivity activity;

        CountdownTask(UserFindPassWordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on the Timer's thread; it only changes the counter and posts, leaving every
            // view update to the handler on the main thread.
            activity.countdown--;
            activity.handler.sendEmptyMessage(activity.countdown);
        }
    }
}
