/*
 * Maps SearchRecord to the single-column SEARCH_RECORD table, where the searched keyword is both
 * the only value and the primary key. Binding, reading and the key methods all work on that one
 * column, so loading or deleting a record by key takes the keyword string itself.
 */
package com.obralio.freemusic.video.database.local.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchRecordDao extends AbstractDao<SearchRecord, String> {

    public static final String TABLENAME = "SEARCH_RECORD";

    public SearchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because the keyword is the primary key, a plain insert of a keyword that is already
        // stored fails on the unique constraint. Storing it again needs a replace or a prior
        // delete.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD\" (" +
                "\"RECORD\" TEXT PRIMARY KEY NOT NULL );"); // 0: record
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecord entity) {
        // Clears the last record's binding so a null keyword leaves parameter 1 unbound.
        stmt.clearBindings();
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(1, record);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchRecord readEntity(Cursor cursor, int offset) {
        // The only column is the key, so both readEntity variants reuse readKey.
        return new SearchRecord(readKey(cursor, offset));
    }

    @Override
    public void readEntity(Cursor cursor, SearchRecord entity, int offset) {
        entity.setRecord(readKey(cursor, offset));
    }

    /**
     * The rowid SQLite reports is ignored, and the key stays the keyword the entity already holds.
     */
    @Override
    protected final String updateKeyAfterInsert(SearchRecord entity, long rowId) {
        return entity.getRecord();
    }

    @Override
    public String getKey(SearchRecord entity) {
        if (entity != null) {
            return entity.getRecord();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecord entity) {
        // A record with a null keyword counts as having no key, and a null entity throws here.
        return entity.getRecord() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public static final Property Record = new Property(0, String.class, "record", true, "RECORD");
    }

}
