/*
 * Creates one process-wide greenDAO session over the database named by DATABASE_NAME and hands it
 * out through getInstance(). The session is built while the object is constructed, so the first
 * getInstance() call opens the database on the calling thread. When the stored schema version is
 * older than the code's, onUpgrade passes the listed DAO classes to MigrationHelper before the
 * session is created.
 */
package com.common

import app.database2.DaoMaster
import app.database2.DaoSession
import com.github.yuweiguocn.library.greendao.MigrationHelper
import com.jk.greendao.gen.DepartmentDoctorSearchHistoryBeanDao
import com.jk.greendao.gen.MessageGroupDao
import com.jk.greendao.gen.PushMsgBeanDao
import com.jk.greendao.gen.QuickBuyMedicineSearchHistoryBeanDao
import com.jk.greendao.gen.RecommendArticleDao
import com.ralvonia.core.context.ContextManager
import org.greenrobot.greendao.database.Database

/**
 * The app's main greenDAO database (DaoMaster schema: push messages, search histories,
 * disease-course articles), opened once per process. A schema upgrade keeps the stored rows.
 */
class GreenDaoManager private constructor() {
    /**
     * Building the session in the initializer means creating the manager opens the database.
     * Reading writableDb runs the helper's create or upgrade step before newSession() is called.
     */
    val daoSession: DaoSession =
        DaoMaster(object : DaoMaster.OpenHelper(ContextManager.getContext(), DATABASE_NAME) {
            override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
                // Only the DAO classes named here are handed to the migration. A table added to
                // the schema is covered by this step only once its DAO joins the list.
                MigrationHelper.migrate(db, DepartmentDoctorSearchHistoryBeanDao::class.java, MessageGroupDao::class.java,
                    PushMsgBeanDao::class.java, QuickBuyMedicineSearchHistoryBeanDao::class.java, RecommendArticleDao::class.java)
            }
        }.writableDb).newSession()

    companion object {
        private const val DATABASE_NAME = "jk_patient_db"

        @Volatile
        private var instance: GreenDaoManager? = null

        // Double-checked locking. The @Volatile read skips the lock once the instance is set, and
        // the second check inside synchronized stops two threads that both saw null from each
        // opening the database.
        @JvmStatic
        fun getInstance(): GreenDaoManager =
            instance ?: synchronized(this) { instance ?: GreenDaoManager().also { instance = it } }
    }
}
