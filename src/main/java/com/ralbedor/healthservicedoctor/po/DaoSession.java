/*
 * Builds one database session holding a data-access object for MyNotification and one for
 * BadBigData. Each object gets its own copy of the configuration and its own identity cache.
 * Callers reach the objects through the getters and can empty both caches with clear().
 */
package com.ralbedor.healthservicedoctor.po;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig myNotificationDaoConfig;
    private final DaoConfig badBigDataDaoConfig;

    private final MyNotificationDao myNotificationDao;
    private final BadBigDataDao badBigDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The shared config is cloned so the identity scope set up on the next line belongs to
        // this session only. If the map has no entry for the DAO class, get() returns null and the
        // constructor throws.
        myNotificationDaoConfig = daoConfigMap.get(MyNotificationDao.class).clone();
        myNotificationDaoConfig.initIdentityScope(type);

        badBigDataDaoConfig = daoConfigMap.get(BadBigDataDao.class).clone();
        badBigDataDaoConfig.initIdentityScope(type);

        myNotificationDao = new MyNotificationDao(myNotificationDaoConfig, this);
        badBigDataDao = new BadBigDataDao(badBigDataDaoConfig, this);

        // Registering maps each entity class to its DAO, so the base session's generic entity
        // methods can find it.
        registerDao(MyNotification.class, myNotificationDao);
        registerDao(BadBigData.class, badBigDataDao);
    }
    
    /**
     * Empties both identity caches, so later loads read rows from the database again instead of
     * reusing cached objects.
     */
    public void clear() {
        myNotificationDaoConfig.clearIdentityScope();
        badBigDataDaoConfig.clearIdentityScope();
    }

    public MyNotificationDao getMyNotificationDao() {
        return myNotificationDao;
    }

    public BadBigDataDao getBadBigDataDao() {
        return badBigDataDao;
    }

}
