package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.os.Looper;
import android.webkit.DownloadListener;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;

/**
 * The e-social-security card module: keeps its open screens (by flag, "ess" for the card page,
 * "face" for the face check) so they can be closed together, the cashier callback and the frames captured by the face check.
 */
public class EsscSDK {

    private static EsscSDK instance;
    private static final Map<String, List<Activity>> screens = new HashMap<>();

    private static PaFaceDetectFrame aceFaceInfo;
    private static PaFaceDetectFrame aceEyeFaceInfo;
    private static PaFaceDetectFrame aceHeadFaceInfo;
    private static PaFaceDetectFrame aceMouthFaceInfo;
    private static PaFaceDetectFrame aceLeftHeadInfo;
    private static PaFaceDetectFrame aceRightHeadInfo;

    private PayCallBack payCallBack;
    /** A host app's handler of page downloads; this app sets none. */
    private DownloadListener webViewDownLoadListener;

    public static synchronized EsscSDK getInstance() {
        if (instance == null) {
            instance = new EsscSDK();
        }
        return instance;
    }

    public static synchronized void addDestoryActivity(Activity activity, String flag) {
        List<Activity> list = screens.get(flag);
        if (list == null) {
            list = new ArrayList<>();
            screens.put(flag, list);
        }
        list.add(activity);
    }

    /** Closes the open screens registered under flag. */
    public synchronized void destoryFlagActivity(String flag) {
        List<Activity> list = screens.remove(flag);
        if (list != null) {
            for (Activity activity : list) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /** Closes every open card screen. */
    public synchronized void closeSDK() {
        for (String flag : new ArrayList<>(screens.keySet())) {
            destoryFlagActivity(flag);
        }
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void setmPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public DownloadListener getWebViewDownLoadListener() {
        return webViewDownLoadListener;
    }

    /** Opens the face check with the page's request (JSON); the result goes to listener. */
    public void startPaFace(Activity activity, String params, PingAnFaceLitener listener) {
        ESSCFaceDetectActivity.toNextActivity(activity, params, listener);
    }

    /** The card pages' code scanner is not part of this build. */
    public void startScanCode(Activity activity) {
        throw new UnsupportedOperationException("the card code scanner is not available");
    }

    public static PaFaceDetectFrame getAceFaceInfo() {
        return aceFaceInfo;
    }

    public static void setAceFaceInfo(PaFaceDetectFrame frame) {
        aceFaceInfo = frame;
    }

    public static void setAceEyeFaceInfo(PaFaceDetectFrame frame) {
        aceEyeFaceInfo = frame;
    }

    public static void setAceHeadFaceInfo(PaFaceDetectFrame frame) {
        aceHeadFaceInfo = frame;
    }

    public static void setAceMouthFaceInfo(PaFaceDetectFrame frame) {
        aceMouthFaceInfo = frame;
    }

    public static void setAceLeftHeadInfo(PaFaceDetectFrame frame) {
        aceLeftHeadInfo = frame;
    }

    public static void setAceRightHeadInfo(PaFaceDetectFrame frame) {
        aceRightHeadInfo = frame;
    }
}
