/*
 * Invisible entry activity for taps on push notifications. It reads the JSON message from the
 * "ext" extra, parses it into a message bean and gives the bean a numeric timestamp parsed from
 * its send time. It then posts it as a sticky EventBus event and finishes itself straight away. If
 * nothing is visible or the main screen is not running, it also starts the splash screen so the
 * app comes up and can take the sticky event.
 */
package com.ralvonia.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralvonia.doctor.SplashActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.domain.PushMessageEvent;
import com.ralvonia.domain.PushMsgBean;

import app.util.ActivityManagerUtils;

import app.image.DateUtils;
import app.chat.helper.VisibleActivityCounter;

import org.greenrobot.eventbus.EventBus;

public class PushMessageHandleActivity extends Activity
{
    private static final String TAG = PushMessageHandleActivity.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shows only a blank view with a translucent status bar, so the brief launch shows no
        // visible screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(new View(this));
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns the latest notification's data when the
        // activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        LogUtils.d(TAG, intent.toString());

        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            String pushMsgBeanJson = bundle.getString("ext");
            if (!TextUtils.isEmpty(pushMsgBeanJson))
            {
                try
                {
                    PushMsgBean pushMsgBean = new Gson().fromJson(pushMsgBeanJson, PushMsgBean.class);
                    // sendTime must match the pattern "yyyy-MM-dd HH:mm:ss", and its epoch
                    // milliseconds are stored on the bean as the send timestamp.
                    pushMsgBean.setSendTimeStamp(
                        DateUtils.parseDate(pushMsgBean.getSendTime(), "yyyy-MM-dd HH:mm:ss").getTime());
                    PushMessageEvent pushMessageEvent = new PushMessageEvent();
                    pushMessageEvent.setPushMsgBean(pushMsgBean);
                    LogUtils.d(TAG, "收到消息->" + JSON.toJSONString(pushMsgBean));
                    // Sticky, so MainActivity still gets it when this tap starts the app.
                    EventBus.getDefault()
                        .postSticky(pushMessageEvent);
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Runs whether or not a message was parsed, so every tap closes this activity.
        finish();
        // Starting the splash needs only one of the two checks to fail, for example an app with no
        // visible activity even though MainActivity is still alive. NEW_TASK is set on this start.
        if (!VisibleActivityCounter.hasVisibleActivity()
            || !ActivityManagerUtils.getInstance()
            .isActivityRunning(MainActivity.class))
        {
            Intent startIntent = new Intent(this, SplashActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        }
    }
}
