/*
 * Drives a decode loop between the main thread and a private decode thread. A preview frame is
 * requested for decodeHandler; the decode thread tries to read it and posts success or failure
 * back to this handler. On failure the next frame is requested at once. On success the result goes
 * to the activity and the loop pauses until restart_preview. CameraManager must be initialised
 * with its driver open before construction, and quitSynchronously ends the loop.
 */
package com.app.qrcode.scan.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.app.qrcode.scan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralvonia.qrcode.R;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

import app.scan.ui.BaseScanActivity;

/**
 * Runs the camera scan of BaseScanActivity: asks the camera for preview frames, decodes them on a
 * background thread and reports a found code to the activity.
 */
public class CaptureHandler extends Handler {

    /**
     * PREVIEW means a frame is requested or being decoded, SUCCESS means the loop is idle after a
     * result, and DONE means it has quit.
     */
    private enum State {PREVIEW, SUCCESS, DONE}

    private final BaseScanActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureHandler(BaseScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Hints are added only when given; with an empty map the reader tries its default formats.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        // Runs on decodeThread, so the slow decode stays off the main thread. The reader is only
        // reached from here, so it is used on one thread.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    Result result = decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                    if (result != null) {
                        CaptureHandler.this.obtainMessage(R.id.decode_succeeded, result).sendToTarget();
                    } else {
                        CaptureHandler.this.obtainMessage(R.id.decode_failed).sendToTarget();
                    }
                }
            }
        };
        // Starts as SUCCESS only so that restartPreviewAndDecode passes its guard and requests the
        // first frame.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    /** Decodes a frame as it comes and, for portrait screens, turned a quarter. */
    private static Result decode(MultiFormatReader reader, byte[] data, int width, int height) {
        if (data == null) {
            return null;
        }
        // Only the first width*height bytes (the luminance plane) are copied, turned a clockwise
        // quarter. Pixel (x, y) moves to row x, column height-1-y of a frame height wide. With
        // width 4 and height 3, (0, 0) lands at index 0*3+3-0-1 = 2.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // The frame is tried as it comes, then rotated; the first successful read is returned.
        for (int turn = 0; turn < 2; turn++) {
            byte[] frame = turn == 0 ? data : rotated;
            int w = turn == 0 ? width : height;
            int h = turn == 0 ? height : width;
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, w, h, 0, 0, w, h, false);
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (Exception ignored) {
                // not readable this way
            } finally {
                // Resets the reader after every attempt, successful or not, so no state carries
                // over to the next frame.
                reader.reset();
            }
        }
        return null;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            // Setting SUCCESS stops the loop: no further frame is requested until restart_preview
            // arrives.
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, null);
        } else if (message.what == R.id.decode_failed) {
            state = State.PREVIEW;
            // After quitSynchronously this request does nothing, because stopPreview has cleared
            // the camera's previewing flag.
            CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        }
    }

    public void restartPreviewAndDecode() {
        // The guard ensures that a call while a frame is already in flight does not queue a second
        // one, and that DONE blocks any restart.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
            activity.refreshViewfinder();
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        // Stopping the preview first means no new frame reaches the decode thread. The join then
        // waits up to 500 ms for a decode already running, and an interrupt is passed on to the
        // thread.
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        // Drops results the decode thread posted before it stopped, so the activity gets nothing
        // after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
