/*
 * Receives WeChat payment results. onCreate and onNewIntent pass the incoming intent to an IWXAPI
 * built with the configured app id. That API then calls back onReq or onResp on this activity.
 * onResp relays qualifying responses as a local broadcast and closes the activity.
 */
package com.ralvonia.doctor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.config.PayConfig;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per onCreate. onNewIntent reuses it, and skips handling if it is still
        // null.
        api = WXAPIFactory.createWXAPI(this, PayConfig.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses of type 5 are relayed; any other response leaves the activity open.
        if (resp.getType() == 5) {
            // The broadcast goes through LocalBroadcastManager, so only receivers registered for
            // this action inside the app's process get it. The extras carry the SDK's errCode and
            // errStr.
            Intent intent = new Intent();
            intent.setAction("com.ralvonia.jkpay.pay.WxPayEx.PayBroadcastReceiver");
            intent.putExtra("code", resp.errCode);
            intent.putExtra("errStr", resp.errStr);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }
}
