/*
 * Stores and queries search history rows in a local SQLite database through greenDAO. Each public
 * method gets a database from the single open helper, wraps it in a new DaoMaster and session,
 * runs one insert, delete or query, and then closes the helper, so no connection stays open
 * between calls. Queries return the newest rows by descending id, optionally filtered by type.
 */
package com.telrinix.learn.organ.ui.activity.learn.CustomFlowLayout;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telrinix.learn.organ.bean.SearchHistoryBean;
import com.telrinix.learn.organ.greenDao.SearchHistoryBeanDao;
import com.telrinix.learn.organ.greenDao.SearchHistoryDaoMaster;

import java.util.List;

public class SearchHistoryManager {
    private static final String DATABASE_NAME = "grt_training_db";
    private Context context;

    /**
     * Created in the constructor and never set back to null. closeHelper only closes it, and the
     * next open call asks it for a database again.
     */
    private SearchHistoryDaoMaster.DevOpenHelper helper;

    public SearchHistoryManager(Context context) {
        this.context = context;
        helper = new SearchHistoryDaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
    }

    /**
     * 释放数据库连接
     */
    private void closeHelper() {
        if (helper != null) {
            helper.close();
        }
    }


    private SQLiteDatabase openReadable() {
        if (helper == null) {
            helper = new SearchHistoryDaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
        }
        return helper.getReadableDatabase();
    }

    private SQLiteDatabase openWritable() {
        if (helper == null) {
            helper = new SearchHistoryDaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
        }
        return helper.getWritableDatabase();
    }

    /**
     * 通过类型删除
     */
    public void deleteByType(int type) {
        SearchHistoryDaoMaster master = new SearchHistoryDaoMaster(openWritable());
        SearchHistoryBeanDao dao = master.newSession().getSearchHistoryBeanDao();
        // Deletes the matching rows directly in SQL without loading entities. Because the session
        // is new, no cached entity is left out of step.
        dao.queryBuilder().where(SearchHistoryBeanDao.Properties.type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
        closeHelper();
    }

    /**
     * 通过搜索关键词删除
     */
    public void deleteByKeyword(String keyword) {
        SearchHistoryDaoMaster master = new SearchHistoryDaoMaster(openWritable());
        SearchHistoryBeanDao dao = master.newSession().getSearchHistoryBeanDao();
        dao.queryBuilder().where(SearchHistoryBeanDao.Properties.searchName.eq(keyword)).buildDelete().executeDeleteWithoutDetachingEntities();
        closeHelper();
    }

    public void deleteByKeywordAndType(String keyword, int type) {
        SearchHistoryDaoMaster master = new SearchHistoryDaoMaster(openWritable());
        SearchHistoryBeanDao dao = master.newSession().getSearchHistoryBeanDao();
        // Chained where calls are combined with AND, so only rows matching both the keyword and
        // the type are deleted.
        dao.queryBuilder().where(SearchHistoryBeanDao.Properties.searchName.eq(keyword)).where(SearchHistoryBeanDao.Properties.type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        closeHelper();
    }

    /**
     * 清空搜索历史
     */
    public void clearAll() {
        SearchHistoryDaoMaster master = new SearchHistoryDaoMaster(openWritable());
        SearchHistoryBeanDao dao = master.newSession().getSearchHistoryBeanDao();
        //清空数据
        dao.deleteAll();
        closeHelper();
    }

    /**
     * 保存搜索历史
     */
    public void save(SearchHistoryBean history) {
        SearchHistoryDaoMaster master = new SearchHistoryDaoMaster(openWritable());
        SearchHistoryBeanDao dao = master.newSession().getSearchHistoryBeanDao();
        //插入数据
        dao.insert(history);
        closeHelper();
    }

    /**
     * 获取最近搜索历史
     */
    public List<SearchHistoryBean> getRecentHistory() {
        SearchHistoryDaoMaster master = new SearchHistoryDaoMaster(openReadable());
        SearchHistoryBeanDao dao = master.newSession().getSearchHistoryBeanDao();
        //筛选最近的10条数据
        List<SearchHistoryBean> list = dao.queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.id).limit(10).list();
        closeHelper();

        return list;
    }

    /**
     * 获取通过类型查询到的最近的搜索记录信息
     */
    public List<SearchHistoryBean> getRecentHistoryByType(int type) {
        SearchHistoryDaoMaster master = new SearchHistoryDaoMaster(openReadable());
        SearchHistoryBeanDao dao = master.newSession().getSearchHistoryBeanDao();
        //筛选最近的6条数据
        List<SearchHistoryBean> list = dao.queryBuilder().where(SearchHistoryBeanDao.Properties.type.eq(type))
                .orderDesc(SearchHistoryBeanDao.Properties.id).limit(6).list();
        closeHelper();

        return list;

    }


}
