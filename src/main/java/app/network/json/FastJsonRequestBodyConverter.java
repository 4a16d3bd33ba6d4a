package app.network.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import p.d0;
import p.x_2;

import v.e_2;

/**
 * HttpRequest转换器
 */

public final class FastJsonRequestBodyConverter<T> implements e_2<T, d0> {
    /**
     * Every request body is labelled as UTF-8 JSON, whatever the declared parameter type.
     */
    private static final x_2 MEDIA_TYPE = x_2.d("application/json; charset=UTF-8");
    private SerializeConfig serializeConfig;
    
    public FastJsonRequestBodyConverter(SerializeConfig serializeConfig) {
        this.serializeConfig = serializeConfig;
    }
    
    @Override
    public d0 convert(T value) throws IOException {
        // An empty feature array means only the config's and the library's default serialization
        // settings apply.
        return d0.create(MEDIA_TYPE, JSON.toJSONBytes(value, serializeConfig, new SerializerFeature[0]));
    }
    
}
