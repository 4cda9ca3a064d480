/*
 * Lists Folder entries as play_list_item rows and hands the folder of a tapped row to a
 * FolderSelectListener. Creating and binding rows go through public methods that work on
 * FolderViewHolder. Each holder registers itself once as its container's click listener. Binding
 * records the folder in the holder and picks a cover drawable by the folder's name.
 */
package com.obralio.freemusic.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.database.local.bean.Folder;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter{

    List<Folder> folders;
    Context context;

    FolderSelectListener listener;

    public FolderAdapter(List<Folder> folders, Context context, FolderSelectListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createFolderViewHolder is the only source of holders for this
        // adapter.
        bindViewHolder((FolderViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.play_list_item, parent ,false);

        return new FolderViewHolder(view);
    }

    public void bindViewHolder(FolderViewHolder holder, int position) {
        holder.bindFolder(position);
    }

    class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout container;
        ImageView coverView;
        TextView nameView;

        Folder folder;

        public FolderViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_item);
            coverView = view.findViewById(R.id.iv_cover);
            nameView = view.findViewById(R.id.tv_name);

            // The listener is set once here rather than on each bind, because onClick reads the
            // folder field at click time, so a recycled holder reports its latest folder.
            container.setOnClickListener(this);
        }

        public void bindFolder(int position){
            folder = folders.get(position);

            // Only an exact, case-sensitive match of the favorites name gets the favorite cover;
            // any other name, null included, gets the track cover.
            if("Favorites \u2665".equals(folder.getFolder_name())){
                coverView.setBackgroundResource(R.drawable.ic_favorite_cover);
            }else{
                coverView.setBackgroundResource(R.drawable.ic_track_cover);
            }
            nameView.setText(folder.getFolder_name());
        }

        @Override
        public void onClick(View view) {

            listener.onFolderSelected(folder);

        }
    }

    public interface FolderSelectListener{

        void onFolderSelected(Folder folder);
    }

}
