/*
 * Runs one image pick for a caller and hands the result back through setResult. The
 * ImagePickerInfo read from the launch intent chooses camera, gallery, or a small chooser layout
 * whose buttons lead to the same two paths. Both paths first ask for runtime permissions through
 * PermissionUtils and finish on refusal. Otherwise they start a child activity whose request code
 * is the chosen mode's channel code. onActivityResult turns that code back into a mode, stores the
 * picked paths and source in pickerInfo for setResult, and finishes. The camera's target path
 * lives in imagePath, which is saved and restored so a recreated activity can still report the
 * photo.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.R2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.PermissionUtils;
import app.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/ImagePicker/Picker")
public class PickerWrapperActivity extends AppCompatActivity {
    /**
     * Filled by ARouter.inject in onCreate from the launch intent; every later step reads and
     * changes this same object and returns it as the result.
     */
    @Autowired(name = "IMAGE_PICKER_INFO")
    public ImagePickerInfo pickerInfo;
    /**
     * Bound only in SHOW_WINDOW mode, and only the chooser layout's click handlers hide it.
     */
    @BindView(R2.id.rlBackGround)
    public RelativeLayout backGround;
    /**
     * Stays null unless the chooser layout was bound, which is why onDestroy checks it.
     */
    public Unbinder unbinder;
    /**
     * Absolute path of the file the camera writes to. It is set just before the capture intent
     * starts and is kept across recreation under the "imagePath" saved-state key.
     */
    private String imagePath;

    private void cancel() {
        finish();
    }

    /**
     * Bakes the EXIF rotation into the pixels. If the tag reports 90, 180 or 270 degrees, the
     * decoded image is rotated and the file is rewritten as JPEG at quality 100. With 0 the file
     * is left as it is. Write errors are only logged.
     */
    public static void rotateImageFile(String imageFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
        int degree = getExifRotation(imageFile);
        if (degree == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering is on, and width and height swap for 90 and 270: a 4000x3000 image becomes
        // 3000x4000.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        File file = new File(imageFile);
        // The rewritten JPEG takes the original's place at the same path.
        file.delete();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: ROTATE_90, ROTATE_180 and ROTATE_270
     * give 90, 180 and 270. A missing tag, flips, transposes and any IOException give 0.
     */
    public static int getExifRotation(String imageFile) {
        try {
            ExifInterface exif = new ExifInterface(imageFile);
            // We only recognize a subset of orientation tag values
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            Log.e("ImagePicker","orientation" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;

    }
    /***************从图库选择*********************/
    private void pickFromGallery() {
        // From Jelly Bean on, read access is requested alongside write.
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // The callback runs only once PermissionUtils learns the outcome, which
        // onRequestPermissionsResult and onActivityResult forward to it.
        PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(PickerWrapperActivity.this, ImageFolderActivity.class);
                intent.putExtra("IMAGE_PICKER_INFO", pickerInfo);
                // ImageFolderActivity receives the same pickerInfo. The chosen paths come back as
                // the "IMAGE_PATH" string list that onActivityResult reads.
                startActivityForResult(intent, ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY.getChannelCode());
            }

            @Override
            public void onError(boolean permanentlyDenied) {
                // A refusal ends the activity without setResult, so the caller gets a cancelled
                // result.
                finish();
            }
        }, permissions);
    }

    /***************拍照*********************/
    private void takePhoto() {
        PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onSuccess() {
                // A fresh name built from the current time in milliseconds; the file is made to
                // exist before the camera app writes to it.
                imagePath = StorageUtils.IMAGE_DIR + System.currentTimeMillis() + ".jpeg";
                StorageUtils.ensureFileExists(imagePath);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                // From KitKat on, the camera gets a content URI from this app's FileProvider,
                // whose authority is the package name plus ".fileprovider". Each activity that can
                // handle the capture intent is granted read and write on that URI, and the same
                // flags are set on the intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String authority = getApplicationContext().getPackageName() + ".fileprovider";
                    uri = FileProvider.getUriForFile(PickerWrapperActivity.this, authority, new File(imagePath));
                    List<ResolveInfo> resInfoList = getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Older releases pass a plain file URI.
                    uri = Uri.fromFile(new File(imagePath));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, ImagePickerInfo.PickMode.TAKE_PHOTO.getChannelCode());
            }

            @Override
            public void onError(boolean permanentlyDenied) {
                finish();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the result check and for every request code, so PermissionUtils sees
        // results of requests it started.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the camera, skips the update and
        // just finishes.
        if (resultCode == Activity.RESULT_OK) {
            // Turns the request code back into a PickMode. The only requests started here use the
            // channel codes of TAKE_PHOTO and CHOOSE_FROM_GALLERY.
            ImagePickerInfo.PickMode pickMode = ImagePickerInfo.PickMode.setChannelCode(requestCode);
            switch (pickMode) {
                case TAKE_PHOTO:
                    // With no stored path there is no file to report, and the method returns here
                    // before setResult and finish().
                    if (TextUtils.isEmpty(imagePath)) {
                        return;
                    }
                    // Rotation is fixed before the media scanner is told about the file, so the
                    // scanned image is already upright.
                    rotateImageFile(imagePath);
                    Uri imageUri = Uri.fromFile(new File(imagePath));
                    Intent broadCastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    broadCastIntent.setData(imageUri);
                    sendBroadcast(broadCastIntent);
                    String[] imagePaths = {imagePath};
                    Intent intent = new Intent();
                    // The new photo is appended to any paths the caller passed in, or becomes a
                    // one-element list.
                    if (pickerInfo.getImagePaths() == null) {
                        pickerInfo.setImagePaths(new ArrayList<>(Arrays.asList(imagePaths)));
                    } else {
                        pickerInfo.getImagePaths().add(imagePath);
                    }
                    pickerInfo.setSource(ImagePickerInfo.PickMode.TAKE_PHOTO);
                    intent.putExtra("IMAGE_PICKER_INFO", pickerInfo);
                    setResult(Activity.RESULT_OK, intent);
                    break;
                case CHOOSE_FROM_GALLERY:
                    Intent intent1 = new Intent();
                    // The gallery result replaces pickerInfo's paths rather than appending to
                    // them.
                    pickerInfo.setImagePaths(data.getStringArrayListExtra("IMAGE_PATH"));
                    pickerInfo.setSource(ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY);
                    intent1.putExtra("IMAGE_PICKER_INFO", pickerInfo);
                    setResult(Activity.RESULT_OK, intent1);
                    break;
            }
        }
        finish();
    }

    @OnClick({R2.id.cancel, R2.id.rlBackGround})
    public void onCancelClicked() {
        // finish() only schedules the close, so hiding the background afterwards still runs.
        cancel();
        backGround.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is made translucent from Lollipop on, and portrait is locked only below
        // Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // imagePath is restored first so the TAKE_PHOTO branch below can tell a pending capture
        // from a fresh start.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        super.onCreate(savedInstanceState);
        // inject the @Autowired fields
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        // pickerInfo must already be injected here, because its source chooses the flow.
        switch (pickerInfo.getSource()) {
            case TAKE_PHOTO:
                // After recreation with a saved path, the camera was already launched. It is not
                // started again, and onActivityResult reports that file.
                if (savedInstanceState == null || TextUtils.isEmpty(imagePath)) {
                    takePhoto();
                }
                break;
            case CHOOSE_FROM_GALLERY:
                pickFromGallery();
                break;
            case SHOW_WINDOW:
                // Only this mode shows a layout, and its buttons call the same pick methods.
                setContentView(R.layout.ip_popupwindow_add_picture);
                unbinder = ButterKnife.bind(this);
                break;
            default:
                // Any other source closes at once with no result.
                finish();
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Only SHOW_WINDOW binds views, so the other modes have nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the PermissionCallback given in pickFromGallery or takePhoto gets the
        // outcome.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path in case the activity is destroyed while the camera app is
        // in front.
        outState.putString("imagePath", imagePath);
    }

    @OnClick(R2.id.select_photos_from_albums)
    public void onSelectPhotosFromAlbumsClicked() {
        pickFromGallery();
        // The chooser background is hidden while the permission prompt and the next activity take
        // over.
        backGround.setVisibility(View.GONE);
    }

    @OnClick(R2.id.take_photos)
    public void onTakePhotosClicked() {
        takePhoto();
        backGround.setVisibility(View.GONE);
    }


}
