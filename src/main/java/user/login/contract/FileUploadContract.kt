/*
 * The presenter uploads by file path; the view is told of success and given an image URL.
 */
package user.login.contract

import app.login.presenter.BasePresenter

/**
 * Effect : 上传文件
 */
interface FileUploadContract {
    interface View {
        fun showUploadSuccess()
        fun showImageUrl(url: String)
    }

    interface Presenter : BasePresenter {
        fun uploadFile(filePath: String)
    }


}
