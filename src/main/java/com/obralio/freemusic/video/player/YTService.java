/*
 * Runs a floating music player as a foreground service: one web-view player is moved between a
 * draggable small overlay window, a full overlay with playback controls, and a middle mode hosted
 * by PlayActivity. A custom notification mirrors the current track and offers previous,
 * play/pause, next and stop buttons. Callers enter through startPlayer, which stores the track in
 * the static currentMusic and then either starts the service or posts an event to the running
 * instance. Most later changes arrive as EventBus events handled on the main thread: state strings
 * drive the play icons and track advancing, time events drive the seek bar, and visibility events
 * pause or resume playback. advanceTrack picks tracks from the shared MusicQueue according to the
 * static playOrder, and each switch between window modes first calls removeAllViews so no view is
 * attached twice.
 */
package com.obralio.freemusic.video.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.ShowAd;
import com.obralio.freemusic.video.dialog.ToastUtils;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.utils.BitmapHelper;
import com.obralio.freemusic.video.utils.FormatUtils;
import com.obralio.freemusic.video.activity.OverlayPermissionHelper;
import com.obralio.freemusic.video.main.MainActivity;
import com.obralio.freemusic.video.model.Caption;
import com.obralio.freemusic.video.model.Divider;
import com.obralio.freemusic.video.model.Resolution;
import com.obralio.freemusic.video.model.Spacer;
import com.obralio.freemusic.video.model.Title;
import com.obralio.freemusic.video.model.ToggleState;
import com.obralio.freemusic.video.model.VisibilityEvent;
import com.obralio.freemusic.video.model.wrapper.Blank;
import com.obralio.freemusic.video.model.wrapper.MusicItem;
import com.obralio.freemusic.video.model.wrapper.Position;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.settings.AppPreferences;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 悬浮播放服务，负责管理悬浮播放器窗口、迷你/全屏播放逻辑以及通知控制。
 */
public class YTService extends Service implements View.OnClickListener {

    /**
     * Holds "ORDER", "REPEAT" or "SHUFFLE". togglePlayMode cycles it and advanceTrack reads it.
     * Because it is static, it keeps its value across service instances in the same process.
     */
    public static String playOrder = "ORDER";
    /**
     * Holds "SMALL", "MIDDLE" or "FULL". The mode-switch methods compare against it so they do not
     * re-enter the current mode. onButtonEvent shrinks the player only when this is "FULL".
     */
    public static String playerMode = "SMALL";
    /**
     * Created in onCreate and destroyed in onDestroy. Its web view is the one view that moves
     * between the small container, the full container and the middle mode.
     */
    public static WebPlayer player;
    private final IBinder binder = new LocalBinder();
    /**
     * The track being played. startPlayer and advanceTrack write it; playCurrentMusic, the DISMISS
     * replay and restoreNotification read it.
     */
    public static MusicBean currentMusic;
    /**
     * True from onCreate until closePlayer or onDestroy. startPlayer uses it to choose between
     * posting an event and starting the service; onStateEvent and onLockEvent ignore events while
     * it is false.
     */
    public static boolean serviceRunning;

    /**
     * Static entry point for starting playback. Without the overlay permission nothing plays. With
     * the permission, a null musicBean does nothing.
     */
    public static void startPlayer(Context context, MusicBean musicBean) {
        if (!OverlayPermissionHelper.hasOverlayPermission(context)) {
            // Only an AppCompatActivity can show the permission prompt. Any other context returns
            // silently, and the track is not stored.
            if (context instanceof android.support.v7.app.AppCompatActivity) {
                android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) context;
                OverlayPermissionHelper.requestOverlayPermission(activity, allow -> {
                    if (allow) {
                        OverlayPermissionHelper.openOverlaySettings(activity);
                    }
                });
            }
            return;
        }

        if (musicBean != null) {
            // Stored before either branch, so whichever instance plays next reads this track.
            currentMusic = musicBean;
            if (serviceRunning) {
                // The running instance receives this in startPlaying and plays currentMusic at
                // once.
                EventBus.getDefault().post(new Divider());
            } else {
                Intent intent = new Intent(context, YTService.class);
                // The intent carries no action, so onStartCommand ignores it. The new instance's
                // onCreate builds the windows and the notification.
                context.startService(intent);
            }
        }
    }

    /**
     * Runs on the main thread because playCurrentMusic touches the web view and the notification
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPlaying(Divider divider) {
        playCurrentMusic();
    }

    /**
     * With a track set, it does four steps in order: announce the track via MusicItem, add it to
     * history, send the load command to the web player, and refresh the notification. A null
     * currentMusic makes it a no-op.
     */
    private void playCurrentMusic() {
        if (currentMusic != null) {
            EventBus.getDefault().post(new MusicItem(currentMusic));
            FolderManager.addToHistory(currentMusic);
            player.loadUrl(JsCommands.loadNextVideo2(currentMusic.getVideoId()));
            updateNotification(currentMusic);
        }
    }

    /**
     * This method and showSmallPlayerAndReplay both receive every VisibilityEvent. Each acts on
     * one action only: DISPLAY stops the video and hides the small window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideSmallPlayerAndPause(VisibilityEvent event) {
        if (event.action == VisibilityEvent.Action.DISPLAY) {
            if (player != null) {
                player.loadUrl(JsCommands.stopVideo2());
                isPlaying = false;
            }

            if (smallLayout != null) {
                smallLayout.setVisibility(View.GONE);
                // Setting the view to GONE keeps the window attached. updateViewLayout is only
                // valid for views that are still added, which is why the null check guards it.
                windowManager.updateViewLayout(smallLayout, smallParams);
            }
        }
    }

    /**
     * On DISMISS, reloads the current video through loadNextVideo2 and shows the small window
     * again. This needs currentMusic to be non-null whenever player exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSmallPlayerAndReplay(VisibilityEvent event) {
        Logger.d(event.action);
        if (event.action == VisibilityEvent.Action.DISMISS) {
            if (player != null) {
                player.loadUrl(JsCommands.loadNextVideo2(currentMusic.getVideoId()));
                isPlaying = true;
            }

            if (smallLayout != null) {
                smallLayout.setVisibility(View.VISIBLE);
                windowManager.updateViewLayout(smallLayout, smallParams);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get a LocalBinder, which exposes this instance through getService.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration comes first so no event posted while the windows are built is missed.
        EventBus.getDefault().register(this);
        // The player must exist before initViews, because initViews ends in showSmallPlayer, which
        // attaches player.getWebView().
        player = new WebPlayer(getApplicationContext());
        player.setupWebView();

        watcherReceiver = new WatcherReceiver();
        watcherReceiver.registerHomeKeyReceiver(getApplicationContext());

        serviceRunning = true;
        initViews();
        // createNotification ends with startForeground, which keeps the service in the foreground
        // under notification id 101.
        createNotification(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            handleAction(action);
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        // Playback then resumes only through a new startPlayer call.
        return START_NOT_STICKY;
    }

    /**
     * Each helper receives the current params field, which is null on the first call, and its
     * result is stored back. warningParams is built separately, in showOverlayWarning.
     */
    private void refreshLayoutParams() {
        smallParams = WindowParamsHelper.defaultTopStartParams(smallParams);
        controlParams = WindowParamsHelper.fullScreenParams(controlParams);
        closeParams = WindowParamsHelper.bottomParams(closeParams);
        playerViewParams = WindowParamsHelper.defaultParams(playerViewParams);
        fullParams = WindowParamsHelper.defaultLandscapeParams(fullParams);
        overlayParams = WindowParamsHelper.wideTopParams(overlayParams);
    }

    private void initViews() {
        refreshLayoutParams();
        // The window manager and the inflated layouts must both be ready before showSmallPlayer
        // runs at the end of this method.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        closeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.player_close, null, false);
        // The close target stays invisible until a drag moves at least 10 px (see isMoved), and it
        // is hidden again on release.
        closeLayout.setVisibility(View.INVISIBLE);
        smallLayout = (RelativeLayout) layoutInflater.inflate(R.layout.player_small, null);
        smallPlayerContainer = smallLayout.findViewById(R.id.player_view);
        coverLayout = smallLayout.findViewById(R.id.player_cover);
        closeButton = smallLayout.findViewById(R.id.close_btn);
        playerTypeText = smallLayout.findViewById(R.id.tv_player_type);
        sizeSwitchLayout = smallLayout.findViewById(R.id.ll_player_size);
        closeButton.setOnClickListener(this);

        fullLayout = (RelativeLayout) layoutInflater.inflate(R.layout.player_full, null, false);
        fullPlayerContainer = fullLayout.findViewById(R.id.player_view);
        fullControlContainer = fullLayout.findViewById(R.id.full_control);

        controlLayout = (RelativeLayout) layoutInflater.inflate(R.layout.playback_control, null, false);
        modeButton = controlLayout.findViewById(R.id.mode);
        fullscreenButton = controlLayout.findViewById(R.id.full);
        playButton = controlLayout.findViewById(R.id.play);
        nextButton = controlLayout.findViewById(R.id.next);
        previousButton = controlLayout.findViewById(R.id.pre);
        powerModeButton = controlLayout.findViewById(R.id.power_mode);
        homeButton = controlLayout.findViewById(R.id.home);
        progressBar = controlLayout.findViewById(R.id.seek_bar);
        // Tints both the track and the thumb white so the seek bar stays visible over the video.
        progressBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        progressBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        startTimeText = controlLayout.findViewById(R.id.duration_start);
        endTimeText = controlLayout.findViewById(R.id.duration_end);

        modeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        powerModeButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The time label follows the finger while dragging, but the seek command goes out only on
        // release. A full drag therefore produces one seek to the final progress.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                startTimeText.setText(FormatUtils.formatDuration(seekBar.getProgress()));
                player.loadUrl(JsCommands.seekTo2(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by onTimeEvent arrives with fromUser false and is skipped here,
                // because that method writes the label itself.
                if (fromUser) {
                    startTimeText.setText(FormatUtils.formatDuration(progress));
                }
            }
        });

        // A tap on the control area sends a pause command and then shows or hides the controls.
        controlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.loadUrl(JsCommands.pauseVideo2());
                toggleControls();
            }
        });

        RelativeLayout topLayout = smallLayout.findViewById(R.id.top_layout);
        // Each of these three listeners removes itself on its first call, so the size is measured
        // once after the first layout. Until then the static heights stay 0, and the drag math in
        // getTopOffset and the close-zone test use 0.
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topLayoutHeight = topLayout.getMeasuredHeight();
            }
        });

        closeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                closeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                closeLayoutHeight = closeLayout.getMeasuredHeight();
            }
        });

        smallLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                smallLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Measures the player container rather than the whole small layout. The close-zone
                // test in the touch listener subtracts this height.
                smallPlayerHeight = smallPlayerContainer.getHeight();
            }
        });

        // This empty frame is added as its own window in full mode only so it can catch the back
        // key. The player and controls live in fullLayout.
        keyFrame = new FrameLayout(getApplicationContext()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Tracking starts only on the first down event, not on repeats. Returning true
                    // consumes the down event so the matching up arrives tracked.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        getKeyDispatcherState().startTracking(event, this);
                        return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        getKeyDispatcherState().handleUpEvent(event);
                        // Counts only a completed, uncancelled press. It calls onButtonEvent
                        // directly instead of posting through EventBus.
                        if (event.isTracking() && !event.isCanceled()) {
                            onButtonEvent(new Title("BACK"));
                            Logger.d("back click");
                        }
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        };

        // The small window must be attached before the touch listener is set, because the listener
        // updates smallLayout through the window manager.
        showSmallPlayer();
        setupTouchListener();
    }

    /**
     * Back, home and recent all return the player from "FULL" to the small window. In any other
     * mode, and for any other title, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonEvent(Title title) {
        switch (title.getTitle()) {
            case "BACK":
                if ("FULL".equals(playerMode)) {
                    showSmallPlayer();
                }
                break;
            case "HOME":
                if ("FULL".equals(playerMode)) {
                    showSmallPlayer();
                }
                break;
            case "RECENT":
                if ("FULL".equals(playerMode)) {
                    showSmallPlayer();
                }
                break;
            default:
                break;
        }
    }

    private void createNotification(Context context) {
        largeNotificationViews = new RemoteViews(context.getPackageName(), R.layout.notification_large);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        smallNotificationViews = new RemoteViews(context.getPackageName(), R.layout.notification_small);

        Intent prevIntent = new Intent(context, YTService.class);
        // Each button gets its own request code and action so the four PendingIntents stay
        // distinct. handleAction maps the action string back to a command when the service
        // receives it.
        PendingIntent prePendingIntent = PendingIntent.getService(context, 1, prevIntent.setAction("PRE NO"), 0);

        Intent nextIntent = new Intent(context, YTService.class);
        PendingIntent nextPendingIntent = PendingIntent.getService(context, 2, nextIntent.setAction("NEXT NO"), 0);

        Intent playIntent = new Intent(context, YTService.class);
        PendingIntent playPendingIntent = PendingIntent.getService(context, 3, playIntent.setAction("PLAY AND PAUSE"), 0);

        Intent stopIntent = new Intent(context, YTService.class);
        PendingIntent stopServicePendingIntent = PendingIntent.getService(context, 4, stopIntent.setAction("STOP NO"), 0);

        String channelId;
        // Android O and later require a channel. On older versions NotificationCompat ignores the
        // channel id, so a fixed string is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel2();
        } else {
            channelId = "com.utunes.freemusic.video.player.YTService";
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.setAction("notification source");
        // A tap on the notification body opens MainActivity with the action "notification source".
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 5, notificationIntent, 0);

        largeNotificationViews.setOnClickPendingIntent(R.id.previous_video, prePendingIntent);
        largeNotificationViews.setOnClickPendingIntent(R.id.pause_play_video, playPendingIntent);
        largeNotificationViews.setOnClickPendingIntent(R.id.next_video, nextPendingIntent);
        largeNotificationViews.setOnClickPendingIntent(R.id.stop_service, stopServicePendingIntent);

        // The collapsed layout gets only play/pause and stop. Previous and next exist only in the
        // expanded layout.
        smallNotificationViews.setOnClickPendingIntent(R.id.pause_play_video, playPendingIntent);
        smallNotificationViews.setOnClickPendingIntent(R.id.stop_service, stopServicePendingIntent);

        builder.setSmallIcon(R.drawable.noti_music);
        // With auto-cancel off, tapping the notification does not dismiss it.
        builder.setAutoCancel(false);
        builder.setCustomBigContentView(largeNotificationViews);
        builder.setCustomContentView(smallNotificationViews);
        builder.setContentIntent(contentIntent);
        notification = builder.build();

        // Every later notify in this class reuses id 101, so each update replaces this foreground
        // notification instead of adding a new one.
        startForeground(101, notification);
    }


    /**
     * These are built by refreshLayoutParams, except warningParams, which showOverlayWarning
     * builds before each display.
     */
    WindowManager.LayoutParams smallParams;
    WindowManager.LayoutParams controlParams;
    WindowManager.LayoutParams closeParams;
    WindowManager.LayoutParams playerViewParams;
    WindowManager.LayoutParams fullParams;
    WindowManager.LayoutParams overlayParams;
    WindowManager.LayoutParams warningParams;

    LinearLayout sizeSwitchLayout;
    RemoteViews largeNotificationViews;
    RemoteViews smallNotificationViews;
    NotificationManager notificationManager;
    Notification notification;
    /**
     * Set only by onStateEvent, to "1" or "2", and null before the first state event. Each
     * play/pause path sends play only when this is "2" and sends pause otherwise, including while
     * it is null.
     */
    public String playbackState;
    WatcherReceiver watcherReceiver;
    WindowManager windowManager;
    ImageView closeButton;
    ImageView previousButton;
    ImageView nextButton;
    ImageView playButton;
    ImageView modeButton;
    ImageView powerModeButton;
    ImageView homeButton;
    ImageView fullscreenButton;
    AppCompatSeekBar progressBar;
    TextView startTimeText;
    TextView endTimeText;
    TextView playerTypeText;
    RelativeLayout closeLayout;
    RelativeLayout smallPlayerContainer;
    RelativeLayout coverLayout;
    RelativeLayout smallLayout;
    FrameLayout keyFrame;
    RelativeLayout fullPlayerContainer;
    RelativeLayout warningLayout;
    RelativeLayout fullControlContainer;
    RelativeLayout controlLayout;
    RelativeLayout fullLayout;
    /**
     * Set by every backward request. It stays true until autoAdvance consumes it, so a track that
     * fails after a backward step keeps moving backward.
     */
    boolean previousRequested = false;
    /**
     * Set when a ToggleState arrives while playing. The next "1" state restores the normal
     * notification and clears it.
     */
    public static boolean lockPending;
    /**
     * Set after the power-mode button opens the black screen. The next touch on the small player's
     * cover posts a Spacer and clears it instead of starting a drag.
     */
    public static boolean blackScreenRequested;
    public static boolean isPlaying = true;

    private static int topLayoutHeight;
    private static int closeLayoutHeight;
    private static int smallPlayerHeight;
    /**
     * Controls auto-hide 4000 ms after they are shown.
     */
    private static int hideDelayMs = 4000;

    /**
     * Posted only right after the controls are shown. Since they are visible when it runs, it
     * hides them unless a tap toggled them in the meantime.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            toggleControls();
        }
    };

    /**
     * IMPORTANCE_LOW keeps the channel silent while its notification still shows. The channel id
     * is the class's canonical name.
     */
    public String createNotificationChannel2() {
        String channelId = YTService.class.getCanonicalName();
        String channelName = "Music Background Service";
        NotificationChannel chan = new NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        // Sets the light colour that the channel uses for notification lights.
        chan.setLightColor(getColor(R.color.colorPrimaryPink));
        // VISIBILITY_PRIVATE hides the notification's contents on a secure lock screen.
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Creating a channel with an existing id does not add a second channel, so this runs
        // safely on every service start.
        service.createNotificationChannel(chan);
        return channelId;
    }

    private void showControls() {
        // modeButton is null until initViews has run. Checking it alone covers every control,
        // because they are all looked up together.
        if (modeButton != null) {
            modeButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(View.VISIBLE);
            startTimeText.setVisibility(View.VISIBLE);
            endTimeText.setVisibility(View.VISIBLE);
            powerModeButton.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideControls() {
        if (modeButton != null) {
            modeButton.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            previousButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            fullscreenButton.setVisibility(View.INVISIBLE);
            startTimeText.setVisibility(View.INVISIBLE);
            endTimeText.setVisibility(View.INVISIBLE);
            powerModeButton.setVisibility(View.INVISIBLE);
            homeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any pending hide is cancelled first, so at most one hide is ever queued. The play button's
     * visibility stands in for the whole group, since show and hide always change all controls
     * together.
     */
    private void toggleControls() {
        controlLayout.removeCallbacks(hideControlsTask);
        if (playButton.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
            // Only showing the controls schedules an auto-hide; hiding them leaves nothing queued.
            controlLayout.postDelayed(hideControlsTask, hideDelayMs);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSmallPlayer(Position position) {
        showSmallPlayer();
    }

    /**
     * Removing everything first avoids adding a window or child that is already attached, which
     * would throw IllegalStateException. The web view moves into the small container, then the
     * close target and the small player are added as windows.
     */
    public void showSmallPlayer() {
        playerMode = "SMALL";
        removeAllViews();
        smallPlayerContainer.addView(player.getWebView(), playerViewParams);
        windowManager.addView(closeLayout, closeParams);
        windowManager.addView(smallLayout, smallParams);
    }

    /**
     * The player leaves the overlay and PlayActivity takes currentMusic. The mode guard stops a
     * second tap from launching the activity again.
     */
    private void showMiddlePlayer() {
        if (!"MIDDLE".equals(playerMode)) {
            playerMode = "MIDDLE";
            removeAllViews();
            PlayActivity.launch(YTService.this, currentMusic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void loadFullPlayer(Position position) {
        showFullPlayer();
    }

    /**
     * If the mode is already "FULL", nothing happens. Otherwise every view is detached first, then
     * the key-catching frame, the web view, the controls and the full layout are attached.
     */
    public void showFullPlayer() {
        if (!"FULL".equals(playerMode)) {
            playerMode = "FULL";

            removeAllViews();
            showControls();
            // Scheduled here because the controls are shown directly rather than through
            // toggleControls.
            controlLayout.postDelayed(hideControlsTask, hideDelayMs);

            windowManager.addView(keyFrame, overlayParams);
            fullPlayerContainer.addView(player.getWebView(), playerViewParams);
            fullControlContainer.addView(controlLayout);
            windowManager.addView(fullLayout, fullParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeViews(Blank blank) {
        removeAllViews();
    }

    /**
     * Each view is removed only when it has a parent, so the method is safe to call repeatedly or
     * before anything has been shown. closePlayer and onDestroy call it one after the other.
     */
    public void removeAllViews() {
        if (fullLayout != null && fullLayout.getParent() != null) {
            windowManager.removeView(fullLayout);
        }

        if (closeLayout != null && closeLayout.getParent() != null) {
            windowManager.removeView(closeLayout);
        }

        if (smallLayout != null && smallLayout.getParent() != null) {
            windowManager.removeView(smallLayout);
        }

        if (keyFrame != null && keyFrame.getParent() != null) {
            windowManager.removeView(keyFrame);
        }

        // The web view and the control layout are children inside the containers, not windows.
        // They are detached from their parent ViewGroup so they can be re-added elsewhere.
        if (player.getWebView() != null && player.getWebView().getParent() != null) {
            ((ViewGroup) player.getWebView().getParent()).removeView(player.getWebView());
        }

        if (controlLayout != null && controlLayout.getParent() != null) {
            ((ViewGroup) controlLayout.getParent()).removeView(controlLayout);
        }

        if (warningLayout != null && warningLayout.getParent() != null) {
            windowManager.removeView(warningLayout);
        }
    }

    /**
     * Handles the actions carried by the notification buttons. An unknown or absent action does
     * nothing.
     */
    private void handleAction(String action) {
        if ("NEXT NO".equals(action)) {
            advanceTrack(true);
        } else if ("PLAY AND PAUSE".equals(action)) {
            if ("2".equals(playbackState)) {
                player.loadUrl(JsCommands.playVideo2());
            } else {
                player.loadUrl(JsCommands.pauseVideo2());
            }
        } else if ("PRE NO".equals(action)) {
            // Marks the backward direction before moving so that a failure state during the next
            // load keeps going backward (see autoAdvance).
            previousRequested = true;
            advanceTrack(false);
        } else if ("STOP NO".equals(action)) {
            closePlayer();
        }
    }

    /**
     * Does nothing for null. The thumbnail download starts first and finishes later on its own
     * thread, while the texts and buttons update now.
     */
    private void updateNotification(MusicBean music) {
        if (music != null) {
            String thumbnail = music.getThumbnails();
            String title = music.getTitle();
            String author = music.getChannelTitle();
            loadThumbnail(thumbnail);

            // Brings back the buttons that showScreenOffNotice hid, so a new track always shows
            // full controls.
            largeNotificationViews.setViewVisibility(R.id.previous_video, View.VISIBLE);
            largeNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);
            largeNotificationViews.setViewVisibility(R.id.next_video, View.VISIBLE);

            smallNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);

            largeNotificationViews.setTextViewText(R.id.title, title);
            largeNotificationViews.setTextViewText(R.id.author, author);

            smallNotificationViews.setTextViewText(R.id.title, title);

            try {
                // A failure to post the notification is only logged and does not stop playback.
                notificationManager.notify(101, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadThumbnail(String url) {
        // The OkHttp callback runs on a background thread. Until the download arrives, the
        // notification keeps its previous image.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        // Decodes the bytes into a downsampled bitmap, and both notification
                        // layouts get the same bitmap.
                        Bitmap bitmap = BitmapHelper.decodeSampled(bytes);
                        largeNotificationViews.setImageViewBitmap(R.id.thumbnail, bitmap);
                        smallNotificationViews.setImageViewBitmap(R.id.thumbnail, bitmap);
                        notificationManager.notify(101, notification);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The response is closed in finally so its connection is released on every
                    // path, including an exception in decoding.
                    response.close();
                }
            }
        });
    }

    /**
     * Shows a centred overlay notice unless the user has asked to hide it. The layout is inflated
     * once and reused after that.
     */
    private void showOverlayWarning() {
        if (AppPreferences.isWarningDialogHidden(this)) {
            return;
        }
        if (warningLayout == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            warningLayout = (RelativeLayout) layoutInflater.inflate(R.layout.notification_warining, null, false);
        } else if (warningLayout.getParent() != null) {
            windowManager.removeView(warningLayout);
        }

        RelativeLayout toastLayout = warningLayout.findViewById(R.id.rl_show_toast);
        RelativeLayout okLayout = warningLayout.findViewById(R.id.rl_ok);
        CheckBox showCheckBox = warningLayout.findViewById(R.id.cb_show);
        // Each display starts unchecked, even if the stored preference was saved as checked
        // earlier.
        showCheckBox.setChecked(false);

        toastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row flips the checkbox and saves the new value. A tap on the
                // checkbox itself saves the state that the tap already set.
                showCheckBox.setChecked(!showCheckBox.isChecked());
                AppPreferences.setWarningDialogHidden(YTService.this, showCheckBox.isChecked());
            }
        });

        showCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.setWarningDialogHidden(YTService.this, showCheckBox.isChecked());
            }
        });

        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeView(warningLayout);
            }
        });
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // With ACQUIRE_CAUSES_WAKEUP, acquiring the lock turns the screen on. It is released
        // immediately after.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "TempWakeLock");
        wakeLock.acquire();
        wakeLock.release();
        warningParams = WindowParamsHelper.defaultCenterParams(warningParams);
        windowManager.addView(warningLayout, warningParams);
    }

    /**
     * Hides the transport buttons and replaces the texts with the screen-off notice. All three
     * notification members must already exist.
     */
    private void showScreenOffNotice() {
        if (largeNotificationViews != null && smallNotificationViews != null && notificationManager != null) {
            largeNotificationViews.setViewVisibility(R.id.previous_video, View.GONE);
            largeNotificationViews.setViewVisibility(R.id.pause_play_video, View.GONE);
            largeNotificationViews.setViewVisibility(R.id.next_video, View.GONE);

            smallNotificationViews.setViewVisibility(R.id.pause_play_video, View.GONE);

            largeNotificationViews.setTextViewText(R.id.title,
                    getResources().getString(R.string.nav_policy_remind));
            largeNotificationViews.setTextViewText(R.id.author,
                    getResources().getString(R.string.notification_screen_off));

            smallNotificationViews.setTextViewText(R.id.title,
                    getResources().getString(R.string.notification_screen_off));

            notificationManager.notify(101, notification);
        }
    }

    /**
     * Reverses showScreenOffNotice using currentMusic. It does nothing if no track is set.
     */
    private void restoreNotification() {
        if (largeNotificationViews != null && smallNotificationViews != null
                && notificationManager != null && currentMusic != null) {
            largeNotificationViews.setViewVisibility(R.id.previous_video, View.VISIBLE);
            largeNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);
            largeNotificationViews.setViewVisibility(R.id.next_video, View.VISIBLE);

            smallNotificationViews.setViewVisibility(R.id.pause_play_video, View.VISIBLE);

            largeNotificationViews.setTextViewText(R.id.title, currentMusic.getTitle());
            largeNotificationViews.setTextViewText(R.id.author, currentMusic.getChannelTitle());

            smallNotificationViews.setTextViewText(R.id.title, currentMusic.getTitle());

            notificationManager.notify(101, notification);
        }
    }

    /**
     * When backward is true, it sets previousRequested first, exactly like the notification and
     * on-screen previous buttons.
     */
    public void skipTrack(boolean backward) {
        if (backward) {
            previousRequested = true;
            advanceTrack(false);
        } else {
            advanceTrack(true);
        }
    }

    /**
     * Same rule as the other play/pause paths: play when the last state is "2", otherwise pause.
     */
    public void togglePlayPause() {
        if ("2".equals(playbackState)) {
            player.loadUrl(JsCommands.playVideo2());
        } else {
            player.loadUrl(JsCommands.pauseVideo2());
        }
    }

    /**
     * The pause icon shows while playing and the play icon while paused, on the overlay button and
     * on both notification layouts. The notification is then re-posted.
     */
    private void updatePlayIcon(boolean playing) {
        if (playing) {
            playButton.setBackgroundResource(R.drawable.pause);
            largeNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.pause);
            smallNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.pause);
        } else {
            playButton.setBackgroundResource(R.drawable.play);
            largeNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.play);
            smallNotificationViews.setImageViewResource(R.id.pause_play_video, R.drawable.play);
        }
        notificationManager.notify(101, notification);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                closePlayer();
                break;
            case R.id.full:
                // From "MIDDLE" this goes full screen. From any other mode, "FULL" included, it
                // returns to the small window.
                if ("MIDDLE".equals(playerMode)) {
                    showFullPlayer();
                } else {
                    showSmallPlayer();
                }
                break;
            case R.id.home:
                // Opens MainActivity through a PendingIntent, then docks the small player at the
                // window origin.
                Intent intentHome = new Intent(getApplicationContext(), MainActivity.class);
                intentHome.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentHome, 0);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                showSmallPlayer();
                smallParams.x = 0;
                smallParams.y = 0;
                windowManager.updateViewLayout(smallLayout, smallParams);
                break;
            case R.id.mode:
                togglePlayMode();
                break;
            case R.id.next:
                advanceTrack(true);
                break;
            case R.id.play:
                if ("2".equals(playbackState)) {
                    player.loadUrl(JsCommands.playVideo2());
                } else {
                    player.loadUrl(JsCommands.pauseVideo2());
                }
                break;
            case R.id.power_mode:
                // Opens the black screen and then arms the flag, so the next touch on the small
                // cover dismisses it.
                openBlackScreen();
                blackScreenRequested = true;
                break;
            case R.id.pre:
                previousRequested = true;
                advanceTrack(false);
                break;
            default:
                break;
        }
    }

    public WebPlayer getPlayer() {
        return player;
    }

    /**
     * Cycles ORDER → REPEAT → SHUFFLE → ORDER and sets the matching icon. It returns the new mode,
     * and any other value is left unchanged.
     */
    public String togglePlayMode() {
        switch (playOrder) {
            case "ORDER":
                playOrder = "REPEAT";
                modeButton.setBackgroundResource(R.drawable.repeat_one);
                break;
            case "REPEAT":
                playOrder = "SHUFFLE";
                modeButton.setBackgroundResource(R.drawable.shuffle);
                break;
            case "SHUFFLE":
                playOrder = "ORDER";
                modeButton.setBackgroundResource(R.drawable.repeat);
                break;
        }
        return playOrder;
    }

    /**
     * Handles the small player's drag, drag-to-close and tap-to-expand gestures. The touch
     * coordinates are kept in the listener's fields between events.
     */
    private void setupTouchListener() {
        coverLayout.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0, downY = 0;
            float downRawX = 0, downRawY = 0, upRawX = 0, upRawY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (YTService.blackScreenRequested) {
                    EventBus.getDefault().post(new Spacer());
                    YTService.blackScreenRequested = false;
                    return true;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // getX/getY give the touch point inside the view and are used to keep the
                        // finger at the same spot on the window. The raw values are screen
                        // positions used for the tap and move thresholds.
                        downX = event.getX();
                        downY = event.getY();
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isMoved(downRawX, event.getRawX(), downRawY, event.getRawY())) {
                            closeLayout.setVisibility(View.VISIBLE);
                        }
                        // The window's x is set so the finger keeps its grab point: raw x 500 with
                        // a grab at 120 gives x 380. y also subtracts the top bar height and the
                        // status bar height.
                        int offsetX = (int) (event.getRawX() - downX);
                        int offsetY = (int) (event.getRawY() - downY) - getTopOffset();
                        // 拖到关闭区域时半透明，松手即关闭
                        if (PlayerConstants.statusBarHeight + offsetY > PlayerConstants.screenHeight - smallPlayerHeight - closeLayoutHeight) {
                            closeLayout.setAlpha(0.5f);
                        } else {
                            closeLayout.setAlpha(1f);
                        }
                        smallParams.x = offsetX;
                        smallParams.y = offsetY;
                        break;
                    case MotionEvent.ACTION_UP:
                        upRawX = (int) event.getRawX();
                        upRawY = (int) event.getRawY();
                        // The alpha is set only to exactly 0.5 or 1, so this exact comparison
                        // detects a release inside the close zone.
                        if (closeLayout.getAlpha() == 0.5f) {
                            closePlayer();
                        }
                        closeLayout.setVisibility(View.INVISIBLE);
                        // Taps switch to the middle player. A movement of 7 to 9 px is neither a
                        // tap nor a drag that reveals the close target.
                        if (isTap(downRawX, upRawX, downRawY, upRawY)) {
                            showMiddlePlayer();
                        }
                        break;
                }
                // Every touch event applies smallParams, so the window follows each move.
                windowManager.updateViewLayout(smallLayout, smallParams);
                return true;
            }

            // A tap means the finger moved less than 7 px on both axes. For example, deltas of 6
            // and 3 are a tap, while 6 and 7 are not.
            private boolean isTap(float downRawX, float upRawX, float downRawY, float upRawY) {
                float offsetXTap = Math.abs(downRawX - upRawX);
                float offsetYTap = Math.abs(downRawY - upRawY);
                return !(offsetXTap >= 7 || offsetYTap >= 7);
            }

            // Movement means at least 10 px on either axis. That is the point at which the close
            // target appears.
            private boolean isMoved(float downRawX, float upRawX, float downRawY, float upRawY) {
                float offsetXTap = Math.abs(downRawX - upRawX);
                float offsetYTap = Math.abs(downRawY - upRawY);
                return offsetXTap >= 10 || offsetYTap >= 10;
            }
        });
    }

    /**
     * Depending on a stored flag, it may relaunch ShowAd first. It then clears the running flag
     * and the queue, removes the windows and stops the service, and onDestroy runs afterwards.
     */
    private void closePlayer() {
        if (AppPreferences.getBaseInfoFlag(getApplicationContext())) {
            ShowAd.relaunch(getApplicationContext());
        }
        serviceRunning = false;
        removeAllViews();
        MusicQueue.getInstance().clear();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Cleanup repeats part of closePlayer. This is harmless because removeAllViews skips views
        // that are already detached and clearing an empty queue changes nothing.
        super.onDestroy();
        MusicQueue.getInstance().clear();
        removeAllViews();
        player.destroy();
        watcherReceiver.unregisterHomeKeyReceiver(getApplicationContext());
        EventBus.getDefault().unregister(this);
        serviceRunning = false;
    }

    /**
     * The vertical space above the player container on screen. It stays 0 for the top bar until
     * its first layout has been measured.
     */
    private int getTopOffset() {
        return topLayoutHeight + PlayerConstants.statusBarHeight;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockEvent(ToggleState toggleState) {
        if (serviceRunning && toggleState.getVisible()) {
            lockPending = true;
            player.loadUrl(JsCommands.pauseVideo2());
            showOverlayWarning();
            showScreenOffNotice();
        }
    }

    /**
     * Opens BlcakgroundActivity in a new task, then brings back the small player at the window
     * origin.
     */
    public void openBlackScreen() {
        Intent intentBlack = new Intent(getApplicationContext(), BlcakgroundActivity.class);
        intentBlack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentBlack.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentBlack, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        showSmallPlayer();
        smallParams.x = 0;
        smallParams.y = 0;
        windowManager.updateViewLayout(smallLayout, smallParams);
    }

    /**
     * The event's width is the current position and its height is the duration, in the same unit
     * that seekTo2 receives from the seek bar. The end label and the maximum change only when the
     * duration changes, while the progress updates on every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(Resolution resolution) {
        int current = resolution.getWidth();
        int duration = resolution.getHeight();
        startTimeText.setText(FormatUtils.formatDuration(current));
        if (!endTimeText.getText().equals(FormatUtils.formatDuration(duration))) {
            endTimeText.setText(FormatUtils.formatDuration(duration));
        }
        if (progressBar.getMax() != duration) {
            progressBar.setMax(duration);
        }
        progressBar.setProgress(current);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateEvent(Caption caption) {
        // Events arriving after close are dropped, so a late state from the web view cannot change
        // icons or advance tracks.
        if (!serviceRunning) {
            return;
        }

        switch (caption.getSubtitle()) {
            // A "1" state marks playback as playing, restores the notification if a lock notice is
            // pending, and shows the pause icon.
            case "1":
                playbackState = "1";
                if (lockPending) {
                    restoreNotification();
                    lockPending = false;
                }
                updatePlayIcon(true);
                isPlaying = true;
                break;
            case "2":
                playbackState = "2";
                updatePlayIcon(false);
                isPlaying = false;
                break;
            // A "9" state shows the playback-error toast and moves on (see autoAdvance). A "0"
            // state moves to the next track, and "10" reloads the current one.
            case "9":
                autoAdvance();
                break;
            case "0":
                advanceTrack(true);
                break;
            case "10":
                playCurrentMusic();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the next currentMusic according to playOrder and then always plays it, so REPEAT
     * replays the same track.
     */
    public void advanceTrack(boolean forward) {
        switch (playOrder) {
            case "ORDER":
                int currentIndex = MusicQueue.getInstance().indexOf(currentMusic);
                if (currentIndex != -1) {
                    if (forward) {
                        // Forward and backward both wrap around. With 5 items, index 4 forward
                        // gives (4+1)%5 = 0, and index 0 backward gives (0-1+5)%5 = 4. A track not
                        // in the queue (index -1) restarts at 0.
                        currentIndex = (currentIndex + 1) % MusicQueue.getInstance().size();
                    } else {
                        currentIndex = (currentIndex - 1 + MusicQueue.getInstance().size()) % MusicQueue.getInstance().size();
                    }
                } else {
                    currentIndex = 0;
                }
                currentMusic = MusicQueue.getInstance().getItem(currentIndex);
                break;
            case "REPEAT":
                break;
            case "SHUFFLE":
                // Any index from 0 to size-1 can be picked, including the current track.
                int randomIndex = (int) (Math.random() * MusicQueue.getInstance().size());
                currentMusic = MusicQueue.getInstance().getItem(randomIndex);
                break;
        }
        playCurrentMusic();
    }

    /**
     * Moves past a track that failed to play. It keeps the direction of the last backward request
     * and clears that request once used.
     */
    private void autoAdvance() {
        ToastUtils.showPlaybackError();
        // With one item the wrap would land on the same track again ((0+1)%1 = 0), so it stops
        // after the toast.
        if (MusicQueue.getInstance().size() == 1) {
            return;
        }
        if (previousRequested) {
            advanceTrack(false);
            previousRequested = false;
        } else {
            advanceTrack(true);
        }
    }

    /**
     * Gives bound clients direct access to this service instance. getService is package-private.
     */
    public class LocalBinder extends Binder {
        YTService getService() {
            return YTService.this;
        }
    }
}
