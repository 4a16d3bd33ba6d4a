package chat.callback;

import com.ralvonia.imlib.core.message.system.JKIMUser;

import java.util.List;

import k.a.b0;

public interface UserQueryService {
    /**
     * One call covers every id in memberIds.
     */
    b0<JKIMUser> queryUsers(List<String> memberIds);
}
