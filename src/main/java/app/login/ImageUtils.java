/*
 * Image helpers for picking and preparing pictures. They compress with Luban, either on the
 * calling thread or on the RxJava io scheduler with the result delivered on the main thread. They
 * also copy files through NIO channels, launch a system crop intent, and build a file Uri suited
 * to the running Android version. compressFilesToLimit sorts the files by size first, so only
 * those over 200 KB go to Luban.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.ralvonia.api.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import app.context.ContextManager;
import app.util.StorageUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ImageUtils
{
    /**
     * Passed to Luban's ignoreBy as the size threshold in KB; compressFilesToLimit compares
     * against the same value written as a literal 200.
     */
    public static final int MAX_SIZE_KB = 200;

    /**
     * Blocks the calling thread until Luban finishes, so call it off the main thread; an
     * IOException gives a null result.
     */
    public static List<File> compressFiles(Context ctx, List<String> paths)
    {
        try
        {
            List<File> compressFiles = top.zibin.luban.Luban.with(ctx)
                    .ignoreBy(MAX_SIZE_KB)
                    .load(paths)
                    .get();
            return compressFiles;
        }
        catch (IOException e)
        {
            LogUtils.e(e);
        }

        return null;
    }

    //异步压缩单张图片
    public static Observable<List<File>> compressFileAsync(String imagePath)
    {
        // observeOn(io) moves the map step onto an io thread; nothing is read or written until
        // something subscribes.
        return Observable.just(imagePath)
                .observeOn(Schedulers.io())
                .map(path ->
                {
                    try
                    {
                        // Uses the application context from ContextManager and writes the output
                        // into StorageUtils.imageDir.
                        List<File> compressFiles = top.zibin.luban.Luban.with(ContextManager.getContext())
                                .load(new File(path))
                                .ignoreBy(MAX_SIZE_KB)
                                .setTargetDir(StorageUtils.imageDir)
                                .get();
                        return compressFiles;
                    }
                    catch (IOException e)
                    {
                        // Wrapping the IOException makes it reach the subscriber's onError; in
                        // RxJava, a subscriber with no error handler gets
                        // OnErrorNotImplementedException.
                        throw new RuntimeException("压缩图片失败");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void copyFile(File source, File dest) throws IOException
    {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try
        {
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            // The FileOutputStream truncated dest, and the copy starts at position 0 and requests
            // the whole source size.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }
        finally
        {
            // Closing a channel taken from a stream also closes that stream.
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
     * 启动系统裁剪Uri
     *
     * @param mActivity
     * @param uri       源文件
     * @param cropUri   裁剪文件
     */
    public static void cropImage(Activity mActivity, Uri uri, Uri cropUri, int cropImageRequestCode)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The grants let the crop activity read the source Uri and write cropUri, which content
        // Uris from getFileUri need.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//读写权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // When Build.BRAND contains "HUAWEI" (a case-sensitive check) the ratio 9998:9999 is sent
        // instead of 1:1.
        if (Build.BRAND.contains("HUAWEI"))
        {
            intent.putExtra("aspectX", 9998); // 输出是X方向的比例
            intent.putExtra("aspectY", 9999);
        }
        else
        {
            intent.putExtra("aspectX", 1); // 输出是X方向的比例
            intent.putExtra("aspectY", 1);
        }
        // With return-data false, the cropped image arrives only as the file at cropUri, set
        // through EXTRA_OUTPUT; the caller learns the crop ended through the result for
        // cropImageRequestCode.
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);//去黑边
        intent.putExtra("circleCrop", false);  //去圆圈
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        mActivity.startActivityForResult(intent, cropImageRequestCode);
    }

    /**
     * 图片多于200kb则压缩
     */
    public static void compressFilesToLimit(Context ctx, List<File> files, Action1<List<File>> callback)
    {
        Observable.just(files)
                .observeOn(Schedulers.io())
                .map(fileList ->
                {
                    try
                    {
                        List<String> needCompressImgPaths = new ArrayList<>();
                        List<File> finalFiles = new ArrayList<>();
                        for (File file : fileList)
                        {
                            // Null and missing files are dropped without notice, so the result can
                            // be shorter than the input.
                            boolean isExists = file != null && file.exists();
                            if (isExists)
                            {
                                // Integer division rounds down: a 205,721-byte file gives 200, so
                                // it is kept as it is, while 205,824 bytes gives 201 and is sent
                                // to Luban.
                                long length = file.length() / 1024;
                                if (length > 200)
                                {
                                    needCompressImgPaths.add(file.getPath());
                                }
                                else
                                {
                                    finalFiles.add(file);
                                }
                            }
                        }

                        if (!needCompressImgPaths.isEmpty())
                        {
                            List<File> compress = top.zibin.luban.Luban.with(ctx)
                                    .ignoreBy(MAX_SIZE_KB)
                                    .load(needCompressImgPaths)
                                    .get();

                            // Compressed files are added after the small files, so the result
                            // order can differ from the input order.
                            if (compress != null && !compress.isEmpty())
                            {
                                finalFiles.addAll(compress);
                            }
                        }

                        return finalFiles;
                    }
                    catch (IOException e)
                    {
                        LogUtils.e(e);
                        // On IOException the callback receives null instead of a list, which also
                        // drops the small files gathered so far.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    //android版本兼容问题获取图片uri绝对路径
    public static Uri getFileUri(Context context, File file)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return FileProvider.getUriForFile(context,
                    context.getPackageName() + ".updateprovider", file);
        }
        else
        {
            return Uri.fromFile(file);
        }
    }
}
