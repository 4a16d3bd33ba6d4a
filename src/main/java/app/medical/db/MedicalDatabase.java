/*
 * Opens the local greenDAO database once per process and hands out one shared DaoSession for it.
 */
package app.medical.db;

import android.database.sqlite.SQLiteOpenHelper;

import app.context.ContextManager;

import com.ralvonia.medicalinterrogation.database.entity.DaoMaster;
import com.ralvonia.medicalinterrogation.database.entity.DaoSession;

public class MedicalDatabase
{
    public static final String DB_NAME = "medical_interrogation_db";
    private static volatile MedicalDatabase instance;
    private DaoSession           session;

    private MedicalDatabase()
    {
        // Opening happens in the constructor, so the first getInstance call does disk work, may
        // run the helper's upgrade step, and relies on ContextManager returning a usable context.
        SQLiteOpenHelper openHelper = new MedicalDbOpenHelper(ContextManager.getContext(), DB_NAME, null);
        DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        session = daoMaster.newSession();
    }

    public static MedicalDatabase getInstance()
    {
        // Double-checked locking on the volatile instance keeps the database from being opened
        // twice.
        if (instance == null)
            synchronized (MedicalDatabase.class)
            {
                if (instance == null)
                {
                    instance = new MedicalDatabase();
                }
            }
        return instance;
    }

    public DaoSession getSession()
    {
        return session;
    }
}
