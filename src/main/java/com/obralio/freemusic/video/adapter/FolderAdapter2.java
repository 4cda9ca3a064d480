/*
 * Binds a list of Folder records to rows that show a folder name and a cover image. A tap hands
 * that folder to a FolderClickListener. createHolder inflates one row layout, and bindHolder
 * passes to the holder's bind, which reads the folder at that position from the adapter's list.
 * Folders of the country type have their name passed through CountryUtils before display. Covers
 * come either from a full URL or from a file in Firebase Storage.
 */
package com.obralio.freemusic.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.utils.CountryUtils;
import com.obralio.freemusic.video.utils.ImageLoader2;

import java.util.List;

public class FolderAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<Folder> folders;
    private FolderClickListener listener;
    private RecyclerView recyclerView;

    /**
     * One Storage root reference per adapter, shared by every holder to build image paths under
     * music/utunes_image/.
     */
    FirebaseStorage storage = FirebaseStorage.getInstance();
    StorageReference storageRef = storage.getReference();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is a FolderViewHolder, so this cast holds as long as onCreateViewHolder keeps
        // returning createHolder's result.
        bindHolder((FolderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FolderAdapter2(Context context, List<Folder> folders,
                          RecyclerView recyclerView, FolderClickListener listener) {

        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.folders = folders;
    }

    public FolderViewHolder createHolder(
            ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.new_my_muisc_item, parent, false);
        return new FolderViewHolder(view);
    }

    public void bindHolder(FolderViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The list is held, not copied, so a caller that changes it must also notify the adapter.
        return folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView coverView;
        TextView nameView;
        TextView countView;
        Folder folder;
        /**
         * Position from the last bind; onClick uses it to look the folder up again in the list.
         */
        int position;

        public FolderViewHolder(View view) {

            super(view);

            coverView = view.findViewById(R.id.iv_cover);
            nameView = view.findViewById(R.id.tv_name);
            countView = view.findViewById(R.id.tv_count);
            view.setOnClickListener(this);
        }

        public void bind(int position) {

            this.position = position;
            folder = folders.get(this.position);
            // The count view is hidden on every bind, so no row shows a count.
            countView.setVisibility(View.GONE);
            String folderName = folder.getFolder_name();
            String db_type = folder.getDb_type();
            // Only folders whose db_type is country_topvideo have their stored name replaced by
            // CountryUtils.getCountryName before display.
            if ("country_topvideo".equals(db_type)) {
                folderName = CountryUtils.getCountryName(folderName);
            }
            nameView.setText(folderName);

            //string1.replace(string2, string3) string1比如包含string2，用string3替换

            String thumbnail = folder.getThumbnail();
            // A null thumbnail skips loading, so the cover keeps whatever the inflated or recycled
            // view last showed.
            if (thumbnail != null) {
                // A value without http is a Storage file name, and every .png in it becomes .webp:
                // cover.png loads music/utunes_image/cover.webp.
                if (!thumbnail.contains("http")) {
                    thumbnail = thumbnail.replace(".png", ".webp");
                    StorageReference imageRef = storageRef.child("music/utunes_image/" + thumbnail);

                    ImageLoader2.loadStorageImage(context, imageRef, coverView);
                } else {

                    ImageLoader2.loadImage(context, thumbnail, coverView);
                }

            }

        }

        @Override
        public void onClick(View v) {
            // Uses the position stored at bind time, not a fresh adapter position.
            listener.onFolderClick(folders.get(position));
        }
    }

    public interface FolderClickListener {
        void onFolderClick(Folder folder);
    }

}
