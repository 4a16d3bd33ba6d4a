/*
 * Decodes the QR code in an image file in stages across threads. decode loads a scaled-down bitmap
 * on an I/O thread and passes it to the view on the main thread. It then reads the code on a
 * computation thread and returns the text, or a failure, to the view on the main thread. Only the
 * latest request is held, and release cancels it, which stops any further callbacks to the view.
 */
package app.qrcode.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.qrcode.scan.contract.CaptureContract;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * Decodes the QR code in a picture file for the scan screen.
 */
public class QrDecodePresenter {

    private final CaptureContract.CaptureView view;
    /**
     * The running decode, or null. Each new decode replaces it.
     */
    private Subscription subscription;

    public QrDecodePresenter(CaptureContract.CaptureView view) {
        this.view = view;
    }

    public void decode(String path) {
        // Any earlier decode is cancelled first, so its result cannot arrive after this one
        // starts.
        release();
        subscription = Observable.fromCallable(() -> load(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(bitmap -> {
                    // The view gets the bitmap before decoding starts, and decoding then goes on
                    // with the same bitmap.
                    view.onBitmapReady(bitmap);
                    return bitmap;
                })
                .observeOn(Schedulers.computation())
                .map(QrDecodePresenter::text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onDecodeResult, throwable -> view.onDecodeFailed());
    }

    private static Bitmap load(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until both sides fit within 1024. For a 3000×2000 image: 1500×1000 at
        // sample 2 is still too wide, so sample 4 gives 750×500.
        while (options.outWidth / sample > 1024 || options.outHeight / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded gives null here, and the exception sends it to the error
        // path.
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + path);
        }
        return bitmap;
    }

    private static String text(Bitmap bitmap) {
        // One ARGB int per pixel, read row by row with the stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER searches the image more thoroughly at some cost in time, which is acceptable
        // because this runs off the main thread.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception e) {
            // The reader's checked exceptions, such as no code found, are wrapped unchecked so
            // they reach the subscriber's error callback.
            throw Exceptions.propagate(e);
        }
    }

    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Clearing the field makes a second release do nothing.
            subscription = null;
        }
    }
}
