/*
 * Shows a service-description web page before a consultation and, when the user taps agree, sends
 * them on to one of three question screens chosen by the medical-insurance code. launch packs the
 * code, doctor info, delivery and interrogation info into the intent, and initViews reads them
 * back, sets up the WebView and loads UrlConfig.limitedDescUrl. The WebView callbacks drive the
 * progress bar through the shared loadFailed flag: onPageStarted clears it, main-frame errors set
 * it, and onPageFinished reports success only while it is still clear. The progress bar's retry
 * listener reloads the same URL.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.base.presenter.Presenter
import app.config5.UrlConfig
import app.analytics.AnalyticsEvents
import app.core.medical.record.PatientRecordLoader
import cn.ralvonia.api.utils.LogUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.medicalinterrogation.api.UrlMapJumpService
import com.ralvonia.medicalinterrogation.entity.PatientRecord
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalInsuranceAskSubmitQuestionActivity
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity
import com.ralvonia.medicalinterrogation.ui.activity.MiZallaNexActivity
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery
import com.ralvonia.medicalinterrogationshell.R
import com.ralvonia.ui.window.ProgressBarView

class MiRoundLimitedAskDescActivity : MiBaseActivity<Presenter?>() {
    private var medicalInsuranceCode: String? = null
    private var doctorInfo: DoctorInfo? = null
    private var doctorDelivery: DoctorDelivery? = null
    private var interrogationInfo: InterrogationInfo? = null
    /**
     * True once the current main-frame load has hit a network or HTTP error; only the
     * WebViewClient callbacks read or write it.
     */
    private var loadFailed = false

    /**
     * The title bar text comes from the page's own title through onReceivedTitle instead.
     */
    override fun getTitleResId(): Int {
        return 0
    }

    override fun getLayout(): Int {
        // progressBar is used throughout initViews, so the progress bar flag is turned on here
        // together with the layout.
        showProgressBar = true
        statusBarPadding = false
        return R.layout.activity_round_ask_desc
    }

    /**
     * No presenter: the page content comes only from the WebView.
     */
    override fun getPresenter(): Presenter? {
        return null
    }

    override fun initViews() {
        super.initViews()
        AnalyticsEvents.trackHealthDoctorPageView(this,
            R.string.app_serviceintroduction_b,
            "服务说明页"
        )
        // Each extra is read with the key that launch used; a missing extra leaves its field null.
        medicalInsuranceCode = intent.getStringExtra(extraMedicalInsuranceCode)
        doctorInfo = intent.getParcelableExtra(extraDoctorInfo)
        doctorDelivery = intent.getParcelableExtra(extraDoctorDelivery)
        interrogationInfo = intent.getParcelableExtra(extraIntegration)
        // With no cache, every load, including a retry, fetches the page from the network again.
        findViewById<WebView>(R.id.webView).settings.cacheMode =
            WebSettings.LOAD_NO_CACHE
        findViewById<WebView>(R.id.webView).webChromeClient =
            object : WebChromeClient() {
                override fun onReceivedTitle(webView: WebView?, title: String?) {
                    // Titles that start with "http" in any case, such as a bare URL, are ignored,
                    // so the title bar keeps its previous text.
                    if (title == null || title.lowercase().startsWith("http")) {
                        return
                    }
                    titleBar.setTitle(title)
                }
            }

        findViewById<WebView>(R.id.webView).webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    LogUtils.i(TAG, "WebViewClient onPageFinished")
                    super.onPageFinished(view, url)
                    // loadFailed is reset in onPageStarted and set in onReceivedError or
                    // onReceivedHttpError, so a page that hit a main-load error stays in the
                    // failed state instead of flipping to success here.
                    if (!loadFailed) {
                        progressBar.loadSuccess()
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    LogUtils.i(TAG, "WebViewClient onPageStarted")
                    super.onPageStarted(view, url, favicon)
                    loadFailed = false
                    progressBar.startLoading()
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    // The request-based filtering below runs only on Lollipop and later; on older
                    // versions every error reported here marks the page as failed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        LogUtils.i(TAG, "WebViewClient onReceivedError $error ${request?.url}")
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // favicon failures do not count as a failed page load
                        if (isFaviconUrl(request?.url.toString())) {
                            return
                        }
                        // sub-resource failures do not count as a failed page load
                        if (request?.isForMainFrame == false) {
                            return
                        }
                    }
                    // Setting the flag before loadFail stops the later onPageFinished from turning
                    // the bar back to success.
                    loadFailed = true
                    progressBar.loadFail()
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        LogUtils.i(
                            TAG,
                            "WebViewClient onReceivedHttpError $errorResponse ${request?.url}"
                        )
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Uses the same filter as onReceivedError, so a 404 for an image inside
                        // the page still leaves the page reported as loaded.
                        if (isFaviconUrl(request?.url.toString())) {
                            return
                        }
                        if (request?.isForMainFrame == false) {
                            return
                        }
                    }
                    loadFailed = true
                    progressBar.loadFail()
                }

                // Asks the routed UrlMapJumpService whether it handles the URL and returns its
                // answer; true keeps the WebView from loading it. If the lookup throws, the error
                // is logged and the default handling applies.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    try {
                        val jumpService =
                            ARouter.getInstance().build("/doctor/UrlMapUtil").navigation() as UrlMapJumpService
                        if (jumpService != null) {
                            return jumpService.isUrlSupported(url)
                        }
                    } catch (e: java.lang.Exception) {
                        LogUtils.e(e)
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }

        findViewById<TextView>(R.id.agreeTV).setOnClickListener {
            AnalyticsEvents.trackServiceIntroductionOperation("同意")
            // With no insurance code, the user goes to MiZallaNexActivity; "tumushukeSMIOnline"
            // goes to the XJ online question screen, and any other code goes to the general
            // insurance question screen.
            if (TextUtils.isEmpty(medicalInsuranceCode)) {
                if (doctorInfo != null) {
                    // If the delivery is not complete, because it is null or its flag is false,
                    // and the doctor did not come from a QR code, records are skipped and the next
                    // screen opens with no record.
                    if (!isDeliveryComplete() && !doctorInfo!!.isComeFromQr) {
                        startZallaNex(null)
                        return@setOnClickListener
                    }
                    // Otherwise the records are loaded for the doctor's userId, and the screen
                    // opens with whatever record the callback delivers, which may be null.
                    PatientRecordLoader.getInstance().loadRecordsForCurrentUser(
                        mActivity,
                        doctorInfo!!.userId.toString(),
                        object: PatientRecordLoader.RecordCallback {
                            override fun onRecord(record: PatientRecord?) {
                                startZallaNex(record)
                            }
                        }
                    )
                } else {
                    // Without doctor info there is no userId to load records for, so the screen
                    // opens with no record.
                    startZallaNex(null)
                }
            } else if (TextUtils.equals(medicalInsuranceCode, "tumushukeSMIOnline")) {
                // PATIENT_INFO may be absent, as launch does not set it.
                val recordInfo: PatientRecord? = intent.getParcelableExtra("PATIENT_INFO")
                MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity.launch(
                    doctorInfo, recordInfo, medicalInsuranceCode
                )
            } else {
                val recordInfo: PatientRecord? = intent.getParcelableExtra("PATIENT_INFO")
                MiMedicalInsuranceAskSubmitQuestionActivity.launch(
                    doctorInfo, recordInfo, medicalInsuranceCode
                )
            }
        }
        // A retry loads the same URL as the first load; onPageStarted then clears loadFailed
        // again.
        progressBar.setRepeatLoadDataListener(object : ProgressBarView.RepeatLoadDataListener {
                    override fun repeatLoadData() {
                        val url = UrlConfig.limitedDescUrl
                        findViewById<WebView>(R.id.webView).loadUrl(url)
                    }
                })
        val url: String?= UrlConfig.limitedDescUrl
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    private fun isFaviconUrl(url: String?): Boolean {
        return !TextUtils.isEmpty(url) &&
                url?.endsWith("/favicon.ico") == true
    }

    /**
     * A missing delivery counts as incomplete.
     */
    private fun isDeliveryComplete(): Boolean {
        return if (doctorDelivery != null) {
            doctorDelivery!!.isFlag()
        } else false
    }

    /**
     * Passes on two extras from this activity's own intent, which fall back to false and null when
     * the caller did not set them.
     */
    private fun startZallaNex(record: PatientRecord?) {
        MiZallaNexActivity.start(
            this,
            doctorInfo,
            intent.getBooleanExtra("extra_bool_strict_patient_check", false),
            intent.getStringExtra("extra_str_biz_sub_code"),
            record,
            3
        )
    }

    companion object {
        const val extraMedicalInsuranceCode = "EXTRA_MEDICAL_INSURANCE_CODE"
        const val extraDoctorInfo = "EXTRA_DOCTOR_INFO"
        const val extraDoctorDelivery = "EXTRA_DOCTOR_DELIVERY"
        const val extraIntegration = "EXTRA_INTEGRATION"
        val TAG: String? = MiRoundLimitedAskDescActivity::class.simpleName

        @JvmStatic
        fun launch(
            activity: Activity,
            medicalInsuranceCode: String?,
            doctorInfo: DoctorInfo?,
            doctorDelivery: DoctorDelivery?,
            interrogationInfo: InterrogationInfo?
        ) {
            // Null arguments are still put as extras, and initViews reads them back as null.
            val intent = Intent(activity, MiRoundLimitedAskDescActivity::class.java)
            intent.putExtra(extraMedicalInsuranceCode, medicalInsuranceCode)
            intent.putExtra(extraDoctorInfo, doctorInfo)
            intent.putExtra(extraDoctorDelivery, doctorDelivery)
            intent.putExtra(extraIntegration, interrogationInfo)
            activity.startActivity(intent)
        }
    }
}
