package app.zallanex.data.api;

import com.ralvonia.zallanex.net.model.SendModel;
import com.ralvonia.zallanex.net.requestparams.InitRequestParams;
import com.ralvonia.zallanex.net.requestparams.SendRequestParams;

import v.s.a_2;
import v.s.f_2;
import v.s.i_2;
import v.s.o_2;

import w.g_2;

/**
 * Paths have no leading slash. Every call sends the caller's Authorization value, which is null
 * when no user is signed in.
 */
public interface ZallanexApi {

    @f_2("client/ih-reception/v1/inquiry/flow")
    g_2<String> getFlow(@i_2("Authorization") String auth);

    @o_2("client/ih-reception/v1/inquiry/flow/send")
    g_2<SendModel> sendFlow(@i_2("Authorization") String auth,
                            @a_2 SendRequestParams requestParams);

    @o_2("client/ih-reception/v1/inquiry/flow/init")
    g_2<SendModel> initFlow(@i_2("Authorization") String auth,
                            @a_2 InitRequestParams requestParams);

}
