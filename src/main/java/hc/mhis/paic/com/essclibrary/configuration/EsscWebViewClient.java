/*
 * Decides how the library's WebView handles navigation. Web links load in place, tel: links open
 * the dialer through TellPhoneUtil, and any other scheme is reported to the host through
 * ESSCCallBack as a JSON message. Pages with certificate errors are refused.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.utils.TellPhoneUtil;

import java.util.HashMap;
import java.util.Map;

public class EsscWebViewClient extends WebViewClient {
    private Context mContext;
    private ESSCCallBack mESSCCallBack;

    public EsscWebViewClient(Context mContext, ESSCCallBack esscCallBack) {
        this.mContext = mContext;
        this.mESSCCallBack = esscCallBack;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.e("url",url);
        // Switches the WebView to a hardware layer after every finished page.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Refuse pages whose certificate could not be verified
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.e("shouldOverrideUrlLoading","url:"+url);

        // e-sscard links are only logged; falling through to return true stops WebView from
        // loading them.
        if (url.startsWith("e-sscard")) {
            LogUtils.e("scheme",url);

        } else if (url.startsWith("tel:")) {
            LogUtils.e("phone",url);
            try {
                // A missing dialer app is caught and logged, so the tap does not crash the page.
                TellPhoneUtil.toTell(mContext,url,"1");
            } catch (ActivityNotFoundException e) {
                LogUtils.e("phone",e.toString());
            }
        }
        else if (url.startsWith("http") || url.startsWith("https")) {
            return false;
        }else {
            try {
                if (mESSCCallBack != null) {
                    if (!TextUtils.isEmpty(url)) {
                        Map<String, String> data = new HashMap<>();
                        data.put("actionType", "112");
                        data.put("customScheme", url);
                        String json = JSON.toJSONString(data, SerializerFeature.WriteMapNullValue);
                        mESSCCallBack.onESSCResult(json);
                    }
                }
            }catch (Exception e){
                LogUtils.e("jsonerror" + e.toString());
            }
        }


        return true;
    }

}
