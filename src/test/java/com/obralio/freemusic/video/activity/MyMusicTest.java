/*
 * Drives My music through Robolectric. Each test seeds folders through FolderManager, builds
 * MyMusicActivity, taps real views and follows the intents they start into FolderActivity,
 * TopListActivity or ManageListActivity. It then checks both what is shown and what FolderManager
 * and MusicQueue hold afterwards. RecyclerViews are measured and laid out by hand at a fixed size
 * before their rows are read, so the rows exist as children that can be tapped.
 */
package com.obralio.freemusic.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.fragment.FolderListFragment;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.player.MusicQueue;
import com.obralio.freemusic.video.player.YTService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** My music as MainActivity's menu opens it: MyMusicActivity, its folders, dialogs and screens. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicTest {

    private MyMusicActivity myMusic;

    @Before
    public void grantOverlay() {
        // Set before each test, so any screen that checks overlay permission sees it granted.
        ShadowSettings.setCanDrawOverlays(true);
        // MusicQueue.getInstance() is one object shared by every test in the process, so a queue
        // left by one test would change another test's queue assertions.
        MusicQueue.getInstance().clear();
    }

    private static MusicBean video(String id) {
        MusicBean bean = new MusicBean(id, "PL1");
        bean.setTitle("title " + id);
        bean.setThumbnails("http://localhost:1/" + id + ".jpg");
        return bean;
    }

    private static Folder userFolder(String name, String... videoIds) {
        Folder folder = new Folder();
        folder.setFolder_type("FOLDER_TYPE_USER");
        folder.setFolder_name(name);
        // aFoldersSongsPlayQueueMoveAndDelete calls this helper again with no video ids to get the
        // Trip folder back for reading its songs.
        folder = FolderManager.findOrCreateFolder(folder);
        for (String id : videoIds) {
            FolderManager.addVideoToFolder(video(id), folder);
        }
        return folder;
    }

    private static List<String> ids(List<MusicBean> songs) {
        List<String> ids = new ArrayList<>();
        for (MusicBean song : songs) {
            ids.add(song.getVideoId());
        }
        return ids;
    }

    /** Taps a view, then lets ButterKnife's click debounce and posted work run. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView laidOut(RecyclerView view) {
        // EXACTLY specs force the list to 1000 by 3000 pixels whatever its layout params, tall
        // enough for every seeded row to be laid out, so getChildAt(i) gives the rows in adapter
        // order from the top.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 3000);
        return view;
    }

    private void openMyMusic() {
        myMusic = Robolectric.buildActivity(MyMusicActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen that My music asked for with the given tap. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Activity from, View tapped) throws Exception {
        tap(tapped);
        // getNextStartedActivity takes the intent off the recorded list, so each tap's intent is
        // read once and the same MyMusicActivity can be followed again by a later tap.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target class comes from the intent's component, so a tap that started no activity
        // fails here on a null intent.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private FolderListFragment songList(FolderActivity activity) {
        return (FolderListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View more(FolderListFragment list, int row, int action) {
        // The rows are laid out again on every call, so they reflect deletions made by an earlier
        // action before the row is picked.
        RecyclerView rows = laidOut(list.getView().findViewById(R.id.rv_content));
        tap(rows.getChildAt(row).findViewById(R.id.more_iv));
        // The row's more button shows a support DialogFragment tagged dialog in the list
        // fragment's child fragment manager; the action view is looked up inside that dialog.
        DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("dialog");
        return dialog.getView().findViewById(action);
    }

    @Test
    public void historyAndFavouriteRowsOpenTheirFoldersAndTheAdSlotStaysEmpty() throws Exception {
        FolderManager.addToHistory(video("h1"));
        openMyMusic();
        assertEquals(View.GONE, myMusic.findViewById(R.id.ll_signin).getVisibility());
        // One history entry was seeded and no favourites, so the counts read 1 and 0.
        assertEquals("1", ((TextView) myMusic.findViewById(R.id.tv_history_song_num)).getText().toString());
        assertEquals("0", ((TextView) myMusic.findViewById(R.id.tv_favorite_song_num)).getText().toString());
        FolderActivity history = follow(myMusic, myMusic.findViewById(R.id.rl_recently));
        assertEquals(myMusic.getString(R.string.recent_played), ((TextView) history.findViewById(R.id.tv_title)).getText());
        // The folder screen hands its songs to the list fragment as the param1 argument list;
        // reading that list confirms that history's contents were passed on.
        assertEquals(Arrays.asList("h1"), ids(songList(history).getArguments().getParcelableArrayList("param1")));
        FolderActivity favourites = follow(myMusic, myMusic.findViewById(R.id.rl_my_favorite));
        assertEquals("Favorites \u2665", ((TextView) favourites.findViewById(R.id.tv_title)).getText());
    }

    @Test
    public void playlistsOpenAUserFolderOrASavedDatabaseFolder() throws Exception {
        userFolder("Road", "v1");
        Folder saved = new Folder();
        saved.setFolder_type("FOLDER_TYPE_DATABASE");
        saved.setFolder_name("Rock");
        saved.setDb_type("genres");
        FolderManager.findOrCreateFolder(saved);
        openMyMusic();
        RecyclerView playlists = laidOut(myMusic.findViewById(R.id.rv_playlist));
        // One user folder and one database folder were seeded, so there are two rows.
        assertEquals(2, playlists.getChildCount());
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TextView name = playlists.getChildAt(i).findViewById(R.id.tv_name);
            // Each row is recorded as name>screen, so the check holds whichever order the two
            // folders are listed in.
            opened.add(name.getText() + ">" + follow(myMusic, playlists.getChildAt(i)).getClass().getSimpleName());
        }
        assertTrue(opened.containsAll(Arrays.asList("Road>FolderActivity", "Rock>TopListActivity")));
    }

    @Test
    public void createPlaylistSavesANamedFolderAndNothingForAnEmptyName() {
        openMyMusic();
        tap(myMusic.findViewById(R.id.rl_create_folder));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Create with an empty name still closes the dialog but saves no folder.
        tap(dialog.findViewById(R.id.create));
        assertFalse(dialog.isShowing());
        assertEquals(0, FolderManager.getDefaultFolders().size());

        tap(myMusic.findViewById(R.id.rl_create_folder));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Road");
        tap(dialog.findViewById(R.id.create));
        RecyclerView playlists = laidOut(myMusic.findViewById(R.id.rv_playlist));
        assertEquals("Road", ((TextView) playlists.getChildAt(0).findViewById(R.id.tv_name)).getText());
    }

    @Test
    public void manageTicksOnePlaylistOrAllAndDeletesTheTicked() throws Exception {
        userFolder("A");
        userFolder("B");
        userFolder("C");
        openMyMusic();
        ManageListActivity manage = follow(myMusic, myMusic.findViewById(R.id.btn_edit));
        RecyclerView rows = laidOut(manage.findViewById(R.id.rv_playlist));
        TextView selectAll = manage.findViewById(R.id.tv_select_all);
        // Ticking one of three rows leaves the label offering select all, since not every row is
        // ticked.
        tap(rows.getChildAt(1));
        assertEquals(manage.getString(R.string.select_all), selectAll.getText());
        // Deleting finishes the manage screen; the ticked row's name must then be missing from the
        // two folders left.
        tap(manage.findViewById(R.id.ll_delete));
        assertTrue(manage.isFinishing());
        List<String> left = new ArrayList<>();
        for (Folder folder : FolderManager.getDefaultFolders()) {
            left.add(folder.getFolder_name());
        }
        assertEquals(2, left.size());
        assertFalse(left.contains(((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void manageSelectAllTicksEveryRowAndTogglesBack() throws Exception {
        userFolder("A");
        userFolder("B");
        openMyMusic();
        ManageListActivity manage = follow(myMusic, myMusic.findViewById(R.id.btn_edit));
        RecyclerView rows = laidOut(manage.findViewById(R.id.rv_playlist));
        TextView selectAll = manage.findViewById(R.id.tv_select_all);
        // After select all the label flips to unselect all and every box is ticked; the rows are
        // laid out again so their views show the new state.
        tap(manage.findViewById(R.id.ll_select_all));
        laidOut(rows);
        assertEquals(manage.getString(R.string.un_select_all), selectAll.getText());
        assertTrue(((android.widget.CheckBox) rows.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
        // Unticking one box turns the label back to select all, and tapping that same row ticks it
        // again and flips the label back, so a row tap and a checkbox tap toggle the same state.
        tap(rows.getChildAt(0).findViewById(R.id.cb_select));
        assertEquals(manage.getString(R.string.select_all), selectAll.getText());
        tap(rows.getChildAt(0));
        assertEquals(manage.getString(R.string.un_select_all), selectAll.getText());
        // With every row ticked, delete removes both folders.
        tap(manage.findViewById(R.id.ll_delete));
        assertEquals(0, FolderManager.getDefaultFolders().size());

        // A new manage screen built with no folders shows the empty view.
        ManageListActivity empty = Robolectric.buildActivity(ManageListActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_nothing).getVisibility());
    }

    @Test
    public void aFoldersSongsPlayQueueMoveAndDelete() throws Exception {
        Folder road = userFolder("Road", "v1", "v2");
        userFolder("Trip");
        openMyMusic();
        FolderActivity folder = follow(myMusic, laidOut(myMusic.findViewById(R.id.rv_playlist)).getChildAt(0));
        FolderListFragment list = songList(folder);
        RecyclerView rows = laidOut(list.getView().findViewById(R.id.rv_content));

        // Tapping the second row plays v2, queues the whole folder in order and starts YTService.
        tap(rows.getChildAt(1));
        assertEquals("v2", YTService.currentMusic.getVideoId());
        assertEquals(Arrays.asList("v1", "v2"), ids(MusicQueue.getInstance().getItems()));
        assertEquals(YTService.class.getName(), shadowOf(folder).getNextStartedService().getComponent().getClassName());

        // Cleared so that add to queue is checked against an empty queue.
        MusicQueue.getInstance().clear();
        tap(more(list, 0, R.id.ll_add_queue));
        assertEquals(Arrays.asList("v1"), ids(MusicQueue.getInstance().getItems()));
        tap(more(list, 1, R.id.ll_play_now));
        assertEquals("v2", YTService.currentMusic.getVideoId());
        tap(more(list, 0, R.id.ll_share));

        // Add to playlist shows a platform DialogFragment tagged add in the activity's fragment
        // manager, unlike the support dialog of the more menu; tapping its Trip row copies v1 into
        // Trip.
        tap(more(list, 0, R.id.ll_add_playlist));
        android.app.DialogFragment add = (android.app.DialogFragment) folder.getFragmentManager().findFragmentByTag("add");
        RecyclerView choices = laidOut(add.getDialog().findViewById(R.id.rv_playlist));
        for (int i = 0; i < choices.getChildCount(); i++) {
            View row = choices.getChildAt(i);
            if ("Trip".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                tap(row);
            }
        }
        assertEquals(Arrays.asList("v1"), ids(FolderManager.getFolderVideos(userFolder("Trip"))));

        // Deleting row 0 removes v1 from Road both in storage and on screen; the remaining row,
        // now row 0, must play v2, which shows the adapter's positions moved with the list.
        tap(more(list, 0, R.id.ll_delete));
        assertEquals(Arrays.asList("v2"), ids(FolderManager.getFolderVideos(road)));
        laidOut(rows);
        assertEquals(1, rows.getChildCount());
        tap(rows.getChildAt(0));
        assertEquals("v2", YTService.currentMusic.getVideoId());
    }

    @Test
    public void deletingFromTheMiddleKeepsListAndAdapterAligned() throws Exception {
        // Removing v2 from v1, v2, v3 must move v3 to position 1 both in the shown rows and in the
        // list the taps read from; a tap on row 1 that played v2, or a queue of three songs, would
        // show the two had drifted apart.
        userFolder("Road", "v1", "v2", "v3");
        openMyMusic();
        FolderActivity folder = follow(myMusic, laidOut(myMusic.findViewById(R.id.rv_playlist)).getChildAt(0));
        FolderListFragment list = songList(folder);
        tap(more(list, 1, R.id.ll_delete));
        RecyclerView rows = laidOut(list.getView().findViewById(R.id.rv_content));
        assertEquals(2, rows.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            String id = i == 0 ? "v1" : "v3";
            assertEquals("title " + id, ((TextView) rows.getChildAt(i).findViewById(R.id.title_tv)).getText());
        }
        tap(rows.getChildAt(1));
        assertEquals("v3", YTService.currentMusic.getVideoId());
        assertEquals(Arrays.asList("v1", "v3"), ids(MusicQueue.getInstance().getItems()));
        // Play all starts from the first song left in the folder.
        tap(folder.findViewById(R.id.btn_play_all));
        assertEquals("v1", YTService.currentMusic.getVideoId());
    }

    @Test
    public void anEmptyFolderShowsThePlaceholderBackground() throws Exception {
        openMyMusic();
        FolderActivity favourites = follow(myMusic, myMusic.findViewById(R.id.rl_my_favorite));
        // An empty favourites folder gets a bitmap background as its placeholder.
        assertTrue(favourites.findViewById(R.id.rl_background).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        // The blur destroys the RenderScript context, script and allocations it made.
        assertFalse(ShadowCloseGuard.getErrors().stream().anyMatch(e -> Arrays.toString(e.getStackTrace()).contains("BitmapHelper")));
        // With no songs the list gets no adapter at all, so the adapter is null rather than empty.
        assertEquals(null, songList(favourites).getView().<RecyclerView>findViewById(R.id.rv_content).getAdapter());
    }
}
