package app.doctor.contract

import app.base.presenter.Presenter

/**
 * Feedback form: images are uploaded, then the feedback is sent; the log of one day is uploaded too.
 */
interface InfoSubmitContract {

    interface InfoSubmitPresenter : Presenter {

        fun submitInfo(content: String?, userId: String?, type: String?, unUploadImgList: List<String>?,
                       email: String?, phone: String?)
    }

    interface InfoSubmitView {

        fun onSubmitSuccess()
    }
}
