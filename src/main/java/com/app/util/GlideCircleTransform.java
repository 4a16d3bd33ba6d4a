/*
 * Glide bitmap transformation that crops an image to a centred square and paints it as a circle,
 * optionally with a stroked ring. The three-argument constructor builds the border paint, while
 * the one-argument one leaves it null so no ring is drawn. Glide calls transform to produce the
 * bitmap and updateDiskCacheKey to keep cached results of different borders apart.
 */
package com.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide圆形图片变换
 * 可选边线--颜色---宽度
 */

public class GlideCircleTransform extends BitmapTransformation {
    private Paint mBorderPaint; //定义 边线 轮廓
    private float mBorderWidth;


    public GlideCircleTransform(Context context) {
        super();
    }


    //传入代码定义边线宽度和颜色,以便于计算
    public GlideCircleTransform(Context context,int border, int color) {
        super();
        //根据dp计算出边线宽度
        mBorderWidth = border * Resources.getSystem().getDisplayMetrics().density;
        //设置画笔
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(color);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; each side of the result equals the source's shorter
        // side.
        return cropCircle(pool,toTransform); // 裁切圆形
    }

    private Bitmap cropCircle(BitmapPool pool,Bitmap source) {
        if (source == null) return null;
        // 获取一个正方形的大小,框的大小
        final int size = Math.min(source.getWidth(), source.getHeight());
        // 计算左上角的位置
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // 从原图居中裁出正方形
        final Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // 从图片缓冲池获取位图
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            // 如果图片缓冲池没有创建一个新的
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // 然后return的图片就是在这个绘制好的图片中完成的
        Canvas canvas = new Canvas(result);
        // 用正方形图片作为画笔的着色器
        Paint paint = new Paint();
        // The shader bitmap is the same size as the canvas, so the square maps pixel for pixel
        // onto the circle.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // 抗锯齿
        paint.setAntiAlias(true);
        // 获取半径
        float r = size / 2f;
        // 绘制成圆形
        canvas.drawCircle(r, r, r, paint); //绘制
        if (mBorderPaint != null){
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the bitmap; r = 100 with a 6 px width gives 97.
            float borderRadius = r-mBorderWidth/2; //获取边线的半径
            canvas.drawCircle(r,r,borderRadius,mBorderPaint); //绘制边线
        }
        return result;//完成
    }
    /**
     * @return id Uniquely identifies this transformation,
     *  no two transformations should have the same ID
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The id is the class name, plus border width and colour when a border is set.
        messageDigest.update(getClass().getName().getBytes());
        if (mBorderPaint != null) {
            messageDigest.update((mBorderWidth + "," + mBorderPaint.getColor()).getBytes());
        }
    }
}
