package com.ralvonia.share;

import android.content.Intent;
import android.widget.Toast;

import com.ralvonia.api.thirdplatform.Platform;
import com.ralvonia.api.thirdplatform.SsoInfo;
import com.ralvonia.api.thirdplatform.ThirdPlatformApi;
import com.ralvonia.doctor.activity.UserLoginActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.functions.Action1;

/**
 * Third-party sign-in of the legacy login screen, through the app's third-party module (QQ and
 * WeChat; Weibo is not offered there). The platform's user id becomes the app account.
 */
public class ShareLoginHelper {

    private final UserLoginActivity activity;

    public ShareLoginHelper(UserLoginActivity activity) {
        this.activity = activity;
    }

    public void login(final SHARE_MEDIA media) {
        final Platform platform;
        if (media == SHARE_MEDIA.QQ) {
            platform = Platform.QQ;
        } else if (media == SHARE_MEDIA.WEIXIN) {
            platform = Platform.WE_Chat;
        } else {
            Toast.makeText(activity, "暂不支持该登录方式", Toast.LENGTH_SHORT).show();
            return;
        }
        ThirdPlatformApi.auth(platform).subscribe(new Action1<SsoInfo>() {
            @Override
            public void call(SsoInfo info) {
                activity.loginByOtherAccount(info.getOpenId(), media == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户",
                        media.name(), null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Toast.makeText(activity, error.getMessage() != null ? error.getMessage() : "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The platforms answer through their own screens; nothing comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
