/*
 * Gives one session its own set of the five DAOs over a shared database. The constructor clones
 * each config that DaoMaster registered and sets the chosen identity scope on the clone. It then
 * builds the DAO on that clone and registers the DAO under its entity class, so generic session
 * calls can find the DAO for an entity.
 */
package com.book.reader.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one session on the app database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig aDTokenDataDaoConfig;
    private final DaoConfig bookShelfInfoDaoConfig;
    private final DaoConfig bookDownLoadInfoDaoConfig;
    private final DaoConfig footPrintBeanDaoConfig;
    private final DaoConfig upgradeCompatDaoConfig;

    private final ADTokenDataDao aDTokenDataDao;
    private final BookShelfInfoDao bookShelfInfoDao;
    private final BookDownLoadInfoDao bookDownLoadInfoDao;
    private final FootPrintBeanDao footPrintBeanDao;
    private final UpgradeCompatDao upgradeCompatDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so cached entities are not shared
        // with other sessions from the same DaoMaster; if a class was not registered, get returns
        // null and the clone call throws NullPointerException.
        aDTokenDataDaoConfig = daoConfigMap.get(ADTokenDataDao.class).clone();
        aDTokenDataDaoConfig.initIdentityScope(type);
        bookShelfInfoDaoConfig = daoConfigMap.get(BookShelfInfoDao.class).clone();
        bookShelfInfoDaoConfig.initIdentityScope(type);
        bookDownLoadInfoDaoConfig = daoConfigMap.get(BookDownLoadInfoDao.class).clone();
        bookDownLoadInfoDaoConfig.initIdentityScope(type);
        footPrintBeanDaoConfig = daoConfigMap.get(FootPrintBeanDao.class).clone();
        footPrintBeanDaoConfig.initIdentityScope(type);
        upgradeCompatDaoConfig = daoConfigMap.get(UpgradeCompatDao.class).clone();
        upgradeCompatDaoConfig.initIdentityScope(type);

        aDTokenDataDao = new ADTokenDataDao(aDTokenDataDaoConfig, this);
        bookShelfInfoDao = new BookShelfInfoDao(bookShelfInfoDaoConfig, this);
        bookDownLoadInfoDao = new BookDownLoadInfoDao(bookDownLoadInfoDaoConfig, this);
        footPrintBeanDao = new FootPrintBeanDao(footPrintBeanDaoConfig, this);
        upgradeCompatDao = new UpgradeCompatDao(upgradeCompatDaoConfig, this);

        // Maps each entity class to its DAO for session-level calls such as insert(entity), which
        // look the DAO up by the entity's class.
        registerDao(ADTokenData.class, aDTokenDataDao);
        registerDao(BookShelfInfo.class, bookShelfInfoDao);
        registerDao(BookDownLoadInfo.class, bookDownLoadInfoDao);
        registerDao(FootPrintBean.class, footPrintBeanDao);
        registerDao(UpgradeCompat.class, upgradeCompatDao);
    }

    /**
     * Each getter returns the single DAO built for this session in the constructor.
     */
    public ADTokenDataDao getADTokenDataDao() {
        return aDTokenDataDao;
    }

    public BookShelfInfoDao getBookShelfInfoDao() {
        return bookShelfInfoDao;
    }

    public BookDownLoadInfoDao getBookDownLoadInfoDao() {
        return bookDownLoadInfoDao;
    }

    public FootPrintBeanDao getFootPrintBeanDao() {
        return footPrintBeanDao;
    }

    public UpgradeCompatDao getUpgradeCompatDao() {
        return upgradeCompatDao;
    }
}
