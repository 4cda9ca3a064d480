/*
 * Maps Folder to the FOLDER table for greenDAO. The static createTable and dropTable methods are
 * called by DaoMaster; bindValues copies an entity's eight fields into a statement in column
 * order, and readEntity copies them back from a cursor starting at an offset. The key methods
 * treat the ID string as the primary key, and the AbstractDao base class drives these hooks for
 * insert, update, load and query.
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

/**
 * Uses String as the key type because ID is a text primary key, not a rowid.
 */
public class FolderDao extends AbstractDao<Folder, String> {

    /**
     * Every column is text; column order here must match the bind indexes, cursor offsets and
     * Properties ordinals below.
     */
    public static final String TABLENAME = "FOLDER";

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement reads CREATE TABLE IF NOT EXISTS "FOLDER" (...), so
        // it does nothing when the table is already there. Without it, a second create fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: ID
                "\"FOLDER_NAME\" TEXT," + // 1: folder_name
                "\"FOLDER_TYPE\" TEXT," + // 2: folder_type
                "\"DB_TYPE\" TEXT," + // 3: db_type
                "\"UNIQUE_ID\" TEXT," + // 4: unique_id
                "\"CREATE_TIME\" TEXT," + // 5: create_time
                "\"UPDATE_TIME\" TEXT," + // 6: update_time
                "\"THUMBNAIL\" TEXT" + // 7: thumbnail
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws. DevOpenHelper passes
        // true so an upgrade works whatever tables exist.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // Statements are reused between entities. Without this, a field that is null now would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // The array order matches the column order, and SQLite parameters count from 1, so
        // values[i] goes to parameter i + 1. For example, thumbnail at index 7 is bound to
        // parameter 8.
        String[] values = {entity.getID(), entity.getFolder_name(), entity.getFolder_type(), entity.getDb_type(),
                entity.getUnique_id(), entity.getCreate_time(), entity.getUpdate_time(), entity.getThumbnail()};
        // A null field leaves its parameter unbound, which stores NULL.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    /**
     * This raw SQLiteStatement overload wraps the statement so both paths share one set of binding
     * rules.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        Folder entity = new Folder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // The offset lets the Folder columns start anywhere in a wider cursor. With offset 3, ID
        // is read from column 3 and thumbnail from column 10.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFolder_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFolder_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDb_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnique_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreate_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdate_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThumbnail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(Folder entity, long rowId) {
        // The key is the UUID the entity already carries, not the rowid.
        return entity.getID();
    }

    /**
     * A null entity yields a null key instead of throwing.
     */
    @Override
    public String getKey(Folder entity) {
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException.
        return entity.getID() != null;
    }

    /**
     * Returning true allows update() and the update half of insertOrReplace-style calls on
     * folders.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a field name, whether it is the primary
         * key, and a column name. Query builders use them, for example
         * Properties.Folder_type.eq(value), and the ordinals must match the cursor offsets above.
         */
        public static final Property ID = new Property(0, String.class, "ID", true, "ID");
        public static final Property Folder_name = new Property(1, String.class, "folder_name", false, "FOLDER_NAME");
        public static final Property Folder_type = new Property(2, String.class, "folder_type", false, "FOLDER_TYPE");
        public static final Property Db_type = new Property(3, String.class, "db_type", false, "DB_TYPE");
        public static final Property Unique_id = new Property(4, String.class, "unique_id", false, "UNIQUE_ID");
        public static final Property Create_time = new Property(5, String.class, "create_time", false, "CREATE_TIME");
        public static final Property Update_time = new Property(6, String.class, "update_time", false, "UPDATE_TIME");
        public static final Property Thumbnail = new Property(7, String.class, "thumbnail", false, "THUMBNAIL");
    }

}
