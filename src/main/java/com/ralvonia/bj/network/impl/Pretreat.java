/*
 * Validates the response envelopes of several backend formats and turns a reported failure into a
 * ResponseException. The check overloads only validate. The pretreat overloads validate and then
 * return the payload, so they can serve as an Rx map step. The overloads differ in the field they
 * read for success: a message flag, a numeric result or status, or a loosely typed error code. The
 * BJ pretreat also logs the user out for certain failure codes before throwing. The class holds no
 * state.
 */
package com.ralvonia.bj.network.impl;

import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.network.impl.responses.DongGuanResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse1;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;

public class Pretreat
{
    //--------------------------------BJ CGI----------------------------------------------
    public static <R> void check(BaseResponse<R> cgiResponse) {
        // Success is decided by the message's own isSuccess flag, and the whole message object
        // travels with the exception.
        if (!cgiResponse.getMsg().isSuccess()) {
            throw new ResponseException(cgiResponse.getMsg());
        }
    }

    public static <R> R pretreat(BaseResponse<R> cgiResponse) {
        if (!cgiResponse.getMsg().isSuccess()) {
            // Code 10001 forces logout in any app, while 10002 does so only when the running
            // package name equals this one literal.
            if (cgiResponse.getMsg().getCode() == 10001 ||
                    (TextUtils.equals(ContextManager.getContext().getPackageName(), "cn.ralvonia.hospital")
                            && cgiResponse.getMsg().getCode() == 10002)) {
                // Info is cleared before logout and before this same message object is wrapped
                // into the exception below.
                cgiResponse.getMsg().setInfo(null);
                AccountService.getInstance().logout(cgiResponse.getMsg().getCode());
            }
            throw new ResponseException(cgiResponse.getMsg());
        }
        return cgiResponse.getData();
    }
    //--------------------------------BJ CGI----------------------------------------------
    //--------------------------------GUANG DONG CGI----------------------------------------------
    public static <R> void check(GuangDongResponse<R> cgiResponse) {
        // Only a result of exactly 0 counts as success.
        if (cgiResponse.getResult() != 0) {
            throw new ResponseException(cgiResponse.getMsg());
        }
    }

    public static <R> void check(DongGuanResponse<R> cgiResponse) {
        if (cgiResponse.getStatus() != 0) {
            throw new ResponseException(cgiResponse.getMsg());
        }
    }

    public static <R> void check(GuangDongResponse1<R> cgiResponse) {
        // The server may send errorcode as a Boolean, an Integer or another type. Success is true,
        // 0, or any value whose toString is "0". For example, a Long 0L passes through the last
        // branch, while a String "1" throws. A null errorcode matches no branch and passes as
        // success.
        Object errorcode = cgiResponse.getErrorcode();
        //后台返回 boolean类型 true 成功 false errormsg
        if (errorcode instanceof Boolean) {
            if ((Boolean) errorcode != true) {
                throw new ResponseException(cgiResponse.getErrormsg());
            }
        } else if (errorcode instanceof Integer) {
            // Integer errorcode = 0成功
            if ((Integer) errorcode != 0) {
                throw new ResponseException(cgiResponse.getErrormsg());
            }

        } else if (errorcode != null && !"0".equals(errorcode.toString())) {
            throw new ResponseException(cgiResponse.getErrormsg());
        }
    }

    public static <R> R pretreat(GuangDongResponse<R> cgiResponse) {
        if (cgiResponse.getResult() != 0) {
            // Unlike check for the same type, the exception carries an empty message instead of
            // the server's.
            throw new ResponseException("");
        }
        return cgiResponse.getInfo();
    }

    public static <R> R pretreat(DongGuanResponse<R> cgiResponse) {
        if (cgiResponse.getStatus() != 0) {
            throw new ResponseException(cgiResponse.getMsg());
        }
        return cgiResponse.getData();
    }

    public static <R> R pretreat(GuangDongResponse1<R> cgiResponse) {
        // Uses the same errorcode rules as the GuangDongResponse1 check, including treating null
        // as success, and then returns info rather than a data field.
        Object errorcode = cgiResponse.getErrorcode();
        //后台返回 boolean类型 true 成功 false errormsg
        if (errorcode instanceof Boolean) {
            if ((Boolean) errorcode != true) {
                throw new ResponseException(cgiResponse.getErrormsg());
            }
        } else if (errorcode instanceof Integer) {
            // Integer errorcode = 0成功
            if ((Integer) errorcode != 0) {
                throw new ResponseException(cgiResponse.getErrormsg());
            }

        } else if (errorcode != null && !"0".equals(errorcode.toString())) {
            throw new ResponseException(cgiResponse.getErrormsg());
        }
        return cgiResponse.getInfo();
    }
//--------------------------------GUANG DONG CGI----------------------------------------------
}
