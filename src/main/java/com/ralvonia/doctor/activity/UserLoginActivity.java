/*
 * Signs a member in, either with a name and password or through QQ, WeChat or Sina via
 * ShareLoginHelper, and also opens the forgotten-password and register screens. Every button goes
 * through onClick. Password and third-party logins both become Volley GET requests whose listeners
 * store the user through UserUtil, broadcast ACTION_LOGIN and post message 1 to LoginHandler,
 * which sets result 1 and finishes. The intentFromFlag extra read in findViews changes how leaving
 * works: from the mall fragment, a cancel is broadcast when nobody is signed in and
 * CommonUtility.finishActivitys is called.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.ActivityUtils;
import com.app.util.CommonUtility;
import com.app.util.LoadingDialogs;
import com.app.util.UserUtil;
import com.ralvonia.broadcast.BroadcastActions;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.share.ShareLoginHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Description:用户登录页面.
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    static final String logTag = "UserLoginActivity";
    private TextView titleText;
    private TextView forgetPasswordText;
    private TextView registerText;
    private EditText loginNameEdit;
    private EditText passwordEdit;
    private LinearLayout sinaLoginButton;
    private LinearLayout qqLoginButton;
    private LinearLayout wxLoginButton;
    private LinearLayout loginButton;
    private ImageView backButton;
    String loginName;
    private String password;
    /**
     * Created in findViews; shown while a login request runs and dismissed by both response
     * listeners.
     */
    Dialog loadingDialog = null;
    /**
     * Read from the intentFromFlag extra. MallFragment and MallActivity change how the back arrow
     * exits; any other value, or null, just finishes.
     */
    String fromFlag;
    /**
     * Posting message 1 through this handler lets both login listeners end the screen with
     * setResult(1) in one place.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new LoginHandler(this);
    private ShareLoginHelper shareLoginHelper;

    @Override
    protected void setLayout() {
        setContentView(R.layout.login_loginpage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate; onClick and onActivityResult both use it.
        shareLoginHelper = new ShareLoginHelper(this);
    }

    @Override
    protected void findViews() {
        loadingDialog = LoadingDialogs.create(this);
        Intent intent = getIntent();
        if (intent != null) {
            fromFlag = intent.getStringExtra("intentFromFlag");
        }
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("会员登录");
        forgetPasswordText = (TextView) findViewById(R.id.tvForgetPassWord);
        registerText = (TextView) findViewById(R.id.tvRegister);
        loginNameEdit = (EditText) findViewById(R.id.etLoginName);
        passwordEdit = (EditText) findViewById(R.id.etLoginPassWord);
        loginButton = (LinearLayout) findViewById(R.id.btnLogin);
        sinaLoginButton = (LinearLayout) findViewById(R.id.btnLonginBySina);
        qqLoginButton = (LinearLayout) findViewById(R.id.btnLonginByQQ);
        wxLoginButton = (LinearLayout) findViewById(R.id.btnLonginByWX);
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListeners() {
        forgetPasswordText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        sinaLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                ActivityUtils.hideSoftKeyboard(this);
                // Three cases. From MallActivity the screen just closes; from MallFragment it
                // first broadcasts a cancel while still signed out and then calls
                // CommonUtility.finishActivitys; from anywhere else it just closes. Unlike the
                // system back key, this path never calls super.onBackPressed.
                if ("MallFragment".equals(fromFlag) || "MallActivity".equals(fromFlag)) {
                    if("MallActivity".equals(fromFlag)) {
                        finish();
                    } else {
                        if (!UserUtil.isLoggedIn(getApplicationContext())) {
                            Intent cancelIntent = new Intent();
                            cancelIntent.setAction(BroadcastActions.ACTION_LOGIN_CANCEL);
                            sendBroadcast(cancelIntent);
                        }
                        CommonUtility.finishActivitys();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.btnLogin:
                loginName = loginNameEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // Checks run in order: name, then password presence, then length. Both values are
                // trimmed first, so surrounding spaces don't count; for example, abc12 has 5
                // characters and is rejected, while abc123 passes.
                if ("".equals(loginName)) {
                    showToast("用户名不能为空");
                } else if ("".equals(password)) {
                    showToast("密码不能为空");
                } else if (password.length() < 6) {
                    showToast("密码不能少于6个字符");
                } else {
                    loadingDialog.show();
                    // Both fields are URL-encoded, so symbols in a name or password don't break
                    // the query string.
                    String loginUrl = getResources().getString(R.string.host_new) + "/app/User/Login?username="
                            + URLEncoder.encode(loginName) + "&userpass=" + URLEncoder.encode(password);
                    JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.GET, loginUrl, null,
                            getLoginListener(),
                            getErrorListener());
                    addRequest(loginRequest);
                }
                break;
            case R.id.tvForgetPassWord:
                CommonUtility.uMengEventCaculate(this, "forget_the_password");
                Intent findIntent = new Intent(this, UserFindPassWordActivity.class);
                startActivity(findIntent);
                break;
            case R.id.tvRegister:
                CommonUtility.uMengEventCaculate(this, "register");
                Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
                // Request code 0: onActivityResult closes this screen when the register screen
                // comes back with result code 1.
                startActivityForResult(intent, 0);
                break;
            case R.id.btnLonginByQQ:
                CommonUtility.uMengEventCaculate(this, "qq_login");
                // The three platform buttons differ only in the SHARE_MEDIA value passed and the
                // analytics event name.
                shareLoginHelper.login(SHARE_MEDIA.QQ);
                break;
            case R.id.btnLonginByWX:
                CommonUtility.uMengEventCaculate(this, "WeChat_login");
                shareLoginHelper.login(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btnLonginBySina:
                CommonUtility.uMengEventCaculate(this, "sina_login");
                shareLoginHelper.login(SHARE_MEDIA.SINA);
                break;
        }
    }

    private Response.Listener<JSONObject> getLoginListener() {
        return new LoginResponseListener(this);
    }

    /**
     * Sent as a broadcast with ACTION_LOGIN for any registered receiver; both response listeners
     * call it just before posting message 1.
     */
    final void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.ACTION_LOGIN);
        sendBroadcast(intent);
    }

    /**
     * 第三方登录
     */
    public void loginByOtherAccount(String openId, final String nickName, final String loginType, final String userIcon) {
        // A null openId or nickName ends the call silently, with no dialog and no request.
        if (openId == null || nickName == null) {
            return;
        }
        try {
            // Skips the dialog when the activity is already finishing, so nothing is shown over a
            // closing window.
            if (!UserLoginActivity.this.isFinishing()) {
                loadingDialog.show();
            }
            // Only nickName is encoded, as UTF-8, and loginType is sent in the gender parameter.
            String loginUrl = getResources().getString(R.string.host_new) + "/app/User/OtherUserLogin?username=" + openId + "&nickname="
                    + URLEncoder.encode(nickName, "UTF-8") + "&gender=" + loginType;
            JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.GET, loginUrl, null,
                    createOtherLoginListener(nickName, loginType, userIcon),
                    getErrorListener());
            addRequest(loginRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Response.Listener<JSONObject> createOtherLoginListener(final String nickName, final String loginType, final String userIcon) {
        // Keeps the nickname, platform type and icon, so the listener can use them alongside what
        // the server returns.
        return new OtherLoginResponseListener(this, loginType, nickName, userIcon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first, for every request code, so the third-party login flow receives its
        // result before this screen decides whether to close.
        shareLoginHelper.onActivityResult(requestCode, resultCode, data);
        // Result 1 on request 0 comes from the register screen started in onClick. Request code 2
        // closes the screen whatever the result code.
        if (requestCode == 0 && resultCode == 1) {
            finish();
        }
        switch (requestCode) {
            case 2:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only the MallFragment flag gets the extra work; MallActivity and every other value go
        // straight to the default back behaviour.
        if ("MallFragment".equals(fromFlag)) {
            Context context = getApplicationContext();
            if (!UserUtil.isLoggedIn(context)) {
                Intent intent = new Intent();
                intent.setAction(BroadcastActions.ACTION_LOGIN_CANCEL);
                sendBroadcast(intent);
            }
            CommonUtility.finishActivitys();
        }
        super.onBackPressed();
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

    /** 1: signed in; the screen closes with result 1 (the register screen's caller closes too). */
    static class LoginHandler extends Handler {
        private final UserLoginActivity activity;

        LoginHandler(UserLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message other than 1 is ignored.
            if (msg.what == 1) {
                activity.setResult(1);
                activity.finish();
            }
        }
    }

    /** The login answered: {"s":1,"data":{user}} signs the user in and says so; else the server's "msg". */
    static class LoginResponseListener implements Response.Listener<JSONObject> {
        private final UserLoginActivity activity;

        LoginResponseListener(UserLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            // Dismissed before the answer is checked, so it closes on success and on failure.
            activity.loadingDialog.dismiss();
            JSONObject user = response.optJSONObject("data");
            // Success needs both s == 1 and a data object; anything else shows the server's msg or
            // the fallback text.
            if (response.optInt("s") == 1 && user != null) {
                // The empty third argument takes the place that the third-party listener fills
                // with its loginType.
                UserUtil.saveUser(activity, user, "");
                activity.showToast("登录成功");
                activity.sendLoginBroadcast();
                // Message 1 makes LoginHandler set result 1 and finish, after the user is stored
                // and the broadcast sent.
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.showToast(response.optString("msg", "用户名或密码错误"));
            }
        }
    }

    /** A third-party sign-in answered: as a login, the account remembering its platform and picture. */
    static class OtherLoginResponseListener implements Response.Listener<JSONObject> {
        private final UserLoginActivity activity;
        private final String loginType;
        private final String nickName;
        private final String userIcon;

        OtherLoginResponseListener(UserLoginActivity activity, String loginType, String nickName, String userIcon) {
            this.activity = activity;
            this.loginType = loginType;
            this.nickName = nickName;
            this.userIcon = userIcon;
        }

        @Override
        public void onResponse(JSONObject response) {
            activity.loadingDialog.dismiss();
            JSONObject user = response.optJSONObject("data");
            if (response.optInt("s") == 1 && user != null) {
                // If the server's record has no nickname, the platform's one is stored instead.
                // For example, a data object with "nickname":"" gets nickName from the
                // constructor.
                if (user.optString("nickname").length() == 0) {
                    try {
                        user.put("nickname", nickName);
                    } catch (org.json.JSONException e) {
                        // put throws only for a null key or a non-finite number, and neither
                        // applies here, so any JSONException is rethrown unchecked.
                        throw new IllegalStateException(e);
                    }
                }
                UserUtil.saveUser(activity, user, loginType);
                // The platform's picture URL is saved right after the user record, apart from the
                // server's data.
                UserUtil.setUserFaceUrl(activity, userIcon);
                activity.showToast("登录成功");
                activity.sendLoginBroadcast();
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.showToast(response.optString("msg", "登录失败"));
            }
        }
    }
}
