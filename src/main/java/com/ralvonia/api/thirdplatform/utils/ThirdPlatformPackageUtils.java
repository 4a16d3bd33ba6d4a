/*
 * Holds two stateless helpers for third-party platform code. One crops a Bitmap to a square and
 * encodes it as PNG bytes. The other checks whether an app with a given package name is installed
 * by scanning the installed-package list.
 */
package com.ralvonia.api.thirdplatform.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ThirdPlatformPackageUtils {

    /**
     * @param bm
     * @param needRecycle
     * @return byte[]
     * @Description Bitmap→byte[] 转换 高宽不一的时候 空出来的地方用白色填充
     */
    public static byte[] bmpToByteArray(Bitmap bm, boolean needRecycle) {
        int height;
        int width;
        // The square side is the shorter dimension: both a 300x200 and a 200x300 bitmap give a
        // 200x200 result, and equal sides take the else branch.
        if (bm.getHeight() > bm.getWidth()) {
            height = bm.getWidth();
            width = bm.getWidth();
        } else {
            height = bm.getHeight();
            width = bm.getHeight();
        }
        // RGB_565 has no alpha channel, so the white fill drawn first is what shows wherever the
        // source has transparent pixels.
        Bitmap resizedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resizedBitmap);
        canvas.drawColor(Color.WHITE);
        // Source and destination rects are identical and start at the origin, so the top-left
        // square is copied unscaled and the extra length of the longer side is dropped.
        canvas.drawBitmap(bm, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        // A recycled bitmap can't be drawn, which is why this comes after drawBitmap; when
        // needRecycle is true the caller must not use bm afterwards.
        if (needRecycle) {
            bm.recycle(); // 自由选择是否进行回收
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The quality value has no effect for PNG, which is lossless.
        resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The temporary square bitmap is freed once its pixels are written into the stream.
        resizedBitmap.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            // ByteArrayOutputStream.close() 不会真正抛出异常
        }
        return result;
    }

    /**
     * @param context
     * @param packageName
     * @return boolean
     * @Description 指定包名的应用是否安装
     */
    public static boolean checkPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks only for basic PackageInfo. On Android 11 and later the list holds only
        // packages visible to this app. The loop is a linear scan using TextUtils.equals, so a
        // null name compares without throwing.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);// 获取所有已安装程序的包信息

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (TextUtils.equals(pinfo.get(i).packageName, packageName)) {
                    return true;
                }

            }
        }

        return false;
    }
}
