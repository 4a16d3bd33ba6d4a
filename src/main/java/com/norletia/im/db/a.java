package com.norletia.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Open helper of the former vendor IM SDK's database (ABC message and conversation tables; the
 * SDK shipped this class under the shortened name "a"). It is only used to open an existing file
 * so that its rows can be copied into the JKIM tables (DatabaseMigrateCore); it never creates or
 * changes the old schema.
 */
public class a extends DatabaseOpenHelper {
    private static final int SCHEMA_VERSION = 1;

    public a(Context context, String name) {
        super(context, name, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        // The old schema is read as it stands; nothing is created.
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Never migrated: the data is copied out and the file is left as it is.
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The vendor file may carry a higher version; it is opened as it is.
    }
}
