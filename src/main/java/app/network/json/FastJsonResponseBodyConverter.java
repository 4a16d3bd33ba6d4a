package app.network.json;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import p.f0;

import v.e_2;

/**
 * HttpResponse转换器
 */
public final class FastJsonResponseBodyConverter<T> implements e_2<f0, T> {
    private Type type;
    
    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }
    
    @Override
    public T convert(f0 value) throws IOException {
        // Parses against the full declared type, so generic type arguments survive into the
        // result.
        return JSON.parseObject(value.string(), type);
    }
    
}
