/*
 * Compresses one image file with Luban on the IO scheduler and delivers the list of output files
 * on the Android main thread. Output is written to FileUtils.imageDir. An IOException reaches
 * subscribers as a RuntimeException carrying a user-facing message, through the observable's error
 * path. Work starts only when the returned observable is subscribed.
 */
package com.jk.mall.utils;

import cn.ralvonia.api.utils.FileUtils;

import com.ralvonia.core.context.ContextManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * 图片压缩工具
 */
public class MallLubanUtils {

    public static Observable<List<File>> compressPic(String path) {
        return Observable.
                just(path).
                observeOn(Schedulers.io()).
                map(path1 -> {
                    try {
                        return Luban.with(ContextManager.getContext())
                                .load(new File(path1))
                                .ignoreBy(200) //200kb不压缩
                                .setTargetDir(FileUtils.imageDir)
                                .get();
                    } catch (IOException e) {
                        throw new RuntimeException("请重新选择图片");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
