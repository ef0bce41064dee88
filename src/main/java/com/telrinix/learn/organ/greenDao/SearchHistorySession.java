/*
 * Gives access to the search-history DAO for one session. The constructor clones the shared DAO
 * configuration so that each session has its own identity cache, and clear empties only that
 * cache.
 */
package com.telrinix.learn.organ.greenDao;

import com.telrinix.learn.organ.bean.SearchHistoryBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchHistorySession extends AbstractDaoSession {

    private final SearchHistoryBeanDao searchHistoryBeanDao;

    private final DaoConfig searchHistoryBeanDaoConfig;

    public SearchHistorySession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's cache apart from other sessions. If the master had not
        // registered SearchHistoryBeanDao, get would return null and clone would throw.
        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);

        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
    }
    
    public void clear() {
        // Objects loaded after this call are new instances; earlier ones are no longer tracked by
        // the session.
        searchHistoryBeanDaoConfig.clearIdentityScope();
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

}
