/*
 * Draws the scan overlay around a framing rectangle taken from the CameraManager singleton, or a
 * computed square when there is no manager. Each onDraw paints the mask around the frame, eight
 * corner bars, the two labels and, unless hidden, one laser step. It then schedules a redraw of
 * the frame area, so the laser animation keeps itself running. Setters change colours and texts
 * for later draws, and touch handling turns a two-finger pinch into distance ratios for the
 * listener.
 */
package com.ralvonia.qrcode.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.qrcode.scan.camera.CameraManager;

/**
 * Drawn over the camera preview of the scan screen: dims everything but the scan frame, marks its
 * corners, runs a laser line through it and shows the labels. A two-finger pinch reports how far
 * the fingers moved apart, for zooming.
 */
public class ViewfinderView extends View {

    /** Receives the ratio of the fingers' new distance to their previous one. */
    public interface FingerDisListener {
        void onFingerDis(float fingerDis);
    }

    /**
     * Delay between laser steps, about 50 redraws a second.
     */
    private static final long ANIMATION_DELAY_MS = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maskColor = 0x60000000;
    private int cornerColor = Color.GREEN;
    private int laserColor = Color.GREEN;
    private int labelColor = Color.WHITE;
    private String labelText;
    private String bottomLabelText;
    private boolean hideLaserScanner;
    /**
     * Starts at 0 and is moved to the frame top on the first draw whenever the frame starts lower.
     */
    private int laserTop;
    private FingerDisListener fingerDisListener;
    /**
     * Finger distance of the previous two-pointer event. 0 means no pinch is under way.
     */
    private float lastFingerDis;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFingerDisListener(FingerDisListener listener) {
        this.fingerDisListener = listener;
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void changeLabelText(String text, int colorRes) {
        labelText = text;
        labelColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setBottomLabelText(String text) {
        bottomLabelText = text;
        invalidate();
    }

    public void setLaserColor(int colorRes) {
        laserColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setCornerColor(int colorRes) {
        cornerColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setHideLaserScanner(boolean hide) {
        hideLaserScanner = hide;
        invalidate();
    }

    private Rect frame() {
        CameraManager manager = CameraManager.get();
        if (manager != null) {
            return manager.getFramingRect();
        }
        // Fallback square of 70% of the shorter side, centred horizontally with a third of the
        // spare height above it. For example, 1080x1920 gives a side of 756, left 162 and top 388.
        int size = Math.min(getWidth(), getHeight()) * 7 / 10;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 3;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = frame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // Four strips cover everything but the frame: full-width bands above and below, and side
        // strips only as tall as the frame.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);

        float density = getResources().getDisplayMetrics().density;
        // Each corner gets two bars 20dp long and 4dp thick, one horizontal and one vertical, all
        // inside the frame.
        int length = (int) (20 * density);
        int thick = (int) (4 * density);
        paint.setColor(cornerColor);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

        paint.setColor(labelColor);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        if (labelText != null) {
            canvas.drawText(labelText, frame.centerX(), frame.top - 16 * density, paint);
        }
        if (bottomLabelText != null) {
            canvas.drawText(bottomLabelText, frame.centerX(), frame.bottom + 30 * density, paint);
        }

        if (!hideLaserScanner) {
            // Wraps to the top once the line would pass the bottom edge. At density 3 the line
            // steps 12px every 20ms, so a 756px frame takes 63 steps, about 1.26s per sweep.
            if (laserTop < frame.top || laserTop > frame.bottom - thick) {
                laserTop = frame.top;
            }
            paint.setColor(laserColor);
            canvas.drawRect(frame.left + thick, laserTop, frame.right - thick, laserTop + thick / 2f, paint);
            laserTop += thick;
            // Only the frame rectangle is invalidated, and the laser and corners are drawn there.
            postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 2 && fingerDisListener != null) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            // The ratio needs a previous distance, so the first two-pointer event only records
            // one. Fingers 200px apart moving to 220px report 1.1.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastFingerDis > 0) {
                fingerDisListener.onFingerDis(distance / lastFingerDis);
            }
            lastFingerDis = distance;
            return true;
        }
        // Any event without exactly two pointers, or any event while no listener is set, ends the
        // pinch, so the next pinch starts fresh.
        lastFingerDis = 0;
        return true;
    }
}
