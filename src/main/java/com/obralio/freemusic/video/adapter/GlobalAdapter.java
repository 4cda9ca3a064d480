/*
 * Shows a title header followed by one row per item, and hands a tapped item to a ValueCallback.
 * The header sits at adapter position 0 and item i at position i + 1. getItemViewType,
 * getItemCount and onBindViewHolder all rely on this one-row offset. The holder stores the already
 * shifted list index, so clicks need no correction. HomePlaylist rows load their cover from
 * Firebase Storage through a root reference built once in the constructor.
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
import com.obralio.freemusic.video.api.YoutubeApi;
import com.obralio.freemusic.video.home.HomePlaylist;
import com.obralio.freemusic.video.utils.Constants;
import com.obralio.freemusic.video.utils.ImageLoader2;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class GlobalAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ValueCallback listener;
    private Context context;
    private RecyclerView recyclerView;
    private List<T> items;
    /**
     * The two type constants only need to differ from each other, because onCreateViewHolder picks
     * the layout by comparing against headViewType.
     */
    private final int headViewType = 22;
    private final int itemViewType = 33;
    private String title;



    public GlobalAdapter(Context context, RecyclerView recyclerView, List<T> items, String title, ValueCallback listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = items;
        this.title = title;
        this.listener = listener;
        // Storage and the API client are set up once per adapter, not per row, so binding a row
        // only has to build a child reference.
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
            View view = LayoutInflater.from(context).inflate(R.layout.hot_global_item, parent, false);
            holder = new HotItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // position 0 is the header, so items are shifted by one
        if (viewHolder instanceof GlobalAdapter.HotItemViewHolder) {
            HotItemViewHolder holder = (HotItemViewHolder) viewHolder;
            // Example: adapter position 3 binds items.get(2) and saves 2 as the holder's position.
            holder.bindItem(items.get(position - 1), position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // The + 1 counts the header row, so an empty list still shows the header.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return headViewType;
        else return itemViewType;
    }

    public class HotHeadViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_head)
        TextView mTextView;

        public HotHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The title is set only here, because onBindViewHolder does nothing for header
            // holders.
            mTextView.setText(title);
        }
    }

    public class HotItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mImageView;

        @BindView(R.id.tv_title)
        TextView mTextTitle;

        int position;


        public HotItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindItem(T item, int position) {
            this.position = position;
            // Items that are not HomePlaylist leave the row's views as they were, including
            // content left from a recycled row.
            if (item instanceof HomePlaylist) {
                HomePlaylist playlist = (HomePlaylist) item;
                // The cover is looked up by the playlist's subtitle under a fixed storage folder,
                // while getTitle supplies the shown text.
                StorageReference imageRef = storageRef.child("music/utunes_image/" + playlist.getSubtitle());
                ImageLoader2.loadStorageImage(context, imageRef, mImageView);
                mTextTitle.setText(playlist.getTitle());
            }

        }


        @OnClick(R.id.global_item)
        void onItemClick() {

            // position was saved already shifted, so it indexes items directly; subtracting the
            // header offset again would pick the previous item.
            listener.accept(items.get(position));
        }

    }

    YoutubeApi api;
    Retrofit retrofit;
    FirebaseStorage storage;
    StorageReference storageRef;


}
