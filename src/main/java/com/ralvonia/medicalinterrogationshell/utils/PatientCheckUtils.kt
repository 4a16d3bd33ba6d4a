/*
 * Checks a patient record before a prescription is issued, and shows prompts that lead the user to
 * edit that record. Both check methods call the same prescription API with the archive id and
 * prescription code, then unwrap the base response. Their observers turn four server status codes
 * into listener failure callbacks with request codes 101, 103, 105 or 107, and send any other
 * error to the base observer. A successful emission calls the listener's success method. The three
 * public dialog methods differ only in their string resources and the strict flag, and all use one
 * private builder whose confirm button opens a record editing screen for the given archive.
 */
package com.ralvonia.medicalinterrogationshell.utils

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import app.medical.net.ApiProvider
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import com.ralvonia.audiocall.widget.dialog.ConfirmWithTitleDialog
import com.ralvonia.bj.network.exception.ResponseException
import com.ralvonia.medicalinterrogation.net.model.ChineseMedicinePrescription
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean
import com.ralvonia.medicalinterrogation.ui.activity.CreateOrEditPatientRecordActivity
import com.ralvonia.medicalinterrogation.ui.activity.MiStrictCreatePatientRecordActivity
import com.ralvonia.medicalinterrogationshell.R
import com.ralvonia.rx.RxProgress
import rx.Subscription

/**
 * Holds no state, so each call builds its own subscription or dialog and nothing is shared between
 * calls.
 */
object PatientCheckUtils {

    /**
     * Builds and shows a confirmation dialog that always uses the guardian title, with the
     * content, cancel and confirm texts supplied by the caller. isStrict picks which editing
     * activity the confirm button starts, and both branches pass the archive id, true and 105.
     */
    private fun showGuardianDialog(
        activity: Activity,
        content: String,
        cancel: String,
        confirm: String,
        archiveId: String,
        isStrict: Boolean
    ) {
        val dialogTitle = activity.getString(R.string.mi_add_guardian_title)
        object : ConfirmWithTitleDialog(activity, dialogTitle, content, cancel, confirm) {
            override fun onOkClick(dialog: Dialog?) {
                // Dismisses the dialog first, so it closes whichever branch then starts an
                // activity.
                dismiss()
                if (isStrict) {
                    MiStrictCreatePatientRecordActivity.startWithArchive(
                        activity,
                        archiveId,
                        true,
                        105
                    )
                } else {
                    // The non-strict path also passes the MIDDLE form mode value, which the strict
                    // screen's call does not take.
                    CreateOrEditPatientRecordActivity.startWithArchive(
                        activity,
                        CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.value,
                        archiveId,
                        true,
                        105
                    )
                }
            }

            override fun initViews(savedInstanceState: Bundle?) {
                super.initViews(savedInstanceState)
                // Sets the content gravity to left once the base initViews has run.
                setContentGravity(Gravity.LEFT)
            }


        }.show()
    }

    /**
     * 检测开方患者档案
     *
     * @param prescriptionBean 开方请求实体，包含（档案code,开方code）
     * @param newPrescriptionId　回传给回调的id
     * @param patientCheckListener 检测结果回调
     */
    fun checkPrescription(
        prescriptionBean: PrescriptionBean, newPrescriptionId: String?,
        patientCheckListener: PrescriptionCheckListener?
    ): Subscription {
        // Returns the Subscription so the caller can unsubscribe if the screen goes away before
        // the check finishes. The map step comes before the progress binding, so an exception
        // thrown while unwrapping still travels down to onError below.
        return ApiProvider.getPrescriptionApi()
            .checkPrescriptionByCode(prescriptionBean.archiveId, prescriptionBean.prescriptionCode)
            .map { ResponseHelper.unwrapBaseResponse(it) }
            .compose(RxProgress.bindToCurrentActivity())
            .subscribe(object : ErrorHandlingObserver<Any>() {
                // Only ResponseException status codes are mapped. For example, status 2051000021
                // calls onCheckFailed(prescriptionBean, newPrescriptionId, 103) and returns, so
                // the base handler never sees that error.
                override fun onError(e: Throwable) {
                    if (e is ResponseException) {
                        if (e.status.code == 2051000020) {
                            patientCheckListener?.onCheckFailed(
                                prescriptionBean,
                                newPrescriptionId,
                                101
                            )
                            return
                        }
                        if (e.status.code == 2051000021) {
                            patientCheckListener?.onCheckFailed(
                                prescriptionBean,
                                newPrescriptionId,
                                103
                            )
                            return
                        }
                        if (e.status.code == 2051000022) {
                            patientCheckListener?.onCheckFailed(
                                prescriptionBean,
                                newPrescriptionId,
                                105
                            )
                            return
                        }

                        if (e.status.code == 2051000018) {
                            patientCheckListener?.onCheckFailed(
                                prescriptionBean,
                                newPrescriptionId,
                                107
                            )
                            return
                        }
                    }
                    // Any other exception, or a ResponseException with an unmapped code, goes to
                    // ErrorHandlingObserver's own handling, and the listener is not called.
                    super.onError(e)
                }

                // The unwrapped value is ignored; the listener gets back only the request and the
                // id that were passed in. With a null listener, both success and mapped failures
                // are silent.
                override fun onNext(t: Any?) {
                    patientCheckListener?.onCheckSuccess(
                        prescriptionBean,
                        newPrescriptionId
                    )
                }
            })
    }

    /**
     * 检测开方患者档案
     *
     * @param prescriptionBean 开方请求实体，包含（档案code,开方code）
     * @param patientCheckCnListener 中草药开方检测结果回调
     */
    fun checkChineseMedicinePrescription(
        prescriptionBean: ChineseMedicinePrescription,
        patientCheckCnListener: ChinesePrescriptionCheckListener?
    ): Subscription {
        // Sends the same request with the same status-code mapping as checkPrescription, but for
        // the Chinese medicine prescription type and without a pass-through id.
        return ApiProvider.getPrescriptionApi()
            .checkPrescriptionByCode(prescriptionBean.archiveId, prescriptionBean.prescriptionCode)
            .map { ResponseHelper.unwrapBaseResponse(it) }
            .compose(RxProgress.bindToCurrentActivity())
            .subscribe(object : ErrorHandlingObserver<Any>() {
                // Uses the same mapping as checkPrescription: 2051000020 gives 101, 2051000021
                // gives 103, 2051000022 gives 105 and 2051000018 gives 107, and each mapped branch
                // returns early.
                override fun onError(e: Throwable) {
                    if (e is ResponseException) {
                        if (e.status.code == 2051000020) {
                            patientCheckCnListener?.onCheckFailed(
                                prescriptionBean,
                                101
                            )
                            return
                        }
                        if (e.status.code == 2051000021) {
                            patientCheckCnListener?.onCheckFailed(
                                prescriptionBean,
                                103
                            )
                            return
                        }
                        if (e.status.code == 2051000022) {
                            patientCheckCnListener?.onCheckFailed(
                                prescriptionBean,
                                105
                            )
                            return
                        }

                        if (e.status.code == 2051000018) {
                            patientCheckCnListener?.onCheckFailed(
                                prescriptionBean,
                                107
                            )
                            return
                        }
                    }
                    // Unmapped errors and other exception types are left to the base observer, and
                    // the listener hears nothing.
                    super.onError(e)
                }

                override fun onNext(t: Any?) {
                    // Success depends only on an emission arriving; the response payload is not
                    // inspected.
                    patientCheckCnListener?.onCheckSuccess(prescriptionBean)
                }
            })
    }


    /**
     * 添加监护人提示
     *
     * @param activity 当前activity
     * @param archiveId 修改的档案id
     */
    fun showAddGuardianDialog(activity: Activity, archiveId: String) {

        // These texts come from the medicalinterrogation module's resources, while the title comes
        // from this module's R. Passing false makes confirm open
        // CreateOrEditPatientRecordActivity.
        val dialogContent =
            activity.getString(com.ralvonia.medicalinterrogation.R.string.mi_add_guardian_content)
        val dialogCancel =
            activity.getString(com.ralvonia.medicalinterrogation.R.string.mi_add_guardian_cancel)
        val dialogConfirm =
            activity.getString(com.ralvonia.medicalinterrogation.R.string.mi_add_guardian_confirm)
        showGuardianDialog(activity, dialogContent, dialogCancel, dialogConfirm, archiveId, false)
    }

    /**
     * 超出限制提示
     *
     * @param activity 当前activity
     * @param archiveId 修改的档案id
     */
    fun showOutOfAmountDialog(activity: Activity, archiveId: String) {
        // These texts come from this module's own R. The strict flag makes confirm open
        // MiStrictCreatePatientRecordActivity.
        val dialogContent = activity.getString(R.string.mi_out_of_amount_content)
        val dialogCancel = activity.getString(R.string.mi_out_of_amount_cancel)
        val dialogConfirm =
            activity.getString(R.string.mi_out_of_amount_confirm)
        showGuardianDialog(activity, dialogContent, dialogCancel, dialogConfirm, archiveId, true)
    }

    /**
     * 处方药提示
     *
     * @param activity 当前activity
     * @param archiveId 修改的档案id
     */
    fun showRxDrugDialog(activity: Activity, archiveId: String) {
        // Takes the same strict path as showOutOfAmountDialog, with prescription drug texts from
        // the medicalinterrogation resources; the title is still the guardian title.
        val dialogContent = activity.getString(com.ralvonia.medicalinterrogation.R.string.mi_rx_drug_content)
        val dialogCancel = activity.getString(com.ralvonia.medicalinterrogation.R.string.mi_rx_drug_cancel)
        val dialogConfirm = activity.getString(com.ralvonia.medicalinterrogation.R.string.mi_rx_drug_confirm)
        showGuardianDialog(activity, dialogContent, dialogCancel, dialogConfirm, archiveId, true)
    }

    /**
     * 检测结果回调
     */
    interface PrescriptionCheckListener {
        /**
         * @param prescriptionBean 开方请求实体，包含档案code，开方code
         * @param newPrescriptionId 检测时传入的id，原样回传
         * @param checkPatientCodeType 检测的code
         */
        fun onCheckFailed(
            prescriptionBean: PrescriptionBean,
            newPrescriptionId: String?,
            checkPatientCodeType: Int
        )

        /**
         * @param prescriptionBean 开方请求实体，包含档案code，开方code
         * @param newPrescriptionId 检测时传入的id，原样回传
         */
        fun onCheckSuccess(prescriptionBean: PrescriptionBean, newPrescriptionId: String?)
    }

    /**
     * 中草药开方检测结果回调
     */
    interface ChinesePrescriptionCheckListener {
        /**
         *
         * @param prescriptionBean 开方请求实体，包含（档案code,开方code）
         * @param checkPatientCodeType 检测的code
         */
        fun onCheckFailed(prescriptionBean: ChineseMedicinePrescription, checkPatientCodeType: Int)

        /**
         * @param prescriptionBean 开方请求实体，包含（档案code,开方code）
         */
        fun onCheckSuccess(prescriptionBean: ChineseMedicinePrescription)
    }
}
