/*
 * Scans QR codes and routes each decoded string by its prefix. Codes starting with the weixin
 * prefix go to the presenter. Other http links either open in the in-app web page or ask first,
 * and anything else shows an error. The presenter answers through the pack callbacks, which open
 * the medicine page or the doctor detail page, or show an error and resume the preview. On create
 * it also places the presentation label under the scan frame once layout has run.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.network.domain.Domain;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionPack;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogationshell.R;

import app.context.ContextManager;
import app.interrogation.nav.ChatNavigator;
import app.analytics.AnalyticsEvents;
import app.scan.ui.BaseScanActivity;
import com.app.qrcode.scan.camera.CameraManager;
import app.interrogation.callback.PrescriptionPackCallbacks;
import app.doctor.presenter.QrCodePrescriptionPresenter;
import app.util.ScreenUtils;

import java.util.Locale;

public class MiScanPrescriptionActivity extends BaseScanActivity implements PrescriptionPackCallbacks.PackListener {

    /**
     * The presenter is created in onCreate and detached both when a pack result arrives and in
     * onDestroy.
     */
    private QrCodePrescriptionPresenter scanHelper;

    /**
     * The context comes from ContextManager rather than an Activity, so the new-task flag is added
     * before starting.
     */
    public static void launch() {
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, MiScanPrescriptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the doctor detail for the given id and closes the scanner.
     */
    @Override
    public void onPackSelected(String doctorId) {
        DoctorDelivery deliverDoctor = new DoctorDelivery();
        deliverDoctor.setDoctorId(doctorId);
        ChatNavigator.openDoctorDetail(deliverDoctor);
        finish();
    }

    /**
     * Resumes the camera preview so another code can be scanned.
     */
    @Override
    public void onPackReset() {
        restartPreviewAfterDelay();
    }

    /**
     * The progress dialog is dismissed and the presenter detached before the result is used, since
     * every branch below either leaves or restarts scanning.
     */
    @Override
    public void onPackLoaded(PrescriptionPack pack) {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (null != scanHelper) {
            scanHelper.detach();
        }
        //处方批次已存在，直接进入用药页
        String batchCode = null;
        if (pack.getPrescriptionData() != null) {
            batchCode = pack.getPrescriptionData().getBatchCode();
        }
        // Precedence: a non-empty batch code wins; if there is none, the doctor id is used; if
        // both are empty, the pack message is shown as an error.
        if (!TextUtils.isEmpty(batchCode)) {
            UseMedicinalActivity.launch(this, batchCode, pack.getDoctorId());
            finish();
        } else if (!TextUtils.isEmpty(pack.getDoctorId())) {
            onPackSelected(pack.getDoctorId());
        } else {
            onPackError(pack.getPackMsg());
        }
    }

    /**
     * Shows the message and then resumes scanning after the delay.
     */
    @Override
    public void onPackError(String msg) {
        showError(msg);
        restartPreviewAfterDelay();
    }

    /**
     * Enables the album, flash lamp and divider controls, configures the finder view, then turns
     * decoding on before the presenter exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumLayout.setVisibility(View.VISIBLE);
        flashLampLayout.setVisibility(View.VISIBLE);
        spaceLine.setVisibility(View.VISIBLE);
        initScannerView();
        setDecodeEnabled(true);
        scanHelper = new QrCodePrescriptionPresenter(this);

        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.scan_page_b, "扫一扫页面");
    }

    /**
     * Detaches the presenter before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (null != scanHelper) {
            scanHelper.detach();
        }

        super.onDestroy();
    }

    /**
     * Returning false keeps the activity open after a decode, so the branches below choose whether
     * to finish or restart the preview.
     */
    @Override
    public boolean shouldFinishAfterScan() {
        return false;
    }

    @Override
    public void handleDecodeResult(final String sourceStr, boolean fromLiveScan) {
        // The weixin prefix check must come first, because these strings also start with http and
        // would otherwise be treated as web links.
        if (sourceStr.startsWith("http://weixin") || sourceStr.startsWith("https://weixin")) {
            // 专属二维码，提交服务器处理
            scanHelper.onPackUploaded(sourceStr, fromLiveScan);
        } else if (sourceStr.startsWith("http") || sourceStr.startsWith("https")) {
            // Links on the app's own domain open directly in the in-app web page.
            if (isAppDomainUrl(sourceStr)) {
                openWebPage(sourceStr);
                finish();
            } else {
                // web link
                MiConfirmDialog miConfirmDialog = new MiConfirmDialog(this, getString(R.string.mi_qr_is_out_website),
                        "取消", "浏览器打开") {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        openWebPage(sourceStr);
                        MiScanPrescriptionActivity.this.finish();
                    }

                    @Override
                    public void closeDialog(Dialog dialog) {
                        super.closeDialog(dialog);
                        MiScanPrescriptionActivity.this.restartPreviewAfterDelay();
                    }
                };
                miConfirmDialog.show();

            }
        } else {
            // Any string that is not a link is rejected and scanning restarts.
            showError("二维码无法识别，请重试！");
            restartPreviewAfterDelay();
        }
    }

    /**
     * Matches a URL's host against the configured domain, ignoring case. For example, with domain
     * host a.b, both a.b and x.a.b match, but xa.b does not, because the suffix check adds a
     * leading dot.
     */
    private static boolean isAppDomainUrl(String url) {
        String domain = Domain.getDomain();
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        // If the configured domain has no scheme, getHost returns null and the raw string is used
        // as the host.
        String domainHost = Uri.parse(domain).getHost();
        if (domainHost != null) {
            domain = domainHost;
        }
        String host = Uri.parse(url).getHost();
        // A URL with no host never matches.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        domain = domain.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain);
    }

    /**
     * Opens the link through the router's web page with an empty title and the web-title flag set.
     */
    private void openWebPage(String sourceStr) {
        ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", sourceStr)
                .withString("extra_title", "")
                .withBoolean("extra_web_title", true)
                .navigation();
    }

    private void initScannerView() {
        viewfinderView.changeLabelText("请扫描医生向您出示的二维码", R.color.white);
        viewfinderView.setBottomLabelText("请对准医生二维码");
        viewfinderView.setLaserColor(R.color.white);
        viewfinderView.setCornerColor(R.color.white);
        viewfinderView.setHideLaserScanner(true);

        // Label placement needs the finder geometry, so it is posted to run after layout.
        positionPresentationLabel();
        TextView titleTv = (TextView) findViewById(R.id.scanner_toolbar_title);
        titleTv.setText("");
        backButton.setImageResource(R.drawable.btn_sanner_back);
    }

    private void positionPresentationLabel() {
        viewfinderView.post(new Runnable() {

            @Override
            public void run() {
                int[] frame = calculateScanFrame();
                // Skips placement when the frame is unknown or zero, which also covers a
                // computation that failed partway.
                if (frame == null || frame.length <= 1 || frame[0] <= 0 || frame[1] <= 0) {
                    return;
                }

                TextView presentationLabel = (TextView) findViewById(R.id.presentationTV);
                presentationLabel.setText(getString(R.string.capture_presentation));
                ViewGroup.LayoutParams lp = presentationLabel.getLayoutParams();
                if (lp instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
                    int offset = ScreenUtils.dpToPx(MiScanPrescriptionActivity.this, 75.0F);
                    // The label sits 75dp below the frame's bottom edge, with left and right
                    // margins taken from the frame's left edge.
                    flp.topMargin = frame[1] + offset;
                    flp.leftMargin = frame[0];
                    flp.rightMargin = frame[0] - 5;
                    presentationLabel.setLayoutParams(flp);
                }
            }
        });
    }

    /**
     * Returns {left, bottom} of the scan frame, taken from the camera's framing rect when both
     * values are positive. Otherwise it is estimated as a square of 70% of the shorter screen
     * side, centred horizontally, with one third of the free height above it. For example, on a
     * 1080x1920 screen: size = 756, x = 162, y = 388 + 756 = 1144.
     */
    private int[] calculateScanFrame() {
        int[] location = new int[2];

        try {
            Rect rect = CameraManager.get().getFramingRect();
            if (rect != null) {
                int cameraBottom = rect.bottom;
                int cameraLeft = rect.left;

                if (cameraBottom > 0 && cameraLeft > 0) {
                    location[0] = cameraLeft;
                    location[1] = cameraBottom;
                    return location;
                }
            }
            // estimate the frame from the screen size
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            //noinspection deprecation
            Display display = wm.getDefaultDisplay();

            int width = display.getWidth();
            int height = display.getHeight();

            int size = width * 7 / 10;
            if (height * 7 / 10 < size) {
                size = height * 7 / 10;
            }

            int x = (width - size) / 2;
            int y = (height - size) / 3 + size;

            location[0] = x;
            location[1] = y;
        } catch (Exception e) {
            // keep the location computed so far
        }

        return location;
    }

}
