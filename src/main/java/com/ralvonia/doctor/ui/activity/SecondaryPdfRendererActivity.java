/*
 * Shows the first page of a PDF obtained through a download presenter, with an optional button to
 * call a support phone number. open() packs the title, phone and URL into intent extras, initData
 * reads them back, and initViews starts the download with downloadPdf(url, false). The presenter
 * replies through showPdf or showDownloadError. showPdf keeps the descriptor, renderer and open
 * page in fields so that onDestroy can close them. The dialog from showDownloadError either
 * repeats the download with true as the second argument or finishes the screen.
 */
package com.ralvonia.doctor.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.ui.widget.ZoomImageView;
import com.ralvonia.x5.LargeFileDialog;
import com.jk.mall.ui.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mvp.contract.DownloadContract;
import app.mvp.impl.DownloadPresenterImpl;

import java.io.File;
import java.io.IOException;

@Route(path = "/doctor/SecondaryPdfReader")
public class SecondaryPdfRendererActivity extends BaseActivity<DownloadPresenterImpl> implements DownloadContract.DownloadView {
    @BindView(com.ralvonia.x5.R.id.titleTV)
    public TextView titleTV;
    @BindView(R.id.pdfIV)
    public ZoomImageView pdfIV;
    @BindView(R.id.nextTV)
    public TextView nextTV;
    private String title;
    private String url;
    private String phone;

    /**
     * These three fields stay null until showPdf runs, and closePdf releases them in the reverse
     * of the order they were opened.
     */
    private PdfRenderer pdfRenderer;
    private ParcelFileDescriptor pdfDescriptor;
    private PdfRenderer.Page currentPage;

    @Override
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("extra_title");
        url = getIntent().getStringExtra("extra_url");
        phone = getIntent().getStringExtra("extra_phone");
    }

    @Override
    public void initViews() {
        // A missing or empty title falls back to a fixed default label. The contact button is
        // hidden when no phone was passed, and open() turns a null phone into an empty string.
        titleTV.setText(TextUtils.isEmpty(title) ? "电子发票" : title);
        nextTV.setText("联系客服");
        nextTV.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        // The download starts as soon as the views exist, and its result arrives later through
        // showPdf or showDownloadError.
        presenter.downloadPdf(url, false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_secondary_pdf_renderer;
    }

    @OnClick({com.ralvonia.live.R.id.backRL, R.id.nextTV})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.ralvonia.live.R.id.backRL) {
            finish();
        } else if (id == R.id.nextTV) {
            // The dialog only confirms the number. ACTION_DIAL then fills it into the dialer
            // without placing the call itself.
            MiConfirmDialog dialog = new MiConfirmDialog(this, "是否要拨打：" + phone + "？", "取消",
                    "呼叫") {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();

                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    getContext().startActivity(intent);
                }

            };
            dialog.show();
        }
        // The click is reported to the tracking helper after either branch, including after
        // finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closePdf();
    }

    /**
     * The page is closed first because a PdfRenderer allows only one open page, and the renderer
     * goes before the descriptor it reads from. The null checks cover a destroy that happens
     * before showPdf ran or after it failed part-way.
     */
    private void closePdf() {
        try {
            if (currentPage != null) {
                currentPage.close();
            }
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            if (pdfDescriptor != null) {
                pdfDescriptor.close();
            }
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }


    /**
     * A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added. A null title
     * or phone becomes an empty string, and a null or empty URL makes the method return without
     * starting anything.
     */
    public static void open(Context context,
                            String title,
                            String url,
                            String phone) {
        Intent intent = new Intent(context, SecondaryPdfRendererActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra_title", title == null ? "" : title);
        intent.putExtra("extra_phone", phone == null ? "" : phone);

        if (TextUtils.isEmpty(url))
            return;

        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    @Override
    public DownloadPresenterImpl getPresenter() {
        return new DownloadPresenterImpl(this);
    }

    @Override
    public void showDownloadError(long fileSize) {
        // Confirming repeats downloadPdf with true in place of the initial false, while cancelling
        // closes the screen.
        LargeFileDialog dialog = new LargeFileDialog(this, fileSize, new LargeFileDialog.ActionListener() {
            @Override
            public void onConfirm() {
                presenter.downloadPdf(url, true);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void showPdf(File file) {
        try {
            // PdfRenderer exists only from API 21, so older devices show nothing and get no error
            // message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pdfDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
                pdfRenderer = new PdfRenderer(pdfDescriptor);

                // Only page 0 is rendered, and later pages are never opened.
                currentPage = pdfRenderer.openPage(0);

                // Render the first page at twice its size so it stays sharp when zoomed
                Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth() * 2, currentPage.getHeight() * 2, Bitmap.Config.ARGB_8888);
                // A null clip and a null transform make the page fill the whole bitmap, so a 300
                // by 400 page is drawn into 600 by 800 pixels.
                currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                pdfIV.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable file, is logged and reported to the user.
            LogUtils.e(e);
            Toast.makeText(this, "文件打开失败", Toast.LENGTH_SHORT).show();
        }
    }
}
