/*
 * Supplies the open helper for the local greenDAO database and replaces its upgrade step with a
 * table migration for four DAOs.
 */
package app.medical.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvonia.medicalinterrogation.database.entity.DaoMaster;
import com.ralvonia.medicalinterrogation.database.entity.DepartmentDoctorSearchHistoryDao;
import com.ralvonia.medicalinterrogation.database.entity.FindDrugNeedRecordDao;
import com.ralvonia.medicalinterrogation.database.entity.QuestionRecordDao;
import com.ralvonia.medicalinterrogation.database.entity.TupleDao;

public class MedicalDbOpenHelper extends DaoMaster.OpenHelper
{
    public MedicalDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
    {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Runs on any version change without looking at oldVersion or newVersion; a DAO left out
        // of this list is not migrated by this step.
        com.github.yuweiguocn.library.greendao.MigrationHelper.migrate(db, DepartmentDoctorSearchHistoryDao.class, TupleDao.class, QuestionRecordDao.class,
                FindDrugNeedRecordDao.class);
    }
}
