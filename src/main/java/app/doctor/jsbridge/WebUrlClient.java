/*
 * Intercepts web view navigations to configured .html pages and reopens them as a native route
 * with the URL passed along; other URLs are offered to UrlMapRouter. The routeConfig used here is
 * not declared in this class. An optional listener is told when a page finishes, after the base
 * class handling.
 */
package app.doctor.jsbridge;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;

import app.hybrid.HybridWebViewClient;
import app.notify.UrlMapRouter;

public class WebUrlClient extends HybridWebViewClient {

    private PageFinishListener listener;
    /**
     * Route opened for configured pages, receiving the page URL as its "url" string extra.
     */
    private String routePath;

    public WebUrlClient(PageFinishListener listener, String routePath) {
        this.listener = listener;
        this.routePath = routePath;
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Skips empty URLs, non-.html URLs and the view's own original URL, so the current page is
        // never rerouted to itself.
        if (!TextUtils.isEmpty(url) && url.contains(".html")
                && !TextUtils.equals(view.getOriginalUrl(), url)) {
            //原始url和前一个不一样
            if (routeConfig != null && routeConfig.getParams() != null && !routeConfig.getParams().isEmpty()) {
                String path = android.net.Uri.parse(url).getPath();
                // Params map URL paths to titles; only a path with a non-empty title is rerouted,
                // e.g. a path mapped to "Help" opens routePath.
                String title = routeConfig.getParams().get(path);
                if (!TextUtils.isEmpty(title)) {
                    //配置过的路径跳转到指定路由页面

                    ARouter.getInstance().build(routePath).withString("url", url).navigation();
                    return true;
                }
            }

        }
        if (UrlMapRouter.getInstance().handleUrl(url)) {
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinish(WebView view, String url) {
        // Base handling runs first, then the listener, which may be null.
        super.onPageFinish(view, url);
        if (listener != null) {
            listener.onFinished();
        }
    }

    public interface PageFinishListener {
        void onFinished();
    }
}
