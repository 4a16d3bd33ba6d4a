// Stand-in for GreenDaoUpgradeHelper 2.x (com.github.yuweiguocn.library.greendao), not served by Maven Central: only what this app calls.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Schema upgrade that keeps the data: each DAO's table is copied to a temporary table, the tables are dropped
 * and created anew (by the DAOs' static dropTable/createTable, or by the listener), and the columns the old and
 * new tables share are copied back. New NOT NULL columns get 0 or ''.
 */
public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(new StandardDatabase(db), null, daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(db, null, daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            tables.add(table);
            if (!tableExists(db, table)) continue;
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
        }
        if (listener != null) {
            listener.onDropAllTables(db, true);
            listener.onCreateAllTables(db, false);
        } else {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) invokeTableMethod(daoClass, "dropTable", db, true);
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) invokeTableMethod(daoClass, "createTable", db, false);
        }
        for (String table : tables) {
            String temp = table + "_TEMP";
            if (!tableExists(db, temp)) continue;
            Map<String, String> oldColumns = columns(db, temp, false);
            StringBuilder into = new StringBuilder(), select = new StringBuilder();
            for (Map.Entry<String, String> column : columns(db, table, true).entrySet()) {
                String name = column.getKey();
                String value;
                if (oldColumns.containsKey(name)) value = "\"" + name + "\"";
                else if (column.getValue() != null) value = column.getValue();
                else continue;
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append('"').append(name).append('"');
                select.append(value);
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static void invokeTableMethod(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(daoClass.getName() + "." + method, e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?"
                + " UNION ALL SELECT COUNT(*) FROM sqlite_temp_master WHERE type='table' AND name=?",
                new String[]{table, table})) {
            int count = 0;
            while (c.moveToNext()) count += c.getInt(0);
            return count > 0;
        }
    }

    /**
     * The table's columns; with fillers, each maps to the value a row copied from the old table gets when the
     * old table lacks it: 0 or '' for a NOT NULL column without default, else null (left to the default).
     */
    private static Map<String, String> columns(Database db, String table, boolean fillers) {
        Map<String, String> columns = new LinkedHashMap<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int name = c.getColumnIndex("name"), type = c.getColumnIndex("type"),
                    notNull = c.getColumnIndex("notnull"), dflt = c.getColumnIndex("dflt_value");
            while (c.moveToNext()) {
                String filler = null;
                if (fillers && c.getInt(notNull) == 1 && c.isNull(dflt)) {
                    filler = c.getString(type).toUpperCase().contains("TEXT") ? "''" : "0";
                }
                columns.put(c.getString(name), filler);
            }
        }
        return columns;
    }
}
