package app.doctor.contract

import app.base.presenter.Presenter
import app.base.ui.LoadingView
import com.ralvonia.domain.MessageSwitchStatus

/**
 * Notification switches of the message settings: load them, change one type.
 */
interface MessageSwitchContract {

    interface SwitchPresenter : Presenter {

        fun loadSwitchStatus()

        /** Sets every switch of bizType to isOpen and saves the changed ones. */
        fun updateSwitch(messageSwitchStatusList: MutableList<MessageSwitchStatus>?, bizType: Int, isOpen: Boolean)
    }

    interface SwitchView : LoadingView {

        fun showSwitchStatus(messageSwitches: MutableList<MessageSwitchStatus>?)

        fun showError(msg: String?)
    }
}
