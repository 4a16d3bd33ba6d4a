package app.im.api;

import com.ralvonia.imlib.core.message.system.JKIMUser;

import app.db.DbManager;
import app.listener.ResultCallback;

import java.util.List;

public interface UserApi {

    void setUserListener(DbManager dbManager);

    /**
     * One user is looked up by string id plus system; getUsers takes mids.
     */
    void getUser(String userId, int system, ResultCallback<JKIMUser> resultCallback);

    void getUsers(List<Long> mids, ResultCallback<List<JKIMUser>> resultCallback);

    void updateUser(JKIMUser user);
}
