package cn.ralvonia.api.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers that shrink bitmaps by sampling or JPEG quality and write the result to a file as
 * JPEG.
 */
public class ImageFactory {

    /**
     * 根据Bitmap及目标文件路径生成图片文件，该方法处理顺序为：压缩--生成--保存图片文件
     *
     * @param tagBitmap 待压缩的Bitmap图片
     * @param tagPath   目标文件的完整路径
     * @param limitSize 限定生成的图片文件大小（KB为单位）
     */
    public static void compressAndGenImage(Bitmap tagBitmap, String tagPath, int limitSize)
            throws IOException {
        // 把bitmap100%高质量压缩 到 output对应的IO流中
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 10 on each pass until the encoded size, in whole KB,
        // is no more than limitSize or quality reaches 0.
        int options = 100;
        tagBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division rounds down, so 1023 bytes counts as 0 KB. For example, 350 KB at
        // quality 100 with limitSize 200 is re-encoded at 90, then 80, and so on.
        while (baos.toByteArray().length / 1024 > limitSize && options > 0) {
            // The stream is cleared first so each pass measures only the newest encoding, not the
            // bytes appended to the last one.
            baos.reset();
            tagBitmap.compress(Bitmap.CompressFormat.JPEG, options -= 10, baos);
        }

        FileOutputStream fos = new FileOutputStream(tagPath);
        // 把压缩后的数据baos存放到磁盘中
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
    }

    /**
     * 获取普通的Bitmap对象
     *
     * @param spath 图片源路径
     */
    public static Bitmap getBitmap(String spath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This is a full decode, not a size-only probe. The whole file is read at its original
        // size (sample size 1).
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = 1;
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving memory compared
        // with ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap = null;
        // decodeFile returns null when the path cannot be decoded, and that null is passed on to
        // the caller.
        bitmap = BitmapFactory.decodeFile(spath, opts);

        return bitmap;
    }

    /**
     * 按设定的宽高，压缩图片文件
     *
     * @param spath 文件完整路径
     * @param W     限制的宽
     * @param H     限制的高
     * @return Bitmap 压缩后的图片
     */
    public static Bitmap ratio(String spath, float W, float H) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight. No pixels are decoded, so the
        // returned bitmap is null.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap = BitmapFactory.decodeFile(spath, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;

        int size = 1;
        // Only the longer side (the width for a square image) is compared with its own limit. For
        // example, 4000x3000 with W = 800 gives size 5.
        if (w >= h && w > W) {
            size = (int) (w / W);
        } else if (w < h && h > H) {
            size = (int) (opts.outHeight / H);
        }

        // This keeps inSampleSize at least 1 whatever W and H are.
        if (size <= 0) {
            size = 1;
        }
        opts.inSampleSize = size;

        // The same options object is reused, now with inJustDecodeBounds off and the computed
        // sample size.
        return BitmapFactory.decodeFile(spath, opts);
    }

    /**
     * 按设定的宽高，根据Bitmap及目标文件路径生成图片文件，该方法处理顺序为：压缩--生成。
     *
     * @param tagBitmap  待压缩的Bitmap图片
     * @param targetPath 目标文件的完整路径
     * @param W          限制的宽
     * @param H          限制的高
     */
    public static void ratioAndGenThumb(Bitmap tagBitmap, String targetPath, float W, float H) throws FileNotFoundException {
        // 压缩
        Bitmap bitmap = ratio(tagBitmap, W, H);
        // 生成
        storeImage(bitmap, targetPath);
    }

    /**
     * 存储Bitmap成图片文件
     *
     * @param bitmap     待存储的Bitmap图片
     * @param outputFile 生成的目标文件路径
     */
    public static void storeImage(Bitmap bitmap, String outputFile) throws FileNotFoundException {
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            // This always writes quality 100 JPEG, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按设定的宽高，根据源图片路径及目标文件路径生成图片文件，该方法处理顺序为：压缩--生成--按需删除源文件。
     *
     * @param srcPath     源图片路径
     * @param outputFile  生成的目标文件路径
     * @param W           限制的宽
     * @param H           限制的高
     * @param isDeleteOrg 是否删除源文件
     */
    public static void ratioAndGenThumb(String srcPath, String outputFile, float W, float H, boolean isDeleteOrg)
            throws FileNotFoundException {
        // 压缩
        Bitmap bitmap = ratio(srcPath, W, H);

        // 生成
        storeImage(bitmap, outputFile);

        // Deletion happens only after storeImage returned without throwing, so a failed output
        // keeps the source.
        if (isDeleteOrg) {
            // 删除源文件
            File file = new File(srcPath);
            if (file.exists())
                file.delete();
        }
    }


    /**
     * 根据源图片路径及目标文件路径生成图片文件，该方法处理顺序为：压缩--生成--按需删除源文件。
     *
     * @param srcPath     待压缩的图片
     * @param outputFile  目标文件的完整路径
     * @param limitSize   限定生成的图片文件大小（KB为单位）
     * @param isDeleteOrg 是否删除源文件
     */
    public static void compressAndGenImage(String srcPath, String outputFile, int limitSize, boolean isDeleteOrg)
            throws IOException {
        Bitmap tempBitmap = getBitmap(srcPath);

        // 压缩并生成
        compressAndGenImage(tempBitmap, outputFile, limitSize);

        // The source is removed only after the compressed file was written without an exception.
        if (isDeleteOrg) {
            // 删除源文件
            File file = new File(srcPath);
            if (file.exists())
                file.delete();

        }
    }

    /**
     * 按设定的宽高，将传入的Bitmap图片进行压缩
     *
     * @param bitmap Bitmap图片
     * @param W      限制的宽
     * @param H      限制的高
     * @return Bitmap 压缩后的图片
     */
    public static Bitmap ratio(Bitmap bitmap, float W, float H) {
        // primary img
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        int comparedSize = 1024;
        // If the quality 100 encoding is over 1024 KB, it is re-encoded once at quality 50,
        // whatever size that gives.
        if (baos.toByteArray().length / 1024 > comparedSize) {
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        // 只读取尺寸
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        // Bounds are read from the encoded JPEG bytes, not from the bitmap object.
        BitmapFactory.decodeStream(isBm, null, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;

        int size = 1;
        if (w >= h && w > W) {
            // This uses the same sampling rule as ratio(String, float, float).
            size = (int) (w / W);
        } else if (w < h && h > H) {
            size = (int) (opts.outHeight / H);
        }

        if (size <= 0) {
            size = 1;
        }
        opts.inSampleSize = size;

        // 按采样率重新解码
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, opts);

        return bitmap;
    }

}
