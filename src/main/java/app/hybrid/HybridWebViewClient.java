package app.hybrid;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.hybrid.HybridRoute;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.webview.bridge.NoOpWebViewListener;

/**
 * Page listener of hybrid pages: requests whose URL path is listed in the package's route config
 * are answered from the local package folder; everything else goes to the network.
 */
public class HybridWebViewClient extends NoOpWebViewListener {

    /**
     * URL path → file path inside the package folder. Null: nothing is served locally.
     */
    protected HybridRoute routeConfig;

    /**
     * Folder the mapped file paths are resolved against.
     */
    private String packageFolderPath;

    /**
     * Sets the package folder and returns this for chaining.
     */
    public HybridWebViewClient withPageName(String packageFolderPath) {
        this.packageFolderPath = packageFolderPath;
        return this;
    }

    public void setRouteConfig(HybridRoute routeConfig) {
        this.routeConfig = routeConfig;
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, String url) {
        return interceptLocalResource(url);
    }

    @Override
    public WebResourceResponse interceptRequestWithBundle(WebView view, WebResourceRequest request, Bundle bundle) {
        return interceptLocalResource(request.getUrl().toString());
    }

    @Override
    public WebResourceResponse interceptResource(WebView view, WebResourceRequest request) {
        return interceptLocalResource(request.getUrl().toString());
    }

    private WebResourceResponse interceptLocalResource(String url) {
        if (routeConfig == null || routeConfig.getParams() == null || routeConfig.getParams().isEmpty()
                || packageFolderPath == null || url == null) {
            return null;
        }
        try {
            // Only the path is matched; host and query are ignored.
            String mapFilePath = routeConfig.getParams().get(Uri.parse(url).getPath());
            if (!TextUtils.isEmpty(mapFilePath)) {
                String inputFilePath = packageFolderPath + Uri.parse(mapFilePath).getPath();
                File file = new File(inputFilePath);
                if (file.exists() && !file.isDirectory()) {
                    LogUtils.d("HybridWebViewClient", "load " + url + " with native");
                    return new WebResourceResponse(MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(inputFilePath)),
                            "utf-8", new FileInputStream(file));
                }
            }
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return null;
    }
}
