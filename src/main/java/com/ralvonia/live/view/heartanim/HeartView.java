/*
 * Builds an ImageView whose image is a randomly scaled copy of the given source bitmap, drawn once
 * at construction through a shared static canvas and paint.
 */
package com.ralvonia.live.view.heartanim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.Random;

public class HeartView extends ImageView {

    private static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas sCanvas = new Canvas();

    private Random random = new Random();

    private Bitmap sourceBitmap;

    public HeartView(Context context, @NonNull Bitmap sourceBitmap) {
        super(context);
        this.sourceBitmap = sourceBitmap;
        init();
    }

    /**
     * Returns null instead of throwing when the allocation runs out of memory, so createHeart can
     * give up.
     */
    private static Bitmap createBitmapSafely(int width, int height) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private void init() {
        Bitmap bitmap = createHeart();
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public Bitmap createHeart() {
        // nextFloat is in [0, 1), so scale is in [0.3, 1.2); e.g. 0.05 gives 0.25, which is raised
        // to 0.3.
        float scale = Math.max(this.random.nextFloat() + 0.2F, 0.3F);
        // The +1 keeps the size nonzero after truncation; a 100x80 source at scale 0.5 gives
        // 51x41.
        Bitmap outBitmap = createBitmapSafely((int) ((float) this.sourceBitmap.getWidth() * scale) + 1,
                (int) ((float) this.sourceBitmap.getHeight() * scale) + 1);
        if (outBitmap == null) {
            return null;
        }
        Canvas canvas = sCanvas;
        canvas.setBitmap(outBitmap);

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        canvas.drawBitmap(sourceBitmap, matrix, sPaint);

        // Detaching leaves the static canvas holding no reference to the output bitmap.
        canvas.setBitmap(null);
        return outBitmap;
    }
}
