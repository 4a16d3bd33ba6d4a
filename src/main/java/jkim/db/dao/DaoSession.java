/*
 * Holds one DAO per entity for a single session, each built on its own copy of the config that
 * DaoMaster registered. The constructor clones each config and gives it the requested identity
 * scope, so the entity cache belongs to this session and not to the master's shared map. Each DAO
 * is then registered under its entity class, which lets the generic AbstractDaoSession calls find
 * the right DAO. clear empties the identity caches of all four DAOs without touching stored rows.
 */
package jkim.db.dao;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.ralvonia.imlib.db.dao.JKIMConversationDao;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.db.dao.JKIMStatisticDao;
import com.ralvonia.imlib.db.dao.JKIMUserDao;
import com.ralvonia.imlib.model.JKIMStatistic;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; clear() empties their identity scopes.
     */
    private final DaoConfig conversationDaoConfig;

    private final DaoConfig messageDaoConfig;

    private final DaoConfig userDaoConfig;

    private final DaoConfig statisticDaoConfig;

    /**
     * Built once in the constructor and handed out by the getters.
     */
    private final JKIMConversationDao conversationDao;

    private final JKIMMessageDao messageDao;

    private final JKIMUserDao userDao;

    private final JKIMStatisticDao statisticDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // get returns null if DaoMaster did not register this DAO class, so clone would throw a
        // NullPointerException.
        conversationDaoConfig = daoConfigMap.get(JKIMConversationDao.class).clone();
        // All four configs get the same scope type that the caller passed in.
        conversationDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(JKIMMessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(JKIMUserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        statisticDaoConfig = daoConfigMap.get(JKIMStatisticDao.class).clone();
        statisticDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, and each one receives this
        // session.
        conversationDao = new JKIMConversationDao(conversationDaoConfig, this);
        messageDao = new JKIMMessageDao(messageDaoConfig, this);
        userDao = new JKIMUserDao(userDaoConfig, this);
        statisticDao = new JKIMStatisticDao(statisticDaoConfig,this);

        // Keyed by entity class, so AbstractDaoSession methods that take an entity, such as
        // insert, can find its DAO.
        registerDao(JKIMConversation.class, conversationDao);
        registerDao(JKIMMessage.class, messageDao);
        registerDao(JKIMUser.class, userDao);
        registerDao(JKIMStatistic.class, statisticDao);
    }

    public JKIMConversationDao getConversationDao() {
        return conversationDao;
    }

    public JKIMMessageDao getMessageDao() {
        return messageDao;
    }

    public JKIMStatisticDao getStatisticDao() {return statisticDao; }

    /**
     * Drops only the cached entity objects; database rows stay, and later loads read them again.
     */
    public void clear() {
        conversationDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        statisticDaoConfig.clearIdentityScope();
    }

    public JKIMUserDao getUserDao() {
        return userDao;
    }
}
