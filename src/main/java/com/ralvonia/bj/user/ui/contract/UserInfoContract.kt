/*
 * Roles for uploading a picture from a file path; the view receives the resulting URL or a
 * failure, and IView extends no base interface.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

interface UserInfoContract
{
    interface IPresenter : UserIBasePresenter
    {
        fun uploadPic(filePath: String)
    }

    interface IView
    {
        fun iViewUploadSuccess(url: String)

        fun iViewUploadFailure()
    }
}
