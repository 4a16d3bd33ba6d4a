/*
 * Opens a PDF in either an X5-based reader or a renderer-based reader. jumpPdfPage shows a loading
 * dialog and registers a listener. setReadyProgressListener answers at once when X5 is marked
 * ready or the device runs Lollipop or later. Otherwise it waits for the X5 SDK's install
 * callback, with a 5-second no-progress timeout. The listener then hides the dialog and routes
 * through ARouter to the matching page, or shows a failure toast for TYPE_NONE.
 */
package com.jk.mall.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.ralvonia.x5.DocReaderInfo;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PdfRouterManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PdfRouterManager ourInstance;

    /**
     * 初始化是否成功
     */
    private static boolean ready;
    /**
     * 是否已处理安装完成
     */
    private boolean installFinished;
    /**
     * Stays 0 until a nonzero progress value arrives; the timeout treats 0 as no download
     * activity.
     */
    private int downloadProgress = 0;
    private Subscription timerSubscription;

    private PdfRouterManager() {}

    public static PdfRouterManager getInstance() {
        if (ourInstance == null) {
            synchronized (PdfRouterManager.class) {
                if (ourInstance == null) {
                    ourInstance = new PdfRouterManager();
                }
            }
        }
        return ourInstance;
    }

    public boolean getReadyState() {
        return ready;
    }

    public void setReadyState(boolean isReady) {
        ready = isReady;
    }

    public void jumpPdfPage(Activity activity, String url, String title, String phone) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort(ContextManager.getContext(), "文件信息不全");
            return;
        }
        ShowProgressDialog.showLoadingOptions(activity, "", "正在加载插件", false, false);
        // onInstallFinish hides the dialog for every jump type, including the failure one.
        setReadyProgressListener(new OnReadyProgress() {
            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onInstallFinish(JUMPTYPE jumptype) {
                ShowProgressDialog.hideDialog();
                // TYPE_RENDERER passes url, title and phone as strings; TYPE_X5 wraps url and
                // title in a DocReaderInfo with the type "pdf".
                if (JUMPTYPE.TYPE_RENDERER.equals(jumptype)) {
                    ARouter.getInstance()
                            .build("/doctor/SecondaryPdfReader")
                            .withString("extra_url", url)
                            .withString("extra_title", title)
                            .withString("extra_phone", phone)
                            .navigation();
                } else if (JUMPTYPE.TYPE_X5.equals(jumptype)) {
                    ARouter.getInstance()
                            .build("/doctor/PdfReader")
                            .withParcelable("KEY_DOC_READER_INFO", new DocReaderInfo(url, "pdf", title))
                            .withString("PHONE", phone)
                            .navigation();
                } else {
                    ToastUtil.showShort(ContextManager.getContext(), "加载插件失败");
                }
            }
        });
    }

    /**
     * 设置渲染、x5的准备进度
     */
    public void setReadyProgressListener(OnReadyProgress listener) {
        if (listener == null) {
            return;
        }
        // ready is checked before the SDK version, so a ready X5 wins even on Lollipop and later.
        if (PdfRouterManager.ready) {
            listener.onInstallFinish(JUMPTYPE.TYPE_X5);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listener.onInstallFinish(JUMPTYPE.TYPE_RENDERER);
        } else {
            // Reset for this wait, so values from an earlier call neither skip the timeout nor
            // block the install callback.
            installFinished = false;
            downloadProgress = 0;
            // 5s 后没有回调
            new Handler().postDelayed(() -> {
                if (downloadProgress == 0) {
                    installFinished = true;
                    // 5s没有回调就认为下载失败了
                    listener.onInstallFinish(JUMPTYPE.TYPE_NONE);
                    if (timerSubscription != null) {
                        timerSubscription.unsubscribe();
                    }
                }
            }, 5000);
            // Replaces the X5 SDK's global listener, so only the most recent request receives its
            // callbacks.
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                }

                @Override
                public void onDownloadProgress(int i) {
                    // Only the first value is kept, and only a nonzero one stops the timeout from
                    // reporting failure.
                    if (downloadProgress == 0) {
                        downloadProgress = i;
                    }
                    listener.onDownloadProgress(i);
                }

                @Override
                public void onInstallFinish(int i) {
                    if (installFinished) {
                        return;
                    }
                    installFinished = true;
                    // Polls ready at 0, 1, 2 and 3 seconds. On ticks 0 to 2 a true ready reports
                    // TYPE_X5 and stops the poll. Tick 3 is the last and reports TYPE_X5 or
                    // TYPE_NONE from the final ready value.
                    timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .take(4)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CallBack<Long>() {
                                @Override
                                public void onNext(Long num) {
                                    if (num == 3) {
                                        listener.onInstallFinish(ready ? JUMPTYPE.TYPE_X5 : JUMPTYPE.TYPE_NONE);
                                        return;
                                    }
                                    if (!ready) {
                                        return;
                                    }
                                    listener.onInstallFinish(JUMPTYPE.TYPE_X5);
                                    if (timerSubscription == null) return;
                                    timerSubscription.unsubscribe();
                                }
                            });
                }
            });
        }
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface OnReadyProgress {
        void onDownloadProgress(int i);

        void onInstallFinish(JUMPTYPE jumptype);
    }

    enum JUMPTYPE {
        TYPE_NONE(0), TYPE_RENDERER(1), TYPE_X5(2);

        private int type;

        JUMPTYPE(int type) {
            this.type = type;
        }
    }
}
