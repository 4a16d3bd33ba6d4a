/*
 * Gives one session its own DAO for each of five entities. The constructor clones each DaoConfig
 * from the master's map, so this session gets its own identity scope of the requested type. It
 * then builds each DAO on that clone and registers the DAO under its entity class, so the generic
 * methods of AbstractDaoSession can find it by type. clear() empties all five identity scopes. The
 * getters return the DAO instances built once in the constructor.
 */
package app.database2;

import com.ralvonia.domain.DepartmentDoctorSearchHistoryBean;
import com.ralvonia.domain.MessageGroup;
import com.ralvonia.domain.PushMsgBean;
import com.ralvonia.domain.QuickBuyMedicineSearchHistoryBean;
import com.ralvonia.domain.RecommendArticle;
import com.jk.greendao.gen.DepartmentDoctorSearchHistoryBeanDao;
import com.jk.greendao.gen.MessageGroupDao;
import com.jk.greendao.gen.PushMsgBeanDao;
import com.jk.greendao.gen.QuickBuyMedicineSearchHistoryBeanDao;
import com.jk.greendao.gen.RecommendArticleDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * The cloned configs are kept as fields so that clear() can reach each session's identity
     * scope later.
     */
    private final DaoConfig departmentDoctorSearchHistoryBeanDaoConfig;
    private final DaoConfig messageGroupDaoConfig;
    private final DaoConfig pushMsgBeanDaoConfig;
    private final DaoConfig quickBuyMedicineSearchHistoryBeanDaoConfig;
    private final DaoConfig recommendArticleDaoConfig;

    /**
     * Each DAO is final and created once per session, so every getter call returns the same
     * instance.
     */
    private final DepartmentDoctorSearchHistoryBeanDao departmentDoctorSearchHistoryBeanDao;
    private final MessageGroupDao messageGroupDao;
    private final PushMsgBeanDao pushMsgBeanDao;
    private final QuickBuyMedicineSearchHistoryBeanDao quickBuyMedicineSearchHistoryBeanDao;
    private final RecommendArticleDao recommendArticleDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched; initIdentityScope then gives this
        // clone its own cache, so entities cached in one session are not seen by another.
        departmentDoctorSearchHistoryBeanDaoConfig = daoConfigMap.get(DepartmentDoctorSearchHistoryBeanDao.class).clone();
        departmentDoctorSearchHistoryBeanDaoConfig.initIdentityScope(type);

        messageGroupDaoConfig = daoConfigMap.get(MessageGroupDao.class).clone();
        messageGroupDaoConfig.initIdentityScope(type);

        pushMsgBeanDaoConfig = daoConfigMap.get(PushMsgBeanDao.class).clone();
        pushMsgBeanDaoConfig.initIdentityScope(type);

        quickBuyMedicineSearchHistoryBeanDaoConfig = daoConfigMap.get(QuickBuyMedicineSearchHistoryBeanDao.class).clone();
        quickBuyMedicineSearchHistoryBeanDaoConfig.initIdentityScope(type);

        recommendArticleDaoConfig = daoConfigMap.get(RecommendArticleDao.class).clone();
        recommendArticleDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its config when it is constructed.
        departmentDoctorSearchHistoryBeanDao = new DepartmentDoctorSearchHistoryBeanDao(departmentDoctorSearchHistoryBeanDaoConfig, this);
        messageGroupDao = new MessageGroupDao(messageGroupDaoConfig, this);
        pushMsgBeanDao = new PushMsgBeanDao(pushMsgBeanDaoConfig, this);
        quickBuyMedicineSearchHistoryBeanDao = new QuickBuyMedicineSearchHistoryBeanDao(quickBuyMedicineSearchHistoryBeanDaoConfig, this);
        recommendArticleDao = new RecommendArticleDao(recommendArticleDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // calls route an entity to the matching DAO.
        registerDao(DepartmentDoctorSearchHistoryBean.class, departmentDoctorSearchHistoryBeanDao);
        registerDao(MessageGroup.class, messageGroupDao);
        registerDao(PushMsgBean.class, pushMsgBeanDao);
        registerDao(QuickBuyMedicineSearchHistoryBean.class, quickBuyMedicineSearchHistoryBeanDao);
        registerDao(RecommendArticle.class, recommendArticleDao);
    }
    
    /**
     * Only the cached objects are dropped; database rows stay. After this, a load returns a fresh
     * object rather than one held before the call.
     */
    public void clear() {
        departmentDoctorSearchHistoryBeanDaoConfig.clearIdentityScope();
        messageGroupDaoConfig.clearIdentityScope();
        pushMsgBeanDaoConfig.clearIdentityScope();
        quickBuyMedicineSearchHistoryBeanDaoConfig.clearIdentityScope();
        recommendArticleDaoConfig.clearIdentityScope();
    }

    public DepartmentDoctorSearchHistoryBeanDao getDepartmentDoctorSearchHistoryBeanDao() {
        return departmentDoctorSearchHistoryBeanDao;
    }

    public MessageGroupDao getMessageGroupDao() {
        return messageGroupDao;
    }

    public PushMsgBeanDao getPushMsgBeanDao() {
        return pushMsgBeanDao;
    }

    public QuickBuyMedicineSearchHistoryBeanDao getQuickBuyMedicineSearchHistoryBeanDao() {
        return quickBuyMedicineSearchHistoryBeanDao;
    }

    public RecommendArticleDao getRecommendArticleDao() {
        return recommendArticleDao;
    }

}
