/*
 * Lets greenDAO store a List<Long> entity property as a JSON string column through Gson, so [1, 2]
 * becomes "[1,2]" and is read back as a list.
 */
package com.norletia.im.mo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LongListConvert implements PropertyConverter<List<Long>, String> {
    @Override
    public List<Long> convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds Long elements instead of
        // its default Double numbers.
        return gson.fromJson(databaseValue, new TypeToken<List<Long>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<Long> entityProperty) {
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
