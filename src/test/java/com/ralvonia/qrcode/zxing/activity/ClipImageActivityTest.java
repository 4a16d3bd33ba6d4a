/*
 * Checks the crop screen from the caller's side. A generated 600 by 800 JPEG in the cache
 * directory is handed to ClipImageActivity.launch with a source path, an output path and request
 * code 7, and the screen is built from the intent recorded by startActivityForResult. Confirming
 * either writes the framed part and returns RESULT_OK with the output file's Uri or, when the file
 * cannot be written, keeps the screen open. A third test feeds hand-built multi-touch events and
 * reads the picture's pan from its image matrix.
 */
package com.ralvonia.qrcode.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvonia.bj.user.R;

import com.ralvonia.doctor.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipImageActivityTest {

    /**
     * A fixed 360 by 640 dp screen gives the layout real sizes, which the visibility check and the
     * on-screen tap depend on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFramedPartOfThePictureIsSavedForTheCaller() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File picture = new File(dir, "album.jpg");
        File clipped = new File(dir, "clip.jpg");
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ClipImageActivity.launch(caller, picture.getPath(), clipped.getPath(), 7);
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, request).setup().get();

        View cancel = clip.findViewById(R.id.btn_cancel);
        // The cancel button must be laid out with a height and be at least partly visible on this
        // screen size.
        assertTrue(cancel.getHeight() > 0 && cancel.getGlobalVisibleRect(new Rect()));
        new AppDriver().tapOnScreen(clip.findViewById(R.id.bt_ok));

        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // The result carries the output file as a file Uri, and the file must decode as an image.
        assertEquals(Uri.fromFile(clipped), shadowOf(clip).getResultIntent().getData());
        assertNotNull(BitmapFactory.decodeFile(clipped.getPath()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPictureThatCannotBeSavedIsNotReturnedToTheCaller() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File picture = new File(dir, "album.jpg");
        // The missing directory is never created, so writing to this output path fails.
        File clipped = new File(new File(dir, "missing"), "clip.jpg");
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ClipImageActivity.launch(caller, picture.getPath(), clipped.getPath(), 7);
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, request).setup().get();

        new AppDriver().tapOnScreen(clip.findViewById(R.id.bt_ok));

        // A failed save leaves the screen open and sets no OK result.
        assertFalse(clip.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerLeftAfterAPinchDragsThePictureFromWhereItIs() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File picture = new File(dir, "album.jpg");
        // Left unfilled, since only touch handling is measured.
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ClipImageActivity.launch(caller, picture.getPath(), new File(dir, "clip.jpg").getPath(), 7);
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup area = clip.findViewById(R.id.clipViewLayout2);
        ImageView image = (ImageView) area.getChildAt(0);

        area.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 300));
        // The action index bits name pointer 1 as the one going down, so the fingers start 200 px
        // apart at x=100 and x=300.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 300, 300));
        // Each finger moves 10 px outward, a pinch from 200 to 220 px apart.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 300, 310, 300));
        // With no index bits the action names pointer 0, so the finger at x=90 lifts and the one
        // at x=310 stays.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 90, 300, 310, 300));
        float before = translationX(image);
        // The remaining finger moves from 310 to 320. Dragging from where it was gives a 10 px
        // pan, while measuring from the lifted finger's 90 would give 230.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 320, 300));

        assertEquals(10, translationX(image) - before, 0.01);
    }

    /** A touch event with a pointer at each (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Pointers come from consecutive pairs, and the integer division drops an odd trailing
        // value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids follow position, so in a one-pointer event the finger always has id 0.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times, meta and button state, device, edge flags, source and flags are
        // all zero, and both precisions are 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float translationX(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // The matrix's horizontal translation is the pan the drag test measures.
        return values[Matrix.MTRANS_X];
    }
}
