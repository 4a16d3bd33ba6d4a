/*
 * Shrinks images for storage. It either JPEG-encodes a Bitmap at falling quality until the result
 * fits a size limit, or decodes with a sample size chosen from the longer side and its maximum. It
 * then writes JPEG files and can delete the source. Size checks re-encode in memory through a
 * ByteArrayOutputStream. Sampling uses two decode passes: one reads only the bounds into
 * BitmapFactory.Options and one produces the pixels.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	/**
	 * 压缩图片文件
	 * 
	 * @param bitmap
	 *            原图Bitmap对象
	 * @param path
	 *            压缩后的保存位置
	 * @param maxSize
	 *            压缩后文件大小大小 单位为KB
	 * @throws IOException
	 */
	public static void compressToFile(Bitmap bitmap, String path, int maxSize)
			throws IOException {
		// Quality starts at 100 and drops by 10 per pass until the encoded size, in whole KB, is
		// at most maxSize or quality reaches 0. Example: 1500 KB at quality 100 with maxSize 500 re-encodes at 90, 80
		// and so on.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length / 1024 > maxSize && options > 0) {
			// Without reset, each pass would append to the old bytes and the size test would
			// measure all encodings together.
			baos.reset();
			options -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		// The bytes written are those of the last encoding, even when quality 0 is still above
		// maxSize.
		FileOutputStream fou = new FileOutputStream(path);
		fou.write(baos.toByteArray());
		fou.flush();
		fou.close();
	}

	/**
	 * 压缩图片文件
	 * 
	 * @param srcPath
	 *            原图文件路径
	 * @param path
	 *            压缩后的保存位置
	 * @param deleteSource
	 *            是否删除原文件
	 * @param maxSize
	 *            压缩后文件大小大小 单位为KB
	 * @throws IOException
	 */
	public static void compressFileToFile(String srcPath, String path,
			int maxSize, boolean deleteSource) throws IOException {
		Bitmap bitmap = decodeFile(srcPath);
		// The source is deleted only after compressToFile returns; an IOException leaves it in
		// place.
		compressToFile(bitmap, path, maxSize);
		if (deleteSource) {
			File f = new File(srcPath);
			if (f.exists())
				f.delete();
		}
	}

	public static Bitmap decodeFile(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// 设置图片可以被回收
		opts.inSampleSize = 1;
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory but dropping
		// alpha.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 对图片进行采样
	 */
	public static Bitmap sampleBitmap(Bitmap origin, float maxWidth,
			float maxHeight) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		origin.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int size = baos.toByteArray().length;
		// Encodings above 1024 KB are redone at quality 50, and that smaller JPEG is what gets
		// sampled.
		if (size / 1024 > 1024) {
			baos.reset();
			origin.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		int inSampleSize = 1;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
		// is allocated.
		BitmapFactory.decodeStream(isBm, null, options);
		options.inJustDecodeBounds = false;

		int w = options.outWidth;
		int h = options.outHeight;

		// The sample size is the truncated ratio of the longer side to its limit: a 3000x2000
		// image with maxWidth 1080 gives 2.77, so 2. Square images match neither branch and keep a
		// sample size of 1.
		if (w > h && w > maxWidth) {
			float be = (float) w / maxWidth;
			inSampleSize = (int) be;
		} else if (w < h && h > maxHeight) {
			float be = (float) h / maxHeight;
			inSampleSize = (int) be;
		}
		// A negative maxWidth or maxHeight makes the ratio negative; this resets it to 1.
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}
		options.inSampleSize = inSampleSize;
		// The bounds pass consumed the first stream, so a fresh one is opened over the same bytes.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, options);
	}

	public static Bitmap sampleFile(String pathName, float maxWidth,
			float maxHeight) {

		int inSampleSize = 1;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		// Unlike sampleBitmap, the bounds are read from the file directly, with no re-encoding
		// before sampling.
		BitmapFactory.decodeFile(pathName, options);
		options.inJustDecodeBounds = false;

		int w = options.outWidth;
		int h = options.outHeight;

		if (w > h && w > maxWidth) {
			float be = (float) w / maxWidth;
			inSampleSize = (int) be;
		} else if (w < h && h > maxHeight) {
			float be = (float) h / maxHeight;
			inSampleSize = (int) be;
		}
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * 对图片采样后保存成指定文件
	 * 
	 * @throws FileNotFoundException
	 */
	public static void saveSampledBitmap(Bitmap origin, String targetFilePath,
			float maxWidth, float maxHeight) throws FileNotFoundException {
		Bitmap bitmap = sampleBitmap(origin, maxWidth, maxHeight);
		saveBitmap(bitmap, targetFilePath);
	}

	public static void saveSampledFile(String srcFile, String targetFile,
			float maxWidth, float maxHeight, boolean deleteSourceFile)
			throws FileNotFoundException {
		Bitmap bitmap = sampleFile(srcFile, maxWidth, maxHeight);
		saveBitmap(bitmap, targetFile);
		if (deleteSourceFile) {
			File f = new File(srcFile);
			if (f.exists())
				f.delete();
		}
	}

	public static void saveBitmap(Bitmap bitmap, String imagePath)
			throws FileNotFoundException {
		FileOutputStream out = new FileOutputStream(imagePath);
		try {
			// Quality 100 gives the least JPEG loss for the sampled pixels; the finally block
			// closes the stream even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
