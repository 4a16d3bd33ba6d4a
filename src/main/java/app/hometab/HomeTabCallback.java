package app.hometab;

import com.ralvonia.domain.HomeTabUtils;

import w.s.y;

public final class HomeTabCallback implements y {

    public static final HomeTabCallback INSTANCE = new HomeTabCallback();

    @Override
    public final Object call(Object[] os) {
        HomeTabUtils.identityArray(os);
        return os;
    }
}
