/*
 * Bridges an untyped Object payload to the deprecated typed update; data that is not a UserInfo
 * throws ClassCastException.
 */
package app.account;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.entity.UserInfo;

public final class ObserverCompat {

    @Deprecated
    public static void forwardUpdate(
            AccountObserver observer,
            JkObservable observable,
            Object data) {
        observer.update(
                observable,
                (UserInfo) data);
    }
}
