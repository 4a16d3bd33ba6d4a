/*
 * Plugs fastjson into Retrofit as its converter. The factory holds one SerializeConfig and gives
 * it to a request-body converter for outgoing bodies. For each response it builds a converter that
 * parses the body text into the declared return type. The constructor is private, so instances
 * come from the two static create methods.
 */
package com.ralvonia.bj.network.retrofit2.convert.retrofit;

import com.alibaba.fastjson.serializer.SerializeConfig;

import app.network.json.FastJsonRequestBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory
{
    private final SerializeConfig serializeConfig;

    public static FastJsonConverterFactory create()
    {
        // Uses fastjson's process-wide global SerializeConfig, so serializers registered there
        // also apply to request bodies built here.
        return create(SerializeConfig.getGlobalInstance());
    }

    public static FastJsonConverterFactory create(SerializeConfig mSerializeConfig)
    {
        return new FastJsonConverterFactory(mSerializeConfig);
    }

    private FastJsonConverterFactory(SerializeConfig serializeConfig)
    {
        // Fails at construction, so no converter is ever handed a missing config.
        if (serializeConfig == null) throw new NullPointerException("serializeConfig == null");
        this.serializeConfig = serializeConfig;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
                                                          Annotation[] annotations1, Retrofit retrofit)
    {
        // The converter is offered for every parameter type, and the type and annotations are not
        // consulted, so any @Body value goes through the shared config.
        return new FastJsonRequestBodyConverter<>(serializeConfig);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit)
    {
        // Keeps the full declared Type, including generic arguments such as List<VipInfo>, so
        // fastjson can build the exact target type.
        return new FastJsonResponseBodyConvert<>(type);
    }
}
