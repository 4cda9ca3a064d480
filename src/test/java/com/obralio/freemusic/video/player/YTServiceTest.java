/*
 * Exercises YTService end to end under Robolectric: starting playback from a queue, the small,
 * full and warning overlay windows, notification buttons, the bound PlayActivity, play modes,
 * player errors and the path from closing the player to the ad screen. play starts playback the
 * way the lists do, then builds the service from the intent the app asked the host to start.
 * Results are read from the WebView's last loaded javascript: URL, from notification 101 inflated
 * out of its bigContentView, and from the static fields currentMusic, playerMode and playOrder.
 * Those statics and the MusicQueue singleton outlive a service, so setUp resets them and tearDown
 * destroys the service and empties the queue.
 */
package com.obralio.freemusic.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.StandIns;
import com.obralio.freemusic.video.activity.ShowAd;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.dialog.AddToPlaylistDialog;
import com.obralio.freemusic.video.dialog.BottomPlayMoreDialog;
import com.obralio.freemusic.video.main.MainActivity;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.utils.ConfirmDialogFragment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import youtube.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class YTServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by play; it stays null in a test that never plays, which is why tearDown checks it.
     */
    private ServiceController<YTService> controller;
    /** The YouTube page's part: it reports through the bridge that the app gives it. */
    private final JavascriptBridge page = new JavascriptBridge();

    private static MusicBean song(String id) {
        MusicBean bean = new MusicBean(id, null);
        bean.setTitle("Title " + id);
        bean.setChannelTitle("Channel " + id);
        bean.setThumbnails("http://localhost:1/" + id + ".png");
        return bean;
    }

    /** Plays the song the way the lists do, and lets the host start the service that was asked for. */
    private YTService play(List<MusicBean> list, MusicBean song) {
        MusicQueue.getInstance().setPlaylist(list, song);
        YTService.startPlayer(app, song);
        // Robolectric only records a startService call, so the recorded intent is taken and the
        // service is created and started from it with startId 1.
        Intent started = shadowOf(app).getNextStartedService();
        controller = Robolectric.buildService(YTService.class, started).create().startCommand(0, 1);
        // The page reports readiness only once the service exists, as a loaded page would; the
        // first loadNextVideo checks come after this call.
        page.onPlayerReady();
        return controller.get();
    }

    private String lastLoaded() {
        // player is static, so it is reachable without a service reference; getLastLoadedUrl
        // returns only the newest URL, so each check sees just the latest command.
        return shadowOf(YTService.player.getWebView()).getLastLoadedUrl();
    }

    private View notificationView() {
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        // Applying bigContentView builds a new view from the notification posted most recently, so
        // every read reflects the current text.
        return notification.bigContentView.apply(app, null);
    }

    private String notificationText(int id) {
        return ((TextView) notificationView().findViewById(id)).getText().toString();
    }

    /** Taps a notification button; the host hands the service the intent its PendingIntent sent. */
    private void tapNotification(int id) {
        // Clicking the inflated view fires its PendingIntent, which Robolectric records as a
        // started service rather than delivering it.
        notificationView().findViewById(id).performClick();
        // The recorded intent is handed to the same controller with startId 2, so the running
        // service instance receives the button's command.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
    }

    /** A tap on the small window: down and up on the same spot. */
    private void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Taps the small window and opens the play screen it asks for, bound to the service. */
    private PlayActivity openPlayScreen(YTService service) {
        tap(service.coverLayout);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Robolectric's bindService connects only to a component that has a registered binder;
        // registering this service's binder makes PlayActivity bind to the running instance
        // instead of creating another one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YTService.class), service.onBind(null));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the more dialog of a queue row and taps one of its rows. */
    private void moreDialogRow(PlayActivity activity, int song, int row) {
        // getChildAt returns only rows that are laid out, so song must be the index of a row that
        // is on screen.
        activity.mRvSongList.getChildAt(song).findViewById(R.id.more_iv).performClick();
        ShadowLooper.idleMainLooper();
        // The more dialog is found by the tag "dialog" after the looper has run its show
        // transaction.
        BottomPlayMoreDialog more = (BottomPlayMoreDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        more.getView().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int drawableId(Drawable drawable) {
        // Icons are compared by the resource id they were created from, since two Drawables for
        // the same resource are separate objects.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Before
    public void setUp() {
        // Overlay permission is granted by default; the permission test turns it off again for
        // itself.
        ShadowSettings.setCanDrawOverlays(true);
        // The player's statics outlive a test as they outlive a service; a new process starts with these.
        YTService.playOrder = "ORDER";
        YTService.blackScreenRequested = false;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        // Emptying the singleton queue keeps songs from one test out of the next.
        MusicQueue.getInstance().clear();
    }

    @Test
    public void playingFromAListOpensTheSmallWindowLoadsTheSongAndShowsItInTheNotification() {
        MusicBean a = song("a");
        YTService service = play(Arrays.asList(a, song("b")), a);
        assertTrue(YTService.serviceRunning);
        // Starting from a loads a with loadNextVideo, and the notification shows its title and
        // channel.
        assertEquals("javascript:loadNextVideo(\"a\")", lastLoaded());
        assertEquals("Title a", notificationText(R.id.title));
        assertEquals("Channel a", notificationText(R.id.author));
        // The song just played is expected at the front of the history folder.
        assertEquals(a, FolderManager.getFolderVideos(FolderManager.getHistoryFolder()).get(0));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = shadowOf(manager).getNotification(101).getChannelId();
        // A channel with IMPORTANCE_NONE would hide the notification, so the channel used must
        // have some other importance.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, manager.getNotificationChannel(channel).getImportance());
        assertTrue(service.smallLayout.isAttachedToWindow());
        // In small mode the shared WebView must be a child of the small window's container.
        assertSame(service.smallPlayerContainer, YTService.player.getWebView().getParent());
    }

    @Test
    public void withoutOverlayPermissionThePlayerAsksAndOpensTheSettingsPageOnYes() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        YTService.startPlayer(activity, song("a"));
        ShadowLooper.idleMainLooper();
        // While overlays are denied, no service start is recorded; instead a ConfirmDialogFragment
        // tagged "overlay_permission" is shown on the activity.
        assertNull(shadowOf(app).getNextStartedService());
        ConfirmDialogFragment ask = (ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("overlay_permission");
        ask.getDialog().findViewById(R.id.dialog_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // Confirming opens the system overlay-permission screen, aimed at this app through a
        // package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void serviceAndNotificationControlsFollowTheQueueModeAndPageState() {
        MusicBean a = song("a"), b = song("b"), c = song("c");
        // The queue is [a, b, c] and playback starts at c.
        YTService service = play(Arrays.asList(a, b, c), c);
        // Next from the last song wraps to a, and previous from a wraps back to c; the small
        // window's buttons then go to b and back to c.
        tapNotification(R.id.next_video);
        assertEquals(a, YTService.currentMusic);
        tapNotification(R.id.previous_video);
        assertEquals(c, YTService.currentMusic);
        service.previousButton.performClick();
        assertEquals(b, YTService.currentMusic);
        service.nextButton.performClick();
        assertEquals(c, YTService.currentMusic);
        assertEquals("javascript:loadNextVideo(\"c\")", lastLoaded());

        // The codes follow the YouTube IFrame player states (0 ended, 1 playing, 2 paused): when
        // paused the toggle sends playVideo, and when playing it sends pauseVideo.
        page.onPlayerStateChanged("2");
        tapNotification(R.id.pause_play_video);
        assertEquals("javascript:playVideo()", lastLoaded());
        page.onPlayerStateChanged("1");
        service.playButton.performClick();
        assertEquals("javascript:pauseVideo()", lastLoaded());

        // One click of the mode button gives REPEAT, and an ended state then keeps c as the
        // current song.
        service.modeButton.performClick();
        assertEquals("REPEAT", YTService.playOrder);
        page.onPlayerStateChanged("0");
        assertEquals(c, YTService.currentMusic);
        service.modeButton.performClick();
        // In the next mode, an unplayable error is only required to leave a song from the queue
        // current; a third click brings the mode back to ORDER.
        page.onPlayerError("150");
        assertTrue(MusicQueue.getInstance().getItems().contains(YTService.currentMusic));
        service.modeButton.performClick();
        assertEquals("ORDER", YTService.playOrder);

        // The stop button must end the service through stopSelf and empty the queue.
        tapNotification(R.id.stop_service);
        assertFalse(YTService.serviceRunning);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, MusicQueue.getInstance().size());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void tappingTheSmallWindowOpensThePlayScreenThatActsThroughTheBoundService() {
        MusicBean a = song("a"), b = song("b"), c = song("c");
        // b is made a favorite before playing so that the filled heart icon can be checked.
        FolderManager.addToFavorites(b);
        YTService service = play(Arrays.asList(a, b, c), b);
        PlayActivity activity = openPlayScreen(service);
        assertEquals("Title b", activity.mTvSongName.getText().toString());
        assertEquals("Channel b", activity.mTvAlbum.getText().toString());
        assertEquals(R.drawable.ic_favorite, drawableId(activity.mBtnFavourite.getDrawable()));
        assertEquals(R.drawable.ic_play_mode_list_loop, drawableId(activity.mBtnPlaymode.getDrawable()));
        // Row 1 holds b, the song playing, so its title is the selected one.
        assertTrue(activity.mRvSongList.getChildAt(1).findViewById(R.id.tv_title).isSelected());
        // Opening the play screen moves the shared WebView into the activity's container.
        assertSame(YTService.player.getWebView().getParent(), activity.mPlayerContainer);

        activity.mBtnNext.performClick();
        assertEquals("Title c", activity.mTvSongName.getText().toString());
        // c is not a favorite, so it shows the border icon until the click adds it.
        assertEquals(R.drawable.ic_favorite_border_white, drawableId(activity.mBtnFavourite.getDrawable()));
        activity.mBtnFavourite.performClick();
        assertTrue(FolderManager.isInFavorites(c));
        ShadowLooper.idleMainLooper();
        activity.mBtnPrevious.performClick();
        assertEquals(b, YTService.currentMusic);
        ShadowLooper.idleMainLooper();
        activity.mBtnPlaymode.performClick();
        // One click changes the mode icon from list loop to single song.
        assertEquals(R.drawable.ic_play_mode_single, drawableId(activity.mBtnPlaymode.getDrawable()));
        // The maximum is raised to 300 first so that progress 42 is not clamped by a smaller
        // default maximum.
        activity.mSeekBar.setMax(300);
        activity.mSeekBar.setProgress(42);
        // Only the stop-tracking callback sends a seek, here with the bar's progress as
        // seekTo(42).
        shadowOf(activity.mSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.mSeekBar);
        assertEquals("javascript:seekTo(42)", lastLoaded());

        // Deleting row 0 (a) leaves the queue as [b, c].
        moreDialogRow(activity, 0, R.id.ll_delete);
        assertEquals(Arrays.asList(b, c), MusicQueue.getInstance().getItems());
        ShadowLooper.idleMainLooper();
        // After the delete, row 1 is c, so play now loads c.
        moreDialogRow(activity, 1, R.id.ll_play_now);
        assertEquals(c, YTService.currentMusic);
        assertEquals("javascript:loadNextVideo(\"c\")", lastLoaded());
        ShadowLooper.idleMainLooper();
        moreDialogRow(activity, 1, R.id.ll_add_playlist);
        ShadowLooper.idleMainLooper();
        // The add-to-playlist dialog is looked up in the framework fragment manager, not the
        // support one, under the tag "add".
        assertTrue(activity.getFragmentManager().findFragmentByTag("add") instanceof AddToPlaylistDialog);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_save_battery));
        // The battery-saving item starts BlcakgroundActivity and finishes the play screen.
        assertEquals(BlcakgroundActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenAndBackAndTheHomeKeyAndScreenOffWarning() {
        MusicBean a = song("a");
        YTService service = play(Arrays.asList(a, song("b")), a);
        openPlayScreen(service).onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_full));
        ShadowLooper.idleMainLooper();
        assertEquals("FULL", YTService.playerMode);
        assertTrue(service.fullLayout.isAttachedToWindow());
        assertSame(service.fullPlayerContainer, YTService.player.getWebView().getParent());
        // A back key is a down event followed by an up event on keyFrame, and together they bring
        // the player back to SMALL in the small container.
        service.keyFrame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        service.keyFrame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("SMALL", YTService.playerMode);
        assertSame(service.smallPlayerContainer, YTService.player.getWebView().getParent());
        service.showFullPlayer();
        // A home-key broadcast while the full player is showing must also bring back the small
        // window and detach the full one.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertEquals("SMALL", YTService.playerMode);
        assertTrue(service.smallLayout.isAttachedToWindow());
        assertFalse(service.fullLayout.isAttachedToWindow());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // Screen off pauses playback, attaches the warning window and puts the
        // notification_screen_off text in the notification's author line.
        assertEquals("javascript:pauseVideo()", lastLoaded());
        assertTrue(service.warningLayout.isAttachedToWindow());
        assertEquals(app.getString(R.string.notification_screen_off), notificationText(R.id.author));
        // A playing state puts the channel name back in the notification.
        page.onPlayerStateChanged("1");
        assertEquals("Channel a", notificationText(R.id.author));
        // After rl_show_toast and then rl_ok, the warning is gone, and a second screen off does
        // not bring it back, although the notification text still changes.
        service.warningLayout.findViewById(R.id.rl_show_toast).performClick();
        service.warningLayout.findViewById(R.id.rl_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(service.warningLayout.isAttachedToWindow());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(service.warningLayout.isAttachedToWindow());
        assertEquals(app.getString(R.string.notification_screen_off), notificationText(R.id.author));
    }

    @Test
    public void powerModeDimsTheScreenUntilATouch() {
        MusicBean a = song("a");
        YTService service = play(Arrays.asList(a), a);
        service.showFullPlayer();
        // The power-mode button drops the full player back to SMALL and starts
        // BlcakgroundActivity.
        service.powerModeButton.performClick();
        assertEquals("SMALL", YTService.playerMode);
        Intent started = shadowOf(app).getNextStartedActivity();
        BlcakgroundActivity dim = Robolectric.buildActivity(BlcakgroundActivity.class, started).setup().get();
        // The expected brightness is 2/255, about 0.00784; the tolerance absorbs float rounding.
        assertEquals(2 / 255f, dim.getWindow().getAttributes().screenBrightness, 0.0001f);
        // One touch-down on ll_all is enough to finish the dim screen.
        dim.findViewById(R.id.ll_all).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(dim.isFinishing());
    }

    /** Starts the main screen on the sample stand-ins, with the consent stand-in giving this answer. */
    private static void startMainScreen(String consent) throws IOException {
        // Set before the main screen is built so that its consent request reads this answer.
        System.setProperty("consent.status", consent);
        YoutubeStandIn youtube = StandIns.startSamples();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            ShadowLooper.idleMainLooper();
        } finally {
            youtube.stop();
            System.clearProperty("consent.status");
        }
    }

    @Test
    public void closingThePlayerOpensAnAdScreenThatClosesAtOnceOnlyAfterASuccessfulConsentCheck() throws IOException {
        // With the answer UNKNOWN, closing the player must stop the service, detach the small
        // window and start ShowAd, which finishes at once.
        startMainScreen("UNKNOWN");
        MusicBean a = song("a");
        YTService service = play(Arrays.asList(a), a);
        service.closeButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(YTService.serviceRunning);
        assertFalse(service.smallLayout.isAttachedToWindow());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowAd.class.getName(), started.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(ShowAd.class, started).setup().get().isFinishing());

        // With the answer FAILED, closing starts no activity at all.
        startMainScreen("FAILED");
        play(Arrays.asList(a), a).closeButton.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void advanceTrackWrapsBothWaysAndStartsOverWhenTheTrackIsNotQueued() {
        MusicBean a = song("a"), b = song("b"), c = song("c");
        YTService service = play(Arrays.asList(a, b, c), a);
        // From a at index 0, stepping back wraps to index 2 (c), and stepping forward from c wraps
        // to index 0 (a).
        service.advanceTrack(false);
        assertEquals(c, YTService.currentMusic);
        service.advanceTrack(true);
        assertEquals(a, YTService.currentMusic);
        // x is not in the queue, so either step is expected to start over at index 0.
        YTService.currentMusic = song("x");
        service.advanceTrack(false);
        assertEquals(a, YTService.currentMusic);
    }

    @Test
    public void anErrorAfterPreviousStepsBackOnceAndOnAOneSongQueueStays() {
        MusicBean a = song("a"), b = song("b"), c = song("c"), d = song("d");
        // The queue is [a, b, c, d] and playback starts at c; previous moves to b.
        YTService service = play(Arrays.asList(a, b, c, d), c);
        service.previousButton.performClick();
        // An error right after previous steps back once more, to a; the next error moves forward,
        // to b.
        page.onPlayerError("100");
        assertEquals(a, YTService.currentMusic);
        page.onPlayerError("100");
        assertEquals(b, YTService.currentMusic);

        MusicQueue.getInstance().setPlaylist(Arrays.asList(d), d);
        YTService.startPlayer(app, d);
        // On a queue of one song, an error keeps d current and leaves pauseVideo as the last
        // command sent.
        service.togglePlayPause();
        page.onPlayerError("100");
        assertEquals(d, YTService.currentMusic);
        assertEquals("javascript:pauseVideo()", lastLoaded());
    }
}
