/*
 * Keeps folders of saved videos and the search history in the local database session obtained from
 * AppContext. Folders are either user folders, matched by name, or database folders, matched by
 * unique id when their db type is "spotlighton" and by name otherwise; findOrCreateFolder, exists
 * and deleteFolder share these lookup rules. Videos sit in a folder as VideoCache rows keyed by
 * folder ID and video ID, added through addVideoToFolder and read back as MusicBean objects. The
 * History and Favorites user folders are created on first request by their getters, so callers
 * need not create them first.
 */
package com.obralio.freemusic.video.database.local;

import com.obralio.freemusic.video.app.AppContext;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.database.local.bean.FolderDao;
import com.obralio.freemusic.video.database.local.bean.SearchRecord;
import com.obralio.freemusic.video.database.local.bean.VideoCache;
import com.obralio.freemusic.video.database.local.bean.VideoCacheDao;
import com.obralio.freemusic.video.module.MusicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * All methods are static and fetch their DAOs from AppContext.getSession() on each call; the class
 * itself holds no state.
 */
public class FolderManager {
    /**
     * Returns the existing user folder or creates it; inserts a database folder
     * or updates the stored one with the given data.
     */
    public static Folder findOrCreateFolder(Folder data) {
        // User folders are unique by name: an existing folder with the same name is returned as
        // stored, and the passed data is neither inserted nor written back. A null folder type
        // throws NullPointerException here.
        if(data.getFolder_type().equals("FOLDER_TYPE_USER")) {
            FolderDao mFolderDao = AppContext.getSession().getFolderDao();
            Folder folder = mFolderDao.queryBuilder().where(FolderDao.Properties.Folder_name.eq(data.getFolder_name()),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER")).unique();
            if(folder==null) {
                // Any ID already set on data is replaced by a fresh random UUID before the insert.
                data.setID(UUID.randomUUID().toString());
                mFolderDao.insert(data);
                return data;
            } else {
                return folder;
            }
        }
        else if(data.getFolder_type().equals("FOLDER_TYPE_DATABASE")) {
            FolderDao mFolderDao = AppContext.getSession().getFolderDao();
            Folder folder;
            // The lookup key depends on the db type, unique id for "spotlighton" and folder name
            // otherwise; exists and deleteFolder make the same choice.
            if(data.getDb_type().equals("spotlighton")) {
                folder = mFolderDao.queryBuilder().where(FolderDao.Properties.Unique_id.eq(data.getUnique_id()),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE")).unique();
            }else {
                folder = mFolderDao.queryBuilder().where(FolderDao.Properties.Folder_name.eq(data.getFolder_name()),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE")).unique();
            }
            if(folder==null) {
                data.setID(UUID.randomUUID().toString());
                mFolderDao.insert(data);
                return data;
            } else {
                // Copying the stored row's ID onto data makes update overwrite that row with every
                // field of data, such as a new name or thumbnail.
                data.setID(folder.getID());
                mFolderDao.update(data);
                return data;
            }
        }
        // Any folder type other than these two strings is neither looked up nor stored, and the
        // caller gets null.
        return null;
    }

    private static Folder createFavoritesFolder() {
        Folder favoriteFolder = new Folder();
        // This ID is replaced inside findOrCreateFolder on insert, and unused when the folder
        // already exists.
        favoriteFolder.setID(UUID.randomUUID().toString());
        // The name must match the one queried in getFavoritesFolder, or each lookup would miss and
        // create another Favorites folder.
        favoriteFolder.setFolder_name("Favorites \u2665");
        // Times are stored as the decimal string of System.currentTimeMillis().
        favoriteFolder.setCreate_time(System.currentTimeMillis()+"");
        favoriteFolder.setUpdate_time(System.currentTimeMillis()+"");
        favoriteFolder.setFolder_type("FOLDER_TYPE_USER");
        return findOrCreateFolder(favoriteFolder);
    }

    private static Folder createHistoryFolder() {
        Folder historyFolder = new Folder();
        historyFolder.setID(UUID.randomUUID().toString());
        historyFolder.setFolder_name("History");
        historyFolder.setCreate_time(System.currentTimeMillis()+"");
        historyFolder.setUpdate_time(System.currentTimeMillis()+"");
        historyFolder.setFolder_type("FOLDER_TYPE_USER");
        return findOrCreateFolder(historyFolder);
    }

    public static void addVideoToFolder(MusicBean musicBean, Folder folder) {
        VideoCacheDao mVideoCacheDao = AppContext.getSession().getVideoCacheDao();
        VideoCache videoCache = new VideoCache(musicBean);
        // A folder holds a given video at most once: an existing row for this folder ID and video
        // ID suppresses the insert.
        VideoCache oldVideoCache = mVideoCacheDao.queryBuilder().where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()),
                VideoCacheDao.Properties.MVideoId.eq(videoCache.getMVideoId())).unique();
        if (null == oldVideoCache) {
            videoCache.setMFolderId(folder.getID());
            mVideoCacheDao.insert(videoCache);
        }
        // This runs even when the video was already present, so the folder thumbnail always
        // follows the video most recently added.
        folder.setThumbnail(musicBean.getThumbnails());
        updateFolder(folder);
    }
    public static void updateFolder(Folder folder) {
        // A folder without an ID has no stored row to update, so it is skipped without error.
        if(folder.getID()!=null) {
            AppContext.getSession().getFolderDao().update(folder);
        }
    }

    public static void addToHistory(MusicBean musicBean) {
        Folder historyFolder = getHistoryFolder();
        addVideoToFolder(musicBean, historyFolder);
    }

    public static void addToFavorites(MusicBean musicBean) {
        Folder folder = getFavoritesFolder();
        addVideoToFolder(musicBean, folder);
    }

    public static void deleteFolder(Folder folder) {
        FolderDao mFolderDao = AppContext.getSession().getFolderDao();
        // Videos are removed before the folder row; clearFolderVideos acts only on user folders.
        clearFolderVideos(folder);
        // Without an ID, the stored database folder is located by unique id or name as in
        // findOrCreateFolder, and a missing match deletes nothing.
        if(folder.getID()==null) {
            Folder storedFolder;
            if(folder.getDb_type().equals("spotlighton")) {
                storedFolder = mFolderDao.queryBuilder().where(FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE")).unique();
            }else {
                storedFolder = mFolderDao.queryBuilder().where(FolderDao.Properties.Folder_name.eq(folder.getFolder_name()),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE")).unique();
            }
            if(storedFolder!=null) {
                mFolderDao.deleteByKey(storedFolder.getID());
            }

        }
        else {
            mFolderDao.deleteByKey(folder.getID());
        }
    }

    public static void removeVideoFromFolder(MusicBean musicBean, Folder folder) {
        VideoCacheDao mVideoCacheDao = AppContext.getSession().getVideoCacheDao();
        VideoCache videoCache = mVideoCacheDao.queryBuilder().where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()),
                VideoCacheDao.Properties.MVideoId.eq(musicBean.getVideoId())).unique();
        if (null != videoCache) {
            mVideoCacheDao.delete(videoCache);
        }
    }

    public static void removeFromFavorites(MusicBean musicBean) {
        removeVideoFromFolder(musicBean, getFavoritesFolder());
    }

    private static void clearFolderVideos(Folder folder) {
        // Cached video rows of database folders are left in place.
        if(folder.getFolder_type().equals("FOLDER_TYPE_USER")) {
            VideoCacheDao dao = AppContext.getSession().getVideoCacheDao();
            List<VideoCache> videoCaches = dao.queryBuilder().where(VideoCacheDao.Properties.MFolderId.eq(folder.getID())).list();
            // All matching rows are removed in one transaction.
            dao.deleteInTx(videoCaches);
        }

    }

    public static Folder getHistoryFolder() {
        FolderDao dao = AppContext.getSession().getFolderDao();
        // Uses the same name and type as createHistoryFolder, so an existing History folder is
        // reused rather than duplicated.
        Folder folder = dao.queryBuilder().where(FolderDao.Properties.Folder_name.eq("History"),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER")).unique();
        if (null == folder) {
            return createHistoryFolder();
        } else {
            return folder;
        }
    }

    public static Folder getFavoritesFolder() {
        FolderDao dao = AppContext.getSession().getFolderDao();
        Folder folder = dao.queryBuilder().where(FolderDao.Properties.Folder_name.eq("Favorites \u2665"),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER")).unique();
        if (null == folder) {
            return createFavoritesFolder();
        } else {
            return folder;
        }
    }


    public static List<MusicBean> getFolderVideos(Folder playlist) {
        List<VideoCache> musicBeanCaches = AppContext.getSession()
                .getVideoCacheDao()
                .queryBuilder()
                .where(VideoCacheDao.Properties.MFolderId.eq(playlist.getID()))
                .list();
        // The returned list is new and never null; an empty folder gives an empty list, in
        // whatever order the unsorted query returns.
        List<MusicBean> videos = new ArrayList<>();
        if (null != musicBeanCaches) {
            for (int i = 0; i < musicBeanCaches.size(); i++) {
                videos.add(new MusicBean(musicBeanCaches.get(i)));
            }
            return videos;
        } else {
            return videos;
        }
    }

    // User folders other than the History folder
    public static List<Folder> getUserFoldersExceptHistory() {
        // The Favorites folder is included; only the folder named "History" is left out.
        return AppContext.getSession()
                .getFolderDao()
                .queryBuilder()
                .where(FolderDao.Properties.Folder_name.notEq("History"),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"))
                .list();
    }


    public static List<Folder> getDefaultFolders() {
        // No type filter applies, so database folders and every user folder except Favorites and
        // History are returned.
        return AppContext.getSession()
                .getFolderDao()
                .queryBuilder()
                .where(FolderDao.Properties.Folder_name.notIn("Favorites \u2665", "History"))
                .list();
    }

    public static MusicBean getFirstVideo(Folder playlist) {
        // All rows of the folder are loaded and only the first is used; an empty folder gives
        // null.
        List<VideoCache> videoCaches = AppContext.getSession().getVideoCacheDao()
                .queryBuilder()
                .where(VideoCacheDao.Properties.MFolderId.eq(playlist.getID()))
                .list();
        if (null != videoCaches && videoCaches.size() != 0) {
            return new MusicBean(videoCaches.get(0));
        }
        else {
            return null;
        }
    }

    public static boolean isInFavorites(MusicBean musicBean) {
        // getFavoritesFolder creates the Favorites folder if it does not exist yet, so this check
        // can write to the database.
        return AppContext.getSession()
                .getVideoCacheDao()
                .queryBuilder()
                .where(VideoCacheDao.Properties.MFolderId.eq(getFavoritesFolder().getID()),
                        VideoCacheDao.Properties.MVideoId.eq(musicBean.getVideoId()))
                .unique() != null;
    }

    public static boolean exists(Folder folder) {
        FolderDao folderDao = AppContext.getSession().getFolderDao();
        Folder folderInDb;
        // Mirrors the lookup in findOrCreateFolder; folder types other than the two known ones
        // report false.
        if(folder.getFolder_type().equals("FOLDER_TYPE_USER")) {
            folderInDb = folderDao.queryBuilder().where(FolderDao.Properties.Folder_name.eq(folder.getFolder_name()),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER")).unique();
        } else if(folder.getFolder_type().equals("FOLDER_TYPE_DATABASE")) {
            if(folder.getDb_type().equals("spotlighton")) {
                folderInDb = folderDao.queryBuilder().where(FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE")).unique();
            }else {
                folderInDb = folderDao.queryBuilder().where(FolderDao.Properties.Folder_name.eq(folder.getFolder_name()),FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE")).unique();
            }
        }else {
            return false;
        }
        if(folderInDb==null) {
            return false;
        } else {
            return true;
        }
    }

    public static List<SearchRecord> getSearchHistory() {
        // Records come back in loadAll order; no sort is applied.
        return AppContext.getSession().getSearchRecordDao().loadAll();
    }

    public static void addSearchRecord(String keyword) {
        // SearchRecord is keyed by keyword, as deleteByKey in removeSearchRecord shows, so adding
        // a keyword again replaces its row instead of duplicating it.
        AppContext.getSession().getSearchRecordDao().insertOrReplace(new SearchRecord(keyword));
    }

    public static void removeSearchRecord(String keyword) {
        AppContext.getSession().getSearchRecordDao().deleteByKey(keyword);
    }

    public static void clearSearchHistory() {
        AppContext.getSession().getSearchRecordDao().deleteAll();
    }
}
