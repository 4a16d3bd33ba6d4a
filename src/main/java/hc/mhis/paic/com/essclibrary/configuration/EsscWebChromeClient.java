/*
 * Connects a WebView page to its hosting activity: page events drive a progress bar and a title
 * view, geolocation requests are granted only after the user answers a dialog, and file uploads go
 * through an UpLoadPicSelectDialog. An upload starts when WebView calls onShowFileChooser or one
 * of the openFileChooser overloads, which store the page's callback in a field. The activity must
 * then forward its onActivityResult here. That call answers the stored callback with the picked or
 * captured URIs, or with null on cancel, and then clears it. Uploads need a non-null activity,
 * because its fragment manager shows the dialog.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.dialog.UpLoadPicSelectDialog;
import hc.mhis.paic.com.essclibrary.utils.UploadFileUtils;

public class EsscWebChromeClient extends WebChromeClient {
    private Activity mActivity;
    /**
     * Single-URI callback stored by the openFileChooser overloads; it is non-null while an upload
     * waits for a result and reset to null once answered.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * URI-array callback stored by onShowFileChooser; it follows the same life cycle as the
     * single-URI callback.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ProgressBar progressBar;
    private TextView mtvTitle;


    public EsscWebChromeClient(ProgressBar progressBar, TextView mtvTitle, Activity activity) {

        this.progressBar = progressBar;
        this.mtvTitle = mtvTitle;
        this.mActivity = activity;
    }


    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // With no live activity to host a dialog, the origin is refused at once; the false retain
        // flag means the answer is not remembered, so the page is asked again next time.
        if (mActivity == null || mActivity.isFinishing()) {
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        // Every way out of the dialog answers the callback: allow grants, while deny or cancelling
        // by back key or outside tap refuses, and no answer is retained.
        new AlertDialog.Builder(mActivity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {

            // The bar is hidden above 95: at 96 it disappears, while at 95 it stays shown and is
            // still updated.
            progressBar.setVisibility(newProgress > 95 ? View.GONE : View.VISIBLE);
            progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        LogUtils.e("title", title);
        LogUtils.e("titleurl", view.getUrl());

        // The title is used only when it is non-empty, a title view was given, it is not part of
        // the current URL and it does not start with http. A page whose reported title is its URL,
        // or part of it, therefore leaves the previous text in place.
        if (!TextUtils.isEmpty(title) && mtvTitle != null && !view.getUrl().contains(title) && !title.startsWith("http")) {
            mtvTitle.setText(title);
            LogUtils.e("titleset", title);
        }

    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Accept types are only logged; they are not passed to the dialog.
        for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {
            LogUtils.e("openFileChoose", fileChooserParams.getAcceptTypes()[i].toString());
        }
        // Returning true below means this client now owns the callback and must answer it, which
        // onActivityResult or ErrorCancle does.
        mUploadCallbackAboveL = filePathCallback;
        UpLoadPicSelectDialog picSelectDialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
        picSelectDialog.show(mActivity.getFragmentManager(), null);
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        LogUtils.e("openFileChoose", "openFileChoose(ValueCallback<Uri> uploadMsg)");
        mUploadCallbackBelow = uploadMsg;
        UpLoadPicSelectDialog picSelectDialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
        picSelectDialog.show(mActivity.getFragmentManager(), null);
    }

    /**
     * The raw ValueCallback is stored into the typed field unchecked; the accept type is only
     * logged.
     */
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        LogUtils.e("openFileChoose", "openFileChoose( ValueCallback uploadMsg, String acceptType )" + acceptType);
        mUploadCallbackBelow = uploadMsg;
        UpLoadPicSelectDialog picSelectDialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
        picSelectDialog.show(mActivity.getFragmentManager(), null);

    }

    /**
     * Works like the other overloads; the accept type and capture hint are logged and otherwise
     * unused.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        LogUtils.e("openFileChoose", "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)" + acceptType + "-->" + capture);
        mUploadCallbackBelow = uploadMsg;
        UpLoadPicSelectDialog picSelectDialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
        picSelectDialog.show(mActivity.getFragmentManager(), null);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void hightRequest(Intent data) {

        // No intent means the photo was written to UploadFileUtils.takePhotoUri. Clip data gives
        // one URI per item, and a non-null data string then replaces that list with its single
        // URI. For example, three picked files with clip data and no data string give the callback
        // an array of three.
        Uri[] results = null;
        if (data == null) {
            LogUtils.e("upload", "data为空");
            results = new Uri[]{UploadFileUtils.takePhotoUri};
        } else {
            LogUtils.e("upload", "data不为空");
            String dataString = data.getDataString();
            LogUtils.e("upload", "datastring" + dataString);
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                LogUtils.e("upload", "clipdata不为空");
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // A null result becomes an empty array, which still completes the request.
        if (results != null)
            mUploadCallbackAboveL.onReceiveValue(results);
        else {
            Uri[] re = {};
            mUploadCallbackAboveL.onReceiveValue(re);
        }

        // Cleared so that a later onActivityResult or ErrorCancle does not answer the same request
        // twice.
        mUploadCallbackAboveL = null;
    }

    private void lowRequest(Intent data) {
        // A null intent means the camera path, so the photo URI from UploadFileUtils is returned
        // instead of the intent's data.
        Uri result = data == null ? UploadFileUtils.takePhotoUri : data.getData();
        mUploadCallbackBelow.onReceiveValue(result);
        mUploadCallbackBelow = null;

    }


    /**
     * Answers every pending callback with null, the value WebView treats as a cancelled choice,
     * and clears each one so a new chooser can start.
     */
    public void ErrorCancle() {
        if (mUploadCallbackBelow != null) {
            LogUtils.e("upload", "低版本取消");
            mUploadCallbackBelow.onReceiveValue(null);
            mUploadCallbackBelow = null;
        }
        if (mUploadCallbackAboveL != null) {
            LogUtils.e("upload", "高版本取消");
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("requestCode===", requestCode + "====");
        // Files are delivered only for request code 1234 with RESULT_OK, and other codes with
        // RESULT_OK are ignored. A result code other than OK or CANCELED leaves the callbacks
        // pending.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1234) {
                LogUtils.e("upload", "进入上传请求");
                if (mUploadCallbackBelow != null) {
                    LogUtils.e("upload", "低版本请求");
                    lowRequest(data);
                }
                // The two callbacks are checked independently, so if both are set, both are
                // answered from the same intent.
                if (mUploadCallbackAboveL != null) {
                    LogUtils.e("upload", "高版本请求");
                    hightRequest(data);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            LogUtils.e("upload", "请求取消");
            ErrorCancle();
        }
    }


}
