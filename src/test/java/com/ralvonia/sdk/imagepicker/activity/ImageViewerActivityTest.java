/*
 * Opens the preview screen through its ARouter route with three paths, a title and start index 2,
 * and checks that it has a single title bar. It then removes every picture with the title bar's
 * right action and reads the list handed back.
 */
package com.ralvonia.sdk.imagepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.imagepicker.ImagePreviewInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ImageViewerActivityTest extends UserFlowTest {

    @Test
    public void removedPicturesAreLeftOutOfWhatTheCallerGetsBack() {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        ARouter.getInstance().build("/ImagePicker/Preview")
                .withParcelable("IMAGE_PREVIEW_INFO", new ImagePreviewInfo(paths, 2, "病历图片"))
                .navigation(app());
        ImageViewerActivity viewer = started(ImageViewerActivity.class);
        assertEquals("病历图片", viewer.titleBar.getTitle().getText().toString());
        assertEquals(Arrays.asList("返回", "病历图片", "删除"), AppDriver.texts(viewer.titleBar));
        assertEquals(1, AppDriver.titleBars(viewer.getWindow().getDecorView()));
        // The start index from ImagePreviewInfo selects the third picture.
        assertEquals(2, viewer.pager.getCurrentItem());

        click(viewer.titleBar.getRightContainer());
        // Removing the last page moves the pager back to page 1 and leaves two pages.
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals(2, viewer.pager.getAdapter().getCount());
        click(viewer.titleBar.getRightContainer());
        assertFalse(viewer.isFinishing());
        click(viewer.titleBar.getRightContainer());
        // The screen finishes only when the third removal empties the list, and it returns an
        // empty path list.
        assertTrue(viewer.isFinishing());
        ImagePreviewInfo result = shadowOf(viewer).getResultIntent().getParcelableExtra("IMAGE_PREVIEW_INFO");
        assertEquals(Collections.emptyList(), result.getImagePaths());
    }
}
