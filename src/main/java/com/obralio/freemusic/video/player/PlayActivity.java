/*
 * Drives the full-screen player UI around a shared playback service. onCreate binds to YTService,
 * fills the song list from MusicQueue and wires the seek bar and favourite toggle. onResume
 * re-reads the current track and moves the service's player WebView into this screen's container.
 * Incoming events on the main thread only repaint views. User commands (seek, skip, play/pause,
 * play mode, menu actions) go through the bound service field and are dropped while it is unbound.
 * The cover background is fetched with OkHttp off the main thread, then cropped, blurred, darkened
 * and handed back to the UI thread.
 */
package com.obralio.freemusic.video.player;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.ads.InterstitialHelper;
import com.obralio.freemusic.video.adapter.SearchAdapter;
import com.obralio.freemusic.video.adapter.SongActionListener;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.dialog.BottomPlayMoreDialog;
import com.obralio.freemusic.video.util.ChanceUtil;
import com.obralio.freemusic.video.model.Caption;
import com.obralio.freemusic.video.model.Resolution;
import com.obralio.freemusic.video.model.wrapper.Blank;
import com.obralio.freemusic.video.model.wrapper.MusicItem;
import com.obralio.freemusic.video.model.wrapper.Position;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.utils.BitmapHelper;
import com.obralio.freemusic.video.utils.FormatUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen player screen. It reads state kept in static YTService fields (currentMusic,
 * playOrder, isPlaying, player), takes playback updates over EventBus, and sends commands to the
 * bound service only after bound turns true.
 */
public class PlayActivity extends AppCompatActivity implements BottomPlayMoreDialog.PlayDeleteListener {

    /**
     * Set only in onServiceConnected and null until then; every use of this field below is behind
     * a bound check.
     */
    YTService service;
    SearchAdapter songAdapter;
    /**
     * True from onServiceConnected until onServiceDisconnected or onDestroy; the gate for every
     * call made through service.
     */
    boolean bound = false;
    /**
     * Track whose details are shown and whose favourite state the heart toggles; replaced in
     * onResume and onVideoChange.
     */
    MusicBean currentBean;
    LinearLayoutManager layoutManager;
    /**
     * Obtained once when the activity is constructed; passed to the song adapter and searched by
     * updateInfo to find the row to highlight.
     */
    List<MusicBean> playlist = MusicQueue.getInstance().getItems();

    @BindView(R.id.root_parent)
    LinearLayout mRootParent;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.player_container)
    FrameLayout mPlayerContainer;
    @BindView(R.id.player_cover)
    LinearLayout mPlayerCover;
    @BindView(R.id.btn_share)
    ImageButton mBtnShare;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.tv_album)
    TextView mTvAlbum;
    @BindView(R.id.btn_options)
    ImageButton mBtnOptions;
    @BindView(R.id.duration_start)
    TextView mDurationStart;
    @BindView(R.id.seek_bar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.duration_end)
    TextView mDurationEnd;
    @BindView(R.id.btn_playmode)
    ImageButton mBtnPlaymode;
    @BindView(R.id.btn_previous)
    ImageButton mBtnPrevious;
    @BindView(R.id.btn_play)
    ImageButton mBtnPlay;
    @BindView(R.id.btn_next)
    ImageButton mBtnNext;
    @BindView(R.id.btn_favourite)
    ImageView mBtnFavourite;
    @BindView(R.id.song_list)
    RecyclerView mRvSongList;


    /**
     * Does nothing for a null track. Otherwise it starts this activity through a PendingIntent
     * carrying the track under ARG_VIDEO. NEW_TASK allows a non-activity context to start it, and
     * SINGLE_TOP reuses an instance already on top instead of stacking another.
     */
    public static void launch(Context context, MusicBean videoData) {
        if (videoData == null)
            return;
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("ARG_VIDEO", videoData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // A cancelled PendingIntent is only printed, so the caller gets no signal that the screen
        // did not open.
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Cast the IBinder to get the YTService instance
            YTService.LocalBinder binder = (YTService.LocalBinder) service;
            // The service is stored before bound is raised, so code that sees bound as true also
            // sees a non-null service.
            PlayActivity.this.service = binder.getService();
            PlayActivity.this.bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only the flag is cleared; the old reference stays but cannot be reached past the
            // bound checks.
            bound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        // Registered before the early return below, so the unconditional unregister in onDestroy
        // always has a matching registration.
        EventBus.getDefault().register(this);

        Intent intent = new Intent(this, YTService.class);
        // Binding is asynchronous: bound stays false until onServiceConnected runs later on the
        // main thread, so controls pressed before then do nothing.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        // The track passed at launch wins; only when it is absent does the screen fall back to the
        // service's current track.
        currentBean = getIntent().getParcelableExtra("ARG_VIDEO");
        // Check on current Music
        if (currentBean == null) {
            currentBean = YTService.currentMusic;
        }
        // With no track at all, the toolbar, seek bar, favourite listener and song list are never
        // set up, while the binding and EventBus registration above stay in place.
        if (currentBean == null)
            return;

        //init layout
        mToolBar.setNavigationIcon(R.drawable.ic_drop_white);
        setSupportActionBar(mToolBar);
        // This is non-null here because setSupportActionBar was just called with the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Set seekBar Color
        mSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // SRC_IN keeps the shape of the thumb and bar but replaces their colour with white.
        mSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Seeks only when the finger lifts, so a drag sends one command instead of one per
            // step. The progress is passed unchanged to seekTo2 and formatDuration, in the same
            // unit onTimeEvent uses to set it.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (bound) {
                    // update mDurationStart to the sync time
                    mDurationStart.setText(FormatUtils.formatDuration(seekBar.getProgress()));
                    service.getPlayer().loadUrl(JsCommands.seekTo2(seekBar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates made by onTimeEvent arrive with fromUser false and are skipped, since
                // onTimeEvent writes the label itself.
                if (fromUser) {
                    mDurationStart.setText(FormatUtils.formatDuration(progress));
                }
            }
        });
        // Reads currentBean at click time, so after onVideoChange it acts on the new track. This
        // replaces the click listener set during ButterKnife.bind, so from here on
        // onMBtnFavouriteClicked is not reached.
        mBtnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentBean == null)
                    return;
                if (FolderManager.isInFavorites(currentBean)) {
                    FolderManager.removeFromFavorites(currentBean);
                    mBtnFavourite.setImageResource(R.drawable.ic_favorite_border_white);
                } else {
                    FolderManager.addToFavorites(currentBean);
                    mBtnFavourite.setImageResource(R.drawable.ic_favorite);
                }
            }
        });
        setupSongList();
    }

    /**
     * Repaints every view tied to a track. Each part checks for null on its own, so a null bean
     * still resets the heart to its outline and refreshes the mode and play icons. List.indexOf
     * yields -1 for a track not in playlist, and that value goes straight to the adapter.
     */
    private void updateInfo(MusicBean musicBean) {
        // load the cover background
        if (musicBean != null && musicBean.getThumbnails() != null) {
            loadCover(musicBean.getThumbnails());
        }
        if (musicBean != null) {
            mTvAlbum.setText(musicBean.getChannelTitle());
            mTvSongName.setText(musicBean.getTitle());
        }
        // update favourite icon
        if (musicBean != null && FolderManager.isInFavorites(musicBean)) {
            mBtnFavourite.setImageResource(R.drawable.ic_favorite);
        } else {
            mBtnFavourite.setImageResource(R.drawable.ic_favorite_border_white);
        }
        if (songAdapter != null) {
            songAdapter.setSelectedPosition(playlist.indexOf(musicBean));
        }
        // playmode icon
        switch (YTService.playOrder) {
            case "ORDER":
                mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_list_loop);
                break;
            case "SHUFFLE":
                mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_random);
                break;
            case "REPEAT":
                mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_single);
                break;

            default:
                break;
        }
        // update mBtnPlay
        if (YTService.isPlaying) {
            mBtnPlay.setImageResource(R.drawable.ic_playback_pause);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts an empty Blank event for other subscribers; nothing in this class handles it.
        EventBus.getDefault().post(new Blank());
        // Re-read because the service may have changed track while this screen was hidden. This
        // overrides the launch extra used in onCreate.
        currentBean = YTService.currentMusic;
        if (currentBean != null)
            updateInfo(currentBean);

        // Puts the service-held WebView inside this screen so the video renders here; skipped
        // while the service has no player.
        if (mPlayerContainer != null && YTService.player != null) {
            mPlayerContainer.addView(YTService.player.getWebView());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unless the service's player mode is FULL, posts a Position event with the fixed value
        // 9299 for other subscribers when this screen stops.
        if (!YTService.playerMode.equals("FULL")) {
            EventBus.getDefault().post(new Position(9299));
        }
    }

    /**
     * Both player actions ask the service to switch how it presents playback and then close this
     * screen. The screen closes even when the service call was skipped because it is unbound or
     * not running. The home arrow, which is the drop icon set in onCreate, only closes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item_save_battery:
                if (bound && YTService.serviceRunning) {
                    service.openBlackScreen();
                }
                finish();
                break;
            case R.id.menu_item_full:
                if (bound && YTService.serviceRunning) {
                    service.showFullPlayer();
                }
                finish();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only subtitles 1 and 2 change anything: 1 shows the pause icon and 2 the play icon. The
     * other listed codes and unknown ones are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateEvent(Caption state) {
        switch (state.getSubtitle()) {
            case "3":
                break;
            case "2":
                mBtnPlay.setImageResource(R.drawable.ic_playback_play);
                break;
            case "0":
                break;
            case "-1":
                break;
            case "1":
                mBtnPlay.setImageResource(R.drawable.ic_playback_pause);
                break;
            case "5":
                break;

            default:
                break;
        }
    }

    /**
     * Width carries the current position and height the total, in the unit formatDuration and the
     * seek bar share. Max is set before progress because setProgress clamps to the current max.
     * For example, old max 200 with new total 300 at position 250 gives 250; in the reverse order
     * it would give 200.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(Resolution timeInfo) {
        int currentTime = timeInfo.getWidth();
        int totalTime = timeInfo.getHeight();
        mDurationStart.setText(FormatUtils.formatDuration(currentTime));

        // Comparing the formatted text first avoids rewriting the end label on every tick.
        if (!mDurationEnd.getText().equals(FormatUtils.formatDuration(totalTime))) {
            mDurationEnd.setText(FormatUtils.formatDuration(totalTime));
        }
        if (mSeekBar.getMax() != totalTime) {
            mSeekBar.setMax(totalTime);
        }
        mSeekBar.setProgress(currentTime);
    }

    /**
     * Keeps currentBean in step with the track the service moved to, so the heart acts on the new
     * track.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChange(MusicItem musicItem) {
        currentBean = musicItem.getMusic();
        updateInfo(musicItem.getMusic());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.player_menu_v2, menu);
        return true;
    }

    @OnClick(R.id.player_cover)
    public void onViewClicked() {
    }

    @OnClick(R.id.btn_share)
    public void onMBtnShareClicked() {
    }

    @OnClick(R.id.btn_options)
    public void onMBtnOptionsClicked() {
    }

    /**
     * The icon is taken from the mode the service returns, not from YTService.playOrder, so it
     * matches the mode the toggle produced.
     */
    @OnClick(R.id.btn_playmode)
    public void onMBtnPlaymodeClicked() {
        if (bound && YTService.serviceRunning) {
            String playMode = service.togglePlayMode();
            switch (playMode) {
                case "ORDER":
                    mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_list_loop);
                    break;
                case "SHUFFLE":
                    mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_random);
                    break;
                case "REPEAT":
                    mBtnPlaymode.setImageResource(R.drawable.ic_play_mode_single);
                    break;

                default:
                    break;
            }
        }
    }

    @OnClick(R.id.btn_previous)
    public void onMBtnPreviousClicked() {
        // When ChanceUtil.rollPercent(50) is true, asks InterstitialHelper to show before the
        // command; the skip itself still needs the service to be bound and running.
        if (ChanceUtil.rollPercent(50)) {
            InterstitialHelper.getInstance(this).showIfReady();
        }
        if (bound && YTService.serviceRunning) {
            // The previous button passes true and the next button passes false.
            service.skipTrack(true);
        }
    }

    @OnClick(R.id.btn_play)
    public void onMBtnPlayClicked() {
        // Same chance check as the skip buttons; it runs even when the toggle below is skipped.
        if (ChanceUtil.rollPercent(50)) {
            InterstitialHelper.getInstance(this).showIfReady();
        }
        if (bound && YTService.serviceRunning) {
            service.togglePlayPause();
        }
    }

    @OnClick(R.id.btn_next)
    public void onMBtnNextClicked() {
        if (ChanceUtil.rollPercent(50)) {
            InterstitialHelper.getInstance(this).showIfReady();
        }
        if (bound && YTService.serviceRunning) {
            service.skipTrack(false);
        }
    }

    @OnClick(R.id.btn_favourite)
    public void onMBtnFavouriteClicked() {

    }

    /**
     * Downloads the thumbnail on OkHttp's background thread, decodes it sampled and keeps the
     * central half of each side. It then blurs and greys the image and sets it as the root
     * background on the UI thread. Example: a 480x360 image gives a 240x180 crop starting at (120,
     * 90). Network failures and any exception while decoding are ignored, leaving the previous
     * background.
     */
    private void loadCover(String url) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        InputStream is = response.body().byteStream();
                        Bitmap bitmap = BitmapHelper.decodeSampled(is);
                        //crop the image
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int croppedWidth = width / 2;
                        int croppedHeight = height / 2;
                        int x = (width - croppedWidth) / 2;
                        int y = (height - croppedHeight) / 2;
                        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, croppedWidth, croppedHeight);
                        //blur the image
                        cropped = BitmapHelper.blurBitmap(PlayActivity.this, cropped);
                        final Drawable drawable = new BitmapDrawable(getResources(), cropped);
                        // MULTIPLY by grey scales every colour channel down, darkening the whole
                        // image.
                        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        // Skips the UI update once the activity is finishing, since this callback
                        // can arrive after the screen is closed.
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRootParent.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRootParent.setBackground(drawable);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Closing in finally releases the response on success, on a failed status and
                    // on exceptions alike.
                    response.close();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Reverses onCreate: unregister from EventBus, then unbind, whether or not the connection
        // was made.
        EventBus.getDefault().unregister(this);
        // Unbind from the service
        unbindService(serviceConnection);
        // Cleared by hand because onServiceDisconnected is not called for an explicit unbind.
        bound = false;
        super.onDestroy();
    }

    /**
     * Shows the queue through SearchAdapter. A tap starts playback via the static
     * YTService.startPlayer, which does not use the bound service field. The more action opens
     * BottomPlayMoreDialog, whose delete returns to onDelete.
     */
    private void setupSongList() {
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvSongList.setLayoutManager(layoutManager);
        songAdapter = new SearchAdapter(this, playlist, mRvSongList,
                new SongActionListener() {

                    @Override
                    public void onSongClick(MusicBean music) {
                        // start the ytservice
                        YTService.startPlayer(PlayActivity.this, music);
                    }

                    @Override
                    public void onSongMore(MusicBean music) {
                        BottomPlayMoreDialog.newInstance(music).show(PlayActivity.this.getSupportFragmentManager(), "dialog");
                    }
                });
        mRvSongList.setAdapter(songAdapter);

        // Highlights the service's current track by its index in the queue.
        int position = MusicQueue.getInstance().indexOf(YTService.currentMusic);
        songAdapter.setSelectedPosition(position);
    }

    //implement interface
    @Override
    public void onDelete(MusicBean musicBean) {
        // The queue and the adapter are updated separately, queue first, so the shown list follows
        // the deletion.
        MusicQueue.getInstance().remove(musicBean);
        songAdapter.removeSong(musicBean);
    }

}
