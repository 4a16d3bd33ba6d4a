/*
 * Validates the four server response envelopes used by the network layer and unwraps their
 * payloads. Each check method only throws ResponseException when its envelope reports failure.
 * Each unwrap method applies the same test and returns the data or info field on success. The
 * envelopes differ in where success lives: a message success flag, a status or result code of
 * zero, or an error code that may arrive as a boolean, an integer or any other value.
 */
package app.net.retrofit;

import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.network.impl.responses.DongGuanResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse1;

import app.account.AccountService;
import app.context.ContextManager;

public class ResponseHelper {
    
    /**
     * Success is read from the message object, so a response with no msg fails with a
     * NullPointerException rather than a ResponseException.
     */
    public static <R> void checkBaseResponse(BaseResponse<R> response) {
        if (!response.getMsg().isSuccess()) {
            throw new ResponseException(response.getMsg());
        }
    }
    
    public static <R> void checkDongGuanResponse(DongGuanResponse<R> response) {
        if (response.getStatus() != 0) {
            throw new ResponseException(response.getMsg());
        }
    }
    
    public static <R> void checkGuangDongResponse1(GuangDongResponse1<R> response) {
        // The error code is untyped. Boolean true means success and an Integer passes only at
        // zero. Any other value passes when it is null or prints as "0", so a Long 0L or the
        // string "0" passes while the string "1" throws.
        Object obj = response.getErrorcode();
        if (obj instanceof Boolean) {
            if (!((Boolean) obj)) {
                throw new ResponseException(response.getErrormsg());
            }
        } else if (obj instanceof Integer) {
            if (((Integer) obj) != 0) {
                throw new ResponseException(response.getErrormsg());
            }
        } else {
            if (obj != null && !("0".equals(obj.toString()))) {
                throw new ResponseException(response.getErrormsg());
            }
        }
    }
    
    public static <R> void checkGuangDongResponse(GuangDongResponse<R> response) {
        if (response.getResult() != 0) {
            throw new ResponseException(response.getMsg());
        }
    }
    
    /**
     * Every failure ends in a ResponseException. Code 10001 logs the account out first, with that
     * code as the reason. Code 10002 does the same, but only when the running package is
     * cn.ralvonia.hospital.
     */
    public static <R> R unwrapBaseResponse(BaseResponse<R> response) {
        if (response.getMsg().isSuccess())
            return response.getData();
        else if (response.getMsg().getCode() == 10001
                || (TextUtils.equals(ContextManager.getContext().getPackageName(), "cn.ralvonia.hospital") && response.getMsg().getCode() == 10002)
        ) {
            // The info field is cleared before logout, so the thrown exception carries the message
            // without it.
            response.getMsg().setInfo(null);
            AccountService.getInstance2().logoutWithReason(response.getMsg().getCode());
        }
        throw new ResponseException(response.getMsg());
    }

    // 东莞解析
    public static <R> R unwrapDongGuanResponse(DongGuanResponse<R> response) {
        // Status zero is success; any other value throws with the response's message.
        if (response.getStatus() == 0) {
            return response.getData();
        } else {
            throw new ResponseException(response.getMsg());
        }
    }
    
    /**
     * Same three-way success test as checkGuangDongResponse1, returning info instead of nothing.
     */
    public static <R> R unwrapGuangDongResponse1(GuangDongResponse1<R> response) {
        Object obj = response.getErrorcode();
        if (obj instanceof Boolean) {
            if (((Boolean) obj)) {
                return response.getInfo();
            } else {
                throw new ResponseException(response.getErrormsg());
            }
        } else if (obj instanceof Integer) {
            if (((Integer) obj) == 0) {
                return response.getInfo();
            } else {
                throw new ResponseException(response.getErrormsg());
            }
        } else {
            if (obj == null || ("0".equals(obj.toString()))) {
                return response.getInfo();
            } else {
                throw new ResponseException(response.getErrormsg());
            }
        }

    }
    
    // 广东解析
    public static <R> R unwrapGuangDongResponse(GuangDongResponse<R> response) {
        // Result zero is success; any other value throws without passing on any response text.
        if (response.getResult() == 0) {
            return response.getInfo();
        } else {
            throw new ResponseException("");
        }
    }
}
