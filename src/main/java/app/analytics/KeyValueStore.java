/*
 * Persists string values and JSON-serialized objects as key/value Tuple rows in the
 * MedicalDatabase session, using fastjson for conversion. Objects are stored under the fully
 * qualified name of their runtime class, so getObject and removeObject find them only when given
 * that exact class.
 */
package app.analytics;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.medicalinterrogation.database.entity.Tuple;
import com.ralvonia.medicalinterrogation.database.entity.TupleDao;

import app.medical.db.MedicalDatabase;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * key-value storage
 *
 */
public class KeyValueStore {

    /**
     * get the object from db
     */
    public static <T extends Object> T getObject(@NonNull Class<T> classType) {
        String key = classType.getName();
        List<Tuple> tuples = MedicalDatabase.getInstance().getSession()
                .getTupleDao().queryBuilder()
                .where(TupleDao.Properties.Key.eq(key))
                .build()
                .list();
        // A value is returned only when exactly one row matches; no row or several rows yield
        // null, as does a stored empty string.
        if (tuples != null && tuples.size() == 1) {
            Tuple tuple = tuples.get(0);
            if (!TextUtils.isEmpty(tuple.getValue())) {
                return JSON.parseObject(tuple.getValue(), classType);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String getString(@NonNull String key, String defValue) {
        List<Tuple> tuples = MedicalDatabase.getInstance().getSession()
                .getTupleDao().queryBuilder()
                .where(TupleDao.Properties.Key.eq(key))
                .build()
                .list();
        // With a single matching row, its stored value is returned even if it is null or empty;
        // defValue is used only when no single row matches.
        if (tuples != null && tuples.size() == 1) {
            return tuples.get(0).getValue();
        } else {
            return defValue;
        }
    }

    /**
     * put a key-value pair where the value is an object
     */
    public static <T extends Object> void putObject(@NonNull T object) {
        String key = object.getClass().getName();
        String value = JSON.toJSONString(object);
        Tuple tuple = new Tuple(key, value);
        // insertOrReplace overwrites any row already stored under the same key.
        MedicalDatabase.getInstance().getSession().getTupleDao().insertOrReplace(tuple);
    }

    public static void putString(@NonNull String key, String value) {
        Tuple tuple = new Tuple(key, value);
        MedicalDatabase.getInstance().getSession().getTupleDao().insertOrReplace(tuple);
    }

    /**
     * Deletes by the class name, which is the same key putObject derives from the object's runtime
     * class.
     */
    public static void removeObject(@NonNull Class classType) {
        MedicalDatabase.getInstance().getSession().getTupleDao().deleteByKey(classType.getName());
    }

    public static void removeString(@NonNull String key) {
        MedicalDatabase.getInstance().getSession().getTupleDao().deleteByKey(key);
    }
}
