/*
 * Exercises FolderManager's static calls against the app's database under Robolectric. Helpers
 * build MusicBean videos in playlist "PL1" and unsaved Folder objects. findOrCreateFolder stores
 * or finds those folders, and the tests read the results back through FolderManager or directly
 * through AppContext's folder DAO. Covered are favourites, the play history, user and database
 * folders with their matching rules, the default folder list, and search records.
 */
package com.obralio.freemusic.video.database.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.obralio.freemusic.video.app.AppContext;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.database.local.bean.SearchRecord;
import com.obralio.freemusic.video.module.MusicBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderManagerTest {

    /**
     * Title and thumbnail are derived from the id, so a later check can tell which video a
     * folder's thumbnail came from.
     */
    private static MusicBean video(String id) {
        MusicBean bean = new MusicBean(id, "PL1");
        bean.setTitle("title " + id);
        bean.setThumbnails("https://img/" + id + ".jpg");
        return bean;
    }

    /**
     * Only the four fields that decide folder matching are set; findOrCreateFolder returns the
     * stored folder, whose getID the tests compare.
     */
    private static Folder folder(String type, String name, String dbType, String uniqueId) {
        Folder folder = new Folder();
        folder.setFolder_type(type);
        folder.setFolder_name(name);
        folder.setDb_type(dbType);
        folder.setUnique_id(uniqueId);
        return folder;
    }

    private static List<String> names(List<Folder> folders) {
        List<String> names = new ArrayList<>();
        for (Folder folder : folders) {
            names.add(folder.getFolder_name());
        }
        return names;
    }

    @Test
    public void favoritesAddCheckRemove() {
        // The checks below read the database through AppContext.getSession, which needs the
        // running application to be an AppContext.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        MusicBean song = video("v1");
        assertFalse(FolderManager.isInFavorites(song));
        FolderManager.addToFavorites(song);
        assertTrue(FolderManager.isInFavorites(song));
        FolderManager.removeFromFavorites(song);
        assertFalse(FolderManager.isInFavorites(song));
    }

    @Test
    public void historyKeepsEachVideoOnceAndTakesTheLatestThumbnail() {
        FolderManager.addToHistory(video("v1"));
        FolderManager.addToHistory(video("v2"));
        // Playing v1 again leaves two entries, not three, with v1 first. The history folder's
        // thumbnail is that of the video added last.
        FolderManager.addToHistory(video("v1"));

        Folder history = FolderManager.getHistoryFolder();
        List<MusicBean> videos = FolderManager.getFolderVideos(history);
        assertEquals(2, videos.size());
        assertEquals("title v1", videos.get(0).getTitle());
        assertEquals("https://img/v1.jpg", history.getThumbnail());
    }

    @Test
    public void userPlaylistFoundByNameAndDeletedWithItsVideos() {
        Folder created = FolderManager.findOrCreateFolder(folder("FOLDER_TYPE_USER", "Road", null, null));
        Folder found = FolderManager.findOrCreateFolder(folder("FOLDER_TYPE_USER", "Road", null, null));
        assertEquals(created.getID(), found.getID());
        FolderManager.addVideoToFolder(video("v1"), found);
        // The history folder is made to exist here, so the next line shows that
        // getUserFoldersExceptHistory leaves it out.
        FolderManager.getHistoryFolder();
        assertEquals(Arrays.asList("Road"), names(FolderManager.getUserFoldersExceptHistory()));

        // Deleting the folder also deletes the videos filed in it, so reading them through the old
        // folder object finds none.
        FolderManager.deleteFolder(found);
        assertFalse(FolderManager.exists(created));
        assertTrue(FolderManager.getFolderVideos(created).isEmpty());
    }

    @Test
    public void databaseFolderMatchedByUniqueIdForSpotlightOnAndByNameOtherwise() {
        // For db_type "spotlighton" the unique id decides the match. The second call finds the
        // folder by "P1" and renames it in the database to "New".
        Folder spotlight = FolderManager.findOrCreateFolder(folder("FOLDER_TYPE_DATABASE", "Old", "spotlighton", "P1"));
        Folder renamed = FolderManager.findOrCreateFolder(folder("FOLDER_TYPE_DATABASE", "New", "spotlighton", "P1"));
        assertEquals(spotlight.getID(), renamed.getID());
        assertEquals("New", AppContext.getSession().getFolderDao().load(spotlight.getID()).getFolder_name());

        // For db_type "genres" the name decides. The second "Rock" finds the same row, and that
        // row takes the new unique id "G2".
        Folder genre = FolderManager.findOrCreateFolder(folder("FOLDER_TYPE_DATABASE", "Rock", "genres", "G1"));
        Folder sameName = FolderManager.findOrCreateFolder(folder("FOLDER_TYPE_DATABASE", "Rock", "genres", "G2"));
        assertEquals(genre.getID(), sameName.getID());
        assertEquals("G2", AppContext.getSession().getFolderDao().load(genre.getID()).getUnique_id());
        assertNotEquals(spotlight.getID(), genre.getID());
        // exists follows the same rules: a spotlighton folder with a different name still matches
        // by unique id, while a genres folder with an unknown name does not exist.
        assertTrue(FolderManager.exists(folder("FOLDER_TYPE_DATABASE", "Other", "spotlighton", "P1")));
        assertFalse(FolderManager.exists(folder("FOLDER_TYPE_DATABASE", "Other", "genres", "G2")));
    }

    @Test
    public void defaultFoldersAreAllButFavoritesAndHistory() {
        FolderManager.findOrCreateFolder(folder("FOLDER_TYPE_USER", "Road", null, null));
        FolderManager.findOrCreateFolder(folder("FOLDER_TYPE_DATABASE", "Rock", "genres", "G1"));
        // Creating favourites and history here shows that getDefaultFolders leaves both out and
        // lists only the user and database folders.
        FolderManager.getFavoritesFolder();
        FolderManager.getHistoryFolder();
        List<String> names = names(FolderManager.getDefaultFolders());
        assertEquals(2, names.size());
        assertTrue(names.containsAll(Arrays.asList("Road", "Rock")));
    }

    @Test
    public void searchRecordsAddOnceRemoveAndClear() {
        FolderManager.addSearchRecord("jazz");
        FolderManager.addSearchRecord("rock");
        // Repeating "jazz" keeps one record and places it after "rock", so the list runs from the
        // earliest to the latest search.
        FolderManager.addSearchRecord("jazz");
        List<String> records = new ArrayList<>();
        for (SearchRecord record : FolderManager.getSearchHistory()) {
            records.add(record.getRecord());
        }
        assertEquals(Arrays.asList("rock", "jazz"), records);

        FolderManager.removeSearchRecord("rock");
        assertEquals(1, FolderManager.getSearchHistory().size());
        FolderManager.clearSearchHistory();
        assertTrue(FolderManager.getSearchHistory().isEmpty());
    }
}
