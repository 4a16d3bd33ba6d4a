package app.mall.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.context.ContextManager;
import app.util.StorageUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageCompressor {

    /**
     * Compresses the single image at path and writes the output under StorageUtils.IMAGE_DIR.
     */
    public static rx.Observable<List<File>>  compressImage(String path) {
        return rx.Observable.J2(path)
                .F3(Schedulers.e())
                .Z2(url -> {
                    try {
                        return top.zibin.luban.Luban
                                .n(ContextManager.getContext())
                                .o(new File(url))
                                .l(200)
                                .w(StorageUtils.IMAGE_DIR)
                                .k();
                    } catch (IOException ex) {
                        // Only IOException is converted, rethrown unchecked with a message asking
                        // the user to pick the image again.
                        throw new RuntimeException("请重新选择图片");
                    }
                })
                .F3(AndroidSchedulers.a());
    }
}
