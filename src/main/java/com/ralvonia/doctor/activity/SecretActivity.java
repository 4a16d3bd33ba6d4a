/*
 * Privacy settings screen with two rows. One opens the system permission list, and the other opens
 * the privacy policy page in a web view. Clicks reach onViewClick through the click bindings, and
 * the screen uses no presenter.
 */
package com.ralvonia.doctor.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.R;

import app.base.presenter.Presenter;
import app.config.domain.ApiUrls;
import app.image.AppConfig2;
import app.util.ScreenUtils;

/***
 *
 *  隐私设置
 *
 */
public class SecretActivity extends BaseTitleBarActivity {

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setLeftIconFontSizeAndColor(ScreenUtils.dpToPx(this, 17.0F),
                getResources().getColor(R.color.color_1e9bff));
    }

    @OnClick({R.id.systemAuthorityLL, R.id.privacyPolicyLL})
    public void onViewClick(View view) {
        // The clicked row's id decides the target; other ids are ignored.
        switch (view.getId()) {
            case R.id.systemAuthorityLL:
                startActivity(new Intent(this, SystemAuthorityActivity.class));
                break;
            case R.id.privacyPolicyLL:
                // The page address is built by joining the configured upload base URL with a fixed
                // relative path. It is opened with an empty title.
                String url = ApiUrls.joinUrl(AppConfig2.uploadUrl, "jkDoctor" + "/" + "doctorPrivacyPolicy.html");
                WebviewActivity.launchWithWebTitle(this, "", url, true);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_secret;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public int getTitleRes() {
        return R.string.secret_text;
    }
}
