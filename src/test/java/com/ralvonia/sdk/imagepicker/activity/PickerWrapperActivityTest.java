/*
 * Drives the picker flow as a chain of screens. The wrapper, opened through its ARouter route,
 * starts the folder list, which starts the photo grid, and back() hands each result up using the
 * request intent that startedFrom stored. The gallery is the Gallery provider registered under the
 * MediaStore authority, serving three fixed photos in two buckets. Storage is mounted and
 * permissions are granted before each test.
 */
package com.ralvonia.sdk.imagepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.user.R;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.imagepicker.ImagePickerInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class PickerWrapperActivityTest extends UserFlowTest {

    /**
     * Rows are path, bucket name and bucket id, in cursor order. Bucket 1 holds two photos and
     * bucket 2 one, which gives the two folders the tests wait for.
     */
    private static final String[][] PHOTOS = {
            {"/sdcard/DCIM/Camera/b.jpg", "Camera", "1"},
            {"/sdcard/DCIM/Camera/a.jpg", "Camera", "1"},
            {"/sdcard/Pictures/WeiXin/c.png", "WeiXin", "2"},
    };

    /** The phone's gallery: MediaStore's image table, filtered by bucket as the picker asks. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query returns the same three columns whatever projection, selection or sort order
         * is asked for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID});
            for (String[] photo : PHOTOS) {
                // With at least four selection arguments, the fourth is taken as the bucket id and
                // only matching rows are kept. Fewer arguments return every photo.
                if (args.length < 4 || args[3].equals(photo[2])) {
                    cursor.addRow(photo);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Queries against the MediaStore authority now reach Gallery, so the picker's image
        // queries read PHOTOS.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The user taps "allow" in the system's permission dialog. */
    private static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Drops the intent recorded by the permission request, so the next started intent is the
        // screen that follows.
        shadowOf(activity).getNextStartedActivityForResult();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /**
     * The request goes out through a one-element array so the caller can later hand the result
     * back with back().
     */
    private static <T extends Activity> T startedFrom(Activity from, Class<T> screen, Intent[] request) {
        request[0] = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, request[0]).setup().get();
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // The item view comes fresh from the adapter, and its position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    private static void back(Activity finished, Activity to, Intent request) {
        assertTrue(finished.isFinishing());
        ShadowActivity result = shadowOf(finished);
        shadowOf(to).receiveResult(request, result.getResultCode(), result.getResultIntent());
    }

    private PickerWrapperActivity openPicker(int max, String... chosen) {
        // Paths already chosen count toward max, as the limit tests show.
        ImagePickerInfo info = new ImagePickerInfo(max, new ArrayList<>(Arrays.asList(chosen)),
                ImagePickerInfo.PickMode.SHOW_WINDOW);
        ARouter.getInstance().build("/ImagePicker/Picker").withParcelable("IMAGE_PICKER_INFO", info).navigation(app());
        return started(PickerWrapperActivity.class);
    }

    @Test
    public void photosArePickedFromAGalleryFolder() {
        PickerWrapperActivity wrapper = openPicker(9);
        click(wrapper, R.id.select_photos_from_albums);
        allow(wrapper);
        Intent[] folderRequest = new Intent[1];
        ImageFolderActivity folders = startedFrom(wrapper, ImageFolderActivity.class, folderRequest);
        ListView list = folders.findViewById(R.id.lv_image_group);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(1, AppDriver.titleBars(folders.getWindow().getDecorView()));

        clickItem(list, 0);
        Intent[] pickRequest = new Intent[1];
        ImagePickerActivity picker = startedFrom(folders, ImagePickerActivity.class, pickRequest);
        GridView grid = picker.findViewById(R.id.grid_view);
        // The first folder is the one with two photos, and its grid fills asynchronously.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // b.jpg is first in the grid and a.jpg second, so tapping 1 then 0 picks a then b, the
        // order the result keeps.
        clickItem(grid, 1);
        clickItem(grid, 0);
        assertEquals(1, AppDriver.titleBars(picker.getWindow().getDecorView()));
        click(picker.titleBar.getRightContainer());

        // Results go back in reverse order of the screens: grid to folders, then folders to
        // wrapper.
        back(picker, folders, pickRequest[0]);
        back(folders, wrapper, folderRequest[0]);
        assertTrue(wrapper.isFinishing());
        ImagePickerInfo result = shadowOf(wrapper).getResultIntent().getParcelableExtra("IMAGE_PICKER_INFO");
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg"), result.getImagePaths());
        // The source comes back as the gallery even though the picker was opened in window mode.
        assertEquals(ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY, result.getSource());
    }

    @Test
    public void noMoreThanTheAllowedNumberCanBeChosen() {
        // c.png is already chosen, so one more picture fills the limit of 2.
        PickerWrapperActivity wrapper = openPicker(2, "/sdcard/Pictures/WeiXin/c.png");
        click(wrapper, R.id.select_photos_from_albums);
        allow(wrapper);
        ImageFolderActivity folders = startedFrom(wrapper, ImageFolderActivity.class, new Intent[1]);
        ListView list = folders.findViewById(R.id.lv_image_group);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        clickItem(list, 0);
        ImagePickerActivity picker = startedFrom(folders, ImagePickerActivity.class, new Intent[1]);
        GridView grid = picker.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        clickItem(grid, 0);
        // The second tap would make three pictures and is refused with the limit toast.
        clickItem(grid, 1);
        assertEquals("最多只能选择2张图片", toast());
        click(picker.titleBar.getRightContainer());
        // The grid's result lists the prior choice first, then b.jpg, through the IMAGE_PATH
        // extra.
        assertEquals(Arrays.asList("/sdcard/Pictures/WeiXin/c.png", "/sdcard/DCIM/Camera/b.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("IMAGE_PATH"));
    }

    @Test
    public void aFullSelectionDoesNotOpenTheGallery() {
        // One picture chosen with a limit of 1 leaves no room.
        PickerWrapperActivity wrapper = openPicker(1, "/sdcard/Pictures/WeiXin/c.png");
        click(wrapper, R.id.select_photos_from_albums);
        allow(wrapper);
        ImageFolderActivity folders = startedFrom(wrapper, ImageFolderActivity.class, new Intent[1]);
        // The folder list finishes as soon as it is set up, with RESULT_CANCELED.
        assertTrue(folders.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(folders).getResultCode());
    }
}
