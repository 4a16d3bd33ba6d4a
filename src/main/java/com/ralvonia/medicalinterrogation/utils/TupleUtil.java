package com.ralvonia.medicalinterrogation.utils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.medicalinterrogation.database.GreenDaoManager;
import com.ralvonia.medicalinterrogation.database.entity.Tuple;

/**
 * Keeps one object per class in the TUPLE table: the class name is the key, the object's JSON the
 * value. put(null) leaves the table as it is.
 */
public class TupleUtil {

    public static <T> T get(Class<T> type) {
        Tuple tuple = GreenDaoManager.getInstance().getDaoSession().getTupleDao().load(type.getName());
        return tuple == null ? null : JSON.parseObject(tuple.getValue(), type);
    }

    public static void put(Object value) {
        if (value != null) {
            GreenDaoManager.getInstance().getDaoSession().getTupleDao()
                    .insertOrReplace(new Tuple(value.getClass().getName(), JSON.toJSONString(value)));
        }
    }
}
