package app.mall.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.context.ContextManager;
import app.util.StorageUtils;
import w.p.e.a_2;
import w.x.c_2;

public class ImageCompressor {

    /**
     * Compresses the single image at path and writes the output under StorageUtils.IMAGE_DIR.
     */
    public static w.g_2<List<File>>  compressImage(String path) {
        return w.g_2.J2(path)
                .F3(c_2.e())
                .Z2(url -> {
                    try {
                        return x.a.a.f_2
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
                .F3(a_2.a());
    }
}
