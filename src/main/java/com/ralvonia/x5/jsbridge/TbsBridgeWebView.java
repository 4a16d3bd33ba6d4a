package com.ralvonia.x5.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.webview.bridge.BridgeConstants;
import app.webview.bridge.BridgeHandler;
import app.webview.bridge.BridgeMessage;
import app.webview.bridge.BridgeWebViewClient;
import app.webview.bridge.DefaultMessageHandler;
import app.webview.bridge.MessageSender;
import app.webview.bridge.ResponseCallback;
import app.webview.bridge.WebViewListener;

/**
 * X5 WebView with the JavaScript bridge: the page's WebViewJavascriptBridge (assets
 * WebViewJavascriptBridge.js, injected by BridgeWebViewClient) and native handlers exchange
 * BridgeMessages. The page signals queued messages with a yy:// url; the view fetches the queue
 * (_fetchQueue, answered through yy://return/_fetchQueue/...) and runs the registered handler for
 * each; callHandler sends a message to a page handler and gets its answer through the callback.
 * Messages sent before the first page has finished wait in the startup list.
 */
public class TbsBridgeWebView extends WebView implements MessageSender {
    private static final String YY_RETURN_DATA = "yy://return/";
    private static final String FETCH_QUEUE = "_fetchQueue";
    private static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";

    public BridgeWebViewClient bridgeWebViewClient;
    private final Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultMessageHandler();
    private List<BridgeMessage> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public TbsBridgeWebView(Context context) {
        super(context);
        init();
    }

    public TbsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TbsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        bridgeWebViewClient = new BridgeWebViewClient(this);
        setWebViewClient(bridgeWebViewClient);
    }

    /** Name of the page's bridge object; "" keeps the default WebViewJavascriptBridge. */
    public void setCustom(String bridgeName) {
        BridgeConstants.bridgeName = TextUtils.isEmpty(bridgeName) ? BridgeConstants.BRIDGE_NAME : bridgeName;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Listener notified before the page listener (BridgeWebViewClient custom listener). */
    public void setJKBridgeWebViewClientListener(WebViewListener listener) {
        bridgeWebViewClient.setCustomListener(listener);
    }

    public void setBridgeWebViewClientListener(WebViewListener listener) {
        bridgeWebViewClient.setListener(listener);
    }

    public void removeListener() {
        bridgeWebViewClient.clearListeners();
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page handler handlerName with data; its answer goes to callback. */
    public void callHandler(String handlerName, String data, ResponseCallback callback) {
        doSend(handlerName, data, callback);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, ResponseCallback responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, ResponseCallback responseCallback) {
        BridgeMessage message = new BridgeMessage();
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }
        if (responseCallback != null) {
            String callbackId = String.format(CALLBACK_ID_FORMAT, ++uniqueId + "_" + System.currentTimeMillis());
            responseCallbacks.put(callbackId, responseCallback);
            message.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }
        queueMessage(message);
    }

    private void queueMessage(BridgeMessage message) {
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /** Hands one message to the page's bridge. */
    public void dispatchMessage(BridgeMessage message) {
        String json = message.toJson()
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
        String command = "javascript:" + BridgeConstants.bridgeName + "._handleMessageFromNative('" + json + "');";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(command);
        } else {
            post(() -> loadUrl(command));
        }
    }

    /** yy://return/{function}/{data}: the page's answer to a native call such as _fetchQueue. */
    public void handlerReturnData(String url) {
        String temp = url.replace(YY_RETURN_DATA, "");
        int slash = temp.indexOf('/');
        String functionName = slash < 0 ? temp : temp.substring(0, slash);
        String data = slash < 0 ? null : temp.substring(slash + 1);
        ResponseCallback callback = responseCallbacks.remove(functionName);
        if (callback != null) {
            callback.onResponse(data);
        }
    }

    /** Fetches the page's message queue and serves each message. */
    public void flushMessageQueue() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        responseCallbacks.put(FETCH_QUEUE, this::handleQueue);
        loadUrl("javascript:" + BridgeConstants.bridgeName + "._fetchQueue();");
    }

    private void handleQueue(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        for (BridgeMessage message : BridgeMessage.toArrayList(data)) {
            String responseId = message.getResponseId();
            if (!TextUtils.isEmpty(responseId)) {
                ResponseCallback callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onResponse(message.getResponseData());
                }
                continue;
            }
            final String callbackId = message.getCallbackId();
            ResponseCallback answer = TextUtils.isEmpty(callbackId) ? response -> { } : response -> {
                BridgeMessage reply = new BridgeMessage();
                reply.setResponseId(callbackId);
                reply.setResponseData(response);
                queueMessage(reply);
            };
            BridgeHandler handler = TextUtils.isEmpty(message.getHandlerName())
                    ? defaultHandler : messageHandlers.get(message.getHandlerName());
            if (handler != null) {
                handler.handle(message.getData(), answer);
            }
        }
    }
}
