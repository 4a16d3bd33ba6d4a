/*
 * Supplies greenDAO's open helper for the app database, and when the stored schema version is
 * older it hands the four listed DAO tables to MigrationHelper so their existing rows carry over
 * into the new schema.
 */
package com.ralvonia.medicalinterrogation.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.ralvonia.medicalinterrogation.database.entity.DaoMaster;
import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistoryDao;
import com.ralvonia.medicalinterrogation.database.entity.FindDrugNeedRecordDao;
import com.ralvonia.medicalinterrogation.database.entity.QuestionRecordDao;
import com.ralvonia.medicalinterrogation.database.entity.TupleDao;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onUpgrade does not call the superclass, so tables whose DAO is missing from this list
        // are not touched by this upgrade step.
        MigrationHelper.migrate(db,
                DepartmentDoctorSearchHistoryDao.class,
                TupleDao.class,
                QuestionRecordDao.class,
                FindDrugNeedRecordDao.class);
    }
}
