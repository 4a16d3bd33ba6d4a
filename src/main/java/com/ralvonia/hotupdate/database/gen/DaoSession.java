/*
 * Sets up one session on the hot update database, which holds a single entity. The constructor
 * clones the UpdateDetailDao config that DaoMaster registered, gives the clone its own identity
 * scope of the requested type, and registers the DAO under UpdateDetail so that generic session
 * calls can find it.
 */
package com.ralvonia.hotupdate.database.gen;

import com.ralvonia.hotupdate.database.entity.UpdateDetail;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the hot update database: one DAO per entity of DaoMaster.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig updateDetailDaoConfig;
    private final UpdateDetailDao updateDetailDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The clone keeps this session's identity cache apart from the master's shared config and
        // from other sessions.
        updateDetailDaoConfig = daoConfigMap.get(UpdateDetailDao.class).clone();
        updateDetailDaoConfig.initIdentityScope(type);
        updateDetailDao = new UpdateDetailDao(updateDetailDaoConfig, this);
        registerDao(UpdateDetail.class, updateDetailDao);
    }

    public void clear() {
        // Empties this session's cache only; rows already in the table are not touched.
        updateDetailDaoConfig.clearIdentityScope();
    }

    public UpdateDetailDao getUpdateDetailDao() {
        return updateDetailDao;
    }
}
