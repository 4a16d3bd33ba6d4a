/*
 * Crops the centered square of a Glide bitmap and draws it as a circle, with an optional ring
 * border. transform hands the pooled bitmap to circleCrop, which does all the drawing. The border
 * paint and stroke width set by the three-argument constructor also feed the disk cache key, so
 * bordered and plain results are cached apart.
 */
package com.ralvonia.bralenia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 创建同心圆
 */
public class BraleNiaCircleTransform extends BitmapTransformation {

    private float strokeWidth;//描边宽度
    private Paint borderPaint;//画笔

    public BraleNiaCircleTransform(Context context) {
        super();
    }

    public BraleNiaCircleTransform(Context context,int strokeWidth,int color) {
        super();
        //屏幕密度
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Turns the stroke width from dp into pixels using the system display density: 2 at
        // density 3.0 gives 6 px.
        this.strokeWidth = density * strokeWidth;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true); // 抗锯齿
        borderPaint.setColor(color);//描边颜色
        borderPaint.setStyle(Paint.Style.STROKE);//描边的类型 -- style < STROKE > 描边 < FILL> 填充
        borderPaint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result is always as wide and as tall as the
        // source's shorter side.
        return circleCrop(pool, toTransform); // 这里进行图形转换
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes());
        if (borderPaint != null) {
            // Eight bytes hold the 4-byte float width and the 4-byte int color. The context-only
            // constructor leaves borderPaint null, so its key is only the class name.
            messageDigest.update(ByteBuffer.allocate(8).putFloat(strokeWidth).putInt(borderPaint.getColor()).array());
        }
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) { // 这里是主要函数

        if (source == null) return null; // 如果原图不存在，则返回
        int size = Math.min(source.getWidth(), source.getHeight()); // 取一个边长（为了后面做正方形）
        // Centers the square on the longer side: a 300x200 source gives size 200, x 50, y 0.
        int x = (source.getWidth() - size) / 2; // 取左边得原点 从中间算
        int y = (source.getHeight() - size) / 2; // 取顶点，也是从中间算

        //从原图中间裁剪出正方形
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        //从bitmapPool里面取结果图片，没有的话就创建
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool can return null when it has no bitmap of this size and config, so one is
        // created.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        //创建canvas去绘图
        Canvas canvas = new Canvas(result);
        //创建画笔
        Paint paint = new Paint();
        //创建着色器，第一个着色模式是X轴的着色模式，第二个是Y轴的着色模式
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        //抗锯齿
        paint.setAntiAlias(true);
        //半径
        float r = size / 2f;
        //开始画圆
        canvas.drawCircle(r, r, r, paint);
        // The border circle is inset by half the stroke so the whole stroke stays inside the
        // bitmap: size 200 with stroke 6 gives radius 97, and the stroke covers 94 to 100 from the
        // center.
        if(borderPaint!=null) {
            //画线条
            canvas.drawCircle(r, r, r - strokeWidth / 2, borderPaint);
        }
        return result;
    }

}
