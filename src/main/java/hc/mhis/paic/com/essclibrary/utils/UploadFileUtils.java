package hc.mhis.paic.com.essclibrary.utils;

import android.net.Uri;

/**
 * Holds where the camera writes a photo chosen for a card page's file upload.
 */
public class UploadFileUtils {
    public static Uri takePhotoUri;
}
