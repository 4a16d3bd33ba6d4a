/*
 * Wraps a share picture from a resource id, a Bitmap, a URL, a byte array or a file as an
 * Observable<Bitmap>, read through getDrawableObservable. Resource and byte sources are decoded at
 * construction. URL and file sources are cold, so download, optional compression and decoding run
 * on the io scheduler at each subscription. Their Bitmap arrives on the main thread. A missing
 * file or a failed compression shows a toast and emits null, while a failed download ends the
 * stream with an error.
 */
package com.ralvonia.api.thirdplatform.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.ralvonia.api.utils.LogUtils;

import app.util.ToastUtils;

import app.context.ContextManager;
import g.w.imageloader.ImageRequest;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class ShareImage {
    /**
     * Files larger than this are compressed before decoding.
     */
    private static final int MAX_BITMAP_LENGTH = 1024 * 1024 * 10;

    private Observable<Bitmap> observable;

    public ShareImage(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(ContextManager.getContext().getResources(), resId);
        observable = Observable.just(bitmap);
    }

    public ShareImage(Bitmap bitmap) {
        observable = Observable.just(bitmap);
    }

    public ShareImage(String url) {
        observable = Observable.just(url)
                .observeOn(Schedulers.io())
                .map(s -> {
                    try {
                        File file = ImageRequest.with(ContextManager.getContext())
                                .url(url)
                                .downloadFile();
                        return file;
                    } catch (Exception e) {
                        throw new IllegalStateException("下载分享图片失败");
                    }
                })
                .flatMap(this::fileCovertToBitmap)
                 .observeOn(AndroidSchedulers.mainThread());
    }

    public ShareImage(byte[] data) {
        if (data != null && data.length != 0)
            observable = Observable.just(BitmapFactory.decodeByteArray(data, 0, data.length));
        else observable = Observable.just(null);
    }

    public ShareImage(File file) {
        observable = fileCovertToBitmap(file);
    }

    private Observable<Bitmap> fileCovertToBitmap(File file) {
        return Observable.just(file)
                .observeOn(Schedulers.io())
                .map(f -> {
                    if (!f.exists() || f.isDirectory()) {
                        ToastUtils.show(ContextManager.getContext(), "图片路径错误");
                        return null;
                    }
                    // Luban's ignoreBy takes kilobytes, so the same limit is passed as 10485760 /
                    // 1024 = 10240.
                    if (f.length() > MAX_BITMAP_LENGTH) {
                        try {
                            List<File> compressList = Luban.with(ContextManager.getContext())
                                    .load(f)
                                    .ignoreBy(MAX_BITMAP_LENGTH / 1024)
                                    .get();
                            if (compressList == null || compressList.isEmpty()) {
                                throw new IllegalStateException("没有压缩图片被发现");
                            }
                            // Only the first compressed file replaces f and is decoded.
                            f = compressList.get(0);
                        } catch (Exception e) {
                            LogUtils.e(e);
                            ToastUtils.show(ContextManager.getContext(), "压缩图片失败");
                            return null;
                        }
                    }
                    return BitmapFactory.decodeFile(f.getAbsolutePath());
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Bitmap> getDrawableObservable() {
        return observable;
    }


}
