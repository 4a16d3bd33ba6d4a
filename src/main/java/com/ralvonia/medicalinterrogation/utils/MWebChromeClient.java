/*
 * A WebChromeClient that copies page console output into the app log at a matching level. The
 * title, alert, prompt and confirm callbacks keep the default WebView behavior.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralvonia.api.utils.LogUtils;

public class MWebChromeClient extends WebChromeClient {
    private Context context;
    public MWebChromeClient(Context context){
        this.context = context;
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {

        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Adds the line number and source id, so each log entry shows where in the page the
        // message came from.
        String message = consoleMessage.message() + ".At line "
                + consoleMessage.lineNumber() + " in file "
                + consoleMessage.sourceId();
        // DEBUG maps to d, LOG to v, TIP to i, WARNING to w and ERROR to e; any other level is not
        // logged.
        switch (consoleMessage.messageLevel()) {
            case DEBUG:
                LogUtils.d(message);
                break;
            case LOG:
                LogUtils.v(message);
                break;
            case TIP:
                LogUtils.i(message);
                break;
            case WARNING:
                LogUtils.w(message);
                break;
            case ERROR:
                LogUtils.e(message);
                break;
            default:
                break;
        }
        // Returns the super result, so the WebView's own handling of the console message is
        // unchanged.
        return super.onConsoleMessage(consoleMessage);
    }


    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }
}
