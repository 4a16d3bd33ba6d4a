/*
 * Collects image source URLs from an HTML string on a background executor. Html.fromHtml calls the
 * ImageGetter once per image tag, and the getter forwards each source to the callback without
 * loading anything.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.text.Html;

import app.activity2.ThreadPool;

public class HtmlImageLoader {

    public interface ImageUrlCallback {
        void onImageUrl(String url);
    }

    public static void loadHtmlImages(final String content, final ImageUrlCallback callback) {
        ThreadPool.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A null callback ends the task before any parsing.
                if (callback == null) {
                    return;
                }
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // Called on the executor's thread, not the caller's, once for each image
                        // tag in document order.
                        callback.onImageUrl(source);
                        // Returning null produces no drawable; only the URL is wanted.
                        return null;
                    }
                };
                // Null or empty content is skipped, so the callback is never invoked.
                if (StringUtils.isNotEmpty(content)) {
                    Html.fromHtml(content, imageGetter, null);
                }
            }
        });
    }
}
