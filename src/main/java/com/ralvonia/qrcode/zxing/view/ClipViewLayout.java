/*
 * Stacks a full-size ImageView, drawn through one shared Matrix, under an overlay that dims
 * everything outside a centred square. setImageSrc decodes a downsampled bitmap and, after layout,
 * fits it so it covers the square. Touch events then change the same matrix: one finger translates
 * and two fingers scale around their focus. clip() draws the bitmap through that matrix into a
 * bitmap the size of the square, so the result matches what the user sees inside the frame.
 */
package com.ralvonia.qrcode.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The crop area of ClipImageActivity: the picture, moved with one finger and zoomed with two,
 * under a square frame; clip() returns the part of the picture inside the frame.
 */
public class ClipViewLayout extends RelativeLayout {

    private final ImageView imageView;
    /**
     * The only transform of the picture: fitToFrame resets it, gestures append to it, and clip()
     * reuses it.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new FrameView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** The square frame, centred, with a margin of a tenth of the width on each side. */
    private RectF frame() {
        // Example: a 1000x1600 view gives a side of 800, left 100 and top 400.
        float side = getWidth() * 0.8f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    /**
     * Shows the picture at path, scaled so that it covers the frame.
     */
    public void setImageSrc(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until both sides are at most 2048. A 5000x3000 picture tries 1 and 2
        // (2500 is still too wide) and settles on 4, giving about 1250x750.
        while (options.outWidth / sample > 2048 || options.outHeight / sample > 2048) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves bitmap null, so clip() then returns null.
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        // Posted so it runs after layout, when the view has a size. fitToFrame returns early while
        // the width is still 0.
        post(this::fitToFrame);
    }

    private void fitToFrame() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF frame = frame();
        // The larger ratio makes the picture cover the frame with no gap. An 800 square and a
        // 1000x500 bitmap give max(0.8, 1.6) = 1.6, so 1600x800, which is then shifted so its
        // centre lies on the frame's centre.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() == 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                imageView.setImageMatrix(matrix);
            }
            // Also updated on ACTION_DOWN, so the first move of a drag is measured from the touch
            // point instead of jumping.
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // The finger left after a pinch drags on from where it is now.
            int stays = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(stays);
            lastY = event.getY(stays);
        }
        // Consumes every event so the rest of each gesture keeps arriving here.
        return true;
    }

    /**
     * The part of the picture inside the frame, or null when there is no picture.
     */
    public Bitmap clip() {
        if (bitmap == null || getWidth() == 0) {
            return null;
        }
        RectF frame = frame();
        Bitmap result = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by the frame's corner puts the frame's top-left at the result's origin. The
        // bitmap, drawn with the view's matrix, lands where it appears on screen. The output is
        // the frame's size in view pixels, 800x800 in the example above.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** Dims the picture outside the frame and outlines the frame. */
    private class FrameView extends View {
        private final Paint dim = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameView(Context context) {
            super(context);
            dim.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF frame = frame();
            Path outside = new Path();
            // Even-odd filling of the whole view plus the frame rectangle paints only the area
            // outside the frame.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(frame, Path.Direction.CW);
            canvas.drawPath(outside, dim);
            canvas.drawRect(frame, border);
        }
    }
}
