/*
 * Drives the discover page's vertical list of exactly five rows: a banner row at position 0 and
 * four playlist sections at positions 1 to 4. getItemViewType turns each position into a type
 * code. onCreateViewHolder turns that code into a section title, which picks the section's inner
 * layout and column count. onBindViewHolder uses the position again to choose which DiscoverModule
 * list to show and how many entries. Each section holds a nested grid backed by PlaylistAdapter,
 * while the banner row reads the home banner data from the same DiscoverModule and opens
 * TopListActivity on taps.
 */
package com.obralio.freemusic.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.home.BannerImageLoader;
import com.obralio.freemusic.video.home.HomeClickListener;
import com.obralio.freemusic.video.module.DiscoverModule;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.view.GridSpacingItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 发现页RecyclerView 的adapter
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private DiscoverModule discoverModule;
    private HomeClickListener homeListener;
    /**
     * Carousel playlists, filled by BannerViewHolder.loadBannerImages and read by its click
     * listener, so both refer to the same list.
     */
    private List<PlaylistBean> playlists = new ArrayList<>();
    private FirebaseStorage storage;
    private StorageReference storageRef;

    public HomeAdapter(Context context, DiscoverModule discoverModule, HomeClickListener listener) {
        this.context = context;
        homeListener = listener;

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        this.discoverModule = discoverModule;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Type 11 is the banner; every other code becomes a section holder whose title string
        // decides its layout.
        if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_banner_layout, parent, false);
            viewHolder = new BannerViewHolder(view, context);
        } else {
            String type = "";
            // Codes map to titles as 14 Top Charts, 16 Spotlight Square, 15 Artist and 17 Genres;
            // any other code leaves the title empty, which the holder treats as a plain two-column
            // grid.
            if (viewType == 14) {//top charts
                type = "Top Charts";
            } else if (viewType == 16) {
                type = "Spotlight Square";
            } else if (viewType == 15) { //artist
                type = "Artist";
            } else if (viewType == 17) { //Genres
                type = "Genres";
            }

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_item_layout, parent, false);
            viewHolder = new HomeSectionViewHolder(view, homeListener, context, type);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeSectionViewHolder) {
            HomeSectionViewHolder sectionHolder = (HomeSectionViewHolder) holder;
            // This local list shadows the adapter's carousel list, so binding a section never
            // touches the banner data.
            List<PlaylistBean> playlists = new ArrayList<>();
            // Positions must stay in step with getItemViewType, so a holder built for a section
            // gets that section's data; the last argument is how many cells it shows: 4, 4, 6 and
            // 9.
            if (position == 1) {
                playlists = discoverModule.getTop_country();
                sectionHolder.bind("Top Charts", playlists, 4);
            } else if (position == 2) {
                playlists = discoverModule.getSpotlight_square();
                sectionHolder.bind("Spotlight Square", playlists, 4);
            } else if (position == 3) {
                playlists = discoverModule.getArtist();
                sectionHolder.bind("Artist", playlists, 6);
            } else if (position == 4) {
                playlists = discoverModule.getGenres();
                sectionHolder.bind("Genres", playlists, 9);
            }
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindBanner();
        }
    }

    @Override
    public int getItemCount() {
        // One banner plus four sections, matching the positions handled in getItemViewType and
        // onBindViewHolder.
        return 5;
    }

    /*位置0为轮播图，1-4为各分区*/
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 11;
        } else if (position == 1) {
            return 14;
        } else if (position == 2) {
            return 16;
        } else if (position == 3) {
            return 15;
        } else if (position == 4) {
            return 17;
        } else {
            // Not reached while getItemCount returns 5; a larger position would fall back to the
            // Top Charts type.
            return 14;
        }
    }

    /**
     * Section row with a title, a view-all link and a nested grid. Layout, column count and
     * spacing are fixed in the constructor, so a recycled holder of the same type keeps them and
     * bind only swaps the title, count and data.
     */
    public class HomeSectionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView contentList;
        RelativeLayout channelLayout;
        TextView titleView;
        TextView viewAllView;
        HomeClickListener homeListener;
        PlaylistAdapter adapter;
        Context context;
        String sectionTitle;

        public HomeSectionViewHolder(
                @NonNull View view, HomeClickListener listener,
                Context context, String type) {

            super(view);
            channelLayout = view.findViewById(R.id.rl_channel);
            contentList = view.findViewById(R.id.rv_content);
            titleView = view.findViewById(R.id.tv_channel);
            viewAllView = view.findViewById(R.id.tv_view_all);
            homeListener = listener;
            this.context = context;
            // Defaults for a type that matches none below: home_grid_item in two columns. Genres
            // keeps this layout but switches to three columns.
            int layoutRes = R.layout.home_grid_item;
            GridLayoutManager manager;
            int spanCount = 2;
            if (type.equals("Top Charts")) {
                layoutRes = R.layout.country_item_playlist;
                sectionTitle = "Top Charts";
            } else if (type.equals("Spotlight Square")) {
                layoutRes = R.layout.spot_playlist_item;
                sectionTitle = "Spotlight Square";
            } else if (type.equals("Artist")) {
                layoutRes = R.layout.artist_item_new;
                sectionTitle = "Artist";
                spanCount = 3;
            } else if (type.equals("Genres")) {
                sectionTitle = "Genres";
                spanCount = 3;
            }

            // Reports sectionTitle, not the text in titleView; for an unmatched type sectionTitle
            // stays null.
            viewAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    homeListener.onSectionClick(sectionTitle);
                }
            });

            adapter = new PlaylistAdapter(this.context, homeListener, layoutRes);
            manager = new GridLayoutManager(this.context, spanCount);
            // The decoration is added once per holder here; addItemDecoration appends to a list,
            // so adding it in bind would stack spacing on each rebind.
            contentList.addItemDecoration(
                    new GridSpacingItemDecoration(spanCount, this.context.getResources()
                            .getDimensionPixelOffset(R.dimen.home_item_margin_new), true));
            contentList.setAdapter(adapter);
            contentList.setLayoutManager(manager);
        }

        public void bind(String title, List<PlaylistBean> playlists, int itemCount) {
            titleView.setText(title);
            // The count is set before setItems because setItems calls notifyDataSetChanged, which
            // reads getItemCount; the other order would refresh with the old count.
            adapter.setItemCount(itemCount);
            adapter.setItems(playlists);
        }
    }

    /**
     * Banner row: a rotating carousel, two shortcut tiles for Today Hits and Hot Charts, and an
     * icon for the current day of the month.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        RelativeLayout hotChartLayout;
        RelativeLayout todayHitLayout;
        Context context;
        ImageView dayIcon;

        public BannerViewHolder(@NonNull View itemView, Context context) {
            super(itemView);

            banner = itemView.findViewById(R.id.banner);
            hotChartLayout = itemView.findViewById(R.id.rl_hot_chart);
            todayHitLayout = itemView.findViewById(R.id.rl_today_hit);
            dayIcon = itemView.findViewById(R.id.iv_day);
            this.context = context;

            // Runs once when the holder is created, so the icon shows the day the row was
            // inflated, not the day of each rebind.
            setDayIcon(dayIcon);
            todayHitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Builds a Today Hits playlist on the spot from the latest music list; the
                        // first song supplies the create and update dates and the cover.
                        List<MusicBean> todayMusics = discoverModule.getLatest_music();
                        PlaylistBean playlist = new PlaylistBean();
                        MusicBean first = todayMusics.get(0);
                        playlist.setType("home_banner");
                        playlist.setTitle("Today Hits");
                        playlist.setCreate_date(first.getDate());
                        playlist.setUpdate_date(first.getDate());
                        playlist.setId(null);
                        playlist.setThumbnail(first.getThumbnails());
                        playlist.setMusicBeanList(todayMusics);
                        TopListActivity.startWithPlaylist(context, playlist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            hotChartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the hot charts playlist held in the home banner data as it is.
                    TopListActivity.startWithPlaylist(context,
                            discoverModule.getHome_banner().getHot_charts());
                }
            });
        }

        private void setDayIcon(ImageView dayIcon) {
            // Calendar.DATE is the day of the month, 1 to 31; on the 7th the name becomes
            // icon_today_7 and is looked up by name among the drawables.
            int date = Calendar.getInstance().get(Calendar.DATE);
            String icon = "icon_today_" + date;
            int resId = context.getResources()
                    .getIdentifier(icon, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name.
            dayIcon.setImageResource(resId);
        }

        /*绑定轮播控件*/
        private void bindBanner() {
            loadBannerImages();
        }

        /*加载轮播图的图片*/
        private void loadBannerImages() {
            // Thumbnails are collected in the same order as playlists, so the banner's click
            // position indexes that list directly. A rebind starts the list afresh.
            playlists.clear();
            playlists.addAll(discoverModule.getHome_banner().getBanner_list());
            List<String> images = new ArrayList<>();
            for (int i = 0; i < playlists.size(); i++) {
                images.add(playlists.get(i).getThumbnail());
            }

            // Images are passed as thumbnail strings for BannerImageLoader to load; the carousel
            // plays by itself and advances every 3000 ms.
            banner.setImageLoader(new BannerImageLoader())
                    .setImages(images)
                    .setBannerAnimation(Transformer.Default)
                    .isAutoPlay(true)
                    .setDelayTime(3000)
                    .setIndicatorGravity(6)
                    .start();

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    TopListActivity.startWithPlaylist(context, playlists.get(position));
                }
            });
        }
    }
}
