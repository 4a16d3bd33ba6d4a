/*
 * Gives the mall database its per-session DAO. It copies the DrugSearchHistoryDao config from the
 * master's map, sets up that copy's identity scope with the requested type, and registers the DAO
 * for DrugSearchHistory so the session's generic entity methods reach it. clear() empties that
 * scope of cached entities.
 */
package com.jk.mall.database.gen;

import com.jk.mall.database.entity.DrugSearchHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the mall database: one DAO per entity of DaoMaster.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig drugSearchHistoryDaoConfig;
    private final DrugSearchHistoryDao drugSearchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloned so that this session's identity scope stays separate from any other session built
        // from the same DaoMaster map.
        drugSearchHistoryDaoConfig = daoConfigMap.get(DrugSearchHistoryDao.class).clone();
        drugSearchHistoryDaoConfig.initIdentityScope(type);
        drugSearchHistoryDao = new DrugSearchHistoryDao(drugSearchHistoryDaoConfig, this);
        registerDao(DrugSearchHistory.class, drugSearchHistoryDao);
    }

    public void clear() {
        drugSearchHistoryDaoConfig.clearIdentityScope();
    }

    public DrugSearchHistoryDao getDrugSearchHistoryDao() {
        return drugSearchHistoryDao;
    }
}
