/*
 * Receives WeChat SDK callbacks. onCreate builds the API object and passes the launching intent to
 * handleIntent, so the SDK calls onReq or onResp on this activity, then sizes the window to fill
 * the screen, slightly translucent, with the screen kept on. onResp sends the user back to the
 * login screen when authorization is denied or cancelled; other result codes are only logged. A
 * static LoginCallback, set through setCallback and shared by every instance, receives the stored
 * WeChat identifiers when a login reply reports success.
 */
package com.ralvonia.doctor.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import cn.trinea.android.common.util.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.util.AppLogger;
import com.app.util.CommonUtility;
import com.ralvonia.request.AnalyticsInitializer;
import com.ralvonia.doctor.activity.UserLoginActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.json.JSONObject;

/**
 * 微信回调Activity
 */
public class WXEntryActivity_bak extends WXCallbackActivity implements IWXAPIEventHandler {

    /**
     * Being static, a callback set before this activity starts is seen by whichever instance
     * handles the reply, and it stays referenced until replaced.
     */
    static LoginCallback callback;

    private IWXAPI wxApi;

    String wxCode;
    String wxOpenId;
    String wxAccessToken;
    String wxRefreshToken;
    String wxUnionId;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 AnalyticsInitializer.init(this);
    	wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
		
		 Window window = getWindow();
         WindowManager.LayoutParams params = window.getAttributes();
         // This assignment replaces any existing window flags with keep-screen-on alone. The 0.85
         // alpha below leaves the window slightly see-through.
         params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
         params.width = WindowManager.LayoutParams.MATCH_PARENT;
         params.height = WindowManager.LayoutParams.MATCH_PARENT;
         params.alpha = 0.85f;
         window.setAttributes(params);
	}
    
    /**
     * Passes this activity along with each request; it is the same object that onStop hands to
     * cancelAll.
     */
    protected void addToRequestQueue(Request<?> req) {
		if (null != req && null != this) {
			AnalyticsInitializer.add(req, this);
		}
	}
    
    @Override  
    protected void onStop() {  
    	super.onStop();  
    	AnalyticsInitializer.cancelAll((Object) this);
    }
    
    /**
     * Empty override without a super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    	
    }
    
    public static void setCallback(LoginCallback loginCallback){
    	callback = loginCallback;
    }

	@Override
	public void onReq(BaseReq req) {
		AppLogger.log(WXEntryActivity_bak.class, "收到微信的回复了：" + req.openId);
	}

	@Override
	public void onResp(BaseResp resp) {
		AppLogger.log(WXEntryActivity_bak.class, "收到微信的回复了：" + resp.errCode);
		// Only denied and cancelled results are handled; success and any other code get just the
		// log line above.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastUtils.show((Context) this, (CharSequence) "用户拒绝授权");
			startActivity(new Intent(this, UserLoginActivity.class));
			finish();
            CommonUtility.finishActivitys();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtils.show((Context) this, (CharSequence) "用户取消");
			startActivity(new Intent(this, UserLoginActivity.class));
			finish();
            CommonUtility.finishActivitys();
			break;
		}
	}
	public interface LoginCallback{
		void onLoginResult(String openId,String unionId,String accessToken,String refreshToken);
	}
	private Response.Listener<JSONObject> loginSuccessListener(){
		return new Response.Listener<JSONObject>() {
			@Override
            public void onResponse(JSONObject response) {
                // optInt yields 0 when s is absent, so a malformed reply never triggers the
                // callback; a null callback is skipped too.
                int status = response.optInt("s");
				if (status == 1 && callback != null) {
					callback.onLoginResult(wxOpenId, wxUnionId, wxAccessToken, wxRefreshToken);
				}
			}
		};
	}
	
	final Response.Listener<JSONObject> userInfoListener() {
		return new Response.Listener<JSONObject>() {
			@Override
            public void onResponse(JSONObject response) {
			    // Closes this screen and calls finishActivitys as soon as any reply arrives,
			    // without reading it.
			    finish();
                CommonUtility.finishActivitys();
	}
		};
	}
	
	/**
	 * Ignores every error and takes no action.
	 */
	protected Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
            public void onErrorResponse(VolleyError error) {
            }
        };
		
	}
}
