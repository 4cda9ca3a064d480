/*
 * Shows a list of items as rows of one kind, built from the charts_item layout, and hands the item
 * of a tapped row to the ValueCallback given at construction. Binding saves the row's list index
 * in its holder, and the click handler reads the item back from the shared items list at that
 * index. That index only holds while the list matches what was last bound. Only HomeChannel items
 * fill the cover and the text.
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

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.home.HomeChannel;
import com.obralio.freemusic.video.utils.ImageLoader2;

import java.util.List;

public class ChannelAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ValueCallback listener;
    private Context context;
    private RecyclerView recyclerView;
    private List<T> items;

    private String title;

    public ChannelAdapter(Context context, RecyclerView recyclerView, List<T> items, String title, ValueCallback listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = items;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.charts_item, parent, false);
        return new HotItemViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from onCreateViewHolder, which always builds a HotItemViewHolder, so
        // this check always passes.
        if (holder instanceof HotItemViewHolder) {
            ((HotItemViewHolder) holder).bindItem(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HotItemViewHolder<T> extends RecyclerView.ViewHolder {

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
            if (item instanceof HomeChannel) {
                HomeChannel channel = (HomeChannel) item;

                // The channel's getTitle value goes to the image loader as the image source, and
                // getId supplies the visible text.
                ImageLoader2.loadImage(context, channel.getTitle(), mImageView);
                mTextTitle.setText(channel.getId());
            } else {
                // The views are not cleared here, so a recycled row keeps the image and text it
                // showed before.
                com.orhanobut.logger.Logger.d("no channel");
            }

        }

        @OnClick(R.id.global_item)
        void onItemClick() {

            // position is the raw list index saved by bindItem, because this adapter has no header
            // row to offset.
            listener.accept(items.get(position));
        }

    }
}
