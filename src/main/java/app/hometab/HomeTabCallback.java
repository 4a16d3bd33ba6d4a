/*
 * Stateless RxJava combining function, shared as one instance, that passes the argument array to
 * HomeTabUtils.identityArray and returns it.
 */
package app.hometab;

import com.ralvonia.domain.HomeTabUtils;

import rx.functions.FuncN;

public final class HomeTabCallback implements FuncN {

    public static final HomeTabCallback INSTANCE = new HomeTabCallback();

    @Override
    public final Object call(Object[] os) {
        HomeTabUtils.identityArray(os);
        return os;
    }
}
