/*
 * Two static helpers. bitmapToPngBytes crops a bitmap to its top-left square, draws it over white
 * into an RGB_565 bitmap and PNG-encodes the result. isAppInstalled scans the list of installed
 * packages for an exact package-name match.
 */
package app.util3;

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

public class AppUtils {
    public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
        int h = bmp.getHeight();
        int w = bmp.getWidth();
        // l is the shorter side. Example: a 300×200 bitmap gives l = 200, so the left 200×200
        // square is kept and the right 100 columns are dropped.
        int l = h > w ? w : h;
        // RGB_565 has no alpha, so transparent source pixels come out as the white fill.
        Bitmap newBitmap = Bitmap.createBitmap(l, l, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        // Source and destination rects are equal, so the square is copied at 1:1 with no scaling.
        canvas.drawBitmap(bmp, new Rect(0, 0, l, l), new Rect(0, 0, l, l), null);
        // The source is recycled only after it has been drawn; when needRecycle is true, the
        // caller must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        newBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        newBitmap.recycle();
        byte[] pngBytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            // closing a ByteArrayOutputStream has no effect
        }
        return pngBytes;
    }
    // 判断app是否安装
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Exact, case-sensitive match; the first hit returns true.
                if (TextUtils.equals(pn, packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
