/*
 * Crops a bitmap to the aspect ratio of the requested output and draws it with rounded corners,
 * keeping chosen corners square. transform finds the largest centered source region with the
 * output's ratio and scales the radius into source pixels. It then paints that region through a
 * shader onto a pooled bitmap and covers each excepted corner with a square painted from the same
 * shader. setExceptCorner must be called before transform to take effect, and its flags are part
 * of the cache key.
 */
package com.ralvonia.bralenia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * 创建圆角
 */
public class BraleNiaCornerTransform implements Transformation<Bitmap> {

    /**
     * Taken from the Glide instance at construction; results are drawn into bitmaps from this pool
     * and handed back to it through BitmapResource.
     */
    private BitmapPool bitmapPool;
    /**
     * Given in output pixels; transform scales a local copy into source pixels for each image.
     */
    private float radius;
    private boolean exceptTopLeft;
    private boolean exceptTopRight;
    private boolean exceptBottomLeft;
    private boolean exceptBottomRight;

    public BraleNiaCornerTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key joins the class name, radius and all four flags as text, so any change in them
        // produces a separately cached result.
        messageDigest.update((getClass().getName() + radius + exceptTopLeft + exceptTopRight + exceptBottomLeft + exceptBottomRight).getBytes());
    }

    //为true的角保持直角，不做圆角处理
    public void setExceptCorner(boolean exceptTopLeft, boolean exceptTopRight, boolean exceptBottomLeft, boolean exceptBottomRight) {
        this.exceptTopLeft = exceptTopLeft;
        this.exceptTopRight = exceptTopRight;
        this.exceptBottomLeft = exceptBottomLeft;
        this.exceptBottomRight = exceptBottomRight;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        //获取bitmap
        Bitmap source = resource.get();
        int finalWidth, finalHeight;
        // Wide output: the crop starts at full source width. An output of 200x100 on a 300x300
        // source gives a rate of 0.5 and a 300x150 crop.
        if (outWidth > outHeight) {
            float rW = (float) outWidth;
            float rH = (float) outHeight;
            float widthHeightRate = rH / rW;
            finalWidth = source.getWidth();
            finalHeight = (int) (source.getWidth() * widthHeightRate);
            // If the full-width crop is taller than the source, height is fitted instead: output
            // 200x100 on a 300x100 source gives height 150 > 100, so the crop is 200x100.
            if (finalHeight > source.getHeight()) {
                finalHeight = source.getHeight();
                finalWidth = (int) (source.getHeight() * (rW / rH));
            }
        } else if (outWidth < outHeight) {
            float rW = (float) outWidth;
            float rH = (float) outHeight;
            float widthHeightRate = rW / rH;
            finalWidth = (int) (source.getHeight() * widthHeightRate);
            finalHeight = source.getHeight();
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * (rH / rW));
            }
        } else {
            // For a square output the shorter source side is used for both sides.
            finalWidth = Math.min(source.getWidth(), source.getHeight());
            finalHeight = finalWidth;
        }
        // Scales the radius from output pixels to source pixels. Radius 10 with outHeight 100 and
        // finalHeight 200 becomes 20. The field keeps the given radius for the next image.
        float radius = this.radius * ((float) finalHeight / (float) outHeight);
        //从bitmapPool里面取，没有的话就创建
        Bitmap result = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        // The pool returns null when it has no matching bitmap, so a new one of the crop size is
        // created.
        if (result == null) {
            result = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }
        //创建canvas去绘图
        Canvas canvas = new Canvas(result);
        //创建画笔
        Paint paint = new Paint();
        //创建着色器，第一个着色模式是X轴的着色模式，第二个是Y轴的着色模式
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //因为有可能拉伸变形，必须做此操作
        int x = (source.getWidth() - finalWidth) / 2;
        int y = (source.getHeight() - finalHeight) / 2;
        // Shifts the shader so the centered crop region starts at the canvas origin. A 300x300
        // source cropped to 300x150 gives y 75, so the image moves up 75 px; without this the top
        // strip would be drawn.
        if (x != 0 || y != 0) {
            // 先把下边裁切部分移动到显示区域内
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);
        //抗锯齿
        paint.setAntiAlias(true);
        // Covers the whole result bitmap, which has the crop size, so the rounding follows the
        // crop's edges.
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        //绘制圆角矩形
        canvas.drawRoundRect(rectF, radius, radius, paint);

        //去除左上角
        if (exceptTopLeft) {
            // Paints a radius-sized square with the same image shader over the rounded corner, so
            // the image reaches the corner and it looks square.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        //去除右上角
        if (exceptTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        //去除左下角
        if (exceptBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);//长方形
        }

        //去除右下角
        if (exceptBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // Wraps the result together with the pool, so Glide can return the bitmap to the pool once
        // the resource is released.
        return BitmapResource.obtain(result, bitmapPool);
    }
}
