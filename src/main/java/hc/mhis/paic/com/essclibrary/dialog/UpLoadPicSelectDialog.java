/*
 * Shows three items; the first two start a camera or gallery intent from the host activity, so
 * that activity's onActivityResult gets the result under request code 1234. chosen records that an
 * intent was launched. onDismiss runs after any item tap and after the dialog is cancelled. Unless
 * an intent was started, it answers both WebView callbacks with null, so the page's file input is
 * not left waiting.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import java.io.File;

import app.login.ImageUtils;
import app.util.StorageUtils;
import hc.mhis.paic.com.essclibrary.utils.UploadFileUtils;

/**
 * Lets a card page's file input take a photo or pick one; the result comes back to the activity
 * under request code 1234, and cancelling answers the page with nothing.
 */
@SuppressLint("ValidFragment")
public class UpLoadPicSelectDialog extends DialogFragment {

    private static final int REQUEST_CODE = 1234;

    private final ValueCallback<Uri> callbackBelow;
    private final ValueCallback<Uri[]> callbackAboveL;
    /**
     * Set before startActivityForResult, so the onDismiss that follows the click leaves the
     * callbacks to the result handler.
     */
    private boolean chosen;

    public UpLoadPicSelectDialog(ValueCallback<Uri> callbackBelow, ValueCallback<Uri[]> callbackAboveL) {
        this.callbackBelow = callbackBelow;
        this.callbackAboveL = callbackAboveL;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择", "取消"}, (dialog, which) -> {
                    if (which == 0) {
                        // Named by the current time in milliseconds, so photos taken at different
                        // moments do not overwrite each other.
                        File photo = new File(StorageUtils.createImageDir("essc"), System.currentTimeMillis() + ".jpg");
                        // Kept in a static field so the result handler can find the photo: with
                        // EXTRA_OUTPUT the camera writes to this URI and may return no data.
                        UploadFileUtils.takePhotoUri = ImageUtils.getFileUri(getActivity(), photo);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, UploadFileUtils.takePhotoUri);
                        // Lets the camera app write to the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        chosen = true;
                        // Started from the activity rather than the fragment, so the result
                        // arrives at the activity.
                        getActivity().startActivityForResult(intent, REQUEST_CODE);
                    } else if (which == 1) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        chosen = true;
                        getActivity().startActivityForResult(intent, REQUEST_CODE);
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!chosen) {
            if (callbackBelow != null) {
                callbackBelow.onReceiveValue(null);
            }
            if (callbackAboveL != null) {
                callbackAboveL.onReceiveValue(null);
            }
        }
    }
}
