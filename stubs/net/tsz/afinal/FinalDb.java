// Stand-in for afinal 0.5.x (net.tsz.afinal), not served by Maven Central: only what this app calls.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small SQLite object mapper: entities are stored in the table TableInfo names, one column per property,
 * the table being created on first use. Updates write the properties that are not null. One instance per
 * database name: later create() calls with the same name return the first one.
 */
public class FinalDb {

    private static final String TAG = "FinalDb";
    private static final Map<String, FinalDb> INSTANCES = new HashMap<>();

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private final boolean debug;

    private FinalDb(Context context, String dbName, boolean debug, int version, DbUpdateListener listener) {
        this.debug = debug;
        db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                    return;
                }
                // no listener: start over
                try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence'"
                        + " AND name<>'android_metadata'", null)) {
                    while (c.moveToNext()) db.execSQL("DROP TABLE IF EXISTS \"" + c.getString(0) + "\"");
                }
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context, String dbName) {
        return create(context, dbName, false, 1, null);
    }

    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                              DbUpdateListener dbUpdateListener) {
        FinalDb finalDb = INSTANCES.get(dbName);
        if (finalDb == null) {
            finalDb = new FinalDb(context, dbName, isDebug, dbVersion, dbUpdateListener);
            INSTANCES.put(dbName, finalDb);
        }
        return finalDb;
    }

    // ---- writes ----

    public void save(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        ContentValues values = values(table, entity, false);
        if (!table.isAutoIncrementId()) put(values, table.getId().getName(), read(table.getId(), entity));
        log("insert into " + table.getTableName() + " " + values);
        db.insertOrThrow(table.getTableName(), null, values);
    }

    public void update(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        Object id = read(table.getId(), entity);
        log("update " + table.getTableName() + " where id=" + id);
        db.update(table.getTableName(), values(table, entity, true), quote(table.getId().getName()) + "=?",
                new String[]{String.valueOf(id)});
    }

    /** Updates the rows matching strWhere (an SQL condition) with the entity's non-null properties. */
    public void update(Object entity, String strWhere) {
        TableInfo table = checkTable(entity.getClass());
        log("update " + table.getTableName() + " where " + strWhere);
        db.update(table.getTableName(), values(table, entity, true), strWhere, null);
    }

    public void delete(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        db.delete(table.getTableName(), quote(table.getId().getName()) + "=?",
                new String[]{String.valueOf(read(table.getId(), entity))});
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        TableInfo table = checkTable(clazz);
        log("delete from " + table.getTableName() + " where " + strWhere);
        db.delete(table.getTableName(), strWhere, null);
    }

    // ---- reads ----

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return findAllByWhere(clazz, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return findAllByWhere(clazz, strWhere, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        TableInfo table = checkTable(clazz);
        List<T> list = new ArrayList<>();
        try (Cursor c = db.query(table.getTableName(), null, strWhere, null, null, null, orderBy)) {
            while (c.moveToNext()) list.add(toEntity(table, clazz, c));
        }
        return list;
    }

    /** The first row of the query, or null. */
    public DbModel findDbModelBySQL(String strSQL) {
        log(strSQL);
        try (Cursor c = db.rawQuery(strSQL, null)) {
            return c.moveToNext() ? toDbModel(c) : null;
        }
    }

    public List<DbModel> findDbModelListBySQL(String strSQL) {
        log(strSQL);
        List<DbModel> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(strSQL, null)) {
            while (c.moveToNext()) list.add(toDbModel(c));
        }
        return list;
    }

    public boolean tableIsExist(TableInfo table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table.getTableName()})) {
            return c.moveToNext() && c.getInt(0) > 0;
        }
    }

    // ---- mapping ----

    private TableInfo checkTable(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        if (!tableIsExist(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.getTableName()))
                    .append(" (").append(quote(table.getId().getName()));
            // A non-autoincrement id column is declared here with no type, whereas afinal declares
            // it TEXT PRIMARY KEY. Such a column then gets SQLite's default affinity instead of
            // text.
            sql.append(table.isAutoIncrementId() ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            for (Field f : table.getProperties()) sql.append(", ").append(quote(f.getName()));
            sql.append(")");
            log(sql.toString());
            db.execSQL(sql.toString());
        }
        return table;
    }

    private static ContentValues values(TableInfo table, Object entity, boolean skipNull) {
        ContentValues values = new ContentValues();
        for (Field f : table.getProperties()) {
            Object value = read(f, entity);
            if (value == null && skipNull) continue;
            put(values, f.getName(), value);
        }
        return values;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Date) values.put(column, ((Date) value).getTime());
        else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Number) values.put(column, ((Number) value).doubleValue());
        else values.put(column, value.toString());
    }

    private static Object read(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T toEntity(TableInfo table, Class<T> clazz, Cursor c) {
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            assign(table.getId(), entity, c);
            for (Field f : table.getProperties()) assign(f, entity, c);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz, e);
        }
    }

    private static void assign(Field f, Object entity, Cursor c) throws IllegalAccessException {
        int i = c.getColumnIndex(f.getName());
        if (i < 0 || c.isNull(i)) return;
        Class<?> t = f.getType();
        if (t == String.class) f.set(entity, c.getString(i));
        else if (t == int.class || t == Integer.class) f.set(entity, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(entity, c.getLong(i));
        else if (t == short.class || t == Short.class) f.set(entity, c.getShort(i));
        else if (t == byte.class || t == Byte.class) f.set(entity, (byte) c.getInt(i));
        else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(entity, c.getDouble(i));
        else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(i) != 0);
        else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            if (!s.isEmpty()) f.set(entity, s.charAt(0));
        } else if (t == Date.class) f.set(entity, new Date(c.getLong(i)));
    }

    private static DbModel toDbModel(Cursor c) {
        DbModel model = new DbModel();
        for (int i = 0; i < c.getColumnCount(); i++) {
            Object value;
            // afinal reads every column with getString, so its DbModel holds only text. Here an
            // integer column comes back as a Long, a real as a Double, a blob as a byte[] and SQL
            // NULL as null.
            switch (c.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER: value = c.getLong(i); break;
                case Cursor.FIELD_TYPE_FLOAT: value = c.getDouble(i); break;
                case Cursor.FIELD_TYPE_BLOB: value = c.getBlob(i); break;
                case Cursor.FIELD_TYPE_NULL: value = null; break;
                default: value = c.getString(i); break;
            }
            model.getDataMap().put(c.getColumnName(i), value);
        }
        return model;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private void log(String sql) {
        if (debug) Log.d(TAG, sql);
    }
}
