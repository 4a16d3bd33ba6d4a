package app.network.json;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import p.d0;
import p.f0;

import v.e_2;
import v.n_2;

/**
 * A converter factory which uses Fastjson.
 * <p>
 * Because Fastjson is so flexible in the types it supports, this converter assumes that it can handle
 * all types.
 */
public class FastJsonConverterFactory extends e_2.a_2 {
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
    public e_2<?, d0> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                  Annotation[] methodAnnotations, n_2 retrofit) {
        return new FastJsonRequestBodyConverter<>(serializeConfig);
    }
    
    /**
     * Keeps the full generic return type, e.g. BaseResponse<String> for fetchAppTips, so the
     * parsed result carries its typed payload.
     */
    @Override
    public e_2<f0, ?> responseBodyConverter(Type type, Annotation[] annotations, n_2 retrofit) {
        return new FastJsonResponseBodyConverter<>(type);
    }
}
