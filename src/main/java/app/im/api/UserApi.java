package app.im.api;

import com.ralvonia.imlib.core.message.system.JKIMUser;

import app.db.DbManager;
import app.listener.ResultCallback;

import java.util.List;

public interface UserApi {

    void init(DbManager im);

    /**
     * Users are looked up by string id plus userSource. getUsersByIds takes Long ids and no
     * source.
     */
    void getUser(String userId, int userSource, ResultCallback<JKIMUser> resultCallback);

    void getUsers(List<String> userIds, int userSource, ResultCallback<List<JKIMUser>> resultCallback);

    void saveUser(JKIMUser user);

    void getUsersByIds(List<Long> userIds, ResultCallback<List<JKIMUser>> callback);

    /**
     * Blocking counterpart of getUser, returning the user directly.
     */
    JKIMUser getUserSync(String uid, int userSource);
}
