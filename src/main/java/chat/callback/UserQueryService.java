/*
 * Looks up users by member id list and returns them as an RxJava Observable.
 */
package chat.callback;

import com.ralvonia.imlib.core.message.system.JKIMUser;

import java.util.List;

import io.reactivex.Observable;

public interface UserQueryService {
    Observable<JKIMUser> queryUsers(List<String> memberIds);
}
