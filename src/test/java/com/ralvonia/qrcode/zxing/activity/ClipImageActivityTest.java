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
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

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
        assertTrue(cancel.getHeight() > 0 && cancel.getGlobalVisibleRect(new Rect()));
        new AppDriver().tapOnScreen(clip.findViewById(R.id.bt_ok));

        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        assertEquals(Uri.fromFile(clipped), shadowOf(clip).getResultIntent().getData());
        assertNotNull(BitmapFactory.decodeFile(clipped.getPath()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPictureThatCannotBeSavedIsNotReturnedToTheCaller() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File picture = new File(dir, "album.jpg");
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

        assertFalse(clip.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
    }
}
