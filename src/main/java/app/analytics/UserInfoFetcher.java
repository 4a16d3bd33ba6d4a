package app.analytics;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.imlib.core.message.system.JKIMUser;

import app.im.dispatch.IMClient;
import app.medical.net.ApiProvider;
import app.net.retrofit.ResponseHelper;
import chat.callback.UserQueryService;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Loads the doctor info for each user id and emits it as an IM user;
 * completes once every request has either succeeded or failed.
 */
public class UserInfoFetcher implements UserQueryService {

    @Override
    public Observable<JKIMUser> queryUsers(List<String> userIdList) {
        return Observable.create(e -> {
            // Counts outstanding requests. Both the success and the error path decrement it, and
            // the one that brings it to zero calls onComplete. With an empty list no request runs,
            // so onComplete is called at once.
            AtomicInteger atomicInteger = new AtomicInteger(userIdList.size());
            if (userIdList.isEmpty()) {
                e.onComplete();
            }
            for (String userId : userIdList) {

                // Sends one request per id, including duplicates, and each is counted separately.
                ApiProvider.getProductApi().fetchMyDoctorDetail(userId, IMClient.getInstance().getLoginUserId())
                        .map(ResponseHelper::unwrapBaseResponse)
                        .subscribe(userInfo -> {
                                    JKIMUser JKIMUser = new JKIMUser();
                                    // The id comes from the response, not from the requested
                                    // userId.
                                    JKIMUser.setUserId(String.valueOf(userInfo.getUserId()));
                                    JKIMUser.setNickName(userInfo.getRealName());
                                    JKIMUser.setAvatar(userInfo.getHeadImg());

                                    e.onNext(JKIMUser);
                                    atomicInteger.getAndDecrement();
                                    if (atomicInteger.get() <= 0) {
                                        e.onComplete();
                                    }
                                },
                                throwable -> {
                                    // A failed id is only logged, and nothing is emitted for it.
                                    LogUtils.e("fetchUserInfo error for userId:" + userId);
                                    atomicInteger.getAndDecrement();
                                    if (atomicInteger.get() <= 0) {
                                        e.onComplete();
                                    }
                                });
            }
        });
    }

}
