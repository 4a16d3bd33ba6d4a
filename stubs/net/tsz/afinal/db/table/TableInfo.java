// Stand-in for afinal 0.5.x (net.tsz.afinal), not served by Maven Central: only what this app calls.
package net.tsz.afinal.db.table;

import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How an entity class maps to a table: the table name, the id field ("id" or "_id") and the property fields
 * (every other instance field of a simple type: strings, numbers, booleans, dates), each stored in a column
 * of its own name.
 */
public class TableInfo {

    private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<>();

    private final String tableName;
    private final Field id;
    private final List<Field> properties;

    private TableInfo(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        tableName = table != null && !table.name().isEmpty() ? table.name() : clazz.getName().replace('.', '_');
        Field idField = null;
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !isSimple(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                if (idField == null && (f.getName().equals("id") || f.getName().equals("_id"))) idField = f;
                else fields.add(f);
            }
        }
        if (idField == null) throw new IllegalArgumentException(clazz + " has no id or _id field");
        id = idField;
        properties = Collections.unmodifiableList(fields);
    }

    public static TableInfo get(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, TableInfo::new);
    }

    private static boolean isSimple(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class || type == Date.class;
    }

    public String getTableName() {
        return tableName;
    }

    public Field getId() {
        return id;
    }

    public List<Field> getProperties() {
        return properties;
    }

    /** Whether the id is an integer the database assigns. */
    public boolean isAutoIncrementId() {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }
}
