/*
 * Sets up the search-history database at schema version 1 with its single table, and creates
 * sessions for it. OpenHelper creates the table when the database file is first made and leaves
 * upgrades to subclasses. DevOpenHelper handles a version rise by dropping and recreating the
 * table, which loses every stored row. newDevSession goes from helper to writable database, then
 * to master, then to a session with a session-wide identity scope.
 */
package com.telrinix.learn.organ.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class SearchHistoryDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes an existing older database call onUpgrade on its next open; with
     * DevOpenHelper, that clears all saved searches.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchHistoryBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SearchHistoryBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Declared abstract so that a subclass must supply onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, with no IF NOT EXISTS, because onCreate runs only when a new database
            // file is created.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes ifExists true so the drop does not fail if the table is missing, then
            // onCreate rebuilds it empty; going from version 1 to 2 leaves zero rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public SearchHistoryDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public SearchHistoryDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering the DAO class builds the DaoConfig that each new session clones and then
        // looks up by class.
        registerDaoClass(SearchHistoryBeanDao.class);
    }

    @Override
    public SearchHistorySession newSession() {
        // With the Session scope, loading the same row twice in one session returns the same
        // cached object.
        return new SearchHistorySession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public SearchHistorySession newSession(IdentityScopeType type) {
        return new SearchHistorySession(db, type, daoConfigMap);
    }

    /**
     * @param context  设备的上下文参数
     * @param name     数据库名称
     * @return         返回session
     */
    public static SearchHistorySession newDevSession(Context context, String name) {
        // Each call makes a new helper and master and opens the database for writing, which
        // creates the file and runs onCreate on first use.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        SearchHistoryDaoMaster devMaster = new SearchHistoryDaoMaster(db);
        return devMaster.newSession();
    }
}
