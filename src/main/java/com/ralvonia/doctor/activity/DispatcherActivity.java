/*
 * Receives a link intent, takes its url query parameter, URL-decodes it as UTF-8 and posts it as a
 * sticky DeepLinkEvent, then closes at once. Missing intent data, an empty parameter, a decoding
 * failure or an empty decoded value each just finish the activity with nothing posted.
 */
package com.ralvonia.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.doctor.SplashActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.domain.event.DeepLinkEvent;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class DispatcherActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getData() == null) {
            finish();
            return;
        }

        String url = getIntent().getData().getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        try {
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            LogUtils.e(e);
            finish();
            return;
        }

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        // Sticky so a subscriber that registers later still receives the event.
        EventBus.getDefault().postSticky(new DeepLinkEvent(url));

        // Starts the splash screen only when MainActivity reports it is not alive.
        if (!MainActivity.isAlive) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }

        finish();
    }
}
