/*
 * Maps SearchHistoryBean objects to rows of the SEARCH_HISTORY_BEAN table through greenDAO, with
 * columns _id, SEARCH_NAME and TYPE. Four places must agree on column order: the Properties
 * ordinals (0, 1, 2), the CREATE TABLE column list, the statement bind indexes (1, 2, 3, which are
 * 1-based), and the cursor offsets (offset+0 to offset+2). Adding or reordering a column means
 * changing all four together. Writes go through bindValues and reads through readEntity. After an
 * insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.telrinix.learn.organ.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telrinix.learn.organ.bean.SearchHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEARCH_HISTORY_BEAN".
*/
public class SearchHistoryBeanDao extends AbstractDao<SearchHistoryBean, Long> {

    /**
     * createTable and dropTable repeat this name as their own literal, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "SEARCH_HISTORY_BEAN";

    /**
     * Properties of entity SearchHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 must match the cursor offset used in readKey and readEntity, and true
         * marks this property as the primary key, stored in the column "_id".
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property searchName = new Property(1, String.class, "searchName", false, "SEARCH_NAME");
        /**
         * Typed as a primitive int, which is why the column is INTEGER NOT NULL and why bindValues
         * always binds it.
         */
        public final static Property type = new Property(2, int.class, "type", false, "TYPE");
    }


    public SearchHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SearchHistoryBeanDao(DaoConfig config, SearchHistorySession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, a repeated create does nothing instead of failing because
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_NAME\" TEXT," + // 1: searchName
                "\"TYPE\" INTEGER NOT NULL );"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryBean entity) {
        // The statement is reused across rows, and null fields are skipped rather than bound.
        // Clearing first makes a skipped parameter NULL rather than a leftover from the previous
        // row. A null id therefore inserts NULL into the AUTOINCREMENT key, and SQLite assigns the
        // next row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchName = entity.getSearchName();
        if (searchName != null) {
            stmt.bindString(2, searchName);
        }
        stmt.bindLong(3, entity.getType());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's raw
     * SQLiteStatement; the two overloads must be changed in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchName = entity.getSearchName();
        if (searchName != null) {
            stmt.bindString(2, searchName);
        }
        stmt.bindLong(3, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the first column of this entity in the cursor row; with offset 0, the key
        // is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchHistoryBean readEntity(Cursor cursor, int offset) {
        // The key and the name are checked for SQL NULL, while type is read directly because its
        // column is declared NOT NULL.
        SearchHistoryBean entity = new SearchHistoryBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchName
            cursor.getInt(offset + 2) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchHistoryBean entity, int offset) {
        // Fills an existing object in place, overwriting all three fields, instead of allocating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryBean entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity has its key after the insert; the first
        // insert into an empty table typically gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchHistoryBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryBean entity) {
        // Unlike getKey, this has no null check, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on these entities.
        return true;
    }
    
}
