package app.doctor.contract

import app.base.presenter.Presenter

/**
 * A notice page: load the notices and mark them read (EmptyPresenter does neither).
 */
interface NoticeContract {

    interface NoticePresenter : Presenter {

        fun markNoticeRead()

        fun loadNotice()
    }

    interface NoticeView
}
