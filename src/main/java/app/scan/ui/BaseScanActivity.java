/*
 * Runs a camera QR scanning screen whose subclasses decide what to do with a decoded string
 * through handleDecodeResult. The camera opens through initCamera, which is called either from
 * onResume when the preview surface already exists or from surfaceCreated; initCamera also creates
 * the CaptureHandler that feeds live results to handleDecode, and onPause stops that handler and
 * closes the camera. Still images follow two routes: the system chooser route resolves a file
 * path, and the image picker route first crops into a temporary file. Both routes end in
 * decodeImage, whose presenter reports back through onDecodeResult or onDecodeFailed, and those
 * callbacks delete the temporary file.
 */
package app.scan.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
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

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.qrcode.R;
import com.ralvonia.qrcode.zxing.activity.ClipImageActivity;
import com.ralvonia.qrcode.zxing.view.ViewfinderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

import app.util.PermissionUtils;
import app.util.StorageUtils;
import app.util.ToastUtils;
import app.context.ContextManager;

import com.app.qrcode.scan.camera.CameraManager;
import com.app.qrcode.scan.contract.CaptureContract;
import com.app.qrcode.scan.decode.CaptureHandler;
import com.app.qrcode.scan.decode.InactivityTimer;
import app.qrcode.decode.QrDecodePresenter;
import com.app.qrcode.scan.util.MediaStoreUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Base activity that opens the camera to scan QR codes and can also decode
 * images picked from the gallery.
 */
public abstract class BaseScanActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, CaptureContract.CaptureView {

    /**
     * Request codes that onActivityResult uses to tell the chooser, the image picker and the crop
     * screen apart.
     */
    private static final int REQUEST_CODE_GALLERY = 100;
    private static final int REQUEST_CODE_IMAGE_PICKER = 105;
    private static final int REQUEST_CODE_CLIP = 110;
    /**
     * Delay, in milliseconds, before restartPreviewAfterDelay reopens the camera and restarts
     * decoding.
     */
    private static final int RESTART_PREVIEW_DELAY_MS = 2000;
    private static final float BEEP_VOLUME = 0.1f;
    public static final int SCAN_REQUEST_CODE = 161;
    public static final String SCAN_RESULT_KEY = "qr_scan_result";
    /**
     * Fraction of the framing-rect width that applyZoomByDistance aims to fill once it has zoomed.
     */
    private static final double ZOOM_RATIO = 0.8;
    private static final long VIBRATE_DURATION_MS = 200L;
    /**
     * Created lazily in initCamera and set to null in onPause after quitSynchronously, so null
     * means there is no live decode session.
     */
    private CaptureHandler captureHandler;
    /**
     * Set only by surfaceCreated and surfaceDestroyed; onResume reads it to choose between opening
     * the camera at once and waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    public ImageView backButton;
    public LinearLayout flashLampLayout;
    public LinearLayout albumLayout;
    public TextView flashLampText;
    public ImageView flashLampIcon;
    public View spaceLine;
    /**
     * Flipped before the camera is fetched and flipped back if no camera is available; onPause
     * resets it together with the button label.
     */
    private boolean flashOn = false;
    private String photoPath;
    /**
     * Changed only through setDecodeEnabled; together with resumed it decides whether a delayed
     * preview restart may run.
     */
    private boolean decodeEnabled = false;
    private boolean resumed = false;
    /**
     * Stops the picker from being launched twice: set false when the picker opens and set back to
     * true in onResume and onStop.
     */
    private boolean canPickImage = true; //可以打开相册
    /**
     * Set by createTempPath just before cropping; the crop result branch decodes from it and
     * deleteTempFile removes it after either decode callback.
     */
    private String tempPath = ""; // 裁切后的图片路径
    /**
     * Created in onCreate, created again in decodeImage if it is null, and released in onDestroy.
     */
    private QrDecodePresenter imageScanTask;
    public ViewfinderView viewfinderView;
    // 播放完毕后回到开头，以便下次重新播放
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            mediaPlayer.seekTo(0);
        }
    };
    /**
     * decodeFormats and characterSet are reset to null on every onResume and passed unchanged to
     * the CaptureHandler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private Bitmap lastBitmap;
    public ProgressDialog progressDialog;
    private boolean fingerZoomSupported;


    /**
     * Opens the image picker route with an empty preselection and gallery mode, and the result
     * returns under REQUEST_CODE_IMAGE_PICKER. Clearing the flag after navigation makes further
     * taps do nothing until the activity is resumed or stopped again.
     */
    private void openAlbumPicker() {
        if (canPickImage) {
            ImagePickerInfo imagePickerInfo = new ImagePickerInfo(1, new ArrayList<String>(), ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY);
            ARouter.getInstance().build("/ImagePicker/Picker")
                    .withParcelable("IMAGE_PICKER_INFO", imagePickerInfo)
                    .navigation(this, REQUEST_CODE_IMAGE_PICKER);
            canPickImage = false;
        }
    }

    /**
     * Plays beep sound and vibrates
     */
    private void playBeepAndVibrate() {
        // The beep plays only when onResume enabled it and initBeep managed to prepare a player.
        if (playBeep && mediaPlayer != null)
            mediaPlayer.start();
        if (vibrate)
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION_MS);
    }

    /**
     * Shows a dialog that cannot be cancelled before decoding starts. The presenter takes this
     * activity as its view, and the dialog is only dismissed through dismissProgress, which
     * onDecodeResult calls and onDecodeFailed reaches through showScanFailed and showError.
     */
    private void decodeImage(String photo_path) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在扫描...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (imageScanTask == null) {
            imageScanTask = new QrDecodePresenter(this);
        }
        imageScanTask.decode(photo_path);
    }

    // 切换闪光灯效果
    private void toggleFlash() {
        flashOn = !flashOn;
        // Initialises CameraManager again, this time with the activity rather than the application
        // as in onCreate.
        CameraManager.init(this);
        Camera mCamera = null;
        try {
            mCamera = CameraManager.get().getCamera();
            if (null == mCamera) {
                //尝试再初始化一次相机
                initCamera(((SurfaceView) findViewById(R.id.scanner_view)).getHolder());
                mCamera = CameraManager.get().getCamera();
            }
        } catch (Exception e) {

        }

        // 无权限或某些错误会导致获取不到相机数据，这种情况需要提示用户该功能不可用
        if (null == mCamera) {
            ToastUtils.showToast(BaseScanActivity.this, "不好意思，无法切换闪光灯");
            // Undoes the early flip so flashOn keeps matching the unchanged button label.
            flashOn = !flashOn;
            return;
        }
        Camera.Parameters parameter = mCamera.getParameters();
        if (flashOn) {
            // 打开闪光灯
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(parameter);
            // The preview is restarted after torch mode is applied; the off branch only changes
            // the parameters.
            mCamera.startPreview(); // 开始预览
            flashLampText.setText("关闭灯光");
            flashLampIcon.setImageResource(R.drawable.btn_light_on);
        } else {
            // 关闭闪光灯
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameter);
            flashLampText.setText("打开灯光");
            flashLampIcon.setImageResource(R.drawable.btn_light_off);
        }
    }

    private boolean isScanReady() {
        return resumed && decodeEnabled;
    }

    // 删除临时文件
    private void deleteTempFile() {
        if (!TextUtils.isEmpty(tempPath)) {
            File temFile = new File(tempPath);
            if (temFile.exists())
                temFile.delete();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a name from the current time in milliseconds, in the form appDir/<millis>temp.jpg,
     * and creates the app directory if it is missing. The file itself is not created here.
     */
    private String createTempPath() {
        String path = StorageUtils.appDir + File.separator;
        String tempPath = path + System.currentTimeMillis() + "temp.jpg";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return tempPath;
    }

    /**
     * Builds the player at most once, and only while beeping is enabled. If loading the raw
     * resource throws IOException, the player is released and set to null, so scans stay silent
     * but still vibrate.
     */
    private void initBeep() {
        if (playBeep && mediaPlayer == null) {
            // 提示音在音乐音频流上播放
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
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
     * Requests the camera permission and opens the driver on the given surface only in the success
     * callback; failures to open are logged and shown as a toast. The handler is created after the
     * request call whatever the permission outcome, and only when none exists, so repeated calls
     * reuse it.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onSuccess() {
                try {
                    CameraManager.get().openDriver(surfaceHolder);
                } catch (Exception e) {
                    LogUtils.e(e);
                    ToastUtils.showToast(ContextManager.getContext(), "无法打开摄像头");
                }
            }

            @Override
            public void onError(boolean hintBySystem) {
                ToastUtils.showToast(ContextManager.getContext(), "扫码需要权限");
            }

        }, Manifest.permission.CAMERA);
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Always returns true, so onCreate always installs the pinch listener.
     */
    private boolean supportsFingerZoom() {
        return true;
    }

    /**
     * Zooms so that a finger span fills ZOOM_RATIO of the framing width, and ignores spans wider
     * than a quarter of that width. Example: with width 400, a span of 50 passes the check (50 ≤
     * 100), the target is (int)(400·0.8)=320, and a current zoom of 10 becomes 10·320/50.0 = 64,
     * which is then capped at the maximum zoom. All exceptions, including a missing camera, are
     * swallowed.
     */
    public void applyZoomByDistance(int finger_dis) {
        try {
            int area_width;
            int zoom;
            int max_zoom;
            Camera mCamera;
            Camera.Parameters parameters;
            CameraManager cameraManager = CameraManager.get();
            Rect rect = cameraManager.getFramingRect();
            if (null == rect)
                return;
            area_width = rect.right - rect.left;
            mCamera = cameraManager.getCamera();
            parameters = mCamera.getParameters();
            max_zoom = parameters.getMaxZoom();
            zoom = parameters.getZoom();
            if (!parameters.isZoomSupported())
                return;
            // 如果放大1/4，则不再进行放大
            if (finger_dis > area_width / 4) {
                return;
            }
            // 将放大的覆盖区域变成扫描框宽的0.8
            zoom = (int) (zoom * ((int) (area_width * ZOOM_RATIO) / (double) finger_dis));
            // A current zoom of 0 always produces 0, so it is raised to 1; otherwise the zoom
            // could never grow.
            if (zoom == 0) {
                zoom = 1;
            }
            int set_zoom = zoom > max_zoom ? max_zoom : zoom;
            parameters.setZoom(set_zoom);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
        }
    }

    /**
     * Only shows the scan-failed toast; it does not touch the camera or the handler.
     */
    public void restartScan() {
        showScanFailed();
    }

    public void setDecodeEnabled(boolean enabled) {
        decodeEnabled = enabled;
    }

    @Override
    public void onDecodeResult(String result) {
        if (TextUtils.isEmpty(result)) {
            showScanFailed();
        } else {
            dismissProgress();
            handleDecodeResult(result, false);
        }
        if (shouldFinishAfterScan()) {
            finish();
        }
        deleteTempFile();
    }

    @Override
    public void onBitmapReady(Bitmap source) {
        lastBitmap = source;
    }

    @Override
    public void onDecodeFailed() {
        try {
            if (captureHandler != null) {
                Message message = captureHandler.obtainMessage();
                message.what = R.id.decode_failed;
                message.obj = "Scan failed!";
                captureHandler.sendMessage(message);
            }
            showScanFailed();
        } catch (Exception e) {
            showScanFailed();
        }
        deleteTempFile();
    }

    /**
     * Readiness is checked once when scheduling and again after the delay, because the activity
     * may pause or decoding may be disabled in the meantime. The task runs initCamera again, which
     * repeats the permission request, and then asks the handler to restart preview and decoding.
     */
    public void restartPreviewAfterDelay() {
        if (isScanReady()) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isScanReady()) {
                        try {
                            SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.scanner_view)).getHolder();
                            initCamera(surfaceHolder);
                            if (null != captureHandler)
                                captureHandler.restartPreviewAndDecode();
                        } catch (Exception e) {

                        }
                    }
                }
            }, RESTART_PREVIEW_DELAY_MS);
        }
    }

    /**
     * Subclass hook that receives the decoded text. shouldPlayBeep is true for live camera scans
     * and false for decoded images.
     */
    public abstract void handleDecodeResult(String result, boolean shouldPlayBeep);

    /**
     * Defaults to true, so a live scan that yields text and every image-decode result close the
     * screen. Subclasses override it to keep scanning.
     */
    public boolean shouldFinishAfterScan() {
        return true;
    }

    public void refreshViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public void showScanFailed() {
        showError(getResources().getString(R.string.scan_fail));
    }

    /**
     * Always dismisses the progress dialog first. Null or empty text falls back to the generic
     * failure string, shown for 1000 ms.
     */
    public void showError(String err) {
        dismissProgress();
        ToastUtils.showToastWithDuration(this,
                TextUtils.isEmpty(err) ? getResources().getString(R.string.scan_fail)
                        : err, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    photoPath = null;
                    // Looks up the file path through the DATA column of the returned content Uri.
                    // A cursor that is missing, empty or lacks that column leaves photoPath null,
                    // and that case shows the failure toast.
                    Cursor cursor = this.getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (dataIndex >= 0) {
                                photoPath = cursor.getString(dataIndex);
                            }
                        }
                        cursor.close();
                    }
                    if (TextUtils.isEmpty(photoPath)) {
                        showScanFailed();
                    } else {
                        decodeImage(photoPath);
                    }
                    break;
                case REQUEST_CODE_IMAGE_PICKER: {
                    // A missing picker payload returns from the whole method, which skips the
                    // super call.
                    ImagePickerInfo imagePickerInfo = data.getParcelableExtra("IMAGE_PICKER_INFO");
                    if (null == imagePickerInfo)
                        return;

                    switch (imagePickerInfo.getSource()) {
                        case CHOOSE_FROM_GALLERY:
                            // Only the first selected path is used. The crop writes its output to
                            // a fresh temp path, and that output comes back under
                            // REQUEST_CODE_CLIP.
                            if (null != imagePickerInfo.getImagePaths() && imagePickerInfo.getImagePaths().size() > 0) {
                                String filePath = imagePickerInfo.getImagePaths().get(0);
                                // 开始裁切 将裁切内容输出到临时文件
                                tempPath = createTempPath();
                                MediaStoreUtils.refreshImage(this, new File(filePath));
                                Uri destUri = Uri.fromFile(new File(tempPath));
                                ClipImageActivity.launch(this, filePath, tempPath, REQUEST_CODE_CLIP);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case REQUEST_CODE_CLIP:
                    // 检查文件是否存在，存在则转进行解析并将临时文件删除
                    if (new File(tempPath).exists()) {
                        decodeImage(tempPath);
                    }
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.scanner_toolbar_back) {
            this.finish();
        } else if (id == R.id.openFlashLampLL) {
            toggleFlash();
        } else if (id == R.id.albumLL) {
            PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionCallback() {
                @Override
                public void onSuccess() {
                    openAlbumPicker();
                }

                @Override
                public void onError(boolean hintBySystem) {
                    ToastUtils.showToast(BaseScanActivity.this, "访问相册需要权限");
                }

            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scanner);
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        viewfinderView = findViewById(R.id.viewfinder_content);
        backButton = findViewById(R.id.scanner_toolbar_back);
        backButton.setOnClickListener(this);
        albumLayout = findViewById(R.id.albumLL);
        albumLayout.setOnClickListener(this);
        flashLampLayout = findViewById(R.id.openFlashLampLL);
        flashLampText = findViewById(R.id.openFlashLampTV);
        flashLampIcon = findViewById(R.id.openFlashLampIV);
        flashLampLayout.setOnClickListener(this);
        spaceLine = findViewById(R.id.spaceLine);
        fingerZoomSupported = supportsFingerZoom();
        imageScanTask = new QrDecodePresenter(this);
        if (fingerZoomSupported) {
            // Multiplies the current zoom by the reported value. For example, a zoom of 10 with
            // finger_dis 2 gives 20. Unlike applyZoomByDistance, results at or above the maximum
            // are dropped rather than capped, and a result of 0 is raised to 1.
            viewfinderView.setFingerDisListener((finger_dis) -> {
                try {
                    Camera mCamera;
                    Camera.Parameters parameters;
                    int max_zoom;
                    int zoom;
                    mCamera = CameraManager.get().getCamera();
                    parameters = mCamera.getParameters();
                    if (!parameters.isZoomSupported())
                        return;
                    max_zoom = parameters.getMaxZoom();
                    zoom = parameters.getZoom();
                    int new_zoom = (int) (zoom * finger_dis);
                    if (new_zoom == 0) {
                        new_zoom = 1;
                    }
                    if (new_zoom < max_zoom) {
                        parameters.setZoom(new_zoom);
                        mCamera.setParameters(parameters);
                    }
                } catch (Exception e) {
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scanner_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        resumed = false;
        inactivityTimer.shutdown();
        if (null != imageScanTask)
            imageScanTask.release();
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.scan_local) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(intent, "选择二维码图片");
            startActivityForResult(wrapperIntent, REQUEST_CODE_GALLERY);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (null != captureHandler) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
        flashOn = false;
        flashLampText.setText("打开灯光");
        flashLampIcon.setImageResource(R.drawable.btn_light_off);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        canPickImage = true;
        SurfaceView surfaceView = findViewById(R.id.scanner_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        canPickImage = true;
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult The contents of the barcode.
     * @param bundle    The decoded image
     */
    public void handleDecode(Result rawResult, Bitmap bundle) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String result = rawResult.getText();
        if (!TextUtils.isEmpty(result)) {
            handleDecodeResult(result, true);
        } else {
            ToastUtils.showToastWithDuration(this,
                    getResources().getString(R.string.scan_fail_se), 1000);
            restartPreviewAfterDelay();
        }
        if (!TextUtils.isEmpty(result) && shouldFinishAfterScan()) {
            finish();
        }
    }

    /**
     * Returns null while paused, or before initCamera has run.
     */
    public Handler getCaptureHandlerInstance() {
        return captureHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public boolean isFingerZoomSupported() {
        return fingerZoomSupported;
    }
}
