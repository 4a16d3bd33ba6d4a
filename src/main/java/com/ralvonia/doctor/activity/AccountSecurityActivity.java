/*
 * Shows the account-and-security screen: it sets the title, refreshes the phone number on each
 * resume, and routes five clickable rows through one onClick. Back finishes the screen. Relation
 * binding and cancellation start their activities directly. Change-phone and change-password go
 * through LoginHelper.loginOrRun, whose callback passes a UserInfo to the helper that reads its
 * login phone. Every handled click is reported to the analytics click tracker after the switch.
 */
package com.ralvonia.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.bj.user.ui.activity.UserChangePhoneActivity;
import com.ralvonia.bj.user.ui.activity.UserInfoValidatePhoneActivity;
import com.ralvonia.bj.user.ui.activity.UserRelationBindActivity;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.x5.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.BaseActivity2;
import app.account.AccountService;
import app.analytics.AnalyticsEvents;
import app.context.ContextManager;
import app.loginflow.LoginHelper;

public class AccountSecurityActivity extends BaseActivity2 {

    @BindView(R.id.titleTV)
    public TextView titleTV;
    @BindView(com.ralvonia.doctor.R.id.userPhoneTV)
    public TextView userPhoneTV;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        showProgressBar = false;
        return com.ralvonia.doctor.R.layout.activity_account_security;
    }

    @Override
    public void initViews() {
        titleTV.setText("账户与安全");
    }

    /** Read on each return, so a number changed on the change-phone screen shows. */
    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // Without user info, the phone text keeps whatever it showed before.
        if(userInfo != null){
            userPhoneTV.setText(userInfo.getPhone());
        }
    }

    @Override
    public void initData() {

    }

    @OnClick(
            {com.ralvonia.live.R.id.backRL,
             com.ralvonia.doctor.R.id.modifyPwdTV,
             com.ralvonia.doctor.R.id.relationAccoutTV,
             com.ralvonia.doctor.R.id.cancellationLL,
             com.ralvonia.doctor.R.id.changePhoneRL})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case com.ralvonia.live.R.id.backRL:
                finish();
                break;
            case com.ralvonia.doctor.R.id.changePhoneRL:
                // The lambda receives the UserInfo from loginOrRun rather than reading it from
                // AccountService.
                LoginHelper.loginOrRun(userInfo -> navigateToChangePhone(userInfo));
                break;
            case com.ralvonia.doctor.R.id.modifyPwdTV:
            {
                LoginHelper.loginOrRun(userInfo -> navigateToModifyPassword(userInfo));
            }
            break;
            case com.ralvonia.doctor.R.id.relationAccoutTV:
                startActivity(new Intent(context, UserRelationBindActivity.class));
                break;
            case com.ralvonia.doctor.R.id.cancellationLL:
                startActivity(new Intent(context, CancellationActivity.class));
                break;
        }
        // Tracking runs for every case after the switch, including back, which has already called
        // finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 跳转至修改密码
     */
    private void navigateToModifyPassword(UserInfo userInfo){
        // The analytics page event is sent before the phone-validation screen opens with the
        // user's login phone.
        AnalyticsEvents.trackSetPage(ContextManager.getContext(), com.ralvonia.doctor.R.string.change_password_b, "跳转至修改密码页");
        UserInfoValidatePhoneActivity.Companion.start(AccountSecurityActivity.this, userInfo.getLoginPhone(), true, false);
    }

    /**
     * 跳转至修改手机号
     */
    private void navigateToChangePhone(UserInfo userInfo){
        // null is passed as the second argument; only the login phone comes from the user.
        UserChangePhoneActivity.start(AccountSecurityActivity.this, null, userInfo.getLoginPhone());
    }
}
