/*
 * Holds one DAO per table. Each DAO is built from its own copy of the config that DaoMaster
 * registered, with an identity scope of the requested type. The DAOs are also registered by entity
 * class so the generic session methods can find them. clear empties both identity scopes without
 * closing anything.
 */
package app.obnolix.db.schema;

import com.ralvonia.obnolix.db.JKIMConversationDoctorInfo;
import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;
import com.ralvonia.obnolix.db.dao.JKIMConversationDoctorInfoDao;
import com.ralvonia.obnolix.db.dao.JKIMConversationExtExtractionDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig doctorInfoDaoConfig;
    private final DaoConfig extExtractionDaoConfig;

    private final JKIMConversationDoctorInfoDao doctorInfoDao;
    private final JKIMConversationExtExtractionDao extExtractionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that this session owns its identity scope and the map shared
        // with DaoMaster stays unchanged; if a DAO class is missing from the map, get returns null
        // and the clone throws.
        doctorInfoDaoConfig = daoConfigMap.get(JKIMConversationDoctorInfoDao.class).clone();
        doctorInfoDaoConfig.initIdentityScope(type);

        extExtractionDaoConfig = daoConfigMap.get(JKIMConversationExtExtractionDao.class).clone();
        extExtractionDaoConfig.initIdentityScope(type);

        doctorInfoDao = new JKIMConversationDoctorInfoDao(doctorInfoDaoConfig, this);
        extExtractionDao = new JKIMConversationExtExtractionDao(extExtractionDaoConfig, this);

        // Maps each entity class to its DAO, which is how AbstractDaoSession's entity-based calls
        // choose the table.
        registerDao(JKIMConversationDoctorInfo.class, doctorInfoDao);
        registerDao(JKIMConversationExtExtraction.class, extExtractionDao);
    }

    public JKIMConversationDoctorInfoDao getDoctorInfoDao() {
        return doctorInfoDao;
    }

    public JKIMConversationExtExtractionDao getExtExtractionDao() {
        return extExtractionDao;
    }

    public void clear() {
        // Afterwards, loads read rows from the database again instead of returning cached objects.
        doctorInfoDaoConfig.clearIdentityScope();
        extExtractionDaoConfig.clearIdentityScope();
    }

}
