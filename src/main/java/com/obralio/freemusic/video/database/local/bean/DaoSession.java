/*
 * Builds one session over the database. For each of the three tables it clones the shared DAO
 * config, gives the copy an identity scope of the requested type, constructs the DAO on that copy
 * and registers the DAO under its entity class. DaoMaster.newSession passes its config map in, the
 * getters hand out the DAOs, and clear drops cached entities from all three scopes.
 */
package com.obralio.freemusic.video.database.local.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table, each with its own identity scope (cache of loaded entities).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig folderDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig videoCacheDaoConfig;

    private final FolderDao folderDao;
    private final SearchRecordDao searchRecordDao;
    private final VideoCacheDao videoCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope means the scope belongs to this session's copy, not to
        // the map that DaoMaster passes to every session it creates.
        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        videoCacheDaoConfig = daoConfigMap.get(VideoCacheDao.class).clone();
        videoCacheDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has a scope, so it starts out with that scope.
        folderDao = new FolderDao(folderDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        videoCacheDao = new VideoCacheDao(videoCacheDaoConfig, this);

        // Lets the session's generic calls, such as insert(entity), find the right DAO from the
        // entity's class.
        registerDao(Folder.class, folderDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(VideoCache.class, videoCacheDao);
    }

    /** Empties every identity scope, so the next reads come from the database. */
    public void clear() {
        folderDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
        videoCacheDaoConfig.clearIdentityScope();
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public VideoCacheDao getVideoCacheDao() {
        return videoCacheDao;
    }
}
