/*
 * Activity the WeChat SDK starts with its calls: each intent, whether at creation or delivered
 * again to a running instance, goes to the SDK's handleIntent, which calls onReq or onResp here.
 * Responses are forwarded to ThirdPlatformApi first, and either callback then finishes the
 * activity.
 */
package thirdparty.share.wxentry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvonia.api.thirdplatform.ThirdPlatformApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answers (the app's <applicationId>.wxapi.WXEntryActivity extends it) and
 * passes them to ThirdPlatformApi.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdPlatformApi.getWeChatApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        ThirdPlatformApi.getWeChatApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ThirdPlatformApi.onWeChatResp(resp);
        finish();
    }
}
