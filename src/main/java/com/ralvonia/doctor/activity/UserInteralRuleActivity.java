/*
 * Shows a static page of rules for points and coupons. Three text views are filled from string
 * resources rendered as HTML, and the back arrow closes the screen.
 */
package com.ralvonia.doctor.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

/**
 * Description:积分规则
 */
public class UserInteralRuleActivity extends BaseActivity {

    static final String logTag = "UserInteralRule";
    private ImageView backButton;
    private TextView titleText;
    private TextView deductRuleText;
    private TextView integeralRuleText;
    private TextView couponRuleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate because it writes into the text views that findViews looks
        // up.
        setRuleTexts();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.integeral_rule);
    }

    @Override
    protected void findViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        // The back arrow only finishes; no result is set for the caller.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("积分规则");
        deductRuleText = (TextView) findViewById(R.id.tvDeductIntegeralRule);
        integeralRuleText = (TextView) findViewById(R.id.tvIntegeralUserRule);
        couponRuleText = (TextView) findViewById(R.id.tvCouponUseRule);
    }

    private void setRuleTexts() {
        // Each resource string goes through Html.fromHtml, so markup inside it shows as formatting
        // rather than as raw tags.
        deductRuleText.setText(Html.fromHtml(getResources().getString(R.string.user_deduct_integeral_rule)));
        integeralRuleText.setText(Html.fromHtml(getResources().getString(R.string.user_integeral_rule)));
        couponRuleText.setText(Html.fromHtml(getResources().getString(R.string.user_coupon_rule)));
    }

    @Override
    protected void setListeners() {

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
}
