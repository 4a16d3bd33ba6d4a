/*
 * Exercises the network layer through plain OkHttp clients, Robolectric toasts and a loopback HTTP
 * server instead of the app's real services. setUp clears the ContextManager and Session
 * singletons by reflection and initialises the context again, so each test starts with no header
 * provider. Tests that unwrap envelopes or retry calls also bring up the account service first,
 * because logout and the refresh token go through it. Results are read from side channels: the
 * latest toast, the request captured by a final interceptor, the Authorization headers the server
 * records and the byte counts a progress listener reports.
 */
package app.net.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.account.service.AccountServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.account.AccountObserverAdapter;
import app.account.AccountService;
import app.account.UserInfoStoreImpl;
import app.context.ContextManager;
import app.net.header.Session;
import app.network.TokenInterceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Rules of the app.* network stack: unwrapping the reply envelope (ResponseHelper), how a failed
 * call is shown to the user (ErrorHandlingObserver) and the common headers every request carries
 * (ServiceFactory.GlobalHeaderInterceptor), and the one retry of a call refused as unauthorised
 * (TokenInterceptor).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppNetworkRulesTest {

    /**
     * The reset runs before ContextManager.init, so each test's init finds a null instance, as it
     * would on a fresh process start.
     */
    @Before
    public void setUp() throws Exception {
        // a new process: no context, no header provider yet (Session.init takes only the first)
        for (Class<?> type : new Class<?>[]{ContextManager.class, Session.class}) {
            // getDeclaredField throws NoSuchFieldException if the class has no field named
            // instance, which fails every test at setup. Passing null as the target works only
            // because the field is static.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ContextManager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the exception a failed envelope throws, with the fixed code 30001, which is not the
     * logout code, so only the info text differs between cases.
     */
    private static ResponseException failure(String info) {
        BaseResponse.Status status = new BaseResponse.Status();
        status.setCode(30001);
        status.setInfo(info);
        return new ResponseException(status);
    }

    /**
     * Feeds one error straight into a new observer's onError and returns the text of the latest
     * toast, or null when none was shown. ShadowToast.reset comes first so that a toast left by an
     * earlier call cannot be mistaken for this one.
     */
    private static String toastAfter(Throwable error) {
        ShadowToast.reset();
        // The anonymous subclass supplies an onNext that these checks never reach, since only the
        // error path is exercised.
        new ErrorHandlingObserver<String>() {
            @Override
            public void onNext(String s) {
            }
        }.onError(error);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void failedCallsShowServerTextOrNetworkMessage() {
        // The cases in order: a server failure shows its info text unchanged, a failure with null
        // info shows no toast, an IOException shows the NETWORK_ERROR text, and an unrelated
        // exception such as IllegalStateException shows nothing.
        assertEquals("该医生暂停接诊", toastAfter(failure("该医生暂停接诊")));
        // A cleared text (the logout of code 10001) shows nothing.
        assertNull(toastAfter(failure(null)));
        assertEquals(ErrorHandlingObserver.NETWORK_ERROR, toastAfter(new IOException("timeout")));
        assertNull(toastAfter(new IllegalStateException("bug")));
    }

    @Test
    public void everyRequestCarriesTheCurrentSessionHeaders() throws IOException {
        // The provider returns this same map on every call, so each later put changes what the
        // next request carries.
        Map<String, String> headers = new HashMap<>();
        Session.init(() -> headers);
        AtomicReference<Request> sent = new AtomicReference<>();
        // The second interceptor ends the chain. It records the request as it looks after
        // GlobalHeaderInterceptor and answers 200 with "{}" itself, so no socket is opened to
        // localhost.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ServiceFactory.GlobalHeaderInterceptor())
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();

        // The token changes between the two calls, and each request must carry the value current
        // when it was sent: token-1, then token-2. A header copied once when the client was built
        // would fail the second assertion.
        headers.put("X_JK_UID", "token-1");
        client.newCall(new Request.Builder().url("http://localhost/a").build()).execute().close();
        assertEquals("token-1", sent.get().header("X_JK_UID"));

        headers.put("X_JK_UID", "token-2");
        client.newCall(new Request.Builder().url("http://localhost/b").build()).execute().close();
        assertEquals("token-2", sent.get().header("X_JK_UID"));
    }

    /**
     * The status goes into msg and the payload into data, matching the envelope that
     * unwrapBaseResponse reads.
     */
    private static BaseResponse<String> reply(boolean success, int code, String info, String data) {
        BaseResponse.Status status = new BaseResponse.Status();
        status.setSuccess(success);
        status.setCode(code);
        status.setInfo(info);
        BaseResponse<String> response = new BaseResponse<>();
        response.setMsg(status);
        response.setData(data);
        return response;
    }

    /**
     * Registers the IPC AccountService binder as the answer to binding AccountServiceImpl, so
     * bindService succeeds under Robolectric, then initialises the app-side AccountService. Idling
     * the main looper delivers the service connection before the test uses the account.
     */
    private static void startAccountService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AccountServiceImpl.class), new app.account.ipc.AccountService(app));
        AccountService.init(new UserInfoStoreImpl(app));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void envelopeGivesDataOrThrowsItsStatusAndExpiredLoginSignsOut() throws Exception {
        startAccountService();
        // A value of -1 means no logout has been seen; the observer overwrites it with the status
        // passed to onLogout.
        AtomicInteger logoutCode = new AtomicInteger(-1);
        AccountService.getInstance2().addObserver(new AccountObserverAdapter() {
            @Override
            public void onLogout(UserInfo userInfo, int status) {
                logoutCode.set(status);
            }
        });

        // A successful envelope yields its data. A failure with code 30003 throws a
        // ResponseException carrying that code, with the info text as its message, and leaves
        // logoutCode at -1. Code 10001 also throws, but with the info cleared to null. Its logout
        // status arrives only after the main looper is idled, so the logout is posted rather than
        // delivered inline.
        assertEquals("payload", ResponseHelper.unwrapBaseResponse(reply(true, 0, null, "payload")));
        try {
            ResponseHelper.unwrapBaseResponse(reply(false, 30003, "余额不足", null));
            fail("a failed envelope must throw");
        } catch (ResponseException e) {
            assertEquals(30003, e.getStatus().getCode());
            assertEquals("余额不足", e.getMessage());
        }
        assertEquals(-1, logoutCode.get());

        try {
            ResponseHelper.unwrapBaseResponse(reply(false, 10001, "登录已失效", null));
            fail("an expired login must throw");
        } catch (ResponseException e) {
            assertNull(e.getStatus().getInfo());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10001, logoutCode.get());
    }

    @Test
    public void anUnauthorisedCallIsSentOnceMoreOnTheSameConnection() throws Exception {
        startAccountService();
        List<String> authorisations = new ArrayList<>();
        // Port 0 lets the system choose a free loopback port. The handler records each
        // Authorization header and answers 401 with a JSON code body when the header is absent, or
        // 200 with "{}" when it is present.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String authorisation = exchange.getRequestHeaders().getFirst("Authorization");
            authorisations.add(authorisation);
            byte[] body = (authorisation == null ? "{\"code\":\"401\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(authorisation == null ? 401 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // NO_PROXY keeps any system proxy out of the route, so requests reach the local server
            // directly.
            OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY)
                    .addInterceptor(new TokenInterceptor()).build();
            try (Response response = client.newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/a").build()).execute()) {
                // The caller sees only the final 200. The server's list shows that two requests
                // were made: the first had no Authorization header, and the second had a header
                // that trims to the bare scheme word.
                assertEquals(200, response.code());
            }
            // signed out, so no refresh token: the second try carries an empty bearer token
            assertEquals(2, authorisations.size());
            assertEquals("bearer", authorisations.get(1).trim());
        } finally {
            // Runs even when an assertion fails, so the port is released; stop(0) does not wait
            // for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void uploadProgressOfABodyWrittenTwiceEndsAtItsLength() throws Exception {
        // Each progress callback appends the bytes-written value it reports, and only the last
        // value is checked.
        List<Long> uploaded = new ArrayList<>();
        app.net.progress.ProgressRequestBody body = new app.net.progress.ProgressRequestBody(
                okhttp3.RequestBody.create(MediaType.parse("text/plain"), "0123456789"),
                (total, bytes) -> uploaded.add(bytes));
        // a logging interceptor or a retry writes the body once more
        body.writeTo(new okio.Buffer());
        // After two writes of the 10-byte body, the last value reported must be 10, not 20. The
        // count therefore restarts with each writeTo instead of adding up across writes.
        body.writeTo(new okio.Buffer());
        assertEquals(Long.valueOf(10), uploaded.get(uploaded.size() - 1));
    }
}
