// Stand-in for afinal 0.5.x (net.tsz.afinal), not served by Maven Central: only what this app calls.
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;

/** One result row: column name to value (Long, Double, String, byte[] or null). */
public class DbModel {

    private final HashMap<String, Object> dataMap = new HashMap<>();

    public String getString(String column) {
        Object value = dataMap.get(column);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String column) {
        return (int) getLong(column);
    }

    public long getLong(String column) {
        Object value = dataMap.get(column);
        if (value instanceof Number) return ((Number) value).longValue();
        return value == null ? 0 : Long.parseLong(value.toString().trim());
    }

    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }
}
