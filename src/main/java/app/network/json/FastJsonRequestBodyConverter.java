/*
 * Turns any outgoing request object into a JSON request body using fastjson with the supplied
 * serialize configuration. The bytes are UTF-8 and are tagged with a matching application/json
 * media type.
 */
package app.network.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import retrofit2.Converter;

/**
 * HttpRequest转换器
 */

public final class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private SerializeConfig serializeConfig;
    
    public FastJsonRequestBodyConverter(SerializeConfig serializeConfig) {
        this.serializeConfig = serializeConfig;
    }
    
    @Override
    public RequestBody convert(T value) throws IOException {
        // An empty feature array leaves fastjson's default output settings in place.
        return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value, serializeConfig, new SerializerFeature[0]));
    }
    
}
