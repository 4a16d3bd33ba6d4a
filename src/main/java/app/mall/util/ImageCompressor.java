/*
 * Compresses one image file with Luban inside an RxJava 1 Observable. The path is emitted and
 * compressed on the io scheduler into StorageUtils.IMAGE_DIR. The resulting file list is then
 * delivered on the Android main thread. ignoreBy(200) tells Luban to skip files below about 200
 * KB.
 */
package app.mall.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.context.ContextManager;
import app.util.StorageUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageCompressor {

    public static rx.Observable<List<File>>  compressImage(String path) {
        // just emits on the subscribing thread, so it is observeOn that moves the map step onto an
        // io thread.
        return rx.Observable.just(path)
                .observeOn(Schedulers.io())
                .map(url -> {
                    try {
                        return top.zibin.luban.Luban
                                .with(ContextManager.getContext())
                                .load(new File(url))
                                .ignoreBy(200)
                                .setTargetDir(StorageUtils.IMAGE_DIR)
                                .get();
                    } catch (IOException ex) {
                        // The IOException becomes an unchecked error carrying a user-facing
                        // message, which reaches the subscriber's onError.
                        throw new RuntimeException("请重新选择图片");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
