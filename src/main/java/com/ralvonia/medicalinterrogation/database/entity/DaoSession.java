/*
 * Builds one DAO per table from the configs DaoMaster registered. Each DAO gets a session-private
 * copy of its config, so its entity cache belongs to this session alone. Callers reach the DAOs
 * through the getters, and clear empties all four caches at once.
 */
package com.ralvonia.medicalinterrogation.database.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the consultation database: one DAO per entity of DaoMaster.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Copies of the master's configs; their identity scopes are the entity caches that clear
     * empties.
     */
    private final DaoConfig departmentDoctorSearchHistoryDaoConfig;
    private final DaoConfig findDrugNeedRecordDaoConfig;
    private final DaoConfig questionRecordDaoConfig;
    private final DaoConfig tupleDaoConfig;

    private final DepartmentDoctorSearchHistoryDao departmentDoctorSearchHistoryDao;
    private final FindDrugNeedRecordDao findDrugNeedRecordDao;
    private final QuestionRecordDao questionRecordDao;
    private final TupleDao tupleDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone keeps this session's identity scope off the shared config in daoConfigMap, so each
        // session gets its own cache of entities.
        departmentDoctorSearchHistoryDaoConfig = daoConfigMap.get(DepartmentDoctorSearchHistoryDao.class).clone();
        // type picks the caching: Session keeps one object per key, and None keeps no cache.
        departmentDoctorSearchHistoryDaoConfig.initIdentityScope(type);
        departmentDoctorSearchHistoryDao = new DepartmentDoctorSearchHistoryDao(departmentDoctorSearchHistoryDaoConfig, this);
        // Maps the entity class to its DAO so the session's generic calls, such as insert(entity),
        // find the right DAO.
        registerDao(DepartmentDoctorSearchHistory.class, departmentDoctorSearchHistoryDao);

        findDrugNeedRecordDaoConfig = daoConfigMap.get(FindDrugNeedRecordDao.class).clone();
        findDrugNeedRecordDaoConfig.initIdentityScope(type);
        findDrugNeedRecordDao = new FindDrugNeedRecordDao(findDrugNeedRecordDaoConfig, this);
        registerDao(FindDrugNeedRecord.class, findDrugNeedRecordDao);

        questionRecordDaoConfig = daoConfigMap.get(QuestionRecordDao.class).clone();
        questionRecordDaoConfig.initIdentityScope(type);
        questionRecordDao = new QuestionRecordDao(questionRecordDaoConfig, this);
        registerDao(QuestionRecord.class, questionRecordDao);

        tupleDaoConfig = daoConfigMap.get(TupleDao.class).clone();
        tupleDaoConfig.initIdentityScope(type);
        tupleDao = new TupleDao(tupleDaoConfig, this);
        registerDao(Tuple.class, tupleDao);
    }

    /**
     * Drops cached entities from all four scopes without touching the database; later loads build
     * new objects from the rows.
     */
    public void clear() {
        departmentDoctorSearchHistoryDaoConfig.clearIdentityScope();
        findDrugNeedRecordDaoConfig.clearIdentityScope();
        questionRecordDaoConfig.clearIdentityScope();
        tupleDaoConfig.clearIdentityScope();
    }

    public DepartmentDoctorSearchHistoryDao getDepartmentDoctorSearchHistoryDao() {
        return departmentDoctorSearchHistoryDao;
    }

    public FindDrugNeedRecordDao getFindDrugNeedRecordDao() {
        return findDrugNeedRecordDao;
    }

    public QuestionRecordDao getQuestionRecordDao() {
        return questionRecordDao;
    }

    public TupleDao getTupleDao() {
        return tupleDao;
    }
}
