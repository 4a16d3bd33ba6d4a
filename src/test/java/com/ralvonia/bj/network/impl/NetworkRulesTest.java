/*
 * Checks the network stack's response and error rules: Pretreat unwraps a response into its
 * payload or throws a ResponseException, CallBack.onError chooses a toast from the exception's
 * type, and DefaultHeaderInterceptor adds the Session's headers to each request. setUp clears the
 * ContextManager and Session singletons and initialises ContextManager again, so a Session.init
 * call inside a test takes effect.
 */
package com.ralvonia.bj.network.impl;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.ralvonia.bj.network.core.Session;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.exception.SilenceException;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse1;
import com.ralvonia.core.context.ContextManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Rules of the BJ network stack: envelope unwrapping and error mapping, the error toast of
 * CallBack, and the common request headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkRulesTest {

    @Before
    public void setUp() throws Exception {
        // a new process: no context, no header provider yet (Session.init takes only the first)
        for (Class<?> type : new Class<?>[]{ContextManager.class, Session.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // The instance fields are static, so the target is null; setting them to null leaves
            // each class uninitialised for the test that follows.
            instance.set(null, null);
        }
        ContextManager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The status (success flag, code, info) is stored as the envelope's msg, and Pretreat reads
     * the outcome from it.
     */
    private static BaseResponse<String> response(boolean success, int code, String info, String data) {
        BaseResponse.Status status = new BaseResponse.Status();
        status.setSuccess(success);
        status.setCode(code);
        status.setInfo(info);
        BaseResponse<String> response = new BaseResponse<>();
        response.setMsg(status);
        response.setData(data);
        return response;
    }

    @Test
    public void pretreatReturnsDataOrThrowsTheServerStatus() {
        // A successful envelope returns its data unchanged, even with code 0 and null info.
        assertEquals("payload", Pretreat.pretreat(response(true, 0, null, "payload")));
        BaseResponse<String> failed = response(false, 20040001, "已生成订单", null);
        try {
            Pretreat.pretreat(failed);
            fail("a failed envelope must throw");
        } catch (ResponseException e) {
            // assertSame proves the exception carries the envelope's own Status object, and its
            // message is the status info.
            assertSame(failed.getMsg(), e.getStatus());
            assertEquals(20040001, e.getStatus().getCode());
            assertEquals("已生成订单", e.getMessage());
        }
    }

    @Test
    public void errorcodeAcceptsBooleanNumberAndTextForms() {
        GuangDongResponse1<String> response = new GuangDongResponse1<>();
        response.setInfo("info");
        // Each of true, 0, "0" and null counts as success; for this response type Pretreat returns
        // the info field.
        for (Object ok : new Object[]{true, 0, "0", null}) {
            response.setErrorcode(ok);
            assertEquals("info", Pretreat.pretreat(response));
        }
        // false, 1 and "E1" all count as failure: the message comes from errormsg, and getStatus
        // is null because this form has no Status object.
        for (Object bad : new Object[]{false, 1, "E1"}) {
            response.setErrorcode(bad);
            response.setErrormsg("bad " + bad);
            try {
                Pretreat.pretreat(response);
                fail("errorcode " + bad + " must throw");
            } catch (ResponseException e) {
                assertEquals("bad " + bad, e.getMessage());
                assertNull(e.getStatus());
            }
        }
    }

    @Test
    public void callBackToastsByTheKindOfError() {
        CallBack<String> callBack = new CallBack<String>() {
            @Override
            public void onNext(String s) {
            }
        };
        // A server failure shows the server's info text as the toast.
        callBack.onError(new ResponseException(response(false, 1, "库存不足", null).getMsg()));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        // Resetting the toast record makes the assertNull below prove that a SilenceException
        // shows no toast.
        ShadowToast.reset();
        callBack.onError(new SilenceException());
        assertNull(ShadowToast.getLatestToast());

        // Any other exception, such as this IOException, falls back to the net_error string in a
        // short toast.
        callBack.onError(new IOException("timeout"));
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(RuntimeEnvironment.getApplication().getString(core.ralvonia.core.R.string.net_error),
                ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    @Test
    public void defaultHeadersGoOnEveryRequest() throws IOException {
        // This call sets the header provider only because setUp nulled the Session instance.
        Session.init(() -> Collections.singletonMap("X-JK-UDID", "device-1"));
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DefaultApiGenerator.DefaultHeaderInterceptor())
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("http://localhost/x").build()).execute();
        assertEquals("device-1", sent.get().header("X-JK-UDID"));
    }
}
