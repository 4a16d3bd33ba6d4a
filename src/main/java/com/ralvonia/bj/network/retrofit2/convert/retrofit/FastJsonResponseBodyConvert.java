/*
 * Turns a Retrofit response body into an object of the stored Type. It reads the whole body as one
 * string and parses it with fastjson.
 */
package com.ralvonia.bj.network.retrofit2.convert.retrofit;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class FastJsonResponseBodyConvert<T> implements Converter<ResponseBody, T>
{
    private Type type;

    public FastJsonResponseBodyConvert(Type type)
    {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException
    {
        // OkHttp's string() buffers the entire body in memory and closes it once read.
        String json = value.string();
        return JSON.parseObject(json, type);
    }
}
