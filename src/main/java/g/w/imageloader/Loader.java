/*
 * Backend contract LoaderManager dispatches to; name() supplies the key it registers the loader
 * under.
 */
package g.w.imageloader;

import android.content.Context;

import java.io.File;

public interface Loader {
    File fetchFile(ImageRequest request);

    /**
     * 加载
     */
    void load(ImageRequest request);

    void pause(Context context);

    /**
     * 清空缓存
     */
    void clear();

    /**
     * 名字
     */
    String name();


}
