package app.network.json;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory which uses Fastjson.
 * <p>
 * Because Fastjson is so flexible in the types it supports, this converter assumes that it can handle
 * all types.
 */
public class FastJsonConverterFactory extends Converter.Factory {
    private final SerializeConfig serializeConfig;
    
    private FastJsonConverterFactory(SerializeConfig serializeConfig) {
        // A null config fails here at construction rather than at the first request.
        this.serializeConfig = Objects.requireNonNull(serializeConfig, "serializeConfig == null");
    }
    
    /**
     * Create an instance using global instance of {@link SerializeConfig}.
     */
    public static FastJsonConverterFactory createDefault() {
        return create(SerializeConfig.getGlobalInstance());
    }
    
    /**
     * Create an instance using the supplied {@link SerializeConfig} instance.
     */
    public static FastJsonConverterFactory create(SerializeConfig serializeConfig) {
        return new FastJsonConverterFactory(serializeConfig);
    }
    
    /**
     * Type and annotations are ignored, so every request body is serialized with the same
     * SerializeConfig.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                  Annotation[] methodAnnotations, Retrofit retrofit) {
        return new FastJsonRequestBodyConverter<>(serializeConfig);
    }
    
    /**
     * Keeps the full generic return type, e.g. BaseResponse<String> for fetchAppTips, so the
     * parsed result carries its typed payload.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new FastJsonResponseBodyConverter<>(type);
    }
}
