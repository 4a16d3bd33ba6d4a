package app.webview.bridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads the bridge script from the app's assets into a page.
 */
public class DeviceParams {

    /**
     * Runs the asset script in the page, with the bridge object it defines (defaultName) renamed
     * to name, so the page finds the bridge under the configured name.
     */
    public static void injectJs(WebView view, String assetName, String defaultName, String name) {
        String js = readAsset(view.getContext(), assetName);
        if (js == null) {
            return;
        }
        if (name != null && !name.equals(defaultName)) {
            js = js.replace(defaultName, name);
        }
        view.loadUrl("javascript:" + js);
    }

    private static String readAsset(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line comments are dropped, as the whole script runs as one javascript: url.
                if (!line.trim().startsWith("//")) {
                    builder.append(line).append('\n');
                }
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
