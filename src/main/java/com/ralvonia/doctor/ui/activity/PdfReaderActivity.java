/*
 * Opens a PDF in the document reader base screen, reached by route path or by the static start
 * method. start checks the URL and the document info, adds a reader configuration and a support
 * phone number to the intent, and starts the screen from the context manager's context. When the
 * phone extra is non-empty, initViews adds a right-hand title bar action. That action asks for
 * confirmation before opening the dialer with the number.
 */
package com.ralvonia.doctor.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.x5.DocReaderActivity;
import com.ralvonia.x5.DocReaderInfo;
import com.ralvonia.x5.X5ActivityConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;
import app.util.ScreenUtils;
import app.context.ContextManager;

@Route(path = "/doctor/PdfReader")
public class PdfReaderActivity extends DocReaderActivity {
    private static final String PHONE_KEY = "PHONE";

    /**
     * Builds the reader look: white background, a visible title bar that takes its title from the
     * page, black title text, and no progress bar.
     */
    private static X5ActivityConfig createX5Config() {
        return new X5ActivityConfig.Builder()
                .backgroundColor(Color.WHITE)
                .titleBarVisible(true).titleFromWeb(true).titleColor(Color.BLACK)
                //工具栏图标字号
                .iconFontSize(45)
                .progressVisible(false)
                .build();
    }

    @SensorsDataInstrumented
    private void showCallDialog(final String phoneNumber, View v) {
        // Only the confirm button dials. ACTION_DIAL opens the dialer with the number filled in
        // rather than placing the call.
        new MiConfirmDialog(this, "是否要拨打：" + phoneNumber + "？", "取消", "呼叫") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                getContext().startActivity(callIntent);
            }
        }.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns silently on an empty URL. If the document info is not valid, it shows a toast and
     * does not start the screen.
     */
    public static void start(String url, String fileName, @NonNull String phone) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(ContextManager.getContext(), PdfReaderActivity.class);
        // NEW_TASK lets the screen start even when the context manager's context is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        X5ActivityConfig config = createX5Config();
        if (config != null) {
            intent.putExtra("KEY_X5_ACTIVITY_CONFIG", config);
        }
        DocReaderInfo info = new DocReaderInfo(url, "pdf", fileName);
        if (!info.isValid()) {
            ToastUtils.show(ContextManager.getContext(), "文件信息不全");
            return;
        }

        intent.putExtra("KEY_DOC_READER_INFO", info);
        // The phone is stored even when empty, and initViews then skips the support action.
        intent.putExtra(PHONE_KEY, phone);
        ContextManager.getContext().startActivity(intent);
    }


    @Override
    public void initData() {
        // A launch by route path has no config extra, so a default config is added before
        // super.initData runs.
        if (getIntent().getParcelableExtra("KEY_X5_ACTIVITY_CONFIG") == null) {
            getIntent().putExtra("KEY_X5_ACTIVITY_CONFIG", createX5Config());
        }
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        String phone = getIntent().getStringExtra(PHONE_KEY);
        if (!TextUtils.isEmpty(phone)) {
            // Sizes the right-hand text at 14dp converted to pixels and colours it grey, then sets
            // the label and the click handler.
            titleBar.setRightIconFontSizeAndColor(ScreenUtils.dpToPx(ContextManager.getContext(), 14.0F), 0xff666666);
            titleBar.setRightContent("联系客服");
            titleBar.setOnRightClickListener(v -> showCallDialog(phone, v));
        }
    }
}
