/*
 * Abstract Android scanning screen that decodes QR codes either from the live camera preview or
 * from an image chosen in the gallery, and hands any non-empty text to the subclass's
 * showScanResult. Camera frames flow through CameraManager and a CaptureActivityHandler created in
 * initCamera, which reports back via handleDecode; gallery images go picker, then
 * ClipImageActivity, then CaptureTaskPresenter.scanImgByPath, which answers through
 * scanImgByPathSuccess or scanImgByPathFail. CameraManager.init in onCreate must run before any
 * CameraManager.get(), and the camera opens only once a surface exists. The shared flags isActive
 * and needReScan gate the delayed preview restart. Flash toggling, pinch zoom and width-based auto
 * zoom all change the parameters of the camera CameraManager currently holds.
 */
package com.ralvonia.qrcode.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralvonia.api.utils.FileUtils;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.PermissionHelper;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.qrcode.R;
import com.ralvonia.qrcode.zxing.camera.CameraManager;
import com.ralvonia.qrcode.zxing.contract.CaptureTaskContract;
import com.ralvonia.qrcode.zxing.decoding.CaptureActivityHandler;
import com.ralvonia.qrcode.zxing.decoding.InactivityTimer;
import com.ralvonia.qrcode.zxing.presenter.CaptureTaskPresenter;
import com.ralvonia.qrcode.zxing.utils.BitmapUtils;
import com.ralvonia.qrcode.zxing.view.ViewfinderView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Subclasses must supply showScanResult and may override isFinishAfterHandleResult; the activity
 * itself is the surface callback, the click listener for the back, album and flash controls, and
 * the presenter's view.
 */
public abstract class CaptureActivity extends Activity implements
        SurfaceHolder.Callback, View.OnClickListener, CaptureTaskContract.IView {

    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    public static final int RESULT_CODE_QR_SCAN = 161;

    /**
     * Created lazily in initCamera and quit and nulled in onPause, so getHandler returns null
     * while paused or before the first surface is ready.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
     * opening the camera at once or waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;

    /**
     * Applied to both the left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Recomputed on every onResume from the ringer mode.
     */
    private boolean playBeep;
    private boolean vibrate;

    public ViewfinderView viewfinderView;

    public ImageView back;

    public LinearLayout albumLL;

    public LinearLayout openFlashLampLL;
    public TextView openFlashLampTV;
    public ImageView openFlashLampIV;

    public View spaceLine;

    /**
     * These three request codes select the branch in onActivityResult: system chooser, ARouter
     * picker, and crop screen.
     */
    private static final int REQUEST_CODE_LOCAL_IMAGE = 100;

    private static final int REQUEST_CODE_PICK_IMAGE_INFO = 105;
    private static final int REQUEST_CODE_CLIP_IMAGE = 110;

    private static final int FINGER_ZOOM_SCALE = 2000;
    /**
     * Used by onGetQrWidth as the share of the framing width a small code should fill after auto
     * zoom.
     */
    private static final double QR_ZOOM_RATIO = 0.8;//二维码默认比例
    private static final long VIBRATE_DURATION_MS = 200L;//震动时长

    /**
     * isAutoFocusSupported returns true, so the pinch-zoom listener is always installed.
     */
    private boolean autoFocus;//是否支持自动对焦

    private Bitmap scanBitmap;
    public ProgressDialog mProgress;
    private String characterSet;
    private CaptureTaskPresenter presenter;

    private MediaPlayer mediaPlayer;

    private String imagePath;

    /**
     * Mirrors the torch state shown on the flash button; reset to false in onPause along with the
     * label and icon.
     */
    private boolean flashOn = false;
    /**
     * Set only through setNeedReScan; together with isActive it decides whether continuePreview
     * restarts decoding.
     */
    private boolean needReScan = false;

    private Vector<BarcodeFormat> decodeFormats;
    /**
     * True from onResume until onPause or onStop.
     */
    private boolean isActive = false;

    /**
     * Cleared when the picker is launched and restored in onResume and onStop, so the album button
     * works again after returning.
     */
    private boolean pickerReady = true;//防止重复打开相册

    /**
     * An empty value means no crop file exists, and deleteTempImage then does nothing.
     */
    private String tempImagePath = "";//裁剪后的图片存储地址

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_scanner);
        // Must precede every CameraManager.get() call in this class, including those in onResume
        // and initCamera.
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);

        back = (ImageView) findViewById(R.id.scanner_toolbar_back);
        back.setOnClickListener(this);


        albumLL = (LinearLayout) findViewById(R.id.albumLL);
        albumLL.setOnClickListener(this);

        openFlashLampLL = (LinearLayout) findViewById(R.id.openFlashLampLL);
        openFlashLampTV = (TextView) findViewById(R.id.openFlashLampTV);
        openFlashLampIV = (ImageView) findViewById(R.id.openFlashLampIV);
        openFlashLampLL.setOnClickListener(this);

        spaceLine = findViewById(R.id.spaceLine);

        //判断是否自动聚焦
        this.autoFocus = isAutoFocusSupported();

        // The presenter reports back through scanImgByPathSuccess, scanImgByPathFail and
        // setScanBitmap.
        presenter = new CaptureTaskPresenter(this);

        if (autoFocus) {
            //监听两指张合距离
            viewfinderView.setFingerDisListener((distance) -> {
                // Any failure, such as getCamera returning null after the driver closes, is
                // swallowed so a pinch gesture never crashes the screen.
                try {
                    CameraManager cameraManager = CameraManager.get();
                    Camera camera = cameraManager.getCamera();
                    Parameters parameters = camera.getParameters();
                    if (!parameters.isZoomSupported()) return;
                    //获取最大可变焦值
                    int maxZoom = parameters.getMaxZoom();
                    //获取当前焦距
                    int curZoomValue = parameters.getZoom();
                    //计算当前焦距
                    int toBeZoom = (int) (curZoomValue * distance);
                    // A zero result would keep zoom stuck at zero, since 0 times any ratio is 0;
                    // bumping to 1 lets a later pinch grow it, e.g. 1 times 2.0 gives 2.
                    if (toBeZoom == 0) {
                        toBeZoom = 1;
                    }
                    //不能让其超过最大可变焦值
                    if (toBeZoom < maxZoom) {
                        try {
                            //设置焦距
                            parameters.setZoom(toBeZoom);
                            camera.setParameters(parameters);
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        pickerReady = true;
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.scanner_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera can reopen now; otherwise surfaceCreated
        // will call initCamera.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer modes turn the beep off until the next resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the player only once per activity and only while playBeep is true.
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        // The handler quits before the camera driver closes; nulling it lets initCamera build a
        // new one on the next resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
        // The camera closes here, so the flash flag and its label and icon go back to the off
        // state to stay in step.
        flashOn = false;
        openFlashLampTV.setText("打开灯光");
        openFlashLampIV.setImageResource(R.drawable.btn_light_off);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
        pickerReady = true;
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        // Releases the inactivity timer, the presenter's subscriptions and the beep player, in
        // that order, before the base teardown.
        inactivityTimer.shutdown();
        if (null != presenter) {
            presenter.onUnSubscribe();
        }
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 处理相机扫码结果
     *
     * @param rawResult
     * @param barcode
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        // The inactivity timer and beep and vibration fire before the text is checked, so an empty
        // decode still gives feedback before the failure toast and the delayed restart.
        String resultString = rawResult.getText();
        if (TextUtils.isEmpty(resultString)) {
            ToastUtil.show(CaptureActivity.this, getResources().getString(R.string.scan_fail_se), 1000);
            continuePreview();
        } else {
            showScanResult(resultString, true);
        }
        // An empty result keeps the activity open for the delayed restart in continuePreview.
        if (!TextUtils.isEmpty(resultString) && isFinishAfterHandleResult()) {
            this.finish();
        }
    }

    /**
     * 图片扫描失败
     */
    @Override
    public void scanImgByPathFail() {
        // If a camera handler is live, a decode_failed message is posted to it; the failure toast
        // is shown whether or not sending throws, and the crop file is removed afterwards.
        try {
            if (captureHandler != null) {
                Message msg = captureHandler.obtainMessage();
                msg.what = R.id.decode_failed;
                msg.obj = "Scan failed!";
                captureHandler.sendMessage(msg);
            }
            failScan();
        } catch (Exception e) {
            failScan();
        }
        deleteTempImage();
    }

    /**
     * Removes only the file; the path field keeps its value, and the existence check lets a repeat
     * call pass quietly.
     */
    private void deleteTempImage() {
        if (!TextUtils.isEmpty(tempImagePath)) {
            File file = new File(tempImagePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void scanImgByPathSuccess(String decodeText) {
        //将识别的二维码结果抛到前台
        if (TextUtils.isEmpty(decodeText)) {
            failScan();
        } else {
            dismissProgress();
            showScanResult(decodeText, false);
        }
        // Unlike handleDecode, this finish check does not depend on the text, so with the default
        // override the screen also closes after a failed image decode.
        if (isFinishAfterHandleResult()) {
            this.finish();
        }
        deleteTempImage();
    }

    @Override
    public void setScanBitmap(Bitmap scanBitmap) {
        this.scanBitmap = scanBitmap;
    }

    /**
     * Returns true by default, so every successful result ends the activity; subclasses override
     * it to keep scanning.
     */
    public boolean isFinishAfterHandleResult() {
        return true;
    }

    //处理扫码结果
    protected abstract void showScanResult(String result, boolean fromCamera);

    /**
     * 隐藏ProgressDialog
     */
    private void dismissProgress() {
        // mProgress is only created by startImageScan, so it is null until an image scan starts.
        if ((mProgress != null) && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * 扫码失败
     */
    public void failScan() {
        failScan(getResources().getString(R.string.scan_fail));
    }

    /**
     * 扫码失败
     */
    public void failScan(String msg) {
        dismissProgress();
        // A null or empty message falls back to the default failure string.
        ToastUtil.show(CaptureActivity.this, TextUtils.isEmpty(msg) ? getResources().getString(R.string.scan_fail) : msg, 1000);
    }

    /**
     * 相册图片识别失败
     */
    public void scanFialByGallery() {
        failScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, skips all branches; super is still
        // called.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图片路径 可以通过intent 获得
                case REQUEST_CODE_LOCAL_IMAGE:
                    // Reset so a previous path is never rescanned when the new lookup finds
                    // nothing.
                    imagePath = null;
                    // Resolves the content URI through the MediaStore DATA column; a null or empty
                    // cursor or a missing column leaves imagePath empty and reports a gallery
                    // failure.
                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (dataIndex >= 0) {
                                imagePath = cursor.getString(dataIndex);
                            }
                        }
                        cursor.close();
                    }
                    if (TextUtils.isEmpty(imagePath)) {
                        scanFialByGallery();
                    } else {
                        startImageScan(imagePath);
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE_INFO:
                    ImagePickerInfo imagePickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                    if (imagePickerInfo == null) {
                        // Returning here skips the super.onActivityResult call at the end.
                        return;
                    }
                    switch (imagePickerInfo.getChannel()) {
                        case CHOOSE_FROM_GALLERY:
                            // Only the first picked path is used; a new timestamped temp path
                            // receives the crop, and the crop screen answers with
                            // REQUEST_CODE_CLIP_IMAGE.
                            if (imagePickerInfo.getPath() != null && imagePickerInfo.getPath().size() > 0) {
                                String picPath = imagePickerInfo.getPath().get(0);
                                tempImagePath = createTempImagePath();
                                BitmapUtils.getCompateUri(CaptureActivity.this, new File(picPath));
                                Uri.fromFile(new File(tempImagePath));
                                ClipImageActivity.startClipImageActivity(this, picPath, tempImagePath, REQUEST_CODE_CLIP_IMAGE);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case REQUEST_CODE_CLIP_IMAGE:
                    // Scanning starts only if the crop screen wrote the file; otherwise nothing is
                    // shown.
                    File tempImageFile = new File(tempImagePath);
                    if (tempImageFile.exists()) {
                        startImageScan(tempImagePath);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求打开相册
     */
    private void openImagePicker() {
        // Guards against opening the picker twice before the first one returns.
        if (pickerReady) {
            ARouter.getInstance().build("/ImagePicker/Picker")
                    .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(1, new ArrayList<>(), ImagePickerInfo.Channel.CHOOSE_FROM_GALLERY))
                    .navigation(CaptureActivity.this, REQUEST_CODE_PICK_IMAGE_INFO);
            pickerReady = false;
        }
    }

    private String createTempImagePath() {
        // The file name is the current time in milliseconds followed by temp.jpg; mkdirs creates
        // only the folder, and the crop screen writes the file itself.
        String path = FileUtils.saveDir + File.separator;
        String imagePath = path + System.currentTimeMillis() + "temp.jpg";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return imagePath;
    }

    /**
     * 识别图片中的二维码
     *
     * @param path 图片路径
     */
    private void startImageScan(String path) {
        // A new non-cancelable dialog is shown per scan and is closed only by dismissProgress in
        // the success or failure callbacks.
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("正在扫描...");
        mProgress.setCancelable(false);
        mProgress.show();
        // The presenter is created here if missing, so an image scan can still start.
        if (presenter == null) {
            presenter = new CaptureTaskPresenter(this);
        }
        presenter.scanImgByPath(path);
    }

    private void initCamera(final SurfaceHolder surfaceHolder) {
        //判断权限
        PermissionHelper.checkPermission(CaptureActivity.this,
                new PermissionHelper.CheckPermissionListener() {
                    @Override
                    public void onError(boolean isFounded) {
                        ToastUtil.showShort(ContextManager.getContext(), "扫码需要权限");
                    }

                    @Override
                    public void onSuccess() {
                        try {
                            CameraManager.get().openDriver(surfaceHolder);//请求打开摄像头
                        } catch (Exception e) {
                            LogUtils.e(e);
                            ToastUtil.showShort(ContextManager.getContext(), "无法打开摄像头");
                        }
                    }
                }, Manifest.permission.CAMERA);
        // The handler is created right after checkPermission returns, not inside onSuccess, and
        // only when none exists yet.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Repeated surfaceCreated calls do not reopen the camera while hasSurface is still true.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 判断是否支持自动聚焦
     *
     * @return
     */
    private boolean isAutoFocusSupported() {
        // Always true in this class.
        return true;
    }

    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            // The raw beep resource is read through a file descriptor region that is closed once
            // the data source is set; on IOException the player is released and nulled, so later
            // scans skip the sound.
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * 当扫描结束后播放声音和震动设备
     */
    private void playBeepAndVibrate() {
        // Sound needs both the flag and a prepared player; vibration depends only on its flag,
        // which onResume sets to true.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    /**
     * Rewinds the beep after each play so the next start replays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = (player) -> {
        mediaPlayer.seekTo(0);
    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.scanner_toolbar_back) {
            this.finish();
        } else if (viewId == R.id.openFlashLampLL) {//闪光灯
            toggleFlashLamp();
        } else if (viewId == R.id.albumLL) {//相册
            // The album needs read and write storage permission; only on success is the picker
            // opened.
            PermissionHelper.checkPermission(CaptureActivity.this, new PermissionHelper.CheckPermissionListener() {
                @Override
                public void onError(boolean isFounded) {
                    ToastUtil.showShort(CaptureActivity.this, "访问相册需要权限");
                }

                @Override
                public void onSuccess() {
                    openImagePicker();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 切换 闪光灯状态
     */
    private void toggleFlashLamp() {
        // The state flips before the camera is checked, and back when no camera was obtained.
        flashOn = !flashOn;
        CameraManager.init(this);
        CameraManager cameraManager = CameraManager.get();
        Camera camera = null;
        try {
            camera = cameraManager.getCamera();
            // With no open camera, such as after a pause, initCamera is tried on the current
            // surface and the camera is read again.
            if (camera == null) {
                SurfaceView surfaceView = (SurfaceView) findViewById(R.id.scanner_view);
                SurfaceHolder surfaceHolder = surfaceView.getHolder();
                initCamera(surfaceHolder);
                camera = cameraManager.getCamera();
            }
        } catch (Exception e) {
            camera = null;
        }

        // The flag is flipped back so flashOn still matches the real torch state when no camera
        // was obtained.
        if (null == camera) {
            ToastUtil.showShort(this, "不好意思，无法切换闪光灯");
            flashOn = !flashOn;
            return;
        }
        Parameters params = camera.getParameters();

        // Torch mode also restarts the preview before the label and icon switch to the on state.
        if (flashOn) {
            params.setFlashMode(Parameters.FLASH_MODE_TORCH);//开启闪光灯模式
            camera.setParameters(params);
            camera.startPreview();
            openFlashLampTV.setText("关闭灯光");
            openFlashLampIV.setImageResource(R.drawable.btn_light_on);
        } else {
            params.setFlashMode(Parameters.FLASH_MODE_OFF);//关闭闪光灯模式
            camera.setParameters(params);
            openFlashLampTV.setText("打开灯光");
            openFlashLampIV.setImageResource(R.drawable.btn_light_off);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the outcome so PermissionHelper can process the requests made by its
        // checkPermission calls.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scanner_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Opens the system chooser for any image type; the pick returns to the
        // REQUEST_CODE_LOCAL_IMAGE branch.
        if (menuItem.getItemId() == R.id.scan_local) {
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
            innerIntent.setType("image/*");
            String wrapperTitle = "选择二维码图片";
            Intent wrapperIntent = Intent.createChooser(innerIntent, wrapperTitle);
            startActivityForResult(wrapperIntent, REQUEST_CODE_LOCAL_IMAGE);
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);

        }
    }

    //识别失败后停住2s才继续下次识别
    public void continuePreview() {
        // Checked before and again after the 2000 ms delay, since the activity may pause or
        // needReScan may be cleared while waiting.
        if (isReadyToDecode()) {
            //延迟2秒钟，重新打开摄像头
            getWindow().getDecorView().postDelayed(() -> {
                if (isReadyToDecode()) {
                    try {
                        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.scanner_view);
                        SurfaceHolder surfaceHolder = surfaceView.getHolder();

                        // initCamera reopens the driver and recreates the handler if onPause
                        // nulled it, and the handler then restarts preview and decoding.
                        initCamera(surfaceHolder);
                        if (captureHandler != null) {
                            captureHandler.restartPreviewAndDecode();
                        }
                    } catch (Exception e) {
                    }
                }
            }, 2000);
        }
    }

    private boolean isReadyToDecode() {
        return isActive && needReScan;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    /**
     * Zooms in when the detected code is small. Example: frame width 800 and qrWidth 100 pass the
     * quarter check (100 <= 200); the target is (int)(800 * 0.8) = 640, ratio 6.4, so zoom 5
     * becomes 32 and is then capped to a maxZoom of 30.
     */
    public void onGetQrWidth(int qrWidth) {
        try {
            CameraManager cameraManager = CameraManager.get();
            Rect frame = cameraManager.getFramingRect();
            if (null == frame) return;
            int screenWidth = frame.right - frame.left;
            Camera camera = cameraManager.getCamera();
            Parameters parameters = camera.getParameters();
            //获取最大可变焦值
            int maxZoom = parameters.getMaxZoom();
            //获取当前焦距
            int curZoomValue = parameters.getZoom();
            if (!parameters.isZoomSupported()) return;

            // Codes wider than a quarter of the framing width, e.g. 300 against 800, leave the
            // zoom unchanged.
            if (qrWidth > screenWidth / 4) return;

            int toBeZoom = (int) (curZoomValue * ((int) (screenWidth * QR_ZOOM_RATIO) / (double) qrWidth));
            // A current zoom of 0 yields 0, which is raised to 1 so the next call can scale from
            // it.
            if (toBeZoom == 0) toBeZoom = 1;
            if (toBeZoom > maxZoom) toBeZoom = maxZoom;
            //设置焦距
            parameters.setZoom(toBeZoom);
            camera.setParameters(parameters);
        } catch (Exception e) {
        }
    }

    /**
     * Enables or disables the delayed restart in continuePreview.
     */
    public void setNeedReScan(boolean needReScan) {
        this.needReScan = needReScan;
    }
}
