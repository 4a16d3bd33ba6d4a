/*
 * Hosts a web page in the JS bridge base activity and relays results from native screens back to
 * the page. initData reads the URL, fixed title and page-title flag from the intent before calling
 * the base initData, and initViews loads that URL. Picked images are uploaded, and the results are
 * sent to the page under uploadImgSuccess with the uploadId saved when the picker opened. A picked
 * patient record is sent under selectPatientRecordSuccess. launch and launchWithWebTitle are
 * static helpers that build the intent and start the screen.
 */
package com.ralvonia.coupon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.context.ContextManager;
import com.jaeger.library.StatusBarUtil;
import app.coupon.contract.CouponPageContract;
import app.doctor.jsbridge.DoctorJsBridgeComponentImpl;
import app.doctor.jsbridge.WebBridgeClient;
import app.presenter.CouponPresenter;
import app.net.retrofit.ErrorHandlingObserver;
import app.webview.bridge.BridgeConfig;
import com.ralvonia.doctor.R;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.rx.RxProgress;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.ralvonia.x5.X5ActivityConfig;
import com.ralvonia.x5.jsbridge.JsBridgeBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Map;

@Route(path = "/doctor/WebView")
public class WebviewActivity extends JsBridgeBaseActivity<CouponPageContract.CouponPagePresenter> implements CouponPageContract.CouponPageView {

    public static final String TAG = "WebviewActivity";

    /**
     * Intent keys read by readExtras; EXTRA_WEB_TITLE defaults to true when it is absent.
     */
    public static final String     EXTRA_URL = "extra_url";
    public static final String     EXTRA_TITLE = "extra_title";
    public static final String     EXTRA_WEB_TITLE = "extra_web_title";
    /**
     * Boolean in a REQUEST_REFRESH result: true keeps the page open, while false or a missing
     * value closes this activity.
     */
    public static final String     EXTRA_REFRESH = "extra_refresh";
    /**
     * The picker is started with this code, so its result reaches the first case in
     * onActivityResult.
     */
    private static final int       REQUEST_IMAGE_PICKER = 100;
    public static final int        REQUEST_REFRESH = 1000;


    /**
     * Id of the upload begun by the latest openImagePicker call; it goes to the uploader as a
     * string and back to the page as "code".
     */
    private int uploadId;

    /**
     * When true, the title is taken from the page; when false, initViews shows pageTitle.
     * readExtras overwrites this value.
     */
    public boolean showWebTitle = true;

    @Override
    public CouponPageContract.CouponPagePresenter getPresenter() {
        return new CouponPresenter(this);
    }

    /**
     * Copies the launch extras into the base class's url and pageTitle fields and into
     * showWebTitle.
     */
    public void readExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        pageTitle = intent.getStringExtra(EXTRA_TITLE);
        showWebTitle = intent.getBooleanExtra(EXTRA_WEB_TITLE, true);
    }

    /**
     * 打开图片选择器，并记录本次上传的编号
     */
    public static void openImagePicker(int uploadId, int maxCount, WebviewActivity activity) {
        // Opens the picker through ARouter with the maximum count and the window pick mode, for
        // REQUEST_IMAGE_PICKER.
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(maxCount, null, ImagePickerInfo.PickMode.SHOW_WINDOW))
                .navigation(activity, REQUEST_IMAGE_PICKER);
        // A later call replaces this value, so an upload is always tagged with the id from the
        // most recent picker launch.
        activity.uploadId = uploadId;
    }

    /**
     * If a bridge config and plugin are both set, calls the plugin's onDestroy with the web view
     * and this activity; a REQUEST_REFRESH result with the refresh flag leads here.
     */
    public void registerJsBridge() {
        if (bridgeConfig != null) {
            if (bridgeConfig.getPlugin() != null) {
                bridgeConfig.getPlugin().onDestroy(webView, this);
            }
        }
    }

    @Override
    public X5ActivityConfig createConfig() {
        return new X5ActivityConfig.Builder()
                .backgroundColor(Color.WHITE)
                .titleColor(getResources().getColor(R.color.text_color_normal))
                .iconFontSize(ScreenUtils.dpToPx(ContextManager.getContext(),20))
                .titleFromWeb(showWebTitle)
                .build();
    }

    @Override
    public BridgeConfig createBridgeConfig() {
        return new BridgeConfig.BridgeConfigBuilder()
                .setPlugin(new DoctorJsBridgeComponentImpl())
                .setListener(new WebBridgeClient())
                .setChromeListener(null)
                .build();
    }

    @Override
    public void initProgressBar() {
        FrameLayout loadingLayout = new FrameLayout(mActivity);
        progressBarView = new ProgressBarView(mActivity);
        // -1 is MATCH_PARENT for both width and height; the progress view and its container share
        // this params object, so both get the top margin.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(-1, -1);
        layoutParam.topMargin = ScreenUtils.dpToPx(mActivity, progressTopMargin);
        loadingLayout.addView(progressBarView, layoutParam);
        rootLayout.addView(loadingLayout, layoutParam);
        progressBarView.setRepeatLoadDataListener(new ProgressBarView.RepeatLoadDataListener() {
            @Override
            public void repeatLoadData() {
                webView.onResume();
                webView.reload();
            }
        });
        progressBarView.loadSuccess();
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Same resume-then-reload steps as the retry callback in initProgressBar.
     */
    private void reloadWebView(){
        webView.onResume();
        webView.reload();
    }

    public static void launch(Context context, String title, String url) {
        // Passes false, so the fixed title is shown rather than the page's title.
        launchWithWebTitle(context, title, url, false);
    }

    public static void launchWithWebTitle(Context context, String title, String url, boolean showWebTitle) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_WEB_TITLE, showWebTitle);
        // Starting from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws; from an activity, the page opens in that activity's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showLoading(String loadingContent) {
        // Shows the shared progress dialog, which dismissLoading later closes through hideDialog.
        ShowProgressDialog.showLoading(mActivity, loadingContent, "正在加载");
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.hideDialog();
    }

    @Override
    public void initData() {
        // Extras are read before the base initData runs, so url and pageTitle are set by then; the
        // URL that initViews loads is logged.
        readExtras();
        LogUtils.d("webView.loadUrl == " + url);
        super.initData();
    }

    @Override
    public void initViews() {
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(android.R.id.content));
        StatusBarUtil.setLightMode(this);
        // The base views must exist before titleBar and webView are used below.
        super.initViews();
        // With page titles off, the title gets 50dp of padding on each side, a single line and an
        // end ellipsis, then shows pageTitle.
        if(!showWebTitle){
            TextView textTitle = titleBar.getTitle();
            textTitle.setPadding(ScreenUtils.dpToPx(this,50),0,ScreenUtils.dpToPx(this,50),0);
            textTitle.setMaxLines(1);
            textTitle.setEllipsize( TextUtils.TruncateAt.END );
            titleBar.setTitle(pageTitle);
        }

        webView.loadUrl(url);
        // Reports the same URL load to the analytics helper.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_PICKER:
                if (data == null) {
                    return;
                }
                ImagePickerInfo imagePickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                // Uploads only when at least one image path came back. Each map the upload emits
                // has its values sent to the page as "list", with uploadId as "code". RxProgress
                // ties the upload to this activity.
                if (imagePickerInfo != null && imagePickerInfo.getImagePaths() != null && imagePickerInfo.getImagePaths().size() > 0) {
                    QiniuUploadManager.getInstance()
                            .uploadImgs(3, String.valueOf(uploadId), imagePickerInfo.getImagePaths())
                            .compose(RxProgress.bindToActivity(this))
                            .subscribe(new ErrorHandlingObserver<Map<String, String>>() {
                                @Override
                                public void onNext(Map<String, String> map) {
                                    JSONObject result = new JSONObject();
                                    result.put("code", uploadId);
                                    result.put("list", new ArrayList(map.values()));
                                    webView.callHandler("uploadImgSuccess", JSON.toJSONString(result), null);
                                }
                            });
                }
                break;
            // Request 101 returns a PatientRecord under PATIENT_INFO, which is passed on to the
            // page.
            case 101:
                if (data == null) {
                    return;
                }
                PatientRecord patientRecord = data.getParcelableExtra("PATIENT_INFO");
                sendPatientRecord(patientRecord);
                break;
            case REQUEST_REFRESH:
                // With the refresh flag set to true, registerJsBridge runs and the page stays
                // open; a false flag or missing data closes the activity.
                if(data != null && data.getBooleanExtra(EXTRA_REFRESH,false)){
                    registerJsBridge();
                } else {
                    this.finish();
                }

                break;
        }
    }

    /**
     * 发送patientRecord给web端
     */
    public void sendPatientRecord(PatientRecord patientRecord) {
        // Returns without sending anything when there is no web view or no record.
        if (webView == null || patientRecord == null) {
            return;
        }
        webView.callHandler("selectPatientRecordSuccess", JSON.toJSONString(patientRecord), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter created by getPresenter after the base teardown.
        presenter.detach();
    }

}
