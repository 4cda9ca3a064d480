/*
 * Shows one card per playlist and hands a tapped playlist to a ValueCallback. Each card has a
 * cover from Firebase Storage and the names of up to three songs, fetched through the YoutubeApi
 * Retrofit service with RxJava. Every position uses the item view type, so adapter positions equal
 * list indexes with no header offset. Binding a card starts an asynchronous request whose
 * Disposable is kept as the tag of the first song TextView. The next bind of that holder disposes
 * it before starting its own, so late results never land in a recycled card.
 */
package com.obralio.freemusic.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.api.ModuleConverter;
import com.obralio.freemusic.video.api.YoutubeApi;
import com.obralio.freemusic.video.api.YoutubeParams;
import com.obralio.freemusic.video.home.HomePlaylist;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.module.PlaylistItemModule;
import com.obralio.freemusic.video.module.VideoModule;
import com.obralio.freemusic.video.utils.Constants;
import com.obralio.freemusic.video.utils.ImageLoader2;

import java.text.MessageFormat;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HottestAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ValueCallback listener;
    private Context context;
    private RecyclerView recyclerView;
    private List<T> items;
    /**
     * The constants only need to differ; getItemViewType returns itemViewType for every position,
     * so onCreateViewHolder always takes the hot_item branch.
     */
    private final int headViewType = 22;
    private final int itemViewType = 33;

    private String title;



    public HottestAdapter(Context context, RecyclerView recyclerView, List<T> items, String title, ValueCallback listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = items;
        this.title = title;
        this.listener = listener;
        // Storage, Retrofit and the API interface are built once per adapter and shared by all
        // rows. The RxJava2 call adapter lets the api methods return the Observables that
        // loadPlaylistSongs chains.
        this.storage = FirebaseStorage.getInstance();
        this.storageRef = storage.getReference();
        this.retrofit = new Retrofit.Builder()
                .baseUrl(Constants.youtubeApiBase)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        this.api = retrofit.create(YoutubeApi.class);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == headViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.head_title, parent, false);
            holder = new HotHeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.hot_item, parent, false);
            holder = new HotItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HottestAdapter.HotItemViewHolder) {
            ((HotItemViewHolder) holder).bindItem(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // No header row is counted, which matches the unshifted index in onBindViewHolder; an
        // empty list shows nothing.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    public class HotHeadViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_head)
        TextView mTextView;

        public HotHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mTextView.setText(title);
        }
    }

    public class HotItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mImageView;

        @BindView(R.id.tv_song_one)
        TextView mTextViewOne;
        @BindView(R.id.tv_song_two)
        TextView mTextViewTwo;
        @BindView(R.id.tv_song_three)
        TextView mTextViewThree;

        int position;


        public HotItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindItem(T item, int position) {
            // position is saved before the type check, so a click on a row whose item is not a
            // HomePlaylist still reports that item.
            this.position = position;
            if (item instanceof HomePlaylist) {
                HomePlaylist playlist = (HomePlaylist) item;
                // The cover is looked up by the playlist's subtitle under a fixed storage folder.
                StorageReference imageRef = storageRef.child("music/utunes_image/" + playlist.getSubtitle());
                ImageLoader2.loadStorageImage(context, imageRef, mImageView);
                // The song lines are cleared and fill in only after the network calls finish.
                loadPlaylistSongs(mTextViewOne, mTextViewTwo, mTextViewThree, playlist);
            }

        }


        @OnClick(R.id.rl_hot_item)
        void onHotItemClick() {

            // position is the list index from the last bind, so this reports the shown item as
            // long as the list has not changed since.
            listener.accept(items.get(position));
        }

    }

    YoutubeApi api;
    Retrofit retrofit;
    FirebaseStorage storage;
    StorageReference storageRef;

    // Loads the first three songs of the playlist, either via its playlist id or its list of video ids
    private void loadPlaylistSongs(TextView textOne, TextView textTwo, TextView textThree, HomePlaylist playlist) {
        // A recycled row drops the request and the titles of the playlist it showed before.
        if (textOne.getTag() instanceof io.reactivex.disposables.Disposable) {
            ((io.reactivex.disposables.Disposable) textOne.getTag()).dispose();
        }
        textOne.setText("");
        textTwo.setText("");
        textThree.setText("");

        // A non-null url takes the two-call path: the playlist's entries are fetched first to
        // learn the video ids, then those videos. A null url uses ids stored in the playlist's
        // tags and needs only the videos call. For example, five tags request the first three ids,
        // two tags request both, and no tags request an empty id list.
        if (playlist.getUrl() != null) {
            // subscribeOn moves both network calls onto the io scheduler; observeOn brings the
            // results back to the main thread, where the TextViews may be touched.
            api.fetchPlaylistItems("playlistItems", YoutubeParams.playlistItemsParams(playlist.getUrl(), null, 3))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new io.reactivex.functions.Function<PlaylistItemModule, io.reactivex.ObservableSource<VideoModule>>() {
                @Override
                public io.reactivex.ObservableSource<VideoModule> apply(PlaylistItemModule module) throws Exception {

                    // The videos request carries the ids extracted here, so the second call waits
                    // for the first one's result; flatMap starts it for each emitted module.
                    List<String> list = ModuleConverter.extractVideoIds(module);
                    return api.fetchVideos("videos", YoutubeParams.videoListParams(list));
                }
            }).map(new io.reactivex.functions.Function<VideoModule, List<MusicBean>>() {
                @Override
                public List<MusicBean> apply(VideoModule videoModule) throws Exception {
                    // ModuleConverter turns the video response into MusicBeans whose titles
                    // showSongTitles shortens.
                    return ModuleConverter.toVideoBeans(videoModule);
                }
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<List<MusicBean>>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    // With subscribeOn, onSubscribe runs on the subscribing thread during
                    // subscribe, so the tag is in place before loadPlaylistSongs returns and the
                    // next bind can dispose it.
                    textOne.setTag(d);
                }

                @Override
                public void onNext(List<MusicBean> list) {
                    // Fewer than three beans leave the missing lines without a title.
                    try {
                        // Any exception from showSongTitles is swallowed here, so the row keeps
                        // whatever text was set before the failure.
                        showSongTitles(textOne, textTwo, textThree, list);
                    } catch (Exception ignore) {
                    }
                }

                // Errors in this branch are ignored, so the song lines stay empty.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // Takes up to the first three tags as video ids.
            api.fetchVideos("videos", YoutubeParams.videoListParams(playlist.getTags().subList(0, Math.min(3, playlist.getTags().size()))))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new io.reactivex.functions.Function<VideoModule, List<MusicBean>>() {
                @Override
                public List<MusicBean> apply(VideoModule videoModule) throws Exception {
                    return ModuleConverter.toVideoBeans(videoModule);
                }
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<List<MusicBean>>() {

                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    // This is the same tag handoff as in the url branch, so whichever path ran,
                    // the next bind finds the request and disposes it.
                    textOne.setTag(d);
                }

                @Override
                public void onNext(List<MusicBean> list) {
                    try {
                        showSongTitles(textOne, textTwo, textThree, list);
                    } catch (Exception ignore) {
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failure before any result leaves the song lines in their cleared state;
                    // only this message is logged.
                    com.orhanobut.logger.Logger.d(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    // Shows the song part of each title: text after "-" up to a "(" or "[" if present
    private void showSongTitles(TextView textOne, TextView textTwo, TextView textThree, List<MusicBean> list) {
        // With fewer than three beans, the missing titles are empty.
        String[] strings = new String[]{
                list.size() > 0 ? list.get(0).getTitle() : "",
                list.size() > 1 ? list.get(1).getTitle() : "",
                list.size() > 2 ? list.get(2).getTitle() : ""
        };


        // "(" and "[" are looked for after the "-", so a bracket before it does not end the loop.
        try {
            // Example: in "Artist - Song (Live)" the dash is at 7 and "(" at 14, giving " Song "
            // with its spaces kept.
            for (int i = 0; i < strings.length; i++) {
                String string = strings[i];
                // Without a dash, indexOf gives -1, so both the search and the cut start at 0:
                // "Song [Live]" becomes "Song ".
                int dashIndex = string.indexOf("-");
                int parenIndex = string.indexOf("(", dashIndex + 1);
                int bracketIndex = string.indexOf("[", dashIndex + 1);
                // "(" is checked before "[" whatever their order: "A - B [x] (y)" becomes " B [x]
                // ".
                if (parenIndex != -1) {
                    strings[i] = string.substring(dashIndex + 1, parenIndex);
                } else if (bracketIndex != -1) {
                    strings[i] = string.substring(dashIndex + 1, bracketIndex);
                } else {
                    // The empty placeholders for missing beans stay empty here, so only the number
                    // prefix shows for them.
                    strings[i] = string.substring(dashIndex + 1);
                }

            }
        } catch (Exception ignore) {

        }
        // An exception in the loop, for example from a null title, stops it, so that entry and any
        // later ones are shown unshortened. The rank numbers are fixed per line, so "3 " still
        // appears when only two beans arrive.
        textOne.setText(MessageFormat.format("1 {0}", strings[0]));
        textTwo.setText(MessageFormat.format("2 {0}", strings[1]));
        textThree.setText(MessageFormat.format("3 {0}", strings[2]));

    }


}
