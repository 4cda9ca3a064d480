/*
 * Maps VideoCache objects to rows of the VIDEO_CACHE SQLite table through greenDAO's AbstractDao,
 * with a nullable Long id as the key. createTable and dropTable manage the schema. The bindValues
 * overloads write an entity's nine fields into an insert or update statement, and readKey and the
 * readEntity overloads rebuild them from a cursor. The DDL, the bind positions, the cursor offsets
 * and the Properties ordinals share one column order, so all four must change together. After an
 * insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.obralio.freemusic.video.database.local.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideoCacheDao extends AbstractDao<VideoCache, Long>{

    /**
     * Table name; the SQL in createTable and dropTable spells the same name out literally rather
     * than using this constant, so a rename must touch both.
     */
    public static final String TABLENAME = "VIDEO_CACHE";

    public VideoCacheDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the single-argument form is given no session.
     */
    public VideoCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VIDEO_CACHE"
        // (...), which does nothing on an existing schema instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so an insert with a
        // null ID lets SQLite choose the key; every other column is nullable TEXT, duration and
        // view count included.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"M_FOLDER_ID\" TEXT," + // 1: mFolderId
                "\"M_VIDEO_ID\" TEXT," + // 2: mVideoId
                "\"M_TITLE\" TEXT," + // 3: mTitle
                "\"M_THUMBNAILS\" TEXT," + // 4: mThumbnails
                "\"M_CHANNEL_TITLE\" TEXT," + // 5: mChannelTitle
                "\"M_DURATION\" TEXT," + // 6: mDuration
                "\"M_VIEW_COUNT\" TEXT," + // 7: mViewCount
                "\"M_PLAYLIST_ID\" TEXT" + // 8: mPlaylistId
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "VIDEO_CACHE", which succeeds when the table
        // is absent; false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoCache entity) {
        // The statement can be reused across entities, and null fields are skipped below, so
        // without this reset a null field would keep the previous entity's value instead of
        // binding NULL.
        stmt.clearBindings();

        // Bind positions are 1-based, one above the column ordinals in createTable: the id at 1,
        // mFolderId at 2, and so on up to mPlaylistId at 9.
        Long ID = entity.getID();
        // A null ID stays unbound, so _id receives NULL and SQLite assigns a row id.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }

        String mFolderId = entity.getMFolderId();
        if (mFolderId != null) {
            stmt.bindString(2, mFolderId);
        }

        String mVideoId = entity.getMVideoId();
        if (mVideoId != null) {
            stmt.bindString(3, mVideoId);
        }

        String mTitle = entity.getMTitle();
        if (mTitle != null) {
            stmt.bindString(4, mTitle);
        }

        String mThumbnails = entity.getMThumbnails();
        if (mThumbnails != null) {
            stmt.bindString(5, mThumbnails);
        }

        String mChannelTitle = entity.getMChannelTitle();
        if (mChannelTitle != null) {
            stmt.bindString(6, mChannelTitle);
        }

        String mDuration = entity.getMDuration();
        if (mDuration != null) {
            stmt.bindString(7, mDuration);
        }

        String mViewCount = entity.getMViewCount();
        if (mViewCount != null) {
            stmt.bindString(8, mViewCount);
        }

        String mPlaylistId = entity.getMPlaylistId();
        if (mPlaylistId != null) {
            stmt.bindString(9, mPlaylistId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for Android's own SQLiteStatement; any
     * column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoCache entity) {
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }

        String mFolderId = entity.getMFolderId();
        if (mFolderId != null) {
            stmt.bindString(2, mFolderId);
        }

        String mVideoId = entity.getMVideoId();
        if (mVideoId != null) {
            stmt.bindString(3, mVideoId);
        }

        String mTitle = entity.getMTitle();
        if (mTitle != null) {
            stmt.bindString(4, mTitle);
        }

        String mThumbnails = entity.getMThumbnails();
        if (mThumbnails != null) {
            stmt.bindString(5, mThumbnails);
        }

        String mChannelTitle = entity.getMChannelTitle();
        if (mChannelTitle != null) {
            stmt.bindString(6, mChannelTitle);
        }

        String mDuration = entity.getMDuration();
        if (mDuration != null) {
            stmt.bindString(7, mDuration);
        }

        String mViewCount = entity.getMViewCount();
        if (mViewCount != null) {
            stmt.bindString(8, mViewCount);
        }

        String mPlaylistId = entity.getMPlaylistId();
        if (mPlaylistId != null) {
            stmt.bindString(9, mPlaylistId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Cursor positions are 0-based from offset, unlike the 1-based bind positions; a NULL _id
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoCache readEntity(Cursor cursor, int offset) {
        // Passes the constructor arguments in column order, each null when its column is SQL NULL.
        // With offset 2, for example, the id comes from cursor column 2 and mPlaylistId from
        // column 10.
        VideoCache entity = new VideoCache(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mFolderId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mVideoId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mTitle
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mThumbnails
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mChannelTitle
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mDuration
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mViewCount
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // mPlaylistId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoCache entity, int offset) {
        // Refills an existing entity in place using the same offsets as the constructing overload,
        // and overwrites every field, including with nulls.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMFolderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMThumbnails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMChannelTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMDuration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMViewCount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMPlaylistId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoCache entity, long rowId) {
        // Receives the row id SQLite assigned, so an entity inserted with a null ID holds its key
        // afterward.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoCache entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoCache entity) {
        // True once the entity has an ID, whether the caller set it or updateKeyAfterInsert did.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query handles, one per column. The first argument is the column ordinal and matches the
     * cursor offsets, and only ID is flagged as the primary key, under column name _id.
     */
    public static class Properties {
        public static final Property ID = new Property(0, Long.class, "ID", true, "_id");
        public static final Property MFolderId = new Property(1, String.class, "mFolderId", false, "M_FOLDER_ID");
        public static final Property MVideoId = new Property(2, String.class, "mVideoId", false, "M_VIDEO_ID");
        public static final Property MTitle = new Property(3, String.class, "mTitle", false, "M_TITLE");
        public static final Property MThumbnails = new Property(4, String.class, "mThumbnails", false, "M_THUMBNAILS");
        public static final Property MChannelTitle = new Property(5, String.class, "mChannelTitle", false, "M_CHANNEL_TITLE");
        public static final Property MDuration = new Property(6, String.class, "mDuration", false, "M_DURATION");
        public static final Property MViewCount = new Property(7, String.class, "mViewCount", false, "M_VIEW_COUNT");
        public static final Property MPlaylistId = new Property(8, String.class, "mPlaylistId", false, "M_PLAYLIST_ID");
    }

}
