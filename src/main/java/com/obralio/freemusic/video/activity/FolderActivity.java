/*
 * Shows the videos of one Folder. onCreate reads the folder from the intent, loads its videos
 * through FolderManager, passes a copy to a FolderListFragment and fills in the header. The header
 * background comes from the first video's thumbnail: it is fetched over OkHttp, decoded and
 * blurred on a worker thread, then set on the UI thread. An empty folder gets a blurred built-in
 * album image instead. Scrolling the app bar fades the header image and title and shows the
 * toolbar title, and the play-all button forwards to the fragment.
 */
package com.obralio.freemusic.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.fragment.FolderListFragment;
import com.obralio.freemusic.video.utils.BitmapHelper;
import com.obralio.freemusic.video.utils.ImageLoader2;
import com.obralio.freemusic.video.module.MusicBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FolderActivity extends BaseActivity {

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
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.love_cb)
    CheckBox mLoveCb;

    /**
     * The videos of the current folder, as returned by FolderManager.getFolderVideos;
     * loadBackground reads its first element.
     */
    List<MusicBean> musicList;
    Folder folder;
    /**
     * Set only when this activity adds the fragment itself; after a restore it stays null, and
     * play-all does nothing.
     */
    FolderListFragment listFragment = null;


    /**
     * The folder travels as a parcelable extra under "FOLDER_NAME", which onCreate reads back.
     */
    public static void start(Context context,Folder folder){
        Intent intent = new Intent(context, FolderActivity.class);
        intent.putExtra("FOLDER_NAME", folder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            folder = getIntent().getParcelableExtra("FOLDER_NAME");
            // A folder named "History" shows the recent-played string in both titles; any other
            // folder shows its own name.
            if ("History".equals(folder.getFolder_name())){
                mTvTitle.setText(getString(R.string.recent_played));
                mTvToolbarTitle.setText(getString(R.string.recent_played));
            }else {
                mTvToolbarTitle.setText(folder.getFolder_name());
                mTvTitle.setText(folder.getFolder_name());
            }
            musicList = FolderManager.getFolderVideos(folder);
            setSupportActionBar(mGenresToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentById(R.id.fragment_container) == null) {
                // The fragment gets a new ArrayList copy of musicList, not the list itself.
                // commitAllowingStateLoss lets the add go through even after state has been saved.
                listFragment = FolderListFragment.newInstance(new ArrayList<>(musicList), folder);
                fm.beginTransaction().add(R.id.fragment_container, listFragment).commitAllowingStateLoss();
            }
            if (musicList != null){
                loadBackground();
            }
            mLoveCb.setVisibility(View.GONE);
        }
        // While the bar collapses, offsets arrive as zero or negative values; updateTitleAlpha
        // turns them into a fade.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                updateTitleAlpha(verticalOffset, appBarLayout.getTotalScrollRange());
            }
        });
    }

    /**
     * Chooses the header background. For a non-empty list, only the first video's thumbnail is
     * used, and only when it contains "http"; otherwise nothing is loaded. For an empty list, the
     * built-in album image is blurred and darkened instead.
     */
    private void loadBackground(){
        if (musicList.size() != 0){
            MusicBean bean = musicList.get(0);
            if (bean != null){
                String thumbnails = bean.getThumbnails();
                if (thumbnails.contains("http")){
                    ImageLoader2.loadImage(this, thumbnails, mIvAlbum);
                    loadThumbnail(thumbnails);
                }
            }
        }else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.new_album_large);
            Bitmap blurBmp = BitmapHelper.blurBitmap(this, bmp);
            Drawable drawable = new BitmapDrawable(getResources(), blurBmp);
            mRlBackground.setBackground(drawable);
            // The gray MULTIPLY filter is set on the same drawable object that is already the
            // background, so it still darkens what is shown.
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * alpha is the share of the scroll range still open. With range 200 and offset -150 it is
     * 50/200 = 0.25. At offset -195 it is 0.025, which is at or below 0.05, so the toolbar title
     * becomes visible while the header image and title are almost transparent.
     */
    private void updateTitleAlpha(int verticalOffset, int totalScrollRange) {
        float alpha = (totalScrollRange - Math.abs(verticalOffset)) / (float) totalScrollRange;
        mIvAlbum.setAlpha(alpha);
        mTvTitle.setAlpha(alpha);
        if (alpha <= 0.05F){
            mTvToolbarTitle.setVisibility(View.VISIBLE);
        }else {
            mTvToolbarTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches the thumbnail asynchronously. OkHttp runs onResponse off the main thread, so
     * decoding and blurring happen there, and only setting the background is sent to the UI
     * thread.
     */
    private void loadThumbnail(String thumbnailUrl){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(thumbnailUrl).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only a response for which response.isSuccessful() is true is used; any exception while
                    // decoding or blurring is printed and the background stays unchanged.
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        Bitmap bmp = BitmapHelper.decodeSampled(bytes);
                        Bitmap blurBmp = BitmapHelper.blurBitmap(FolderActivity.this, bmp);
                        final Drawable drawable = new BitmapDrawable(getResources(), blurBmp);
                        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        // The background is applied only if the activity is not finishing when
                        // decoding ends.
                        if (!isFinishing())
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
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing the response in finally releases it whether the body was read,
                    // skipped or failed.
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_play_all)
    public void onViewClicked() {
        if (null != listFragment)
            listFragment.playAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes a late play-all click do nothing.
        listFragment = null;
    }

}
