/*
 * Signs users in with WeChat or QQ and shares links to WeChat. auth sends QQ to QQPlatformApi. For
 * WeChat it checks the app is installed, keeps a pending subject in weChatAuth and sends an auth
 * request. onWeChatResp takes the answer, swaps the code for a token over the network and emits
 * the openid. share loads the thumbnail first and then sends a webpage message.
 */
package com.ralvonia.api.thirdplatform;

import com.ralvonia.api.thirdplatform.exception.AuthCancelException;
import com.ralvonia.api.thirdplatform.exception.AuthFailureException;
import com.ralvonia.api.thirdplatform.model.ShareUrl;
import com.ralvonia.api.thirdplatform.net.ApiClient;
import com.ralvonia.api.thirdplatform.utils.ThirdPlatformPackageUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.context.ContextManager;
import app.util.ToastUtils;
import cn.ralvonia.api.utils.LogUtils;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Third-party sign-in (WeChat, QQ) and sharing to WeChat. WeChat answers through the app's
 * wxapi.WXEntryActivity, which hands the response to onWeChatResp.
 */
public class ThirdPlatformApi {

    /**
     * These are app keys the platform SDKs need, sent with every auth and token request.
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * The WeChat sign-in in progress, or null. It is static so that onWeChatResp, called from
     * another activity, can find it.
     */
    private static PublishSubject<SsoInfo> weChatAuth;

    public static IWXAPI getWeChatApi() {
        // A new API object is made and registered on each call, so every caller gets one already
        // registered.
        IWXAPI api = WXAPIFactory.createWXAPI(ContextManager.getContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        return api;
    }

    /**
     * Authorizes with the platform; emits the user's openId there.
     */
    public static Observable<SsoInfo> auth(Platform platform) {
        // QQ sign-in has its own flow and subject in QQPlatformApi.
        if (platform == Platform.QQ) {
            return QQPlatformApi.getInstance().auth();
        }
        IWXAPI api = getWeChatApi();
        // Without WeChat installed, the stream fails at once and no request is sent.
        if (!api.isWXAppInstalled()) {
            return Observable.error(new AuthFailureException("未安装微信"));
        }
        // The subject is set before sendReq, so the response always finds it. Any earlier pending
        // sign-in is replaced.
        weChatAuth = PublishSubject.create();
        SendAuth.Req req = new SendAuth.Req();
        // This scope asks for a code that can be swapped for a token carrying the openid.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
        return weChatAuth;
    }

    /**
     * A WeChat response: a sign-in code is exchanged for the user's openId.
     */
    public static void onWeChatResp(BaseResp resp) {
        // The subject is copied to a local so it can be cleared at once and still be used below.
        PublishSubject<SsoInfo> subject = weChatAuth;
        // Other responses, such as share results, and responses with no sign-in pending are
        // ignored.
        if (!(resp instanceof SendAuth.Resp) || subject == null) {
            return;
        }
        // It is cleared before anything is emitted, so a second response is dropped by the check
        // above.
        weChatAuth = null;
        // A user cancel becomes AuthCancelException; every other non-OK code becomes
        // AuthFailureException.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            subject.onError(new AuthCancelException());
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            subject.onError(new AuthFailureException("微信授权失败"));
        } else {
            // The code is swapped for a token and the token's openid is emitted.
            // subscribe(subject) passes on the value, the completion or any network error to the
            // waiting caller.
            ApiClient.getWeChatApi()
                    .getToken(WX_APP_ID, WX_APP_SECRET, ((SendAuth.Resp) resp).code, "authorization_code")
                    .map(token -> new SsoInfo(token.openid))
                    .subscribe(subject);
        }
    }

    /**
     * Shares a link to a WeChat chat or the friends circle.
     */
    public static void share(Platform.SharePlatform platform, ShareUrl shareUrl) {
        IWXAPI api = getWeChatApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(ContextManager.getContext(), "未安装微信");
            return;
        }
        // The message is built only after the thumbnail bitmap arrives. A load error is logged,
        // and then nothing is shared.
        shareUrl.getThumbBmp().getDrawableObservable().subscribe(bitmap -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl.getUrl();
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = shareUrl.getTitle();
            message.description = shareUrl.getDesc();
            // A null bitmap shares the link without a thumbnail.
            if (bitmap != null) {
                message.thumbData = ThirdPlatformPackageUtils.bmpToByteArray(bitmap, false);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The time in milliseconds makes each transaction tag unique, for example "webpage"
            // followed by the current time.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            // WE_CHAT_CIRCLE posts to the friends circle; WE_CHAT sends the link to a chat.
            req.scene = platform == Platform.SharePlatform.WE_CHAT_CIRCLE
                    ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }, LogUtils::e);
    }
}
