/*
 * Runs a camera liveness check and then submits the captured face for verification. toNextActivity
 * must store the result listener before the activity starts; baseInit parses the "info" JSON into
 * the static mFaceReqMap, which picks the camera, voice prompts, title and actions. Preview frames
 * go to FaceDetector, whose listener updates tips, records each finished motion in EsscSDK and, on
 * completion, turns the stored frame into a Bitmap. A MsgThread sends that Bitmap with the request
 * map to Biap.checkPhoto and posts the parsed reply to MsgHandler, which reports to the listener
 * and finishes. A 20-second CountDownTimer bounds each attempt, and failures open retry or exit
 * dialogs.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import essclib.pingan.ai.cameraview.impl.PreviewCallback;
import essclib.pingan.ai.cameraview.surfaceview.CameraSurfaceView;
import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.bean.CheckPhotoReultBean;
import essclib.pingan.ai.request.biap.net.LogUtils;

import app.face.config.DetectConfig;
import app.face.detector.FaceDetector;
import app.face.detector.listener.DetectListenerAdapter;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.common.Tips;
import hc.mhis.paic.com.essclibrary.dialog.FaceExitDialog;
import hc.mhis.paic.com.essclibrary.dialog.TimeOutDialog;
import hc.mhis.paic.com.essclibrary.dialog.TipDialog;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.utils.BitmapUtil;
import hc.mhis.paic.com.essclibrary.utils.SoundPlayUtils;
import hc.mhis.paic.com.essclibrary.utils.SpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人脸识别
 */

public class ESSCFaceDetectActivity extends ESSCBaseActivity implements View.OnClickListener, PreviewCallback {

    /**
     * Singleton from FaceDetector.getInstance(); its engine is set up in initDetector and released
     * only when the activity is finishing.
     */
    private FaceDetector detector;

    private ImageView mIvBack;
    private TextView tvTime;
    private TextView tvBlinkTime;
    private ImageView ivFaceBg;
    private  ProgressBar progressBar;
    private RelativeLayout rlTitle;

    private CameraSurfaceView cameraSurfaceView;

    /**
     * Counts every preview frame since the activity was created; it is also passed to the detector
     * as the frame index.
     */
    private int previewCount = 0;
    private TipDialog tipDialog;

    /**
     * Static so that the static MsgHandler and MsgThread can read it; it is filled by getFaceParam
     * and cleared and nulled in onDestroy.
     */
    private static HashMap mFaceReqMap;

    /**
     * Set by toNextActivity before launch and cleared in doFaceonPause once the activity is
     * finishing, so results are delivered only to the most recent caller.
     */
    private static PingAnFaceLitener pingAnFaceLitenerS;

    private TextView sdkVersion;
    private TextView mTvTitle;


    /**
     * True only when the request's "faceType" is "5"; it selects the back camera and forces the
     * guide dialog on resume.
     */
    private boolean modleFlag = false;
    /**
     * True only when "voiceSwitch" is "1"; SoundPlay is silent otherwise and the sound pool is
     * never initialised.
     */
    private boolean readNumFlag = false;
    /**
     * Local code passed to onDetectMotion in place of tip 1019 so that it gets the no-face
     * background.
     */
    private static final int FACE_DETECT_EYE_COVERED = -4;
    /**
     * Dialog type used when the countdown expires; a failed detection uses type 1 instead.
     */
    private static final int FACE_DETECT_TIME_OUT = 0;

    private TimeOutDialog mTimeOutDialog; //超时、人脸检测失败弹框
    private FaceExitDialog mFaceExitDialog; //退出弹框
    private ImageView mIvSound;
    /**
     * Toggle state for the sound button; starting false means the first tap mutes.
     */
    private boolean bsound=false;
    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread even
     * when MsgThread posts to it.
     */
    private MsgHandler mMsgHandler = new MsgHandler(this);


    static {
        // Loads the native "face_detect" library once, when the class is first loaded, before any
        // detector call can run.
        System.loadLibrary("face_detect");
    }

    /**
     * 语音播放
     * @param resource
     */
    private void SoundPlay(int resource) {
        // Prompts play only when voice was enabled, because SoundPlayUtils.init runs only in that
        // case.
        if (readNumFlag) {
            SoundPlayUtils.play(resource);
        }
    }


    /**
     * 人脸识别监听
     */
    public DetectListenerAdapter onPaFaceDetectorListener = new DetectListenerAdapter() {

        @Override
        public void onDetectComplete(int resultCode, PaFaceDetectFrame result) {
            // Detection has ended either way, so the countdown must not fire a timeout dialog on
            // top of the result.
            timer.cancel();

            // Only result code 1022 counts as success; any other code shows the failed-detection
            // dialog (type 1).
            if (resultCode == 1022) {

                EsscSDK.setAceFaceInfo(result);
                try {
                    // Reads the frame just stored in EsscSDK; any failure while building the image
                    // or starting the upload closes the activity without reporting a result.
                    compressBitmap(mFaceReqMap);
                }catch (Exception e){
                    LogUtils.e("error",e.toString());
                    ESSCFaceDetectActivity.this.finish();
                }

            } else {
                showErrorDialog(1);
            }

        }

        @Override
        public void onDetectFaceInfo(int resultCode, PaFaceDetectFrame result) {

        }

        @Override
        public void onDetectMotionDone(int resultCode, PaFaceDetectFrame result) {
            // Each finished motion restarts the 20-second window, so the limit applies per motion,
            // not to the whole session.
            timer.start();
            if (result != null) {
                // Stores the frame for the motion just done; codes match those built in
                // startFaceDetect, so 2000 goes to setAceEyeFaceInfo, 2020 to head, 2010 to mouth,
                // 2040 to left head and 2030 to right head. Other codes and a null frame are
                // ignored.
                if (resultCode == 2000) {
                    EsscSDK.setAceEyeFaceInfo(result);
                } else if (resultCode == 2020) {
                    EsscSDK.setAceHeadFaceInfo(result);
                } else if (resultCode == 2010) {
                    EsscSDK.setAceMouthFaceInfo(result);
                } else if (resultCode == 2040) {
                    EsscSDK.setAceLeftHeadInfo(result);
                } else if (resultCode == 2030) {
                    EsscSDK.setAceRightHeadInfo(result);
                }
            }
        }

        @Override
        public void onDetectMotionType(int detectMode) {
            // Announces the next motion the detector asks for, using the same background and sound
            // mapping as the tips.
            onDetectMotion(detectMode);
        }

        @Override
        public void onDetectTips(int detectTip) {
            // The tip text is shown first; onDetectMotion sets the same text again and changes the
            // background.
            tvBlinkTime.setText(Tips.getDescription(detectTip));
            // These four tips change only the background; for 1016 and 1017 onDetectMotion also
            // plays its own sound.
            if (detectTip == 1001 || detectTip == 1016
                    || detectTip == 1018 || detectTip == 1017) {
                onDetectMotion(detectTip);
            } else if (detectTip == 1011) {
                onDetectMotion(detectTip);
                SoundPlay(5);
            } else if (detectTip == 1010) {
                onDetectMotion(detectTip);
                SoundPlay(6);
            } else if (detectTip == 1014) {
                onDetectMotion(detectTip);
                SoundPlay(7);
            } else if (detectTip == 1013) {
                onDetectMotion(detectTip);
                SoundPlay(8);
            } else if (detectTip == 1012) {
                onDetectMotion(detectTip);
                SoundPlay(4);
            } else if (detectTip == 1007
                    || detectTip == 1005
                    || detectTip == 1006
                    || detectTip == 1004) {
                onDetectMotion(detectTip);
                SoundPlay(1);
            } else if (detectTip == 1008) {
                onDetectMotion(detectTip);
                SoundPlay(12);
            } else if (detectTip == 1009) {
                onDetectMotion(detectTip);
                SoundPlay(13);
            } else if (detectTip == 1021) {
                onDetectMotion(detectTip);
            } else if (detectTip == 1019) {
                // Tip 1019 is remapped to -4, so onDetectMotion gives it the no-face background
                // without a sound.
                onDetectMotion(FACE_DETECT_EYE_COVERED);
            } else if (detectTip == 1020) {
                // Tip 1020 only restarts the countdown and leaves the face background unchanged.
                timer.start();
            }
        }


    };

    /**
     * 发送错误码
     */
    private static void errortoSend(WeakReference<ESSCFaceDetectActivity> faceDetectActivityRef) {
        // Sends a freshly built, empty CheckPhotoReultBean so that the caller still gets one
        // callback when the check cannot finish.
        LogUtils.e("-------------sendError-----------------");
        if (pingAnFaceLitenerS!=null){
            CheckPhotoReultBean checkPhotoReultBean=new CheckPhotoReultBean();
            pingAnFaceLitenerS.onResult(checkPhotoReultBean);
        }
        // Finishes the activity directly while it is still reachable; otherwise EsscSDK closes
        // whatever was registered under "face" in baseInit.
        if (faceDetectActivityRef!=null&&faceDetectActivityRef.get()!=null){
            faceDetectActivityRef.get().finish();
        }else {
            EsscSDK.getInstance().destoryFlagActivity("face");
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a closed
     * activity in memory.
     */
    public static class MsgHandler extends Handler {

        public WeakReference<ESSCFaceDetectActivity> actReference;
        public MsgHandler(ESSCFaceDetectActivity activity){
            super();
            actReference = new WeakReference<ESSCFaceDetectActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled; MsgThread posts that value together with the parsed
            // reply.
            if (msg.what == 0) {
                try {
                    CheckPhotoReultBean checkPhotoReultBean = (CheckPhotoReultBean) msg.obj;
                    if (pingAnFaceLitenerS != null) {
                        //API 回调
                        actReference.get().progressBar.setVisibility(View.VISIBLE);
                        //000000表示结果返回成功
                        if (!TextUtils.isEmpty(checkPhotoReultBean.getMsgCode()) && "000000".equalsIgnoreCase(checkPhotoReultBean.getMsgCode())) {
                            checkPhotoReultBean.setCode("001");
                            Map tempStr = checkPhotoReultBean.getResult();
                            tempStr.put("aac201", mFaceReqMap.get("aac201"));
                            tempStr.put("aae586", mFaceReqMap.get("aae586"));
                            checkPhotoReultBean.setResult(tempStr);
                        } else {
                            checkPhotoReultBean.setCode("002");
                        }
                        pingAnFaceLitenerS.onResult(checkPhotoReultBean);


                    }

                    // The activity finishes after every handled reply, whether or not a listener
                    // was set.
                    actReference.get().progressBar.setVisibility(View.GONE);
                    actReference.get().finish();
                } catch (Exception e) {
                    // Any exception here, such as the activity already being gone or the result
                    // map being null, falls back to the empty error result.
                    errortoSend(actReference);

                }

            }
        }
    }

    /**
     * Recreates the handler if the field was cleared; otherwise it returns the one made during
     * construction.
     */
    private MsgHandler getMsgHandler(){
        if (mMsgHandler == null) {
            LogUtils.e("bbug", "新建msghandler");
            mMsgHandler = new MsgHandler(this);
            return mMsgHandler;
        }else{
            LogUtils.e("bbug", "返回默认");
            return mMsgHandler;
        }
    }

    /**
     * Worker thread for the verification call, so the call and the JSON parsing stay off the UI
     * thread.
     */
    public static class MsgThread extends Thread{
        public WeakReference<ESSCFaceDetectActivity> mThreadActivityRef;
        public HashMap<String,String> mFaceReq;
        public Bitmap bitmap;
        public MsgThread(ESSCFaceDetectActivity activity,Bitmap bitmap,HashMap faceReqMap){
            super();
            mThreadActivityRef = new WeakReference<ESSCFaceDetectActivity>(activity);
            this.bitmap = bitmap;
            this.mFaceReq = faceReqMap;
        }
        @Override
        public void run() {
            super.run();
            String ddd;
            Message msg = Message.obtain();
            // Without the activity, image, params or handler nothing can be sent or shown, so the
            // caller gets the empty error result.
            if (mThreadActivityRef == null || mThreadActivityRef.get() == null || bitmap==null || mFaceReq ==null || mThreadActivityRef.get().mMsgHandler==null) {
                ddd = "-------------facenull-----------------";
                LogUtils.e(ddd);
                errortoSend(mThreadActivityRef);
                return;
            }
            // Bitmap is converted to bytes and passed with the request map to checkPhoto, which
            // returns a string parsed below as JSON.
            byte[] mALiveBmp = BitmapUtil.bitmap2Bytes(bitmap);
            String ff = Biap.getInstance().checkPhoto(mFaceReq, mALiveBmp);
            LogUtils.e("face", ff);
            try {
                // An empty reply is treated like a failure and goes straight to errortoSend
                // instead of being parsed.
                if (TextUtils.isEmpty(ff)) {
                    errortoSend(mThreadActivityRef);
                    return;
                }

                CheckPhotoReultBean checkPhotoReultBean;

                // Parse errors, and an activity collected since the check above, both land in the
                // catch and report an error.
                checkPhotoReultBean = JSON.parseObject(ff, CheckPhotoReultBean.class);
                msg.obj = checkPhotoReultBean;
                msg.what = 0;
                mThreadActivityRef.get().getMsgHandler().sendMessage(msg);
            } catch (Exception e) {
                ddd = "-------------facecatch-----------------";
                LogUtils.e(ddd);
                errortoSend(mThreadActivityRef);
            }
        }
    }
    /**
     * 人脸检测超时
     */
    private CountDownTimer timer = new CountDownTimer(20000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: 15,500 ms remaining displays "15".
            tvTime.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            showErrorDialog(FACE_DETECT_TIME_OUT);
            SoundPlay(16);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.essc_activity_face_detect;
    }

    @Override
    public void baseInit(Bundle savedInstanceState) {
        LogUtils.e("--------------create--------");
        // Params must be parsed first, because the flags below and initView all read mFaceReqMap.
        getFaceParam();
        // Only the exact string "5" selects the back camera; a missing key or any other value
        // keeps the front camera.
        if (mFaceReqMap.get("faceType")!=null&&mFaceReqMap.get("faceType").equals("5")){
            modleFlag=true;

        }else {
            modleFlag=false;
        }
        //是否开启读数，默认关闭
        if (mFaceReqMap.get("voiceSwitch")!=null&&mFaceReqMap.get("voiceSwitch").equals("1")){
            readNumFlag =true;
            //初始化读数播放
            SoundPlayUtils.init(this);
        }else {
            readNumFlag=false;
        }
        initView();
        // Registers under "face" so that errortoSend can close this screen through EsscSDK when
        // the weak reference has been cleared.
        EsscSDK.addDestoryActivity(this, "face");
    }

    private void getFaceParam(){
        try {
            String params= getIntent().getStringExtra("info");
            LogUtils.e("facereq",params);
            // A missing extra or invalid JSON throws here, and the catch then leaves an empty map,
            // so every later lookup returns null and the defaults apply.
            mFaceReqMap = JSON.parseObject(params,HashMap.class);

        }catch (Exception e){
            LogUtils.e(e.toString());
            mFaceReqMap=new HashMap();
        }
    }

    /**
     * 根据颜色数值字符串设置项目的statusbar 背景色和title背景色
     */
    private void initTitleTextColor(){
        // Each colour is applied only if the base activity was given a value for it.
        if (!TextUtils.isEmpty(mTitleColor)){
            setTitleandStateColor(rlTitle);
        }
        if (!TextUtils.isEmpty(mTextColor)){
            setTextsColor(mTvTitle);
        }
        if (!TextUtils.isEmpty(mBackIconColor)){
            setBackIconColor(mIvBack, R.mipmap.essc_iv_back);
        }
    }
    private void initView() {

        mIvBack = (ImageView) findViewById(R.id.iv_faceback);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvBlinkTime = (TextView) findViewById(R.id.tv_blink_time);
        progressBar = (ProgressBar) findViewById(R.id.pb_face_detect);
        ivFaceBg = (ImageView) findViewById(R.id.iv_bg_face);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_toolbar);
        FrameLayout fl_preview = (FrameLayout) findViewById(R.id.fl_preview);
        sdkVersion = (TextView) findViewById(R.id.sdk_version);
        mTvTitle = (TextView) findViewById(R.id.tv_facetitle);
        mIvSound = (ImageView) findViewById(R.id.iv_sound);
        mIvSound.setVisibility(readNumFlag?View.VISIBLE:View.GONE);

        // Replaces the layout's title only when "faceTitle" is present and not empty.
        if(mFaceReqMap.get("faceTitle") != null && !TextUtils.isEmpty(mFaceReqMap.get("faceTitle").toString()) ){
            mTvTitle.setText(mFaceReqMap.get("faceTitle").toString());
        }

        mIvBack.setOnClickListener(this);
        mIvSound.setOnClickListener(this);

        // The detector and its listener are set before the preview starts, so no frame reaches an
        // engine that has not been initialised.
        initDetector();
        initTitleTextColor();
        //开始预览
        initPreviewView(fl_preview);
    }

    private void initDetector() {
        //初始化检测器
        detector = FaceDetector.getInstance();
        // Engine must be initialised before detection; doFaceonPause releases it with
        // releaseEngine only when the activity is finishing.
        detector.initEngine(this);
        //配置是否需要开启镜像
        DetectConfig.setMirror(true);
        //配置是否需要显示debug信息
        detector.setDebug(false);
        //添加检测监听
        detector.setListener(onPaFaceDetectorListener);
    }

    private void initPreviewView(FrameLayout mCameraPreview) {

        cameraSurfaceView = new CameraSurfaceView(this);
        // Back camera when modleFlag is set, front camera otherwise.
        cameraSurfaceView.initPreview(mCameraPreview, modleFlag ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        cameraSurfaceView.setPreviewCallback(this);

    }

    @Override
    public void onPreviewFrame(byte[] i) {
        previewCount++;
        // First 15 frames are skipped, so frame 16 is the first one checked; the count keeps
        // rising after that and is never reset.
        if (previewCount > 15) {
            //检测人脸
            detector.detectFrame(previewCount, i, cameraSurfaceView.getCameraMode(), cameraSurfaceView.getCameraOri(), cameraSurfaceView.getCameraWidth(), cameraSurfaceView.getCameraHeight());
        }
    }

    private void compressBitmap(HashMap params) {
        // Uses the frame that onDetectComplete just stored in EsscSDK; this method only converts
        // it and does no compressing of its own.
        PaFaceDetectFrame paFaceDetectFrame = EsscSDK.getAceFaceInfo();

        // Builds the Bitmap from the frame's raw bytes, width, height and orientation.
        Bitmap bmp = BitmapUtil.getBitmap(paFaceDetectFrame.frmaeWidth,  paFaceDetectFrame.frameHeight, paFaceDetectFrame.frame, paFaceDetectFrame.frmaeOri);

        LogUtils.e("图片的大小是", ""+bmp.getAllocationByteCount());
        // Preview stops so no more frames reach the detector while the upload runs.
        cameraSurfaceView.stopPreview();
        toResultActivity(params,bmp);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Back button only opens the exit confirmation; detection is paused until the user
        // chooses.
        if (id == R.id.iv_faceback) {
            showExitDialog();
        }
        if (id == R.id.iv_sound) {
            // First tap calls noSound and shows the muted icon; the next tap calls hfSound and
            // shows the open icon, alternating after that.
            if(bsound){
                SoundPlayUtils.hfSound();
                mIvSound.setImageResource(R.mipmap.essc_opensound);
            }else{
                SoundPlayUtils.noSound();
                mIvSound.setImageResource(R.mipmap.essc_nosound);
            }
            bsound=!bsound;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        doFaceonResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        doFaceonPause();
    }

    /**
     * Runs on every pause, so detection, preview and the countdown stop and every open dialog is
     * dismissed.
     */
    private void doFaceonPause(){
        if (detector!=null){
            detector.stopFaceDetect();
        }
        if (cameraSurfaceView!=null){
            cameraSurfaceView.stopPreview();
        }
        if (timer!=null){
            timer.cancel();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }

        if (mTimeOutDialog != null) {
            mTimeOutDialog.dismiss();
        }

        if (mFaceExitDialog!= null) {
            mFaceExitDialog.dismiss();
        }

        //退出时释放资源
        if (isFinishing()) {

            LogUtils.e("facedestory","人脸退出");
            if (mMsgHandler != null) {
                // Drops any queued result message so it cannot reach the listener after teardown.
                mMsgHandler.removeCallbacksAndMessages(null);
            }

            if (detector != null) {
                detector.releaseEngine();
            }

            if (cameraSurfaceView!=null){
                cameraSurfaceView.relase();
            }

            if (pingAnFaceLitenerS != null) {
                pingAnFaceLitenerS = null;
            }

            modleFlag=false;
        }else {
            LogUtils.e("facedestory","人脸onpause");
        }
    }

    private void doFaceonResume(){
        LogUtils.e("--------------resume--------");
        try {
            // A failure to open the camera is only logged, and startPreview still runs below.
            cameraSurfaceView.openCamera();
        } catch (Exception e) {
            LogUtils.e("cameraerror", "-------------" + e.toString() + "--------------");
        }
        cameraSurfaceView.startPreview();

        // Guide dialog appears on first use (the "isGuide" preference defaults to true) or always
        // in back-camera mode, but only once per activity instance because tipDialog is never
        // reset.
        if (tipDialog == null && ((boolean) SpUtil.get(ESSCFaceDetectActivity.this, "isGuide", true) || modleFlag)) {
            tipDialog = new TipDialog();
            if (!tipDialog.isVisible()) {
                tipDialog.show(getFragmentManager(), null);
                // Countdown is held while the guide is on screen and started on close, together
                // with detection.
                timer.cancel();
            }
            tipDialog.setOnCloseClickListener(new TipDialog.OnCloseClickListener() {
                @Override
                public void onCloseClick() {
                    startFaceDetect();
                    timer.start();
                    // Guide is marked as seen only after it has been closed.
                    SpUtil.put(ESSCFaceDetectActivity.this, "isGuide", false);
                }
            });
        } else {
            // Without the guide, detection and the countdown start at once on every resume.
            startFaceDetect();
            timer.start();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("--------------newIntent--------");
    }

    /**
     * 开启人脸识别
     */
    private void startFaceDetect() {
        // Clears frames from any earlier attempt, so only motions from this run are stored.
        EsscSDK.setAceEyeFaceInfo(null);
        EsscSDK.setAceHeadFaceInfo(null);
        EsscSDK.setAceMouthFaceInfo(null);
        EsscSDK.setAceLeftHeadInfo(null);
        EsscSDK.setAceRightHeadInfo(null);

        //配置检测动作
        ArrayList<Integer> detectArray = new ArrayList<>();
        try {
            // "aliveActions" is expected to be a list of strings "1" to "5"; unknown strings are
            // skipped. For example ["1","3"] gives [2000, 2010].
            List actions = (List) mFaceReqMap.get("aliveActions");

            if (actions!=null&&actions.size()>0){
                for (String action:(List<String>)actions){
                    switch (action){
                        case "1":
                            detectArray.add(2000);
                            break;
                        case "2":
                            detectArray.add(2020);
                            break;
                        case "3":
                            detectArray.add(2010);
                            break;
                        case "4":
                            detectArray.add(2030);
                            break;
                        case "5":
                            detectArray.add(2040);
                            break;
                    }

                }

            }else{
                // A missing or empty list falls back to the single action 2000, as does a cast
                // failure in the catch below.
                detectArray.add(2000);
            }
        }catch (Exception exception){
            detectArray.add(2000);
        }

        // Motion order is randomised for each attempt: [2000, 2010] may run as 2010 then 2000.
        Collections.shuffle(detectArray);

        detector.setDetectModes(detectArray);

        //开始检测
        detector.stopFaceDetect();
        detector.startFaceDetect();
        // Resets the record of the last sound played before the new run.
        SoundPlayUtils.lastSoundId = 0;
    }

    /**
     * 根据检测动作或提示更新人脸背景并播放语音
     *
     * @param detectMode 检测动作或提示码
     */
    private void onDetectMotion(int detectMode) {
        tvBlinkTime.setText(Tips.getDescription(detectMode));
        // Each tip or action code sets the face background and, for some codes, plays its prompt;
        // codes not listed here change only the text.
        if (detectMode == 1017) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_noface);
            SoundPlay(3);
        } else if (detectMode == 1018) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_noface);
        } else if (detectMode == 1016) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_noface);
            SoundPlay(1);
        } else if (detectMode == 2000) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_face);
            SoundPlay(2);
        } else if (detectMode == 2010) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_face);
            SoundPlay(14);
        } else if (detectMode == 2020) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_face);
            SoundPlay(15);
        } else if (detectMode == 2040) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_face);
            SoundPlay(10);
        } else if (detectMode == 2030) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_face);
            SoundPlay(11);
        } else if (detectMode == FACE_DETECT_EYE_COVERED) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_noface);
            LogUtils.e("遮挡");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static map is emptied and nulled, so a new launch must go through getFaceParam again.
        mFaceReqMap.clear();
        mFaceReqMap = null;
        // Sound pool is released only when it was set up, which depends on readNumFlag.
        if (readNumFlag) {
            bsound =false;
            SoundPlayUtils.releaseSoundPool();
        }
    }

    /**
     * Shows the progress bar and starts MsgThread; MsgHandler hides the bar and finishes the
     * activity when the reply arrives.
     */
    private void toResultActivity(final HashMap params, Bitmap bmp) {
        //发起识别
        progressBar.setVisibility(View.VISIBLE);

        MsgThread msgThread=new MsgThread(this,bmp,params);
        msgThread.start();
    }


    private void showErrorDialog(int type){
        // Detection, text and countdown are all stopped before the dialog opens, so no timeout or
        // tip can change the screen behind it.
        detector.stopFaceDetect();
        tvBlinkTime.setText("");
        tvTime.setText("0");
        timer.cancel();
        mTimeOutDialog = new TimeOutDialog(type);
        mTimeOutDialog.show(getFragmentManager(),null);
        //退出
        mTimeOutDialog.setOnExitClickListener(new TimeOutDialog.onExitClickListener() {
            @Override
            public void onExitClick() {
                ESSCFaceDetectActivity.this.finish();
            }
        });
        //重测
        mTimeOutDialog.setOnReDetectClickListener(new TimeOutDialog.onReDetectClickListener() {
            @Override
            public void onReDetectClick() {
                // Retry restarts both the 20-second window and detection, with a freshly shuffled
                // action list.
                timer.start();
                startFaceDetect();
            }
        });
    }

    private void showExitDialog(){
        // Same stopping steps as showErrorDialog, so the choice is made with detection paused.
        detector.stopFaceDetect();
        tvBlinkTime.setText("");
        tvTime.setText("0");
        timer.cancel();
        mFaceExitDialog = new FaceExitDialog();
        mFaceExitDialog.show(getFragmentManager(),null);
        mFaceExitDialog.setOnExitClickListener(new FaceExitDialog.onFaceExitListener() {
            @Override
            public void exit() {
                // 退出到客户端
                ESSCFaceDetectActivity.this.finish();
            }

            @Override
            public void restart() {
                // Restart works like retry after an error: countdown plus a new detection run.
                timer.start();
                startFaceDetect();
            }
        });
    }

    /**
     * just for demo jump method when use sdk
     *
     * @param activity 跳转起始activity
     * @param mParams  params 请求参数,格式： json
     */
    public static void toNextActivity(Activity activity,String mParams,PingAnFaceLitener listenerS) {
        // Listener must be stored statically before the launch because the activity reads it from
        // the static field, not from the Intent.
        pingAnFaceLitenerS = listenerS;
        Intent intent = new Intent(activity, ESSCFaceDetectActivity.class);
        intent.putExtra("info", mParams);
        activity.startActivity(intent);
    }

}
