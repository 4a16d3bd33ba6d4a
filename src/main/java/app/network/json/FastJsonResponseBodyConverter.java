/*
 * Reads the whole response body as text and parses it with fastjson into the full generic type
 * Retrofit asked for, so a type such as BaseResponse<String> keeps its type argument.
 */
package app.network.json;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * HttpResponse转换器
 */
public final class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Type type;
    
    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }
    
    @Override
    public T convert(ResponseBody value) throws IOException {
        return JSON.parseObject(value.string(), type);
    }
    
}
