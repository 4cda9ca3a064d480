/*
 * Shows one playlist screen. It is started with either a PlaylistBean or a Folder extra, and both
 * are turned into a single Folder. It fills a collapsing header with the title, album art and a
 * blurred, darkened background, and hosts a TopListFragment that lists the tracks. The art comes
 * either from an http url or from a Firebase Storage path; a Storage path is first turned into a
 * download url, and both then feed the same OkHttp background loader. onCreate must set playlist
 * and folder before setupContent runs, because setupContent reads both and also rebuilds a
 * PlaylistBean from the folder for the fragment.
 */
package com.obralio.freemusic.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.ads.AdReadyListener;
import com.obralio.freemusic.video.ads.AdUnitIds;
import com.obralio.freemusic.video.ads.NativeAdLoader;
import com.obralio.freemusic.video.app.AppContext;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.dialog.ToastUtils;
import com.obralio.freemusic.video.fragment.TopListFragment;
import com.obralio.freemusic.video.home.HomePlaylist;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.settings.AppPreferences;
import com.obralio.freemusic.video.utils.BitmapHelper;
import com.obralio.freemusic.video.utils.CountryUtils;
import com.obralio.freemusic.video.utils.ImageLoader2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TopListActivity extends BaseActivity {
    /**
     * Intent extra keys; onCreate expects exactly one of the two to be present.
     */
    private static String playlistExtraKey = "ARG_HOME_PLAYLIST";
    private static String folderExtraKey = "ARG_FOLDER";
    TopListFragment topListFragment;
    FirebaseStorage storage;
    StorageReference storageRef;

    private PlaylistBean playlist;
    private Folder folder;

    @BindView(R.id.genres_toolbar)
    Toolbar mGenresToolbar;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_play_all)
    ImageView mBtnPlayAll;
    @BindView(R.id.rl_background)
    RelativeLayout mRlBackground;
    @BindView(R.id.ctl_)
    CollapsingToolbarLayout mCtl;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.tv_play_all)
    TextView mTvPlayAll;
    @BindView(R.id.root_layout)
    CoordinatorLayout mRootLayout;
    @BindView(R.id.love_cb)
    CheckBox mLoveCb;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.rl_playall)
    RelativeLayout mRlPlayall;

    public static void startWithPlaylist(Context context, PlaylistBean playlist) {
        Intent intent = new Intent(context, TopListActivity.class);
        intent.putExtra(playlistExtraKey, playlist);

        context.startActivity(intent);
    }

    /** Opens a chart or channel playlist: a HomePlaylist whose url is its YouTube playlist id. */
    public static void startWithPlaylist(Context context, HomePlaylist homePlaylist) {
        PlaylistBean playlist = new PlaylistBean();
        playlist.setId(homePlaylist.getUrl());
        playlist.setTitle(homePlaylist.getTitle());
        playlist.setThumbnail(homePlaylist.getSubtitle());
        startWithPlaylist(context, playlist);
    }

    public static void startWithFolder(Context context, Folder folder) {
        Intent intent = new Intent(context, TopListActivity.class);
        intent.putExtra(folderExtraKey, folder);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        ButterKnife.bind(this);
        setSupportActionBar(mGenresToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Called repeatedly as the header collapses or expands; the offset is zero or negative.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                updateHeaderAlpha(verticalOffset, appBarLayout.getTotalScrollRange());
            }
        });

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        playlist = getIntent().getParcelableExtra(playlistExtraKey);
        // This local variable shadows the field; only the branches below assign this.folder.
        Folder folder = getIntent().getParcelableExtra(folderExtraKey);
        // A playlist is turned into a database folder, and its type is copied to db_type. Two
        // types are renamed: "spotlight_square" becomes "spotlighton" and "top_country" becomes
        // "country_topvideo". "artist", "genres" and "home_banner" map to themselves, and any
        // other type keeps its copied value.
        if (playlist != null && folder == null) {
            //creat folder from playlist
            this.folder = new Folder();
            this.folder.setFolder_type("FOLDER_TYPE_DATABASE");
            this.folder.setFolder_name(playlist.getTitle());
            this.folder.setUpdate_time(playlist.getUpdate_date());
            this.folder.setCreate_time(playlist.getCreate_date());
            this.folder.setThumbnail(playlist.getThumbnail());
            this.folder.setUnique_id(playlist.getId());
            this.folder.setDb_type(playlist.getType());
            if (playlist.getType() != null) {
                if (playlist.getType().equals("artist")) {
                    this.folder.setDb_type("artist");
                } else if (playlist.getType().equals("genres")) {
                    this.folder.setDb_type("genres");
                } else if (playlist.getType().equals("home_banner")) {
                    this.folder.setDb_type("home_banner");
                } else if (playlist.getType().equals("spotlight_square")) {
                    this.folder.setDb_type("spotlighton");
                } else if (playlist.getType().equals("top_country")) {
                    this.folder.setDb_type("country_topvideo");
                }
            }


        } else if (playlist == null && folder != null) {
            this.folder = folder;
        } else {
            ToastUtils.showToast("Application Error");
            finish();
            // The return stops the rest of onCreate from reading a null this.folder after finish()
            // has been called.
            return;
        }


        if (this.folder.getFolder_name().equals("Hot Charts") || this.folder.getFolder_name().equals("Today Hits")) {
            mLoveCb.setVisibility(View.INVISIBLE);
        }

        try {
            // The checkbox starts from whether the folder is already stored. Checking it stores
            // the folder and keeps the returned instance as the current one, and unchecking
            // deletes it. If FolderManager throws, the favourite and play-all rows are hidden.
            mLoveCb.setChecked(FolderManager.exists(this.folder));
            mLoveCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoveCb.isChecked()) {
                        TopListActivity.this.folder = FolderManager.findOrCreateFolder(TopListActivity.this.folder);
                    } else {
                        FolderManager.deleteFolder(TopListActivity.this.folder);
                    }
                }
            });
        } catch (Exception e) {
            mLoveCb.setVisibility(View.GONE);
            mRlPlayall.setVisibility(View.GONE);
        }

        //去掉收藏
        mLoveCb.setVisibility(View.GONE);
        mRlPlayall.setVisibility(View.GONE);

        setupContent();

        // The native ad is requested only when the base-info flag is set. Its container is shown
        // only once the ad is ready, and the callback checks for null first.
        if (AppPreferences.getBaseInfoFlag(this)) {

            new NativeAdLoader().loadNativeAd(this, AdUnitIds.nativeAdUnitId, mContainer, new AdReadyListener() {
                @Override
                public void onAdReady() {
                    if (mContainer != null) {
                        mContainer.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

    }


    public void setupContent() {
        // For country charts the folder name is passed through CountryUtils.getCountryName. For
        // example, a playlist with a null type titled "Top" is shown as "Live Now - Top".
        String title = null;
        if ("country_topvideo".equals(folder.getDb_type())) {
            title = CountryUtils.getCountryName(folder.getFolder_name());
        } else {
            title = folder.getFolder_name();
        }
        if (playlist != null && playlist.getType() == null) {
            title = "Live Now - " + title;
        }

        mTvTitle.setText(title);
        mTvToolbarTitle.setText(title);
        if (folder.getThumbnail() != null) {

            // A thumbnail containing "http" is loaded directly, and the same url is used for the
            // background.
            if (folder.getThumbnail() != null && folder.getThumbnail().contains("http")) {
                ImageLoader2.loadImage(this, folder.getThumbnail(), mIvAlbum);

                loadBackgroundImage(folder.getThumbnail());
            } else {
                // Any other thumbnail is read as a Storage file name, with .png swapped for .webp:
                // "abc.png" becomes "music/utunes_image/abc.webp".
                String thumbnailUrl = folder.getThumbnail().replace(".png", ".webp");
                final StorageReference imageRef = storageRef.child("music/utunes_image/" + thumbnailUrl);
                ImageLoader2.loadStorageImage(AppContext.appContext, imageRef, mIvAlbum);

                // The background waits for the download url; if that lookup fails, the default
                // background stays.
                imageRef.getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(Task<Uri> task) {
                        if (task.isSuccessful()) {
                            loadBackgroundImage(task.getResult().toString());
                        }
                    }
                });
            }

        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager restores the fragment itself, so this check
        // stops a second copy being added.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // The fragment receives a bean rebuilt from the folder, so a type renamed in onCreate
            // reaches it in its renamed form.
            PlaylistBean item = new PlaylistBean();

            item.setCreate_date(this.folder.getCreate_time());
            item.setUpdate_date(this.folder.getUpdate_time());
            item.setId(this.folder.getUnique_id());
            item.setThumbnail(this.folder.getThumbnail());
            item.setTitle(this.folder.getFolder_name());
            item.setType(this.folder.getDb_type());

            // Tracks already carried by the playlist are passed on only when there is at least
            // one.
            if (playlist != null && playlist.getMusicBeanList().size() != 0) {
                item.setMusicBeanList(playlist.getMusicBeanList());

            }
            topListFragment = TopListFragment.newInstance(item);
            // commitAllowingStateLoss does not throw when state has already been saved, but the
            // add can then be lost if the activity is restored.
            fragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, topListFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Downloads the image on OkHttp's worker thread, scales it down, blurs it and darkens it
     * before setting it as the header background. Network failures are ignored, and decode errors
     * are printed.
     */
    private void loadBackgroundImage(String url) {

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Bitmap originBitmap;
                try {
                    if (response.isSuccessful()) {
                        originBitmap = BitmapHelper.decodeSampled(response.body().bytes());
                        final Bitmap bitmap = BitmapHelper.blurBitmap(TopListActivity.this, originBitmap);
                        final Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        // MULTIPLY with Color.GRAY (136 of 255 per channel) scales each colour
                        // channel to about 53%, so white becomes mid grey.
                        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        // Nothing is posted once the activity is finishing. The view change is
                        // moved onto the main thread because this callback runs off it.
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRlBackground.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRlBackground.setBackground(drawable);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection whether or not decoding
                    // succeeded.
                    response.close();
                }

            }
        });
    }

    // 更新头部
    private void updateHeaderAlpha(int verticalOffset, int totalScrollRange) {
        // fraction is 1 when fully expanded and 0 when collapsed. With a range of 400 and an
        // offset of -300 it is 100/400 = 0.25. The toolbar title appears once the offset passes
        // 380 of 400 (fraction at most 0.05), as the large title fades out.
        float fraction = (float) (totalScrollRange - Math.abs(verticalOffset))
                / (float) totalScrollRange;
        mIvAlbum.setAlpha(fraction);
        mTvTitle.setAlpha(fraction);
        if (fraction <= 0.05f) {
            mTvToolbarTitle.setVisibility(View.VISIBLE);
        } else {
            mTvToolbarTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both play-all views land here. Nothing happens when this instance did not create the
     * fragment.
     */
    @OnClick({R.id.btn_play_all, R.id.tv_play_all})
    public void onViewClicked() {
        if (topListFragment != null) {
            topListFragment.playAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the fragment after the activity is destroyed.
        topListFragment = null;
    }
}
