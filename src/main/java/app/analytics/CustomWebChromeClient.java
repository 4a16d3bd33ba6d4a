/*
 * Sends a web page's console output to the app log and otherwise keeps the platform's default
 * behaviour. Each console message is turned into one string with its line number and source id,
 * then logged at a level picked from the message level. The alert, confirm and prompt hooks and
 * the title callback pass straight to the base class.
 */
package app.analytics;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralvonia.api.utils.LogUtils;

public class CustomWebChromeClient extends WebChromeClient {

    private Context context;

    public CustomWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message() + ".At line " + consoleMessage.lineNumber() + " in file " + consoleMessage.sourceId();

        // DEBUG logs as debug, LOG as verbose, TIP as info, WARNING as warning and ERROR as error;
        // any other level is not logged here.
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
        }
        // The return value comes from the base class, so whether the message counts as handled is
        // left to the default implementation.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
