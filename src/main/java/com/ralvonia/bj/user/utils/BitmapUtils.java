/*
 * Compresses pictures with Luban, either on the calling thread or on the Rx IO scheduler with
 * results delivered on the main thread. Also copies files through NIO channels, launches the
 * system crop activity and builds a content or file Uri for a file. MAX_SIZE, in kilobytes, is
 * passed to Luban's ignoreBy on every compression path. fileCompress also uses it to decide which
 * files go to Luban at all.
 */
package com.ralvonia.bj.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.ralvonia.api.utils.FileUtils;
import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.context.ContextManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * 图片工具类
 */
public class BitmapUtils
{
    /**
     * 图片压缩 最大为200k
     */
    public static final int MAX_SIZE = 200;

    /**
     * 图片压缩
     */
    public static List<File> FileCompress(Context context, List<String> list)
    {
        // Luban runs on the calling thread and blocks until every path is processed; an
        // IOException is logged and null is returned instead of a list.
        try
        {
            List<File> listPic = Luban.with(context)
                    .ignoreBy(MAX_SIZE)
                    .load(list).get();
            return listPic;

        } catch (IOException e)
        {
            LogUtils.e(e);
        }

        return null;
    }
    public static Observable<List<File>> compressPic(String imagePath) {
        // just() emits on subscription and observeOn(io) moves the map onto the IO scheduler, so
        // compression runs there; the file list is then delivered on the main thread.
        return Observable.just(imagePath)
                .observeOn(Schedulers.io())
                .map(path -> {
                    try {
                        List<File> pings = Luban.with(ContextManager.getContext())
                                .load(new File(path))
                                .ignoreBy(MAX_SIZE)
                                .setTargetDir(FileUtils.imageDir)
                                .get();
                        return pings;
                    } catch (IOException e) {
                        // Wrapping the IOException lets the lambda compile, and Rx passes the
                        // RuntimeException to the subscriber's onError. Compressed output is
                        // written to FileUtils.imageDir.
                        throw new RuntimeException("压缩图片失败");
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    public static void copyFile(File source, File dest) throws IOException
    {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try
        {
            // inChannel is assigned before the output stream opens, so if dest cannot be created
            // the finally block still closes the source.
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            // Requests inChannel.size() bytes from the source into dest starting at position 0;
            // FileOutputStream truncates an existing dest first.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally
        {
            if (inChannel != null)
            {
                inChannel.close();
            }
            if (outChannel != null)
            {
                outChannel.close();
            }
        }
    }

    /**
     * 裁剪工具
     */
    public static void cropRawPhoto(Activity context, Uri imageUri, Uri outPutUri, int cardId)
    {
        // Starts an external crop activity with read and write permission on the URIs. With
        // return-data false, the cropped image is written to outPutUri, and the result returns to
        // the activity's onActivityResult with cardId as the request code.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");

        // 设置宽高比例
        if (android.os.Build.BRAND.contains("HUAWEI"))
        {
            // Devices whose brand string contains "HUAWEI" get their own aspect pair; all others
            // get 1:1.
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else
        {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);  //黑边
        intent.putExtra("circleCrop", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        context.startActivityForResult(intent, cardId);
    }

    public static void fileCompress(Context context, List<File> list, Action1<List<File>> action1)
    {
        // Same threading as compressPic: the split and the compression run on the IO scheduler,
        // and action1 receives the list on the main thread.
        Observable.just(list)
                .observeOn(Schedulers.io())
                .map(new Func1<List<File>, List<File>>()
                {
                    @Override
                    public List<File> call(List<File> fileList)
                    {
                        try
                        {
                            List<String> commonList = new ArrayList<>();
                            List<File> realList = new ArrayList<>();
                            for (File file : fileList)
                            {
                                // Null or missing files are dropped. Size is counted in whole
                                // kilobytes rounded down, so 204800 bytes is 200 and kept as is,
                                // while 205824 bytes is 201 and goes to Luban.
                                if (file != null && file.exists())
                                {
                                    if (file.length() / 1024L > MAX_SIZE)
                                    {
                                        commonList.add(file.getPath());
                                    } else
                                    {
                                        realList.add(file);
                                    }
                                }
                            }
                            // Luban runs only when some file exceeds MAX_SIZE. Its outputs are
                            // appended after the unchanged files, so the result order can differ
                            // from the input order.
                            if (!commonList.isEmpty())
                            {
                                List<File> listPic = Luban.with(context)
                                        .ignoreBy(MAX_SIZE)
                                        .load(commonList).get();
                                if (listPic != null && !listPic.isEmpty())
                                {
                                    realList.addAll(listPic);
                                }

                            }
                            return realList;
                        } catch (IOException e)
                        {
                            LogUtils.e(e);
                        }

                        // After an IOException, action1 receives null rather than a list.
                        return null;

                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(action1);

    }


    /**
     * 获取图片的URI
     */
    public static Uri getCompateUri(Context context, File file)
    {
        Uri imageUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
        {
            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".updateprovider", file);
        } else
        {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }
}
