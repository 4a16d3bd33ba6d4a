/*
 * Convenience wrapper that loads a URL into an ImageView with a corner radius and placeholder,
 * through the ImageRequest builder.
 */
package g.w.imageloader;

import android.content.Context;
import android.widget.ImageView;

public class PicLoader {

    /**
     * 加载图片
     * @param cornerRadius 是圆角幅度
     * @param placeholderResId 占位图
     * @param imageView 目标View
     */
    public void load(
            Context context
            , String url
            , int cornerRadius
            , int placeholderResId
            , ImageView imageView
    ) {
        // A loader must already be registered with LoaderManager, otherwise the into call throws a
        // RuntimeException.
        ImageRequest
                .with(context)
                .url(url)
                .cornerRadius(cornerRadius)
                .placeholderResId(placeholderResId)
                .into(imageView);
    }
}
