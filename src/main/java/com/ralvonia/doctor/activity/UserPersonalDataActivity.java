/*
 * Lets the user edit nickname, age and sex and sends the change to the server. onCreate fills the
 * fields from UserUtil, with the age defaulting to 25. The confirm button validates the input,
 * writes a user or guest token into AppConfig.accessToken and starts a ModifyUserRunnable. That
 * runnable performs the HTTP GET on a new thread, then returns to the main thread to store the
 * answer and close the screen. Sex is held as "0" for 男 and "1" for 女.
 */
package com.ralvonia.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.AccountUtility;
import com.app.util.AppConfig;
import com.app.util.AppLogger;
import com.app.util.HttpUtility;
import com.app.util.UserUtil;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

import java.net.URLEncoder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:个人资料
 */
public class UserPersonalDataActivity extends BaseActivity implements View.OnClickListener {

    static final String logTag = "UserPersonalData";
    private ImageView backButton;
    private TextView titleText;
    private EditText nameEdit;
    EditText sexEdit;
    private EditText ageEdit;
    private LinearLayout sureButton;
    private String nickname;
    private String age;
    /**
     * The value sent to the server, set from the sex field on each confirm: "0" means 男 and "1"
     * means 女.
     */
    String sex = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate because it fills views that findViews looks up.
        loadUserInfo();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.my_personal_data);
    }

    @Override
    protected void findViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("个人资料");
        nameEdit = (EditText) findViewById(R.id.etUserName);
        ageEdit = (EditText) findViewById(R.id.etUserAge);
        sexEdit = (EditText) findViewById(R.id.etUserSex);
        // A stored value other than "0" or "1" leaves the field empty.
        String userSex = UserUtil.getSex(this);
        if ("0".equals(userSex)) {
            sexEdit.setText("男");
        } else if ("1".equals(userSex)) {
            sexEdit.setText("女");
        }
        sureButton = (LinearLayout) findViewById(R.id.btnSure);
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSure:
                nickname = nameEdit.getText().toString().trim();
                age = ageEdit.getText().toString().trim();
                String sexTemp = sexEdit.getText().toString().trim();
                // Sex must be exactly 男 or 女; anything else, including empty or longer text, shows
                // the same toast.
                if (sexTemp == null || "".equals(sexTemp) || sexTemp.length() != 1) {
                    showToast("性别不能为空或不合法");
                    return;
                } else if ("男".equals(sexTemp)) {
                    sex = "0";
                } else if ("女".equals(sexTemp)) {
                    sex = "1";
                } else {
                    showToast("性别不能为空或不合法");
                    return;
                }
                // Age is checked before the nickname and must lie from 1 to 99. For example, 100
                // and 0 are rejected, while 99 passes.
                if(TextUtils.isEmpty(age)){
                    showToast("年龄不能为空");
                    return;
                }
                Integer ageInt = Integer.valueOf(age);
                if(ageInt >= 100 || ageInt <= 0){
                    showToast("请输入合法的年龄！");
                    return;
                }

                if (nickname == null || "".equals(nickname)) {
                    showToast("昵称不能为空");
                    return;
                }
                Context context = getApplicationContext();
                // Signed-in or profile-complete users send their own token, and everyone else
                // sends the guest token. The choice lands in the static AppConfig.accessToken,
                // which any other code reading that field will then see.
                if (UserUtil.isLoggedIn(context) || UserUtil.isPerfect(context)) {
                    AppConfig.accessToken = AccountUtility.getUserToken(context);
                } else {
                    AppConfig.accessToken = AccountUtility.getGuestToken(context);
                }
                // Only the nickname is URL-encoded; age goes in as typed and sex as the mapped
                // digit.
                String loginUrl = getResources().getString(R.string.host_new) + "/app/user/ModifyUser?accesstoken="
                        + AppConfig.accessToken + "&nickname=" + URLEncoder.encode(nickname) + "&age=" + age + "&sex=" + sex;
                // 日志中不输出 accesstoken
                String logUrl = loginUrl.replace("accesstoken=" + AppConfig.accessToken, "accesstoken=***");
                AppLogger.log(UserPersonalDataActivity.class, "个人资料修改modifyUserUrl:" + logUrl);
                progressDialog.show();
                Log.d(logTag, "开始请求:" + logUrl);
                // The request runs on a new plain Thread. The progress dialog stays up until the
                // runnable's main-thread part dismisses it.
                new Thread(new ModifyUserRunnable(this, loginUrl)).start();
                break;
        }
    }

    private void loadUserInfo() {
        // The fields stay empty for a visitor who is neither signed in nor has a completed
        // profile.
        if (UserUtil.isLoggedIn(this) || UserUtil.isPerfect(getApplicationContext())) {
            nameEdit.setText(UserUtil.getNickname(this));
            String age = UserUtil.getAge(this);
            // A missing or out-of-range stored age shows 25. For example, a stored 0 or 120
            // becomes 25, while a stored 30 stays.
            if(TextUtils.isEmpty(age)){
                ageEdit.setText("25");
            } else {
                Integer ageInt = Integer.valueOf(age);
                if(ageInt >= 100 || ageInt <= 0){
                    ageEdit.setText("25");
                } else {
                    ageEdit.setText(age);
                }
            }
            if ("0".equals(UserUtil.getSex(this))) {
                sexEdit.setText("男");
            } else if ("1".equals(UserUtil.getSex(this))) {
                sexEdit.setText("女");
            }
        }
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

    /**
     * Sends the profile change off the main thread. The answer {"s":1,"data":{user}} is stored
     * (a guest who completes the profile gets a user account and token); otherwise the server's
     * "msg" is shown.
     */
    static class ModifyUserRunnable implements Runnable {
        private final UserPersonalDataActivity activity;
        private final String url;

        ModifyUserRunnable(UserPersonalDataActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void run() {
            // Runs on the background thread; only the result string crosses over to the UI thread.
            final String result = HttpUtility.httpGet(url);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressDialog.dismiss();
                    JSONObject response = null;
                    try {
                        // A null result and text that isn't JSON both leave response null and lead
                        // to the network toast.
                        response = result == null ? null : new JSONObject(result);
                    } catch (JSONException e) {
                        Log.w(logTag, "bad answer: " + result);
                    }
                    if (response == null) {
                        activity.showToast("网络不给力，请稍后再试");
                    } else if (response.optInt("s") == 1 && response.optJSONObject("data") != null) {
                        JSONObject user = response.optJSONObject("data");
                        // When data carries an accesstoken, it is saved as the whole user and the
                        // profile is flagged complete; without one, only the profile fields are
                        // stored.
                        if (user.optString("accesstoken").length() > 0) {
                            UserUtil.saveUser(activity, user, "");
                            UserUtil.setPerfect(activity, true);
                        } else {
                            UserUtil.saveProfile(activity, user);
                        }
                        activity.showToast("修改成功");
                        activity.finish();
                    } else {
                        activity.showToast(response.optString("msg", "修改失败"));
                    }
                }
            });
        }
    }
}
