/*
 * Lets the user crop an image, writes the crop as a JPEG to a path chosen by the caller, and
 * reports back through startActivityForResult. launch packs both paths into the intent; onCreate
 * sets the layout, then initView reads the extras and wires the two buttons. onResume passes the
 * source path to the clip view, so initView must run first. OK crops, compresses and finishes with
 * RESULT_OK; cancel finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.ralvonia.qrcode.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.qrcode.R;
import com.ralvonia.qrcode.zxing.view.ClipViewLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 此类是用来处理裁剪图片处理工作
 *  需要得到要剪切图片的路径path传递过来并且将要剪切后的结果路径传出去tempPath，request code需要在结果返回的得到
 */
public class ClipImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra keys written by launch and read back in initView; both sides must use the same
     * strings.
     */
    private static final String EXTRA_PATH = "extra_path";
    private static final String EXTRA_TEMP_PATH = "extra_temp_path";
    private ClipViewLayout clipViewLayout;
    private TextView cancelButton;
    private TextView okButton;
    private String tempPath;
    private String sourcePath;

    /**
     * 用户工程式发起该action
     *
     * @param activity    activity
     * @param path        剪切文件（图片）的路径
     * @param tempPath    剪切后存储结果，保存路径
     * @param requestCode 需要startActivityForResult请求回调
     */
    public static void launch(Activity activity, String path, String tempPath, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ClipImageActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_TEMP_PATH, tempPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Must run after setContentView, because the findViewById calls need the inflated layout; it
     * also fills the paths that onResume and saveClippedImage read.
     */
    public void initView() {
        tempPath = getIntent().getStringExtra(EXTRA_TEMP_PATH);
        sourcePath = getIntent().getStringExtra(EXTRA_PATH);

        clipViewLayout = findViewById(R.id.clipViewLayout2);
        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.bt_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.bt_ok) {
            saveClippedImage();
        }
        // Tracking runs after the click is handled, for every view that reaches this listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存剪切图片
     */
    private void saveClippedImage() {
        Bitmap zoomedCropBitmap = clipViewLayout.clip();
        // A null crop logs and returns, leaving the screen open with no result set.
        if (zoomedCropBitmap == null) {
            LogUtils.e("zoomedCropBitmap == null");
            return;
        }

        //保存图片
        Uri uri = Uri.fromFile(new File(tempPath));
        if (uri != null) {
            OutputStream outputStream = null;
            try {
                // Writes to the file at tempPath; if the stream comes back null nothing is
                // written, yet the result below is still returned.
                outputStream = getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException e) {
                LogUtils.e("Cannot open file: " + uri);
                // A failed open returns before setResult, so the screen stays open; the finally
                // block still runs.
                return;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            //返回剪切结果
            Intent intent = new Intent();
            // The caller gets the file Uri of tempPath, not the bitmap, and reads the image from
            // there.
            intent.setData(uri);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化
        setContentView(R.layout.activity_clip_image);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        //设置剪切图片区域
        clipViewLayout.setVisibility(View.VISIBLE);
        // Runs on every resume, so the source image is set again each time the screen comes back.
        clipViewLayout.setImageSrc(sourcePath);
    }
}
