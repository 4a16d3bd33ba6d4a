/*
 * Turns each Retrofit response body into the requested BaseResponse subclass with one success
 * flag, whatever envelope the server used. JsonResponseParser splits the text into a TextBean and
 * sets static flags (isWrapped, isRaw, isMsgMode) that pick which envelope fields hold the
 * payload, success code and message. The converter reads and clears those flags under a lock on
 * that class. Gson parses the payload into the target type, or a blank instance is made from the
 * class name, and the status fields are copied on afterwards. Exceptions end in a blank,
 * unsuccessful instance.
 */
package com.draralix;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.draralix.httpresponse.BaseResponse;

import app.image.JsonResponseParser;
import app.image.StringUtils;
import app.image.TextBean;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 说明：数据转码,数据结构化
 */
public class JkApiConvertFactory extends Converter.Factory {

    private final Gson gson;

    private JkApiConvertFactory(Gson gson) {
        this.gson = Objects.requireNonNull(gson, "gson == null");
    }

    /**
     * 创建 {@link JkApiConvertFactory} 默认{@link Gson}.
     */
    public static JkApiConvertFactory create() {
        return create(new Gson());
    }

    /**
     * Ignores annotations and serves every type, so it handles all bodies of its Retrofit
     * instance; the type must be a plain Class of a BaseResponse subclass, because blank instances
     * are built from its name and results are cast to BaseResponse.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                              Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(type);
    }

    /**
     * 创建 {@link JkApiConvertFactory}.
     */
    public static JkApiConvertFactory create(Gson gson) {
        return new JkApiConvertFactory(gson);
    }

    /**
     * 将响应体解析为 BaseResponse 子类
     */
    public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final Type type;

        public GsonResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {

            try {
                // Reads the whole body into memory; an OkHttp body can be consumed only once.
                String reString = value.string();
                // Parsing and the reads and resets of the static flags share one lock, so one
                // response's flags are not seen by another convert call in between.
                synchronized (JsonResponseParser.class) {
                TextBean transData = JsonResponseParser.parseResponse(reString);
                try {
                    // Wrapped envelope: success means code "0", errorMsg goes to errormsg, and
                    // result holds the payload; datas takes result, or data when result is empty.
                    if (JsonResponseParser.isWrapped && !JsonResponseParser.isRaw) {
                        JsonResponseParser.isWrapped = false;
                        if (JsonResponseParser.isMsgMode) {
                            JsonResponseParser.isMsgMode = false;
                        }
                        BaseResponse o;
                        if (!TextUtils.isEmpty(transData.getResult())) {
                            o = (BaseResponse) gson.fromJson(transData.getResult(), type);
                            // Set after fromJson, so the envelope decides success, and datas keeps
                            // the raw payload text beside the parsed fields.
                            o.setSuccess(transData.getCode().equals("0"));
                            o.setErrormsg(transData.getErrorMsg());
                            o.setData(transData.getResult());
                        } else {
                            o = (BaseResponse) StringUtils.newInstanceOf(((Class) type).getName());
                            o.setSuccess(transData.getCode().equals("0"));
                            o.setErrormsg(transData.getErrorMsg());
                            o.setData(transData.getData());
                        }
                        return (T) o;
                    } else if (JsonResponseParser.isMsgMode) {
                        JsonResponseParser.isMsgMode = false;
                        BaseResponse o;
                        if (transData.getCode().equals("0") && !TextUtils.isEmpty(transData.getData())) {
                            o = (BaseResponse) gson.fromJson(transData.getData(), type);
                            o.setSuccess(transData.getCode().equals("0"));
                            o.setMsgs(transData.getMsg());
                            o.setData(transData.getData());
                        } else {
                            o = (BaseResponse) StringUtils.newInstanceOf(((Class) type).getName());
                            o.setSuccess(transData.getCode().equals("0"));
                            o.setMsgs(transData.getMsg());
                            o.setData(transData.getData());
                        }
                        return (T) o;
                    } else if (StringUtils.isNotEmpty(transData.getStatus()) && StringUtils.isEmpty(transData.getInfo())) {
                        if (StringUtils.isNotEmpty(transData.getMsg())) {
                            BaseResponse o = (BaseResponse) StringUtils.newInstanceOf(((Class) type).getName());
                            o.setSuccess(transData.getStatus().equals("0"));
                            o.setMsgs(transData.getMsg());
                            return (T) o;
                        } else {
                            BaseResponse o = (BaseResponse) StringUtils.newInstanceOf(((Class) type).getName());
                            o.setSuccess(transData.getStatus().equals("1"));
                            return (T) o;
                        }
                    } else {
                        // Clears isRaw, then returns early when status is "0" or "true" and info
                        // is non-empty; a null status throws here and ends in the fallback.
                        JsonResponseParser.isRaw = false;
                        BaseResponse o;
                        if ((transData.getStatus().equals("0") || transData.getStatus().equals("true")) && !TextUtils.isEmpty(transData.getInfo())) {
                            o = (BaseResponse) gson.fromJson(transData.getInfo(), type);
                            o.setSuccess(transData.getStatus().equals("0") || transData.getStatus().equals("true"));
                            o.setMsgs(transData.getMsg());
                            o.setData(transData.getInfo());
                            return (T) o;
                        } else if (!transData.getStatus().equals("0") && !transData.getStatus().equals("true")) {
                            o = (BaseResponse) StringUtils.newInstanceOf(((Class) type).getName());
                            o.setSuccess(transData.getStatus().equals("0") || transData.getStatus().equals("true"));
                            o.setMsgs(transData.getMsg());
                            o.setData(transData.getInfo());
                        }

                        // An empty errorCode lets code and data decide as in message mode; a set
                        // errorCode parses info only when it is "0", copying errorMsg and info to
                        // errormsg and infoData.
                        if (StringUtils.isEmpty(transData.getErrorCode())) {
                            if (transData.getCode().equals("0") && !TextUtils.isEmpty(transData.getData())) {
                                o = (BaseResponse) gson.fromJson(transData.getData(), type);
                                o.setSuccess(transData.getCode().equals("0"));
                                o.setMsgs(transData.getMsg());
                                o.setData(transData.getData());

                            } else {
                                o = (BaseResponse) StringUtils.newInstanceOf(((Class) type).getName());
                                o.setSuccess(transData.getCode().equals("0"));
                                o.setMsgs(transData.getMsg());
                                o.setData(transData.getData());
                            }
                        } else {
                            if (transData.getErrorCode().equals("0") && !TextUtils.isEmpty(transData.getInfo())) {
                                o = (BaseResponse) gson.fromJson(transData.getInfo(), type);
                                o.setSuccess(transData.getErrorCode().equals("0"));
                                o.setErrormsg(transData.getErrorMsg());
                                o.setInfo(transData.getInfo());
                            } else {
                                o = (BaseResponse) StringUtils.newInstanceOf(((Class) type).getName());
                                o.setSuccess(transData.getErrorCode().equals("0"));
                                o.setErrormsg(transData.getErrorMsg());
                                o.setInfo(transData.getInfo());
                            }
                        }
                        return (T) o;
                    }
                } catch (Exception e) {
                    // Only logs; control then leaves the lock and reaches the failure result
                    // below.
                    e.printStackTrace();
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 解析失败时返回失败结果
            BaseResponse o = (BaseResponse) StringUtils.newInstanceOf(((Class) type).getName());
            // Success false with empty errormsg and msgs, so JkApiCallback falls back to its
            // ERROR_MSG in onError.
            try {
                o.setSuccess(false);
                o.setErrormsg("");
                o.setMsgs("");
                return (T) o;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return (T) o;
        }
    }
}
