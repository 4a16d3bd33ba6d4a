/*
 * Shows account settings whose options depend on how the user signed in. A normal sign-in shows
 * the account, masked if it is a phone number and in full otherwise, with a change-account row. A
 * third-party sign-in shows a bind-phone row and hides the name and password rows. Row taps open
 * the matching screen and pass a Bundle text telling it which change is wanted.
 */
package com.ralvonia.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.AppLogger;
import com.app.util.CommonUtility;
import com.app.util.UserUtil;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

public class MyAccountSettingActivity extends BaseActivity implements
        OnClickListener {

    static final String TAG = "MySelfSettingActivity";
    private ImageView backButton;
    private LinearLayout bindPhoneLayout;
    private LinearLayout alterLoginNameLayout;
    private LinearLayout alterLoginPwdLayout;
    private TextView userNameView;
    private TextView alterTextView;

    /**
     * Set only for a normal sign-in in showAccountInfo; the change-account row reads it to choose
     * its text.
     */
    private String loginAccount;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {

        setContentView(R.layout.my_account_setting);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {

        backButton = (ImageView) findViewById(R.id.btnBack);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("账号设置");
        userNameView = (TextView) findViewById(R.id.tvUserName);
        alterTextView = (TextView) findViewById(R.id.tvAlterText);

        bindPhoneLayout = (LinearLayout) findViewById(R.id.llBindPhone);

        alterLoginNameLayout = (LinearLayout) findViewById(R.id.llAlterLoginName);
        alterLoginPwdLayout = (LinearLayout) findViewById(R.id.llAlterLoginPwd);

        showAccountInfo();

    }

    private void showAccountInfo() {

        // Third-party sign-in is checked in both conditions, so such a user always lands in the
        // second branch. A user in neither state keeps the layout's default visibility.
        if (UserUtil.isLogin(this) && !UserUtil.isThirdPartyLogin(this)) {// 已经登陆，并且不是第三方登陆时，显示本地账号信息
            loginAccount = UserUtil.getLoginAccount(this);
            if (CommonUtility.isMobileNum(loginAccount)) {

                AppLogger.log(MyAccountSettingActivity.class,
                        "当前使用手机号登录==" + loginAccount);
                // Keeps the first three characters and everything from the eighth on, so
                // "12345678901" becomes "123****8901". The account needs at least seven characters
                // or substring throws.
                String loginAccountStr = loginAccount.substring(0, 3) + "****"
                        + loginAccount.substring(7);
                AppLogger.log(MyAccountSettingActivity.class, "改过的手机号=="
                        + loginAccountStr);
                userNameView.setText(loginAccountStr);
            } else {
                AppLogger
                        .log(MyAccountSettingActivity.class,
                                "当前使用邮箱登录，或自动生成的账号登陆=="
                                        + loginAccount);
                // Only this branch changes the row text; phone-number accounts keep the layout's
                // default.
                alterTextView.setText("修改登录账号");
                userNameView.setText(loginAccount);
            }
            bindPhoneLayout.setVisibility(View.GONE);
            alterLoginNameLayout.setVisibility(View.VISIBLE);
        } else if (UserUtil.isThirdPartyLogin(this)) {//第三方登陆时，显示绑定手机
            AppLogger.log(MyAccountSettingActivity.class, "当前使用第三方登录");
            bindPhoneLayout.setVisibility(View.VISIBLE);
            alterLoginNameLayout.setVisibility(View.GONE);
            alterLoginPwdLayout.setVisibility(View.GONE);

        }

    }

    @Override
    protected void afterInit() {
    }

    @Override
    protected void setListeners() {

        backButton.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        alterLoginNameLayout.setOnClickListener(this);
        alterLoginPwdLayout.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.llBindPhone:// 第三方关联账号
                AppLogger.log(MyAccountSettingActivity.class, "绑定手机号");
                // Checks for third-party sign-in again before opening registration with the
                // "bingPhone" extra.
                if (UserUtil.isThirdPartyLogin(this)) {
                    Bundle bindPhoneBundle = new Bundle();
                    bindPhoneBundle.putString("bingPhone", "绑定手机");
                    openActivity(UserRegisterActivity.class, bindPhoneBundle);
                }
                break;

            case R.id.llAlterLoginName:// 更换账号信息
                Bundle nameBundle = new Bundle();
                // Both branches open the same screen; only the "alterMessage" text differs,
                // depending on whether the account is a phone number.
                if (CommonUtility.isMobileNum(loginAccount)) {// 更改手机号
                    nameBundle.putString("alterMessage", "修改手机号");
                    openActivity(UserAlterLoginNameActivity.class, nameBundle);
                } else {
                    nameBundle.putString("alterMessage", "修改账号");
                    openActivity(UserAlterLoginNameActivity.class, nameBundle);
                }
                break;

            case R.id.llAlterLoginPwd:// 更改登陆密码
                // The password row is hidden for third-party users, but a tap still checks and
                // shows a notice instead of opening the screen.
                if (!UserUtil.isThirdPartyLogin(this)) {
                    startActivity(new Intent(this, UserChangePassWordActivity.class));
                }else {
                    showToast("您现在是第三方账号登陆");

                }
                break;
        }
    }
}
