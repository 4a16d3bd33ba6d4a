package com.common

import app.database2.DaoMaster
import app.database2.DaoSession
import com.ralvonia.core.context.ContextManager

/**
 * The app's main greenDAO database (DaoMaster schema: push messages, search histories,
 * disease-course articles), opened once per process.
 */
class GreenDaoManager private constructor() {
    val daoSession: DaoSession =
        DaoMaster(DaoMaster.DevOpenHelper(ContextManager.getContext(), DATABASE_NAME).writableDb).newSession()

    companion object {
        private const val DATABASE_NAME = "jk_patient_db"

        @Volatile
        private var instance: GreenDaoManager? = null

        @JvmStatic
        fun getInstance(): GreenDaoManager =
            instance ?: synchronized(this) { instance ?: GreenDaoManager().also { instance = it } }
    }
}
