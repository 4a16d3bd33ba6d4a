package app.login

import android.app.Activity
import com.ralvonia.bj.user.model.UserExpireEvent
import com.ralvonia.bj.user.model.UserLoginEvent
import com.ralvonia.core.account.entity.UserInfo
import org.greenrobot.eventbus.EventBus

/**
 * Login and session-expiry events of the user module, on the default EventBus.
 */
object EventBusHelper {

    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun postLoginSuccess(userInfo: UserInfo?) {
        EventBus.getDefault().post(UserLoginEvent(userInfo, true))
    }

    @JvmStatic
    fun postLoginFailed(userInfo: UserInfo?) {
        EventBus.getDefault().post(UserLoginEvent(userInfo, false))
    }

    /**
     * Closes a login-flow screen once any login in the flow has succeeded.
     */
    @JvmStatic
    fun finishOnLoginSuccess(activity: Activity, event: UserLoginEvent) {
        if (event.isLoginSuccess) activity.finish()
    }

    fun postUserExpired(message: String?, code: String?) {
        EventBus.getDefault().post(UserExpireEvent(message, code))
    }
}
