/*
 * Routes each JavaScript console message from a WebView to the app log at a matching level,
 * appending its line number and source. Alert, confirm, prompt and title handling are left to
 * WebChromeClient.
 */
package app.webview.client;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ralvonia.api.utils.LogUtils;

public class WebConsoleChromeClient extends WebChromeClient {

	private Context context;

	public WebConsoleChromeClient(Context context) {
		this.context = context;
	}

	// forwards JavaScript console output to the log at the matching level
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

		String content = consoleMessage.message() + ".At line "+consoleMessage.lineNumber()+" in file "+consoleMessage.sourceId();

		// TIP maps to info and LOG maps to verbose; DEBUG, ERROR and WARNING keep their own level.
		switch (consoleMessage.messageLevel()){
			case TIP:
				LogUtils.i(content);
				break;
			case DEBUG:
				LogUtils.d(content);
				break;
			case ERROR:
				LogUtils.e(content);
				break;
			case LOG:
				LogUtils.v(content);
				break;
			case WARNING:
				LogUtils.w(content);
				break;
		}
		// Returns the base class result, so the logging above does not change what the WebView is
		// told about the message.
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
	public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result) {

		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {

		super.onReceivedTitle(view, title);
	}
}
