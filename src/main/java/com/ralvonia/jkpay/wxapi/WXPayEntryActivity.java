/*
 * Receives WeChat's payment response and relays it inside the app as a local broadcast. onCreate
 * builds the API with ConstantValues.WX_APP_ID, so that ID has to be set beforehand, and hands the
 * launching intent to the SDK. onNewIntent does the same for an instance that is reused. onResp
 * forwards only pay-type responses, putting errCode under "code" and errStr under "errStr", then
 * finishes the activity.
 */
package com.ralvonia.jkpay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvonia.jkpay.config.ConstantValues;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @description 微信支付回调返回
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, ConstantValues.WX_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery.
        setIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            intent.setAction("com.ralvonia.jkpay.pay.WxPayEx.PayBroadcastReceiver");
            intent.putExtra("code", resp.errCode);
            intent.putExtra("errStr", resp.errStr);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            finish();
        }
    }
}
